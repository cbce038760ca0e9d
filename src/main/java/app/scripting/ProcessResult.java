/*
 * Holder for a finished command's joined output and error text; each is null when empty.
 */
package app.scripting;

public class ProcessResult 
{
	public String output;
	public String error;
}

/*
 * Two public long fields, formatId and imageSize, both starting at zero.
 */
package app.media;

public class SpaceInfo
{
	public long formatId;
	public long imageSize;
}

/*
 * Integer codes 1 to 7 for licence states, some of which are returned by
 * LicenceManager.checkLicence.
 */
package app.licence;

public class LicenceStatus 
{
	public static final int STATUS_VALID = 1;
	public static final int STATUS_EXPIRED = 2;
	public static final int STATUS_PURCHASED = 3;
	public static final int STATUS_CHECK_FAILED = 4;
	public static final int STATUS_ERROR = 5;
	public static final int STATUS_NO_DATA = 6;
	public static final int STATUS_UNKNOWN = 7;
}

/*
 * Holds the version string that the licence dialog appends to its version label.
 */
package ipc;

public class AppVersion {
    public static final String VERSION = "2.5";
}

/*
 * A mutable boolean wrapper whose public field is read and written directly by whoever holds the
 * instance.
 */
package ipc;

public class BooleanHolder {
    public boolean value;
}

/*
 * Wraps an exception but reports a given captured stack instead.
 */
package site.melradex.yw.utils.mdid;

public class MdidException extends Exception {
    public MdidException(Exception e, StackTraceElement[] elements) {
        super(e);
        setStackTrace(elements);
    }
}

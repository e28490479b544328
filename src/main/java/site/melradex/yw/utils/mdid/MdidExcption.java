package site.melradex.yw.utils.mdid;

public class MdidExcption extends Exception {
    public MdidExcption(Exception e, StackTraceElement[] elements) {
        // Keeps the caller's stack captured when the request started, so the log shows who asked,
        // not the worker thread.
        super(e);
        setStackTrace(elements);
    }
}

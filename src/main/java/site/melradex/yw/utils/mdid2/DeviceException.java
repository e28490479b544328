/*
 * Checked exception that carries an ErrorType. Its message is the type's text, run through
 * String.format when extra arguments are given; for example,
 * MDID_2_0_0_CALLBACK_INTERFACE_INVOKE_NOT_EXIST with the argument "onSupport" fills its %s with
 * that name.
 */
package site.melradex.yw.utils.mdid2;

public class DeviceException extends Exception {


    private final ErrorType errorType;

    public DeviceException(ErrorType errorType) {
        super(errorType.getMsg());
        this.errorType = errorType;
    }
    public DeviceException(ErrorType errorType, Object... args) {
        super(String.format(errorType.getMsg(), args));
        this.errorType = errorType;
    }
    public DeviceException(ErrorType errorType, Throwable cause, Object... args) {
        super(String.format(errorType.getMsg(), args), cause);
        this.errorType = errorType;
    }
    /**
     * When a single Throwable is passed, Java picks this overload over the varargs ones, so the
     * Throwable is kept as the cause instead of becoming a format argument.
     */
    public DeviceException(ErrorType errorType, Throwable cause) {
        super(errorType.getMsg(), cause);
        this.errorType = errorType;
    }


    public ErrorType getErrorType() {
        return errorType;
    }

}

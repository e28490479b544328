/*
 * Picks one Mdid-backed OAID provider during init and sends every later OAID request through it.
 * The constructor registers the GetOaidInstance adapters in priority order. init keeps the first
 * adapter whose exist check passes, runs its init, and stops searching. getOaid delegates to that
 * adapter through get, which turns a missing init, a missing provider or any thrown failure into a
 * ThrowableListener call and a return of -2. invocationHandler wraps the reflective listener
 * handlers that the adapters build, so exceptions raised inside SDK callbacks also reach the
 * shared throwableListener.
 */
package site.melradex.yw.utils.mdid2;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import site.melradex.yw.utils.mdid2.inst.Mdid1010Instance;
import site.melradex.yw.utils.mdid2.inst.Mdid1013Instance;
import site.melradex.yw.utils.mdid2.inst.Mdid1025Instance;
import site.melradex.yw.utils.mdid2.inst.Mdid200Instance;
import site.melradex.yw.utils.mdid2.inst.Mdid220Instance;

public class Device2{


    /**
     * 日志的Tag
     */
    public static final String TAG = "device_v2";


    /**
     * Supplies the certificate text that Mdid200Instance, and Mdid220Instance through inheritance,
     * needs before its first request; while this is null that request fails with
     * MDID_2_0_0_NOT_CERT_GET_INSTANCE.
     */
    private CertContentInvoke certContentInvoke;
    /**
     * The adapter chosen by init. It stays null until an exist check passes, and get then reports
     * NOT_INIT or NOT_DEPENDENCY depending on isInit.
     */
    private GetOaidInstance instance;
    private final List<GetOaidInstance> list = new ArrayList<>();
    /**
     * Default sink for getOaid failures and for exceptions thrown inside wrapped SDK callbacks;
     * setThrowableListener replaces it.
     */
    private ThrowableListener throwableListener = Throwable::printStackTrace;
    /**
     * Passed as the log flag to InitSdk by Mdid200Instance.
     */
    private boolean isSDKLogOn = true;
    /**
     * Set when init starts, even if no adapter is then found, so get can tell NOT_INIT apart from
     * NOT_DEPENDENCY.
     */
    private boolean isInit = false;



    /**
     * Sets a certificate supplier that returns null and requests an OAID without calling init, so
     * get reports NOT_INIT to the default listener and returns -2.
     */
    public static void main(String[] args) {
        Device2 device2 = new Device2();
        device2.setCertContentInvoke(new CertContentInvoke() {
            @Override
            public String certContent() {
                return null;
            }
        });
        device2.getOaid(null, oaid -> {});
    }


    /**
     * The order sets priority, because init takes the first entry whose exist returns true.
     * Mdid220Instance must come before Mdid200Instance because its exist runs the parent's class
     * checks and then adds a meta-data test.
     */
    public Device2() {
        list.add(new Mdid220Instance(this));
        list.add(new Mdid200Instance(this));
        list.add(new Mdid1025Instance(this));
        list.add(new Mdid1013Instance(this));
        list.add(new Mdid1010Instance(this));
    }



    /** 获取方法返回值 */
    public static String getReturnValue(Class<?> clazz, Object obj, String methodName) {
        // Finds the no-argument method with getDeclaredMethod and turns its result into a String.
        // A null result gives null, and any reflection failure is printed and also gives null.
        String value = null;
        try {
            Method method = clazz.getDeclaredMethod(methodName);
            value = Objects.toString(method.invoke(obj), null);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
                | NoSuchMethodException | SecurityException e) {
            e.printStackTrace();
        }
        return value;
    }


    public void init(Application application) throws DeviceException {
        // Set before the search, so a failed init still counts as initialised when get picks its
        // error.
        isInit = true;
        for (GetOaidInstance getOaidInstance : list) {
            boolean exists = false;
            try {
                // An exist check that throws is logged and treated as absent, and the loop moves
                // on to the next candidate.
                exists = getOaidInstance.exist(application);
            } catch (Throwable t) {
                Log.w(TAG, "init: 判断依赖库是否存在时异常", t);
            }
            if (exists) {
                // Assigned before init runs, so this adapter stays selected for later getOaid
                // calls even if its init throws.
                instance = getOaidInstance;
                try {
                    instance.init(application);
                    Log.d(TAG, "init: " + instance.mdidVersion());
                    return;
                } catch (Exception e) {
                    // A DeviceException passes through unchanged; any other Exception is wrapped
                    // as INIT_ERROR with the original as its cause.
                    if (e instanceof DeviceException) {
                        throw (DeviceException) e;
                    } else {
                        throw new DeviceException(ErrorType.INIT_ERROR, e);
                    }
                }

            }
        }
        // Reached only when no candidate's exist returned true.
        throw new DeviceException(ErrorType.NOT_EXIST);
    }



    public Device2 setThrowableListener(ThrowableListener throwableListener) {
        this.throwableListener = throwableListener;
        return this;
    }


    public CertContentInvoke getCertContentInvoke() {
        return certContentInvoke;
    }

    public Device2 setCertContentInvoke(CertContentInvoke certContentInvoke) {
        this.certContentInvoke = certContentInvoke;
        return this;
    }

    public boolean isSDKLogOn() {
        return isSDKLogOn;
    }

    public Device2 setSDKLogOn(boolean sdkLogOn) {
        isSDKLogOn = sdkLogOn;
        return this;
    }

    /**
     * The lambda reads the throwableListener field when a failure happens, so a later
     * setThrowableListener still takes effect here.
     */
    public int getOaid(Context context, OnOaidCallback callback) {
        return get(instance -> instance.getOaid(context, callback),
                t -> throwableListener.onThrowable(t));
    }


    /**
     * Failures from get go to throwableCallback instead of the shared listener. Exceptions inside
     * wrapped SDK callbacks still go to the shared listener, because invocationHandler reads the
     * field.
     */
    public int getOaid(Context context, OnOaidCallback callback, ThrowableListener throwableCallback) {
        return get(instance -> instance.getOaid(context, callback), throwableCallback);
    }


    /**
     * Never throws: every failure goes to throwableCallback and returns -2; non-DeviceException failures
     * are wrapped as GET_OAID_ERROR.
     */
    private int get(OnCallback callback, ThrowableListener throwableCallback) {
        try {
            // With no adapter selected, the error is NOT_INIT if init was never called and
            // NOT_DEPENDENCY otherwise.
            if (instance == null) {
                if (!isInit) {
                    throw new DeviceException(ErrorType.NOT_INIT);
                }
                throw new DeviceException(ErrorType.NOT_DEPENDENCY);
            } else {
                // Returns whatever the adapter's getOaid returns, usually an SDK status code; the
                // OAID itself arrives through OnOaidCallback, possibly later.
                return callback.invoke(instance);
            }
        } catch (Throwable e) {
            if (e instanceof DeviceException) {
                throwableCallback.onThrowable(e);
            } else {
                throwableCallback.onThrowable(new DeviceException(ErrorType.GET_OAID_ERROR, e));
            }
            return -2;
        }
    }


    /**
     * A handler that throws is reported to throwableListener, and the proxy call returns null, so
     * the exception does not reach the SDK that called the listener.
     */
    public InvocationHandler invocationHandler(InvocationHandler handler) {
        return (proxy, method, args) -> {
            Object result = null;
            try {
                result = handler.invoke(proxy, method, args);
            } catch (Throwable throwable) {
                throwableListener.onThrowable(throwable);
            }
            return result;
        };
    }



    /**
     * Contract for one Mdid version. exist probes for its classes, init prepares it, getOaid
     * starts a request and returns a status code, and mdidVersion names it for logging.
     */
    public interface GetOaidInstance {


        boolean exist(Application application);

        void init(Application application) throws Exception;

        int getOaid(Context context, OnOaidCallback callback) throws Exception;

        String mdidVersion();



    }


    /**
     * Lets get run any adapter call under the same error handling.
     */
    public interface OnCallback {
        int invoke(GetOaidInstance instance) throws Exception;
    }

    public interface ThrowableListener {
        void onThrowable(Throwable throwable);
    }


    public interface OnOaidCallback {
        void invoke(String oaid);
    }

    /**
     * Returns the certificate text for the 2.x adapter; null or empty text makes its first getOaid
     * fail.
     */
    public interface CertContentInvoke{
        String certContent();
    }


}

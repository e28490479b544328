/*
 * Adapter for the certificate-based 2.x Mdid library. init only loads the native msaoaidsec
 * library. The first getOaid registers the certificate text from Device2's CertContentInvoke
 * through InitCert, sets a global timeout of 5000 if that method can be called, and then calls the
 * static InitSdk with a listener proxy. The proxy's onSupport checks isSupported and reads getOAID
 * from the supplier. When InitSdk returns an error code, getOaid calls onSupport itself with a
 * newly built IdSupplierImpl, so that outcome also goes through the listener path. getOaid is
 * synchronized, so the certificate check and registration run for one caller at a time.
 */
package site.melradex.yw.utils.mdid2.inst;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import site.melradex.yw.utils.mdid2.Device2;
import site.melradex.yw.utils.mdid2.DeviceException;
import site.melradex.yw.utils.mdid2.ErrorType;

public class Mdid200Instance implements Device2.GetOaidInstance{


    /**
     * 日志的Tag
     */
    public static final String TAG = "mdid_2**";

    private final Device2 device2;
    /**
     * Set only from InitCert's Boolean result. After a false return it stays false, so the next
     * getOaid tries InitCert again.
     */
    private volatile boolean isCertInit = false;

    /**
     * Status codes from InitSdk. getOaid returns whichever code it gets; for the five INIT_ERROR
     * codes it also calls onSupport itself.
     */
    public static class InfoCode {
        // 设备不支持
        public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

        // 证书未初始化或校验未通过
        public static final int INIT_ERROR_CERT_ERROR = 1008616;

        // 加载配置文件出错
        public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;

        // 手机厂商不支持
        public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;

        // SDK 调用出错
        public static final int INIT_ERROR_SDK_CALL_ERROR = 1008615;

        // 结果异步返回
        public static final int INIT_INFO_RESULT_DELAY = 1008614;

        // 获取成功
        public static final int INIT_INFO_RESULT_OK = 1008610;
    }

    public Mdid200Instance(Device2 device2) {
        this.device2 = device2;
    }


    @Override
    public boolean exist(Application application) {
        try {
            // CertChecker and IdSupplierImpl are what mark the 2.x layout. Mdid220Instance reuses
            // this check and adds its meta-data test.
            Class.forName("com.bun.miitmdid.core.CertChecker");
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            Class.forName("com.bun.miitmdid.pojo.IdSupplierImpl");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void init(Application application) {
        // A missing native library shows up as UnsatisfiedLinkError, which is an Error, so
        // Device2.init's catch of Exception does not wrap it.
        System.loadLibrary("msaoaidsec");
        Log.d(TAG, "init: 初始化");
    }


    @Override
    public synchronized int getOaid(Context context, Device2.OnOaidCallback callback) throws Exception {
        Class<?> helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        // Certificate registration runs on every call until InitCert has returned true once.
        if (!isCertInit) {
            Device2.CertContentInvoke certContentInvoke = device2.getCertContentInvoke();
            if (certContentInvoke == null) {
                // Fails before any SDK call when no certificate supplier is set on Device2.
                throw new DeviceException(ErrorType.MDID_2_0_0_NOT_CERT_GET_INSTANCE);
            }
            String certContent = certContentInvoke.certContent();
            // Continues only for non-null, non-empty certificate text; null or "" goes to
            // MDID_2_0_0_NOT_CERT_CONTENT_EMPTY.
            if ( 0 == (TextUtils.isEmpty(certContent) ? 1 : 0)) {
                Method m = helperClass.getMethod("InitCert", Context.class, String.class);
                // InitCert is called as a static method. A result that is not a Boolean, null
                // included, raises MDID_2_0_0_CERT_INIT_RETURN_TYPE_ERROR.
                Object ret = m.invoke(null, context, certContent);
                if (ret instanceof Boolean) {
                    isCertInit = (Boolean) ret;
                } else {
                    throw new DeviceException(ErrorType.MDID_2_0_0_CERT_INIT_RETURN_TYPE_ERROR);
                }
            } else {
                throw new DeviceException(ErrorType.MDID_2_0_0_NOT_CERT_CONTENT_EMPTY);
            }

        }

        try {
            // Looked up with a boxed Long parameter. If the method is missing or its call fails,
            // the failure is only logged and the request goes on.
            Method setTimeout = helperClass.getDeclaredMethod("setGlobalTimeout", Long.class);
            setTimeout.invoke(null, 5000L);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
                | NoSuchMethodException e) {
            Log.e(TAG, "oaid timeout: " + e.getMessage());
        }

        Class<?> callbackClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
        Class<?> idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
        // Handles only onSupport. isSupported must return true and getOAID must return a String,
        // otherwise a DeviceException is thrown, which device2.invocationHandler sends to the
        // shared listener.
        InvocationHandler handler = (proxy, method, args) -> {
            if ("onSupport".equals(method.getName())) {
                Object supplier = args[0];
                Method isSupportedMethod = idSupplierClass.getDeclaredMethod("isSupported");
                Object supported = isSupportedMethod.invoke(supplier);
                if (supported instanceof Boolean && (Boolean) supported) {
                    Method getOaidMethod = idSupplierClass.getDeclaredMethod("getOAID");
                    Object oaid = getOaidMethod.invoke(supplier);
                    if (oaid instanceof String) {
                        callback.invoke((String) oaid);
                    } else {
                        throw new DeviceException(ErrorType.MDID_2_0_0_OAID_GET_RETURN_TYPE_NOT_STRING);
                    }

                } else {
                    throw new DeviceException(ErrorType.MDID_2_0_0_NOT_SUPPORT_OAID_GET);
                }

            } else {
                // Any other listener method, including Object methods called on the proxy, ends
                // here with its name filled into the message.
                throw new DeviceException(ErrorType.MDID_2_0_0_CALLBACK_INTERFACE_INVOKE_NOT_EXIST
                        , method.getName());
            }
            return null;
        };
        // Wrapping the handler with device2.invocationHandler keeps exceptions from the listener
        // out of the SDK.
        Object callbackProxy = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader()
                , new Class[]{callbackClass}, device2.invocationHandler(handler));
        Method method = helperClass.getDeclaredMethod("InitSdk", Context.class, boolean.class, callbackClass);
        // Called as a static method; the SDK log switch comes from Device2.isSDKLogOn.
        Object initResult = method.invoke(null, context, device2.isSDKLogOn(), callbackProxy);
        if (initResult instanceof Integer) {
            int result = (int) initResult;
            // Built before the code is checked, because every error branch below passes this
            // object to onSupport.
            Class<?> idSupplierImplClass = Class.forName("com.bun.miitmdid.pojo.IdSupplierImpl");
            Object idSupplierImpl = idSupplierImplClass.newInstance();
            Method onSupport = callbackClass.getDeclaredMethod("onSupport", idSupplierClass);
            // 1008616 证书未初始化或证书无效
            // 1008612 不支持的设备
            // 1008613 加载配置文件出错
            // 1008611 不支持的设备厂商
            // 1008615 SDK 调用出错
            // 1008614 获取接口是异步的，结果会在回调中返回
            // 1008610 获取接口是同步的，获取成功
            if (result == InfoCode.INIT_ERROR_CERT_ERROR) {
                Log.d(TAG, "cert not init or check not pass");
                // Calling onSupport on the proxy runs the handler above at once, so the new
                // supplier's isSupported result decides whether the caller's callback runs or a
                // DeviceException reaches the shared listener.
                onSupport.invoke(callbackProxy, idSupplierImpl);
            } else if (result == InfoCode.INIT_ERROR_DEVICE_NOSUPPORT) {
                Log.d(TAG, "device not supported");
                onSupport.invoke(callbackProxy, idSupplierImpl);
            } else if (result == InfoCode.INIT_ERROR_LOAD_CONFIGFILE) {
                Log.d(TAG, "failed to load config file");
                onSupport.invoke(callbackProxy, idSupplierImpl);
            } else if (result == InfoCode.INIT_ERROR_MANUFACTURER_NOSUPPORT) {
                Log.d(TAG, "manufacturer not supported");
                onSupport.invoke(callbackProxy, idSupplierImpl);
            } else if (result == InfoCode.INIT_ERROR_SDK_CALL_ERROR) {
                Log.d(TAG, "sdk call error");
                onSupport.invoke(callbackProxy, idSupplierImpl);
            } else if (result == InfoCode.INIT_INFO_RESULT_DELAY) {
                // Nothing more is done here; any OAID arrives later through the listener proxy.
                Log.d(TAG, "result delay (async)");
            } else if (result == InfoCode.INIT_INFO_RESULT_OK) {
                Log.d(TAG, "result ok (sync)");
            } else {
                // Unknown codes are only logged, and are still returned to the caller.
                Log.d(TAG, "getDeviceIds: unknown code: " + result);
            }
            return result;
        } else {
            // A null or non-Integer InitSdk result fails the request, and get reports this
            // DeviceException as is.
            throw new DeviceException(ErrorType.MDID_2_0_0_GET_METHOD_RETURN_IS_NOT_INTEGER);
        }
    }

    @Override
    public String mdidVersion() {
        return "2.0.0";
    }
}

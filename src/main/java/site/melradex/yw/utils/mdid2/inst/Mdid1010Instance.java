/*
 * Drives the 1.0.10 Mdid library entirely through reflection. exist reports the library present
 * when three of its classes load, and init calls the static JLibrary.InitEntry with the
 * application. getOaid creates a MdidSdk and passes its InitSdk a dynamic proxy of the listener
 * interface; the proxy reads getOAID from the supplier argument and hands it to the caller's
 * callback. The value InitSdk returns becomes the result, or -2 when it is null or not an Integer.
 */
package site.melradex.yw.utils.mdid2.inst;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import site.melradex.yw.utils.mdid.Device;
import site.melradex.yw.utils.mdid2.Device2;
import site.melradex.yw.utils.mdid2.DeviceException;
import site.melradex.yw.utils.mdid2.ErrorType;

public class Mdid1010Instance implements Device2.GetOaidInstance{


    private final Device2 device2;

    public Mdid1010Instance(Device2 device2) {
        this.device2 = device2;
    }


    @Override
    public boolean exist(Application application) {
        try {
            Class.forName("com.bun.miitmdid.core.JLibrary");
            Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            Class.forName("com.bun.miitmdid.supplier.IdSupplier");
            Log.i(Device2.TAG, "version: 1.0.10");
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public void init(Application application) throws Exception {
        try {
            Class<?> jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntry = jLibraryClass.getDeclaredMethod("InitEntry", Context.class);
            // InitEntry is static, so invoke receives a null target.
            initEntry.invoke(null, application);

        } catch (ClassNotFoundException e) {
            // Only a missing JLibrary is swallowed here; other reflection failures propagate, and
            // Device2.init wraps them as INIT_ERROR.
            e.printStackTrace();
        }
    }

    @Override
    public int getOaid(Context context, Device2.OnOaidCallback callback) throws Exception {
        Class<?> mdidSdkClass = Class.forName("com.bun.miitmdid.core.MdidSdk");
        Object mdidSdk = mdidSdkClass.newInstance();
        Class<?> callbackClass;
        Class<?> idSupplierClass;
        try {
            callbackClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            idSupplierClass = Class.forName("com.bun.miitmdid.supplier.IdSupplier");

        } catch (ClassNotFoundException e) {
            Log.d(Device2.TAG, "getDid: 未找到mdid10的库");
            // Device2.get hands this DeviceException to the caller's listener unchanged and
            // returns -2.
            throw new DeviceException(ErrorType.MDID_1_0_10_NOT_EXIST, e);
        }
        // The listener type is known only at run time, so the InitSdk signature is built from the
        // classes loaded above.
        Method sdkMethod = mdidSdkClass.getDeclaredMethod("InitSdk", Context.class, callbackClass);
        // The proxy class is defined with the Device class's loader and wrapped by
        // device2.invocationHandler, so an exception in the listener goes to the shared listener
        // and not into the SDK.
        Object initResult = sdkMethod.invoke(mdidSdk, context,
                Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[]{callbackClass},
                device2.invocationHandler((proxy, method, args) -> {
                    // args[1] is read as the IdSupplier passed to the listener; getReturnValue
                    // yields null if getOAID returns null.
                    String oaid = Device2.getReturnValue(idSupplierClass, args[1], "getOAID");
                    callback.invoke(oaid);
                    return null;
                })));
        // -2 is the same failure value that Device2.get returns when it catches an error.
        if (initResult == null) {
            return -2;
        }
        try {
            // A result that is not an Integer throws ClassCastException here, which is also mapped
            // to -2.
            return (int) initResult;
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    @Override
    public String mdidVersion() {
        return "1.0.10";
    }

}

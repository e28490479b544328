/*
 * Runs the same reflective flow as the 1.0.10 adapter, for the 1.0.13 layout. In this layout the
 * listener and supplier interfaces live in com.bun.supplier, while JLibrary and MdidSdk are still
 * looked up under com.bun.miitmdid.core. init calls JLibrary.InitEntry. getOaid passes
 * MdidSdk.InitSdk a listener proxy that forwards getOAID from the supplier to the callback, and
 * returns the resulting int, or -2 when it is null or not an Integer.
 */
package site.melradex.yw.utils.mdid2.inst;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import site.melradex.yw.utils.mdid2.Device2;
import site.melradex.yw.utils.mdid2.DeviceException;
import site.melradex.yw.utils.mdid2.ErrorType;

public class Mdid1013Instance implements Device2.GetOaidInstance{


    private final Device2 device2;

    public Mdid1013Instance(Device2 device2) {
        this.device2 = device2;
    }

    @Override
    public boolean exist(Application application) {
        try {
            // All three lookups must succeed. Because JLibrary is shared with 1.0.10, the
            // com.bun.supplier interfaces are what distinguish this layout.
            Class.forName("com.bun.miitmdid.core.JLibrary");
            Class.forName("com.bun.supplier.IIdentifierListener");
            Class.forName("com.bun.supplier.IdSupplier");
            Log.i(Device2.TAG, "version: 1.0.13");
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
            // Static call, so the target is null; a missing JLibrary is only printed, and other
            // reflection failures reach Device2.init as INIT_ERROR.
            initEntry.invoke(null, application);
        } catch (ClassNotFoundException e) {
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
            callbackClass = Class.forName("com.bun.supplier.IIdentifierListener");
            idSupplierClass = Class.forName("com.bun.supplier.IdSupplier");

        } catch (ClassNotFoundException e) {
            Log.d(Device2.TAG, "getDid: 未找到mdid10的库");
            // get passes this DeviceException to the caller's listener unchanged.
            throw new DeviceException(ErrorType.MDID_1_0_13_NOT_EXIST, e);
        }
        Method sdkMethod = mdidSdkClass.getDeclaredMethod("InitSdk", Context.class, callbackClass);
        // Unlike the 1.0.10 adapter, the proxy class is defined in the current thread's context
        // class loader. The handler reads args[1] as the supplier and needs at least two
        // arguments.
        Object initResult = sdkMethod.invoke(mdidSdk, context,
                Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{callbackClass},
                device2.invocationHandler((proxy, method, args) -> {
                    String oaid = Device2.getReturnValue(idSupplierClass, args[1], "getOAID");
                    callback.invoke(oaid);
                    return null;
                })));
        // A null InitSdk result becomes -2, the same failure value Device2.get uses.
        if (initResult == null) {
            return -2;
        }
        try {
            // A result that is not an Integer throws ClassCastException, which also becomes -2.
            return (int) initResult;
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    @Override
    public String mdidVersion() {
        return "1.0.13";
    }

}

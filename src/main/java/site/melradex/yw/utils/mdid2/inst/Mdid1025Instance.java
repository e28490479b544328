/*
 * Adapter for the 1.0.25 layout, which has no init step. exist probes four classes. getOaid calls
 * InitSdk on a new MdidSdkHelper with the boolean set to true and a listener proxy that forwards
 * the supplier's getOAID to the callback. The helper's int result is returned, or -2 when it is
 * null or not an Integer.
 */
package site.melradex.yw.utils.mdid2.inst;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import site.melradex.yw.utils.mdid.Device;
import site.melradex.yw.utils.mdid2.Device2;

public class Mdid1025Instance implements Device2.GetOaidInstance{

    private final Device2 device2;

    public Mdid1025Instance(Device2 device2) {
        this.device2 = device2;
    }

    @Override
    public boolean exist(Application application) {
        try {
            Class.forName("com.bun.miitmdid.core.MainMdidSdk");
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public int getOaid(Context context, Device2.OnOaidCallback callback) throws Exception {
        Class<?> sdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        Class<?> callbackClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
        Class<?> idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");

        Object callbackProxy = Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[]{callbackClass},
                device2.invocationHandler((proxy, method, args) -> {
            // Listener calls that do not have exactly two arguments are ignored; with two, the
            // second is read as the supplier.
            if (args.length != 2) {
                return null;
            }
            String oaid = Device2.getReturnValue(idSupplierClass, args[1], "getOAID");
            callback.invoke(oaid);
            return null;
        }));
        Object sdkHelperObject = sdkHelperClass.newInstance();
        // The boolean argument is passed as true, while the 2.x adapter passes Device2's log flag
        // in the same position.
        Method method = sdkHelperClass.getDeclaredMethod("InitSdk", Context.class, boolean.class, callbackClass);
        Object initResult = method.invoke(sdkHelperObject, context, true, callbackProxy);
        if (initResult == null) {
            return -2;
        }
        try {
            // A result that is not an Integer throws ClassCastException, which becomes -2.
            return (int) initResult;
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    @Override
    public String mdidVersion() {
        return "1.0.25";
    }

}

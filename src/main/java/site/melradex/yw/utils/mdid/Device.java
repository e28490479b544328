/*
 * Reads device identifiers (OAID, VAID, AAID) from a vendor SDK that is reached only through
 * reflection, so no SDK type appears in any signature here. mdidInit prepares the older SDK
 * layouts. getDid checks which class layout is on the classpath and calls the matching InitSdk
 * entry, passing a dynamic proxy that implements the SDK's listener interface, then returns the
 * SDK's int code. When the SDK later calls that proxy, makeResult reads the identifiers from the
 * supplier object and hands them to the listener sub-interfaces the caller implemented. worker()
 * exposes the queued, time-limited wrapper in MdidWorker.
 */
package site.melradex.yw.utils.mdid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;

import site.melradex.yw.utils.mdid2.DeviceException;
import site.melradex.yw.utils.mdid2.ErrorType;

/**
 * 获取oaid
 */
public final class Device {

    public static final String TAG = "DEVICE_UTIL";

    /**
     * Handler on the main looper. MdidWorker posts every listener answer through it, so listeners
     * run on the UI thread whichever thread the SDK calls back on.
     */
    public final static Handler UI_HANDLER = new Handler(Looper.getMainLooper());


    /**
     * 初始化mdid库
     *
     * @param context app上下文
     */
    public static void mdidInit(Context context) throws DeviceException {
        // When MainMdidSdk is present, only a log line is written. Only when it is missing is the
        // static JLibrary.InitEntry(Context) called, and any reflection failure there becomes a
        // DeviceException with MAST_SELECT_ONE_MDID_AAR.
        try {
            Class.forName("com.bun.miitmdid.core.MainMdidSdk");
            Log.i(TAG, "version: 1.0.25");
        } catch (ClassNotFoundException cls1) {
            try {
                Class<?> jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
                Method method = jLibraryClass.getDeclaredMethod("InitEntry", Context.class);
                method.invoke(null, context);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                    InvocationTargetException e) {
                throw new DeviceException(ErrorType.MAST_SELECT_ONE_MDID_AAR, e);
            }
            // These lookups only log which listener and supplier package layout is present, and
            // nothing is stored. Finding neither layout is not an error here; getDid fails on it
            // later by throwing NoClassDefFoundError.
            try {
                //先初始化13版本的库，没导入13代码库加载这个类的时候会抛出异常，手动的走进行if 判断
                Class.forName("com.bun.supplier.IIdentifierListener");
                Class.forName("com.bun.supplier.IdSupplier");
                Log.i(TAG, "version: 1.0.13");
            } catch (ClassNotFoundException cls2) {
                try {
                    Class.forName("com.bun.miitmdid.core.IIdentifierListener");
                    Class.forName("com.bun.miitmdid.supplier.IdSupplier");
                    Log.i(TAG, "version: 1.0.10");
                } catch (ClassNotFoundException cls3) {
                    Log.i(TAG, "no select");
                }
            }
        }
    }

    /**
     * The cast only picks the other overload. makeResult still recognises the object as an
     * MdidResultListener and delivers just the OAID.
     */
    public static int getDid(Context context, MdidResultListener listener)
            throws ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        return getDid(context, (ResultListener) listener);
    }

    public static int getDid(Context context, ResultListener listener)
            throws ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        // Whether MainMdidSdk exists decides the path: with it, makeMdid25 uses MdidSdkHelper;
        // without it, makeMdid10And13 uses MdidSdk. The int returned is InitSdk's own code, or -2
        // when that was null or not an integer. The identifiers themselves arrive later through
        // the listener.
        try {
            Class.forName("com.bun.miitmdid.core.MainMdidSdk");   // 1.0.25.0、
        } catch (ClassNotFoundException e) {
            //如果是使用1.0.10、1.0.13版本的方法
            return makeMdid10And13(context, listener);
        }
        //如果是使用1.0.25.0版本的方法
        return makeMdid25(context, listener);
    }

    private static int makeMdid25(Context context, ResultListener listener)
            throws ClassNotFoundException,
            NoSuchMethodException,
            IllegalAccessException,
            InvocationTargetException,
            InstantiationException {
        // A missing class here is not caught. It reaches getDid's caller as
        // ClassNotFoundException.
        Class<?> mdidSdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        Class<?> idInterface = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
        Class<?> idSupplier = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
        // The SDK calls back through this proxy, because the listener interface is known only as a
        // Class object at run time.
        Object service = Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[]{idInterface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // The version 1.0.25 listener callback carries the supplier as the second
                // argument; the proxy's own Object methods are answered by this handler, and any
                // other call with another argument count is ignored and returns null.
                if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                if (args.length != 2) return null;
                Object supplier = args[1];
                makeResult(listener, idSupplier, supplier);
                return null;
            }
        });
        Method initSdk = mdidSdkHelperClass.getDeclaredMethod("InitSdk", Context.class, boolean.class, idInterface);
        // InitSdk is invoked on a fresh instance made with the no-argument constructor. If the
        // class has no accessible one, newInstance throws and the exception propagates.
        Object mdidSdkHelperInstance = mdidSdkHelperClass.newInstance();
        Object result = initSdk.invoke(mdidSdkHelperInstance, context, true, service);
        if (result == null) {
            return -2;
        }
        // The cast unboxes an Integer. Any other result type throws ClassCastException, which is
        // printed and turned into -2, the same code a null result gives.
        try {
            return (int) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -2;
    }

    private static int makeMdid10And13(Context context, ResultListener listener)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        // MdidSdk is created before the listener classes are looked up, so a missing MdidSdk fails
        // with ClassNotFoundException even when a listener layout exists.
        Class<?> mdidSdkClass = Class.forName("com.bun.miitmdid.core.MdidSdk");
        Object mdidSdk = mdidSdkClass.newInstance();
        Class<?> idInterface = null;
        Class<?> idSupplier;
        // The com.bun.supplier pair is tried first and the com.bun.miitmdid pair second. If the
        // first listener class loads but its supplier does not, the fallback overwrites
        // idInterface. idSupplier ends up null only when the fallback fails as well.
        try {
            idInterface = Class.forName("com.bun.supplier.IIdentifierListener");
            idSupplier = Class.forName("com.bun.supplier.IdSupplier");

        } catch (ClassNotFoundException classNotFound) {
            Log.d(TAG, "getDid: 未找到mdid13的库");
            try {
                idInterface = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
                idSupplier = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
            } catch (ClassNotFoundException classNotFound2) {
                idSupplier = null;
                Log.d(TAG, "getDid: 未找到mdid10的库");
            }
        }
        // NoClassDefFoundError is an Error, not one of the declared exceptions, so a caller
        // catching Exception does not catch it.
        if (idInterface == null || idSupplier == null)
            throw new NoClassDefFoundError("没有找到Mdid的库");

        // makeResult needs the supplier class to look up the getter methods.
        final Class<?> finalIdSupplier = idSupplier;
        // This InitSdk takes only the Context and the listener, unlike the three-argument helper
        // call in makeMdid25. Its result is converted the same way, giving -2 for null or a
        // non-integer.
        Method initSdk = mdidSdkClass.getDeclaredMethod("InitSdk", Context.class, idInterface);
        Object result = initSdk.invoke(mdidSdk, context, Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[]{idInterface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Unlike the 1.0.25 proxy, this handler does not check the argument count; the
                // proxy's own Object methods are answered by this handler.
                if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                Object supplier = args[1];
                makeResult(listener, finalIdSupplier, supplier);
                return null;
            }
        }));
        if (result == null) {
            return -2;
        }
        try {
            return (int) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * AllResultListener must be tested first. It is also an MdidResultListener, VaidResultListener
     * and AaidResultListener, so any earlier branch would match it and deliver only one ID. For an
     * AllResultListener, support, supportForVaid and supportForAaid are called in that order, each
     * with null if its getter failed. A listener of none of these types receives nothing, and each
     * getter is invoked only when its ID is needed.
     */
    private static void makeResult(ResultListener listener, Class<?> idSupplier, Object supplier) {

        // AllResultListener 同时返回所有ID，其他监听只返回对应的ID
        if (listener instanceof AllResultListener) {
            String oaid = getReturnValue(idSupplier, supplier, "getOAID");
            String vaid = getReturnValue(idSupplier, supplier, "getVAID");
            String aaid = getReturnValue(idSupplier, supplier, "getAAID");

            AllResultListener resultListener = (AllResultListener) listener;
            resultListener.support(oaid);
            resultListener.supportForVaid(vaid);
            resultListener.supportForAaid(aaid);
        } else if (listener instanceof MdidResultListener) {
            String oaid = getReturnValue(idSupplier, supplier, "getOAID");
            ((MdidResultListener) listener).support(oaid);
        } else if (listener instanceof VaidResultListener) {
            String vaid = getReturnValue(idSupplier, supplier, "getVAID");
            ((VaidResultListener) listener).supportForVaid(vaid);
        } else if (listener instanceof AaidResultListener) {
            String aaid = getReturnValue(idSupplier, supplier, "getAAID");
            ((AaidResultListener) listener).supportForAaid(aaid);
        }
    }

    /**
     * Looks up the no-argument getter by name on the SDK's supplier interface and invokes it on
     * the supplier object. Every reflection failure is printed and swallowed, so a failing getter
     * never stops the listener call.
     */
    private static String getReturnValue(Class<?> idSupplier, Object supplier, String methodName) {
        String retValue = null;
        try {
            Method m = idSupplier.getDeclaredMethod(methodName);
            // A null ID stays null; on reflection failure the result stays null too.
            retValue = Objects.toString(m.invoke(supplier), null);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
            e.printStackTrace();
        }
        return retValue;
    }


    /**
     * Marker type with no methods. makeResult chooses what to deliver from which sub-interfaces
     * the object also implements.
     */
    public interface ResultListener {
    }

    /**
     * 实现这个单一方式，只获取 oaid {@link ResultListener}
     */
    public interface MdidResultListener extends ResultListener {
        void support(String oaid);
    }

    /**
     * 实现这个单一方式，只获取 vaid {@link ResultListener}
     */
    public interface VaidResultListener extends ResultListener {
        void supportForVaid(String vaid);
    }

    /**
     * 实现这个单一方式，只获取 aaid {@link ResultListener}
     */
    public interface AaidResultListener extends ResultListener {
        void supportForAaid(String aaid);
    }

    /**
     * 实现这个单一方式，同时获取 oaid,vaid,aaid {@link ResultListener}
     */
    public interface AllResultListener extends MdidResultListener, VaidResultListener, AaidResultListener {
    }

    /**
     * Returns the shared worker. The fresh default Config is used only if no worker exists yet.
     */
    public static MdidWorker worker() {
        return MdidWorker.instance(new MdidWorker.Config());
    }

    /**
     * The config takes effect only if this call creates the worker. Once one exists, the wait time
     * of the first config stays in force for all callers.
     */
    public static MdidWorker worker(MdidWorker.Config config) {
        return MdidWorker.instance(config);
    }
}

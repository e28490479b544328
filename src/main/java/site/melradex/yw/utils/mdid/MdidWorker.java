/*
 * Serialises OAID requests: each round runs Device.getDid on its own background thread, and every
 * listener that arrives while a round runs is queued and answered with the same OAID. A one-permit
 * semaphore marks a round in progress. A per-round flag makes sure the queue is drained and the
 * permit released exactly once, whether the SDK callback, a final error code, an exception or the
 * end of the wait comes first. Answers are posted to the main thread, and an optional
 * ReqMdidResultListener receives the init code with its message, plus any exceptions.
 */
package site.melradex.yw.utils.mdid;

import android.content.Context;
import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public class MdidWorker {
    public static final String TAG = "utils-mdid-work";
    /**
     * Volatile so that the double-checked locking in instance publishes a fully built worker to
     * other threads.
     */
    private static volatile MdidWorker mdidWorker = null;


    public static class ErrorCode {

        /**
         * INIT_ERROR_BEGIN has no case of its own in makeResult, so it is reported with the
         * unknown-error text.
         */
        public static final int INIT_ERROR_BEGIN = 1008610;
        public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;           //不支持的设备厂商
        public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;                 //不支持的设备
        public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;                  //加载配置文件出错
        public static final int INIT_ERROR_RESULT_DELAY = 1008614;                     //获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
        public static final int INIT_HELPER_CALL_ERROR = 1008615;                      //反射调用出错
    }

    /**
     * requestFinish receives every code getDid returns, with its message. error receives
     * exceptions from the request thread, wrapped in MdidException, and exceptions thrown by a
     * listener's support call.
     */
    public interface ReqMdidResultListener {
        void requestFinish(int mdidErrorCode, String mdidError);

        void error(Exception e);
    }

    /**
     * Optional. Every use checks it for null first.
     */
    private ReqMdidResultListener mdidResultListener;
    private final Config config;

    public static class Config {
        public Config() {
        }

        public Config setWaitTime(long waitTime) {
            this.waitTime = waitTime;
            return this;
        }

        public long getWaitTime() {
            return waitTime;
        }

        /**
         * Milliseconds, as passed to Thread.sleep: the default 2 * 1000 waits 2000 ms for a
         * delayed callback.
         */
        private long waitTime = 2 * 1000;// 默认等待时间
    }


    /**
     * Holding the single permit means a round is running. The permit is released only inside the
     * compareAndSet-guarded blocks, so once per round.
     */
    private final Semaphore semaphore = new Semaphore(1);
    /**
     * Listeners of the current round. It is a concurrent queue because callers add to it from
     * their own threads while the request thread drains it.
     */
    private final Queue<Device.MdidResultListener> listeners = new ConcurrentLinkedQueue<>();

    private Thread oaidThread = null;

    public MdidWorker(Config config) {
        this.config = config;
    }
    /**
     * Later calls return the existing worker and ignore their config.
     */
    public static MdidWorker instance(Config config) {
        if (null == mdidWorker) {
            synchronized (MdidWorker.class) {
                if (null == mdidWorker) {
                    mdidWorker = new MdidWorker(config);
                }
            }
        }
        return mdidWorker;
    }

    /**
     * 异步等待oaid
     *
     * @param listener 返回oaid的监听
     */
    public void asyncOAID(Context context, Device.MdidResultListener listener) {
        // tryAcquire never blocks. The first caller starts a round, and callers arriving while it
        // runs only join the queue; a null listener is then skipped.
        if (semaphore.tryAcquire()) {
            // 开启new线程
            listeners.clear();
            listeners.add(listener);
            // A previous round's thread may still be sleeping after it has answered and released
            // the permit. Interrupting it ends that wait, and because its own flag is already set,
            // it delivers nothing more.
            if (this.oaidThread != null && !this.oaidThread.isInterrupted()) {
                this.oaidThread.interrupt();
            }
            // The caller's stack is captured here, so an MdidException shows where the request
            // came from rather than the worker thread's stack.
            final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            this.oaidThread = new Thread(() -> {
                // Each round has its own flag, so an older round's thread cannot answer this one.
                final AtomicBoolean isCallback = new AtomicBoolean(false);
                // Reflection failures from getDid land in the catch below. Device.getDid can also
                // throw NoClassDefFoundError, which that catch does not take, but finally still
                // answers with null.
                try {
                    //要注意此处处理成功/失败返回而无回调的处理
                    final int resultCode = Device.getDid(context, (Device.MdidResultListener) oaid -> {
                        // The SDK may run this during getDid or after it returns. Whichever of
                        // this, the error branch or finally sets the flag first delivers the
                        // result and frees the permit.
                        if (!isCallback.compareAndSet(false, true)) return;
                        pollOaidListener(oaid);
                        semaphore.release(1);
                    });
                    // Example: a return of -2 (InitSdk gave null) is reported here as "其他未知错误",
                    // then takes the else branch, which answers the queue with null.
                    makeResult(resultCode);
                    // On a delay code the thread waits up to the configured time for the callback;
                    // every other code is final and delivers null at once, unless the callback has
                    // already answered.
                    if (ErrorCode.INIT_ERROR_RESULT_DELAY == resultCode) {
                        try {
                            // 等待异步回调返回
                            Thread.sleep(this.config.getWaitTime());
                        } catch (InterruptedException e) {
                            if (!isCallback.get()) {//当线程被干掉了，说明同步回调也失败了
                                throw e;
                            }
                        }
                    } else {
                        Log.e(TAG, "Device 初始化异常");
                        if (!isCallback.compareAndSet(false, true)) return;
                        pollOaidListener(null);
                        semaphore.release(1);
                        return;
                    }
                    // With no callback after the wait, control falls through to finally, which
                    // answers with null and frees the permit.
                    if (isCallback.get()) return;//再判断是否有回调
                } catch (Exception e) {
                    // The exception is reported with the caller's stack. finally then decides
                    // whether a null answer is still owed.
                    MdidException mdidException = new MdidException(e, stackTrace);
                    mdidException.printStackTrace();
                    if (null != this.mdidResultListener) {
                        this.mdidResultListener.error(mdidException);
                    }
                    if (isCallback.get()) return;
                } finally {
                    //不管成功或失败，最后都确保释放了锁，那么这里就执行有回调的处理
                    if (isCallback.compareAndSet(false, true)) {
                        Log.w(TAG, "事件回调 oaid=null");
                        pollOaidListener(null);
                        semaphore.release(1);
                    }
                }
            });
            this.oaidThread.start();
        } else if (null != listener) {
            listeners.add(listener);
        }
    }


    /**
     * Drains the whole queue and posts each listener's support call to the main thread with the
     * same oaid. Each listener runs in its own posted task, so one that throws is printed and
     * forwarded to error without stopping the others.
     */
    private void pollOaidListener(String oaid) {
        if (listeners.size() > 0) {
            Device.MdidResultListener listener = listeners.poll();
            if (null == listener) return;
            do {
                final Device.MdidResultListener finalListener = listener;
                Device.UI_HANDLER.post(() -> {
                    try {
                        finalListener.support(oaid);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != this.mdidResultListener) this.mdidResultListener.error(e);
                    }
                });
                listener = listeners.poll();
            } while (null != listener);
        }
    }

    /**
     * Maps a getDid code to a message and passes both to requestFinish. -1 and the five named
     * codes have their own text; anything else, such as -2, gets the unknown-error text.
     */
    private void makeResult(int err) {
        String msg;
        switch (err) {
            case -1:
                msg = "未设定获取id方式/*";
                break;
            case ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT:
                msg = "不支持的设备厂商";
                break;
            case ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT:
                msg = "不支持的设备";
                break;
            case ErrorCode.INIT_ERROR_LOAD_CONFIGFILE:
                msg = "加载配置文件出错";
                break;
            case ErrorCode.INIT_ERROR_RESULT_DELAY:
                msg = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
                break;
            case ErrorCode.INIT_HELPER_CALL_ERROR:
                msg = "反射调用出错";
                break;
            default:
                msg = "其他未知错误";
                break;
        }
        Log.v(TAG, msg);
        if (null != this.mdidResultListener) {
            this.mdidResultListener.requestFinish(err, msg);
        }
    }

    /**
     * Returns this for chaining. The listener is read both on the request thread and inside posted
     * UI tasks.
     */
    public MdidWorker setMdidResultListener(ReqMdidResultListener mdidResultListener) {
        this.mdidResultListener = mdidResultListener;
        return this;
    }
}

package com.prinodor.baselibrary.interfaces;

/**
 * 与game层的回调
 */
public interface LWCallBackListener<T> {

    /**
     * Called when the action succeeds, with its result.
     */
    void onSuccess(T t);

    /**
     * code tells the failed action (102 login, 103 login cancelled, 113 pay, 114 pay cancelled,
     * ...), msg describes why.
     */
    void onFailure(int code, String msg);
}

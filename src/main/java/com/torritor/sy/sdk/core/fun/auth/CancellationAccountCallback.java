package com.torritor.sy.sdk.core.fun.auth;

/**
 * Receives the outcome of an account cancellation request; state -1 means it failed.
 */
public interface CancellationAccountCallback {

    /**
     * 注销回调
     *
     * @param state    注销结果码，-1:注销失败
     * @param stateMsg state对应的描述信息
     */
    void cancellationAccountResult(int state, String stateMsg);

}

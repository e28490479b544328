package com.torritor.fx.sdk.core.listener;

/**
 * Result of an account deletion request, reported as a code plus message.
 */
public interface CancellationAccountCallback {

    /**
     * 注销账号回调结果
     *
     * @param code       错误码
     * @param errMessage 错误消息
     */
    void cancellationAccountResult(int code, String errMessage);

}

/*
 * Single-method callback that delivers one result of type T.
 */
package com.brivovex.sdk.union.model;

/**
 * 回调接口
 * 
 */

public interface CallbackListener<T> {

	void callback(T t);
}

/*
 * Payment outcome values: success, failure, cancel or none.
 */
package com.torritor.fx.sdk.core.entity;

public enum FxPayResult {
    SUCCESS,
    FAILURE,
    CANCEL,
    NONE
}

/*
 * Operation outcome values: success, failure, cancel or unknown.
 */
package com.torritor.fx.sdk.core.entity;

public enum FxResult {
    SUCCESS,
    FAILURE,
    CANCEL,
    UNKNOWN
}

package com.torritor.sy.sdk.core.factory;

/**
 * Marks a module interface. SDKInvocationHandler registers every module that is a ModelFactory
 * under its key, and a call on the SdkFactory proxy reaches those modules when the called method is
 * declared in that key.
 */
public interface ModelFactory {
}

package com.torritor.auto.service;

/**
 * A proxy call that found no implementation; the message names the interface and method.
 */
public class AutoException extends RuntimeException {
    /**
     * ProxyBuilder hands this to its listener instead of throwing it.
     */
    public AutoException(String message) {
        super(message);
    }
}

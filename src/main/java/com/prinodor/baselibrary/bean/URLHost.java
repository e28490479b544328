/*
 * Lets implementations supply the request host and two endpoint addresses.
 */
package com.prinodor.baselibrary.bean;

/**
 * 请求域名抽象接口
 */
public interface URLHost {
    String host();

    String TOKEN();

    String DEMO_NOTIFY();

}

/*
 * Carries an IP string and an oaid_cert string; the fields have no SerializedName, so a
 * name-matching JSON mapper reads the keys ip and oaid_cert.
 */
package com.torritor.sy.sdk.core.http.entity;

public class SyIpV6Resp {

    private String ip;
    private String oaid_cert;

    public String getIp() {
        return ip;
    }

    public SyIpV6Resp setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public String getOaid_cert() {
        return oaid_cert;
    }

    public SyIpV6Resp setOaid_cert(String oaid_cert) {
        this.oaid_cert = oaid_cert;
        return this;
    }

    /**
     * Null fields print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "SyIpV6Resp{" +
                "ip='" + ip + '\'' +
                ", oaid_cert='" + oaid_cert + '\'' +
                '}';
    }
}

/*
 * Holds the user, role, server and ad unit of a rewarded-ad request as plain strings, with chained
 * setters so a request can be built in one expression. Nothing is checked or defaulted here.
 */
package com.yw.lib.expend.ad;

/**
 * Rewarded-ad request of the union API. Every field starts null, and each setter returns this.
 */
public class RequestParams {
    private String userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * adCodeId names the ad unit to load; the other fields identify the user, role and server.
     */
    private String adCodeId;

    public String getUserId() {
        return userId;
    }

    public RequestParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public RequestParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RequestParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public RequestParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public RequestParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public RequestParams setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
        return this;
    }
}

/*
 * Holds one ingot-consumption record with the same eleven values and types as the lssuedsdk
 * IngotsParams, but under camelCase names. Each setter returns this, so a record can be built in
 * one chained expression, for example new IngotsParams().setRoleId(id).setTradeCount(10). No
 * setter checks its value, and there is no required field or build step.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * 元宝消耗记录 (ingot consumption), handed to the channel's ingotConsumption. Setters return this.
 */
public class IngotsParams {
    /**
     * The String fields stay null until they are set.
     */
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Like the other int fields, this defaults to 0 when never set, so an unset value reads the
     * same as an explicit zero.
     */
    private int type;
    private int tradeCount;
    private int remainCount;
    private String itemName;
    private int itemCount;
    private String tradeDesc;
    /**
     * A long, unlike the int counts; this class fixes no unit for it, and it is 0 when unset.
     */
    private long tradeTime;

    public String getRoleId() {
        return roleId;
    }

    /**
     * Returns the same instance rather than a copy, so a chain of setters fills one object, and
     * later calls overwrite earlier values.
     */
    public IngotsParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public IngotsParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public IngotsParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public IngotsParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public int getType() {
        return type;
    }

    public IngotsParams setType(int type) {
        this.type = type;
        return this;
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public IngotsParams setTradeCount(int tradeCount) {
        this.tradeCount = tradeCount;
        return this;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public IngotsParams setRemainCount(int remainCount) {
        this.remainCount = remainCount;
        return this;
    }

    public String getItemName() {
        return itemName;
    }

    public IngotsParams setItemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public int getItemCount() {
        return itemCount;
    }

    public IngotsParams setItemCount(int itemCount) {
        this.itemCount = itemCount;
        return this;
    }

    public String getTradeDesc() {
        return tradeDesc;
    }

    public IngotsParams setTradeDesc(String tradeDesc) {
        this.tradeDesc = tradeDesc;
        return this;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public IngotsParams setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
        return this;
    }
}

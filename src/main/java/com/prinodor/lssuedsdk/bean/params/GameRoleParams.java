/*
 * Holds one game role's profile, filled in through setters, and turns it into a String-to-String
 * HashMap through toMap for reporting. toMap reads the fields at the moment it is called, so every
 * setter should run before it, and each call builds a fresh map. Numbers are turned into text,
 * while String fields pass through unchanged, nulls included. Only the two profession setters
 * return the instance for chaining; the rest return nothing.
 */
package com.prinodor.lssuedsdk.bean.params;

import java.util.HashMap;

public class GameRoleParams {

    /**
     * 上报类型
     */
    private int reportType;

    /**
     * 角色ID
     */
    private String roleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 角色等级
     */
    private String roleLevel;

    /**
     * 轉生等級
     */
    private String turnLevel;

    /**
     * 戰鬥力
     */
    private String battle_power;

    /**
     * 充值金额
     */
    private int total_recharge;

    private String power;

    /**
     * 角色职业ID
     */
    private String professionId;

    /**
     * 角色职业名称
     */
    private String professionName;

    /**
     * 角色创建时间
     */
    private long roleCreateTime;

    /**
     * 登录游戏的时间
     */
    private String login_time;

    /**
     * 角色升级时间
     */
    private long roleUpLevelTime;

    /**
     * 角色所属服务器ID
     */
    private String serverId;

    /**
     * 角色所属服务器名称
     */
    private String serverName;

    /**
     * vip等级
     */
    private String roleVipLevel;

    /**
     * 所属工会名称
     */
    private String roleUnionName;

    /**
     * 虚拟币余额
     */
    private float roleBalance;
    private String extraInfo;
    private String serverCreatedTime;


    /**
     * Builds a new map on each call; HashMap accepts null values, so an unset String field appears
     * as a key mapped to null rather than being left out.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        // Primitive fields never hold null, so an unset reportType is sent as "0".
        map.put("report_type", String.valueOf(getReportType()));
        map.put("role_id", getRoleId());
        map.put("role_name", getRoleName());
        // Times are longs written in plain decimal, for example 1234L becomes "1234"; an unset
        // time gives "0".
        map.put("role_create_time", String.valueOf(getRoleCreateTime()));
        map.put("role_up_level_time", String.valueOf(getRoleUpLevelTime()));
        map.put("server_id", getServerId());
        map.put("server_name", getServerName());
        map.put("level", getRoleLevel());
        // The same balance text is stored under both "balance" and "money"; a float of 12.5 gives
        // "12.5", and an unset balance gives "0.0".
        map.put("balance", String.valueOf(getRoleBalance()));
        map.put("money", String.valueOf(getRoleBalance()));
        map.put("guild", getRoleUnionName());
        map.put("vip_level", getRoleVipLevel());
        map.put("total_recharge", String.valueOf(getTotal_recharge()));
        map.put("battle_power", getBattle_power());
        // Reads the field directly rather than through the getter, which returns the same value;
        // map keys are case-sensitive, so anything looking up this entry or "profession_Id" below
        // must use exactly this casing.
        map.put("Server_created_at", serverCreatedTime);
        map.put("turn_level", turnLevel);
        map.put("profession_Id", getProfessionId());
        map.put("profession_name", getProfessionName());

        return map;
    }

    public String getProfessionId() {
        return professionId;
    }

    /**
     * Returns this so calls can be chained, for example new
     * GameRoleParams().setProfessionId("3").setProfessionName(...); a void setter ends a chain.
     */
    public GameRoleParams setProfessionId(String professionId) {
        this.professionId = professionId;
        return this;
    }

    public String getProfessionName() {
        return professionName;
    }

    /**
     * Chains like the profession ID setter; its value goes out under "profession_name".
     */
    public GameRoleParams setProfessionName(String professionName) {
        this.professionName = professionName;
        return this;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public long getRoleUpLevelTime() {
        return roleUpLevelTime;
    }

    public void setRoleUpLevelTime(long roleUpLevelTime) {
        this.roleUpLevelTime = roleUpLevelTime;
    }

    public String getRoleUnionName() {
        return roleUnionName;
    }

    public void setRoleUnionName(String roleUnionName) {
        this.roleUnionName = roleUnionName;
    }

    public float getRoleBalance() {
        return roleBalance;
    }

    /**
     * Stored as a float, so large or fractional balances may be rounded before toMap turns them
     * into text.
     */
    public void setRoleBalance(float roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getServerCreatedTime() {
        return serverCreatedTime;
    }

    public void setServerCreatedTime(String serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
    }

    public String getBattle_power() {
        return battle_power;
    }

    /**
     * Kept as text and copied unchanged into the "battle_power" entry.
     */
    public void setBattle_power(String battle_power) {
        this.battle_power = battle_power;
    }

    public int getTotal_recharge() {
        return total_recharge;
    }

    /**
     * Stored as an int and sent as its decimal text under "total_recharge".
     */
    public void setTotal_recharge(int total_recharge) {
        this.total_recharge = total_recharge;
    }

    public String getTurnLevel() {
        return turnLevel;
    }
    /**
     * The value goes unchanged into the "turn_level" entry, which toMap reads from the field
     * directly.
     */
    public void setTurnLevel(String turnLevel) {
        this.turnLevel = turnLevel;
    }

}

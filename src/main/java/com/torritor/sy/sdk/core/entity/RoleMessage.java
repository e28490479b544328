/*
 * Holds a game role's profile as a plain mutable object: identity, server, level, wealth, battle
 * power, recharge total and an access token. Each setter stores the value as given and returns the
 * same instance so calls chain. No field is checked, defaulted or derived from another, so unset
 * fields read back as null.
 */
package com.torritor.sy.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

public class RoleMessage {
    private String professionId;
    private String professionName;
    private String appKey;
    /**
     * userId is an Integer here while RequestParams holds it as a String, so moving a value
     * between the two needs an explicit conversion, and a non-numeric id cannot be stored here.
     */
    private Integer userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * level, vipLevel and turnLevel are boxed Integers with no range check, and null stands for
     * not set.
     */
    private Integer level;
    private String guild;
    /**
     * money and totalRecharge use BigDecimal, which keeps decimal amounts exact where double would
     * round them. Compare them with compareTo, since equals also compares scale, so 1.0 and 1.00
     * are not equal.
     */
    private BigDecimal money;
    private Long battlePower;
    private BigDecimal totalRecharge;
    private Integer vipLevel;
    private String accessToken;
    /**
     * The two creation times use different types: serverCreatedTime is a Date and roleCreateTime a
     * Long, so code that compares them must first convert one to the other's form.
     */
    private Date serverCreatedTime;
    private Long roleCreateTime;
    private Integer turnLevel;

    public String getProfessionId() {
        return professionId;
    }

    public RoleMessage setProfessionId(String professionId) {
        this.professionId = professionId;
        return this;
    }

    public String getProfessionName() {
        return professionName;
    }

    public RoleMessage setProfessionName(String professionName) {
        this.professionName = professionName;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public RoleMessage setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public Integer getUserId() {
        return userId;
    }

    public RoleMessage setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public RoleMessage setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RoleMessage setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public RoleMessage setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public RoleMessage setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public Integer getLevel() {
        return level;
    }

    public RoleMessage setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public String getGuild() {
        return guild;
    }

    public RoleMessage setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public RoleMessage setMoney(BigDecimal money) {
        this.money = money;
        return this;
    }

    public Long getBattlePower() {
        return battlePower;
    }

    public RoleMessage setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    public BigDecimal getTotalRecharge() {
        return totalRecharge;
    }

    public RoleMessage setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public RoleMessage setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public RoleMessage setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes the value
     * held here.
     */
    public Date getServerCreatedTime() {
        return serverCreatedTime;
    }

    public RoleMessage setServerCreatedTime(Date serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
        return this;
    }

    public Long getRoleCreateTime() {
        return roleCreateTime;
    }

    public RoleMessage setRoleCreateTime(Long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    public Integer getTurnLevel() {
        return turnLevel;
    }

    public RoleMessage setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }
}

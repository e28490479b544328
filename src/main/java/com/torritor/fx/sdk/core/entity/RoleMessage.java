/*
 * Describes a player's game role: identity, server, level, profession, guild, money, battle power,
 * recharge total, VIP and turn level, and two timestamps. Every field starts as null and is set
 * through setters that return this, so a snapshot can be built in one chain. The numbers are boxed
 * types, so an unset number stays null instead of becoming zero.
 */
package com.torritor.fx.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

public class RoleMessage {
    /**
     * 职业id
     */
    private String professionId;
    /**
     * 职业Name
     */
    private String professionName;
    private String userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * A boxed Integer: null means not set, and unboxing it to int throws NullPointerException.
     */
    private Integer level;
    /**
     * 公会
     */
    private String guild;
    /**
     * 金币数量
     */
    private BigDecimal money;
    /**
     * 游戏内战力
     */
    private Long battlePower;
    /**
     * 游戏内累计充值金额
     */
    private BigDecimal totalRecharge;
    private String accessToken;
    private Integer vipLevel;
    /**
     * The server creation time is a java.util.Date, while the role creation time is a Long. The
     * two are set separately, and no conversion between them happens here.
     */
    private Date serverCreatedTime;
    /**
     * 角色创建时间
     */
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

    public String getUserId() {
        return userId;
    }

    public RoleMessage setUserId(String userId) {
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

    /**
     * Money uses BigDecimal, which keeps decimal values exact, so an amount such as 0.1 is stored
     * without binary rounding error.
     */
    public RoleMessage setMoney(BigDecimal money) {
        this.money = money;
        return this;
    }

    public Long getBattlePower() {
        return battlePower;
    }

    /**
     * Battle power is a Long, which allows values beyond the int limit of about 2.1 billion.
     */
    public RoleMessage setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    public BigDecimal getTotalRecharge() {
        return totalRecharge;
    }

    /**
     * The total recharge is also a BigDecimal. If it is set from new BigDecimal("10.50"), its
     * scale of two is kept, which matters if it is compared with equals rather than compareTo.
     */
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

    public Date getServerCreatedTime() {
        return serverCreatedTime;
    }

    /**
     * Stores the caller's Date object itself, not a copy. Changing that Date later also changes
     * what getServerCreatedTime returns.
     */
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

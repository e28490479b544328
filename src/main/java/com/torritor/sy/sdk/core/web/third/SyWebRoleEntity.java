/*
 * Carries a game role's details to a web page, with every setter except setServerCreatedAt
 * returning this, so the calls can be chained. All fields are reference types and start null, and
 * any field never set stays null.
 */
package com.torritor.sy.sdk.core.web.third;

import java.math.BigDecimal;

/**
 * The game role, sent to the page as transferRoleInfo.
 */
public class SyWebRoleEntity {
    private String roleId;
    /**
     * Level is a String, so it is passed on exactly as the game supplies it.
     */
    private String level;
    private String showFlashId;
    private Integer userId;
    private String roleName;
    private String guild;
    private String serverId;
    private String serverName;
    private Long battlePower;
    /**
     * BigDecimal keeps the recharge total exact, with none of the rounding a double would
     * introduce.
     */
    private BigDecimal totalRecharge;
    private Integer turnLevel;
    private Integer vipLevel;
    /**
     * 开服时间
     */
    private String serverCreatedAt;

    public SyWebRoleEntity setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyWebRoleEntity setLevel(String level) {
        this.level = level;
        return this;
    }

    public SyWebRoleEntity setShowFlashId(String showFlashId) {
        this.showFlashId = showFlashId;
        return this;
    }

    public SyWebRoleEntity setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyWebRoleEntity setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public SyWebRoleEntity setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public SyWebRoleEntity setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public SyWebRoleEntity setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public SyWebRoleEntity setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    public SyWebRoleEntity setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public SyWebRoleEntity setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }

    public SyWebRoleEntity setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it must come last in a chain or stand as its
     * own statement.
     */
    public void setServerCreatedAt(String serverCreatedAt) {
        this.serverCreatedAt = serverCreatedAt;
    }
}

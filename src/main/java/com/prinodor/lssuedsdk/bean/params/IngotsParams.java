/*
 * Plain mutable holder for one ingot-consumption record: role, server, trade counts, the item
 * traded, a description and a time. Each field has a getter and a void setter, and nothing here
 * checks or converts a value. The fx layer's IngotsParams holds the same eleven values with the
 * same types, but uses camelCase names and chaining setters.
 */
package com.prinodor.lssuedsdk.bean.params;

/**
 * 元宝消耗记录 (ingot consumption) from the game.
 */
public class IngotsParams {
    /**
     * The String fields stay null until they are set.
     */
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    /**
     * The int fields default to 0 when never set, so an unset type or count cannot be told apart
     * from a real zero.
     */
    private int type;
    private int trade_count;
    private int remain_count;
    private String item_name;
    private int item_count;
    private String trade_desc;
    /**
     * A long, unlike the int counts; this class fixes no unit for it, and it is 0 when unset.
     */
    private long trade_time;

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTrade_count() {
        return trade_count;
    }

    public void setTrade_count(int trade_count) {
        this.trade_count = trade_count;
    }

    public int getRemain_count() {
        return remain_count;
    }

    public void setRemain_count(int remain_count) {
        this.remain_count = remain_count;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public String getTrade_desc() {
        return trade_desc;
    }

    public void setTrade_desc(String trade_desc) {
        this.trade_desc = trade_desc;
    }

    public long getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(long trade_time) {
        this.trade_time = trade_time;
    }
}

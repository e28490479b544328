/*
 * Groups the SDK's shared constants into nested holder classes: request paths, manifest meta-data
 * names, role-report log types, role-data field keys and user-status keys. The nested classes hold
 * no state or behavior, and code elsewhere reads these values directly. Changing a string
 * therefore changes the key or path wherever it is read.
 */
package com.prinodor.baselibrary.bean;

/**
 * lwsdk_version 当前sdk版本号
 * KEY 属性常量
 * URL 请求URL地址
 * MetaData Manifest文件预设属性
 * LogType  LogType(日志类型) -如-- 1:进入游戏区服.2:创建角色界面 3:创建角色成功. 4:进入游戏选中区服 5:角色升级 6:退出游戏 7:账号战力变化(登录和升级)
 */
public class LWConstants {

    /**
     * Not final and private, so only code inside this class can read or reassign it.
     */
    private static String lwsdk_version = "1.0.0";

    public static class KEY {
        public static final String AUTHORIZE_CODE = "authorize_code";// token授权标示key
    }

    /**
     * Paths are relative, with no scheme, host or leading slash, and are grouped under oauth, pay
     * or user.
     */
    public static class URL {
        public static final String TOKEN_URL = "oauth/token";// 游戏登录token认证
        public static final String REPORT_USER_INFO = "oauth/user";// 获取用户信息
        public static final String PAY_URL = "pay/pay";// 支付订单
        public static final String DEMO_NOTIFY = "pay/demoNotify";
        public static final String ROLE_CREATE = "user/roleCreate";//创建角色上报
        public static final String ENTER_GAME = "user/enterGame";//进入游戏上报
        public static final String ROLE_UPDATE = "user/roleUpdate";// 更新角色数据
    }

    /**
     * Each value is identical to its field name, so the name is also the literal key expected in
     * the manifest.
     */
    public static class MetaData {
        public static final String APP_SECRECT = "APP_SECRECT";// 游戏服私钥
        public static final String J_CHANNEL_ID = "J_CHANNEL_ID";// 渠道ID
        public static final String SDK_STATUS = "SDK_STATUS";/* 是否为debug状态 */
        public static final String YW_APPKEY = "YW_APPKEY";// 游戏key;
        public static final String XX_GAME_ID = "XX_GAME_ID";
        public static final String XX_GAME_SECRET = "XX_GAME_SECRET";
        public static final String YW_DEBUG = "YW_DEBUG";// debug模式
    }

    /*
     * LogType(日志类型) -如-- 1:进入游戏区服.2:创建角色界面 3:创建角色成功. 4:进入游戏选中区服 5:角色升级 6:退出游戏
     * 7:账号战力变化(登录和升级)
     */
    public static class LogType {
        /**
         * Codes run 1 to 8 with no gaps; 8 goes beyond the seven types listed above, so code
         * switching on these values must allow for it.
         */
        public static final int SERVER_PAGE = 1;// 1:点击选区
        public static final int ROLE_CREATE_PAGE = 2;// 2:创建角色界面
        public static final int ROLE_CREATE_SUCCESS = 3;// 3:创建角色成功
        public static final int ENTER_GAME = 4;// 4:进入游戏选中区服
        public static final int ROLE_UPGRADE = 5;// 5:角色升级
        public static final int EXIT_GAME = 6;// 6:退出游戏
        public static final int BATTLE_POWER = 7;// 7:账号战力变化(登录和升级)
        public static final int TOTAL_RECHARGE = 8;// 8: 最高累计充值金额
    }

    public static class RoleData {
        /**
         * Result codes are not consecutive: 0x0011 is 17 in decimal, not 2, so compare against the
         * constants rather than a range.
         */
        public static final int UPDATE_ROLEDATA_SUCCESS = 0x0000;
        public static final int UPDATE_ROLEDATA_FAIL = 0x0001;
        public static final int UPDATE_ROLEDATA_ERROR = 0x0011;
        /**
         * The keys below are case-sensitive and mixed in style (profession_Id and
         * Server_created_at carry capitals), so copy them exactly.
         */
        public static final String AccessToken = "access_token";
        public static final String Appkey = "appkey";// 游戏ID
        public static final String User_Id = "user_id";// 用户ID
        public static final String UID = "uid";// UID
        public static final String Money = "money";// 玩家的充值到游戏的设备平台币
        public static final String Rolename = "role_name";// 角色名
        public static final String Roleid = "role_id";// 角色id
        public static final String Serverid = "server_id";// 区服ID
        public static final String Servername = "server_name";
        public static final String Level = "level";// 玩家角色等级
        public static final String PROFESSION_NAME = "profession_name";// 职业名称
        public static final String PROFESSION_ID = "profession_Id";// 职业ID
        public static final String VIP_LEVEL = "vip_level";
        public static final String Guild = "guild";// 帮派  行会信息
        public static final String TOTAL_RECHARGE = "total_recharge";// 最高累计充值
        public static final String TURN_LEVEL = "turn_level";// 转生等级
        public static final String BATTLE_POWER = "battle_power";//玩家战力
        public static final String SERVER_CREATED_TIME = "Server_created_at";//时间戳

        /**
         * Match the msg and content fields described for account callback JSON.
         */
        public static final String MSG = "msg";
        public static final String CONTENT = "content";

    }

    public static final class User {
        public static final String ID_STATUS = "id_status";
        public static final String IS_BIND_ID_CARD = "is_bind_ID_card";
        public static final String IS_ADULT = "is_adult";
    }
}

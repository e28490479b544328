/*
 * Keeps the FX layer's meta-data names, endpoint URLs, log type codes and a request key in nested
 * classes. The outer class is package-private, so its public nested classes can be reached only
 * from within this package.
 */
package com.wx.fx.core.baselibrary.bean;

class WXFXConstants {

    /**
     * Key names whose strings equal their field names, for example YW_DEBUG is "YW_DEBUG".
     */
    public static class MetaData {
        public static final String YW_DEBUG = "YW_DEBUG";
        public static final String YW_APPKEY = "YW_APPKEY";//SDK的APPKEY
        public static final String J_CHANNEL_ID = "J_CHANNEL_ID";
        public static final String SDK_STATUS = "SDK_STATUS";
        public static final String XX_GAME_ID = "XX_GAME_ID";//极速游戏id
        public static final String XX_GAME_SECRET = "XX_GAME_SECRET";//极速SDK的APPSECRECT
        public static final String APP_SECRECT = "APP_SECRECT";//SDK的APPSECRECT
    }

    public static class URL {
        /**
         * Private base to which each URL below appends its path when URL is initialized, for
         * example TOKEN_URL is this base plus oauth/token.
         */
        private static final String BASE_API = "https://fxapi.fxvendor.example/";

        /**
         * token获取
         */
        public static final String TOKEN_URL = BASE_API + "oauth/token";

        /**
         * 获取极速数据上报
         */
        public static final String REPORT_USER_INFO = BASE_API + "oauth/user";

        /**
         * 元宝消费
         */
        public static final String INGOT_CONSUMPTION = BASE_API + "oauth/coinLog";

        /**
         * 获下单支付
         */
        public static final String PAY_URL = BASE_API + "pay/pay";
        /**
         * 支付测试回调
         */
        public static final String DEMO_NOTIFY = BASE_API + "pay/demoNotify";

        /**
         * 游戏角色上报，创角、升级、进入
         */
        public static final String ROLE_CREATE = BASE_API + "user/roleCreate";
        public static final String ENTER_GAME = BASE_API + "user/enterGame";
        public static final String ROLE_UPDATE = BASE_API + "user/roleUpdate";
    }

    public static class LogType {
        /**
         * Log types run from 1 to 6 in order, unlike the scattered codes of the other LogType set.
         */
        public static final int SERVER_PAGE = 1;//进入服页
        public static final int ROLE_CREATE_PAGE = 2;//打开创角页面
        public static final int ROLE_CREATE_SUCCESS = 3;//创角成功
        public static final int ENTER_GAME = 4;//进入游戏
        public static final int ROLE_UPGRADE = 5;//角色升级
        public static final int EXIT_GAME = 6;//退出游戏
    }

    public static class KEY {
        public static final String AUTHORIZE_CODE = "authorize_code";
    }

    private static final String ctFXsdk_version = "1.0.0";
}

/*
 * Holds the SDK layer's shared constants: string keys for request and response maps, integer
 * result and event codes, and endpoint URLs, grouped into nested classes by area such as pay,
 * user, role data and logging. Every field is public and static and there are no methods, so
 * callers read the values directly. Most fields are final, but a few top-level strings are not.
 * Codes are grouped per area and are not unique across areas, so a code means something only
 * alongside the area or callback it came from.
 */
package com.norteria.sdkpubliclib.api;

public class Constants {
    /**
     * Not final, and the URLs in Pay and URL start with it; each of those nested classes reads it
     * when that class is first initialized, so reassigning it afterwards leaves already built URLs
     * unchanged.
     */
    public static String http = "https";
    public static String com_2 = "com";
    public static String SUIT_AGE = "suit_age";
    public static String SUIT_AGE_CONTENT = "suit_age_content";
    public static final String TAG = "GAMESDK";

    public static final int SplashCode = 907;

    /**
     * Key names for device and SDK info; the spellings differ from the OS group, for example
     * androidid here against android_id there, so the two sets are not interchangeable.
     */
    public static class SDKInfo {
        public static final String ANDROID_ID = "androidid";
        public static final String APP_ID = "appid";
        public static final String DEVICE_TYPE = "devicetype";
        public static final String GAME_VERSION = "gameversion";
        public static final String IDFA = "idfa";
        public static final String IDFV = "idfv";
        public static final String IMEI = "imei";
        public static final String IN_IP = "inip";
        public static final String JH_CHANNEL = "jhchannel";
        public static final String NETWORK = "network";
        public static final String OAID = "oaid";
        public static final String OP = "op";
        public static final String OS = "os";
        public static final String OS_VERSION = "osversion";
        public static final String SDK_VERSION = "sdkversion";
    }

    /**
     * Action codes for the FLOAT_HAS_RED and FLOAT_NO_RED cases; 10086 and 10010 are higher than
     * every other code in this class, so they cannot match any of them.
     */
    public static class Other {
        public static final int BTNDATA_ACTION_FLOAT_HAS_RED = 10086;
        public static final int BTNDATA_ACTION_FLOAT_NO_RED = 10010;
    }

    /**
     * Pay keys, result codes and endpoints; the result codes run from 32 to 41, with PLACE_ORDER
     * set apart at 25.
     */
    public static final class Pay {
        public static final String PAY_TYPE = "type";
        public static final String ORDER = "order";
        public static final String MSG = "msg";

        /**
         * PAY_SUCCESS shares 32 with User.BIND_TEL_SUCCESS, and 33 to 35 match User's
         * BIND_TEL_FAIL, NO_BIND_TEL and BINDED_TEL, so a handler must know it is reading a pay
         * result before matching these.
         */
        public static final int PAY_SUCCESS = 32;
        public static final int PAY_FAIL = 33;
        public static final int PAY_CANCEL = 34;
        public static final int PAY_INPROGRESS = 35;
        public static final int PAY_NET_WORK_ERROR = 36;
        public static final int PAY_UNKNOWN = 37;
        public static final int GET_ORDER_SUCCESS = 38;
        public static final int GET_ORDER_FAIL = 39;
        public static final int YSDK_ORDER_STATUS_ERROR = 40;
        public static final int YSDK_ORDER_STATUS_RESPONSE = 41;
        public static final int PLACE_ORDER = 25;

        public static final String PAY_URL = http + "://pay.sdkvendor.example/api/request/";
        public static final String PAY_TEST_URL = http + "://pay.sdkvendor.example/ApiTest/request/";
        public static final String ZWX_PAY_URL = http + "://pay.sdkvendor.example/zwxApi/request/";
        public static final String CHECKING_ORDER_URL = http + "://union.sdkvendor.example/api/backState";

        /**
         * Pay type codes that are neither contiguous nor in order, WFTPAY being 12 though listed
         * after LIANLIAN_PAY at 21, so match on the constant and not on position or range. Type is
         * an inner class rather than a static one, which Java allows here because each member is a
         * compile-time constant.
         */
        public class Type {
            public static final int WANYIN_PAY = 2;//玩银支付
            public static final int UNION_PAY = 3;// 银联支付
            public static final int TEN_PAY = 4;//财付通
            public static final int YIBAO_PAY = 5;//易宝支付
            public static final int WEIXIN_PAY = 6;//微信支付
            public static final int ALIPAY = 10;//支付宝支付
            public static final int LIANLIAN_PAY = 21;//连连支付
            public static final int WFTPAY = 12;//威富通支付
            public static final int ZWXPAY = 20;
        }
    }

    /**
     * User account keys and result codes for login, token, sign-up, SMS, password reset and phone
     * binding.
     */
    public static final class User {
        public static final String FEMALE = "f";
        public static final String MALE = "m";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String MSG = "msg";
        public static final String STATUS = "status";
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";
        public static final String UID = "uid";
        public static final String SMS_CODE = "sms_code";
        public static final String AUTO_LOGIN = "auto_login";
        public static final String AUTHORIZE_CODE = "authorize_code";
        public static final String AVATAR = "avatar";
        public static final String LAST_LOGIN_TIME = "last_login";
        public static final String GENDER = "gender";
        public static final String IS_BIND_ID_CARD = "is_bind_ID_card";
        public static final String ID_STATUS = "id_status";
        public static final String IS_ADULT = "is_adult";
        public static final String CONTENT = "content";
        public static final String PASSWORD = "password";


        /**
         * Login success is 0 and failure 1, the reverse of Server.CODE_OK 1 and CODE_FAIL 0, so a
         * server value of 1 means OK while a login result of 1 means failure; convert between them
         * rather than passing one through as the other.
         */
        public static final int LOGIN_FAIL = 1;
        public static final int LOGIN_SUCCESS = 0;
        public static final int LOGIN_CANCEL = 2;
        public static final int LOGIN_INPROGRESS = 3;
        /**
         * Token codes reuse 0 and 1, the same values as LOGIN_SUCCESS and LOGIN_FAIL, so the value
         * alone does not tell a token result from a login result.
         */
        public static final int GET_TOKEN_FAIL = 1;
        public static final int GET_TOKEN_SUCESS = 0;
        /**
         * Codes cluster by operation: sign-up 10 to 12, login status 16 to 18, SMS 21 to 24,
         * password reset 25 and 26, phone binding 32 to 35.
         */
        public static final int SIGN_UP_FAIL = 11;
        public static final int SIGN_UP_INPROGRESS = 12;
        public static final int SEND_SMS_CODE_FAIL = 21;
        public static final int RESET_PASSWORD_FAIL = 25;
        public static final int RESET_PASSWORD_SUCCESS = 26;
        public static final int BIND_TEL_FAIL = 33;
        public static final int NO_BIND_TEL = 34;
        public static final int BINDED_TEL = 35;
        public static final int SIGN_UP_SUCCESS = 10;
        public static final int SEND_SMS_CODE_SUCCESS = 22;
        public static final int BIND_TEL_SUCCESS = 32;
        public static final int VALIDATE_SMS_CODE_FAIL = 23;
        public static final int STATUS_LOGINED = 16;
        public static final int STATUS_LOGOUT = 17;
        public static final int STATUS_UNKNOWN = 18;
        public static final int NO_NETWORK = 4;
        public final static int QUIT_GAME = 27;
        /**
         * Same name as the top-level NET_WORK_REQUEST_FAIL but 170 rather than 241, so qualify
         * which one is meant.
         */
        public static final int NET_WORK_REQUEST_FAIL = 170;
        public static final int VALIDATE_SMS_CODE_SUCCESS = 24;
    }

    /**
     * Account and config endpoints, each built from http when this class is first initialized;
     * SIGN_UP2 differs from SIGN_UP only in its userTest path segment.
     */
    public static final class URL {
        public static final String LOGIN = http + "://oauth.sdkvendor.example/oauth/authorize";
        public static final String GET_QUICK_SIGN_UP_INFO = http + "://oauth.sdkvendor.example/user/quickRegV3";
        public static final String SIGN_UP = http + "://oauth.sdkvendor.example/user/userRegV3";
        public static final String SIGN_UP2 = http + "://oauth.sdkvendor.example/userTest/userRegV3";
        public static final String RESET_PWD = http + "://oauth.sdkvendor.example/user/changeUserInfo";
        public static final String BIND_TEL = http + "://oauth.sdkvendor.example/user/bindTel";
        public static final String SEND_CODE = http + "://oauth.sdkvendor.example/user/sendCode";
        public static final String VALIDATE_SMS_CODE = http + "://oauth.sdkvendor.example/user/checkCode";
        public static final String FLOAT_WIDGET_SETTING = http + "://lianyun.sdkvendor.example/index/floatSetting";
        public static final String GET_CONFIG = http + "://union.sdkvendor.example/api/getConfig";
    }

    /**
     * Parameter keys for app id, key, signature and channel; most carry the jh_ prefix, but
     * SDK_VERSION and TDGA_ID do not.
     */
    public static class Sdk {
        public static final String SDK_VERSION = "sdk_version";

        public static final String APP_ID = "jh_app_id";//游戏的id

        public static final String TDGA_ID = "tdga_id";

        public static final String APP_KEY = "jh_app_key";//游戏的key

        public static final String JH_SIGN = "jh_sign";//对内容进行的签名

        public static final String CHANNEL_ID = "jh_channel";//渠道id

    }

    /**
     * Init results 64 and 65; the FX layer's CallBackListener reports init failure as 99, so the
     * two sets are separate.
     */
    public static final class Init {
        public static final int INIT_OK = 64;
        public static final int INIT_FAIL = 65;
    }

    public static class OS {

        public static final String IMEI = "imei";
        public static final String OS = "os";
        public static final String ANDROID_VERSION = "android_version";
        public static final String ANDROID_SDK_LEVEL = "android_sdk_level";
        public static final String ANDROID_UUID = "android_uuid";
        public static final String DEVICE_ID = "device_id";
        public static final String DEVICE_NAME = "device_name";
        public static final String WIFI_NAME = "wifiname";
        public static final String OAID = "oaid";
        public static final String IP_ADDR = "ip_addr";
        public static final String ANDROID_ID = "android_id";
        public static final String APPKEY = "appkey ";
    }

    /**
     * Server keys and codes; FLOAT_* values name float widget sections, and several keys such as
     * access_token, user_id and msg repeat those in User and RoleData with the same spelling.
     */
    public static class Server {
        public final static int CODE_OK = 1;
        public final static int CODE_FAIL = 0;
        public final static String CONTENT = "content";
        public final static String FLOAT_WIDGET = "float_widget";
        public final static String FLOAT_HOME_PAGE = "home_page";
        public final static String FLOAT_NEW_GAME = "new_game";
        public final static String FLOAT_GIFT = "gift";
        public final static String FLOAT_ACTIVITY = "activity";
        public final static String FLOAT_ACCOUNT = "account";
        public static final String RET_CODE = "ret";
        public static final String MSG = "msg";
        public static final String SMS_CODE = "code";
        public static final String STATUS = "status";
        public static final String USER_ID = "user_id";
        public static final String AUTHORIZE_CODE = "authorize_code";
        public static final String USER_NAME = "user_name";
        public static final String REG_TYPE = "reg_type";
        /**
         * A string rather than an int, so compare it with equals and not against an int code.
         */
        public static final String REG_TYPE_QUICK = "4";
        public static final String PAY_INFO = "pay_info";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String PAY_TYPE = "pay_type";
        public static final String EXPIRE = "expire";
    }

    /**
     * Keys for role data maps and the codes for the outcome of a role update.
     */
    public static class RoleData {
        //0:上报成功，1：上报失败，17 运行异常;
        public static final int UPDATE_ROLEDATA_SUCCESS = 0;
        /**
         * 0 and 1 overlap User.LOGIN_SUCCESS and LOGIN_FAIL, and 17 equals User.STATUS_LOGOUT, so
         * read these only as role update results.
         */
        public static final int UPDATE_ROLEDATA_FAIL = 1;
        public static final int UPDATE_ROLEDATA_ERROR = 17;
        public static final String Roleid = "role_id";//角色id  string
        public static final String Rolename = "role_name";//角色名称  string
        public static final String Level = "level";//等级
        public static final String VIP_LEVEL = "vip_level"; //VIP等级
        public static final String Serverid = "server_id";//用户服id  id string
        public static final String Servername = "server_name";//用户服名称 服名
        public static final String Guild = "guild";//公会信息
        public static final String SERVER_CREATED_TIME = "Server_created_at";//区服创建时间
        public static final String BATTLE_POWER = "battle_power";//玩家战力
        public static final String TURN_LEVEL = "turn_level";
        public static final String Money = "money";//游戏内的货币数量
        public static final String TOTAL_RECHARGE = "total_recharge";//总充值
        public static final String Appkey = "appkey";
        public static final String User_Id = "user_id";
        public static final String UID = "uid";
        public static final String AccessToken = "access_token";
        public static final String CONTENT = "content";
        public static final String MSG = "msg";

    }

    /**
     * Log type codes with the same names as WXFXConstants.LogType but different numbers, for
     * example ENTER_GAME is 634 here and 4 there, so a type from one set must be mapped before it
     * is used with the other.
     */
    public static class LogType {
        public static final int SERVER_PAGE = 873;
        public static final int ROLE_CREATE_PAGE = 141;
        public static final int ROLE_CREATE_SUCCESS = 353;
        public static final int LEVEL_UPGRADE = 383; //升级
        public static final int BATTLE_POWER = 384; //战力更新
        public static final int ENTER_GAME = 634;
        public static final int TOTAL_RECHARGE = 385;//总充值
    }

    /**
     * Return codes matched as given; CURRENT_ORDER_SUCCESS 233 and CURRENT_ORDER_CONTINUE 924 sit
     * apart from the 41xx and 43xx block.
     */
    public static class Ysdk_Ret {
        public static final int InnerPurchaseFunctionSuc = 4352;
        public static final int recharge = 4353;
        public static final int LOGIN_FAIL = 4369;
        public static final int LOGIN_SUCCESS = 4368;
        public static final int MapThirdSdk = 4113;
        public static final int UserLogin = 4112;
        public static final int CURRENT_ORDER_SUCCESS = 233;
        public static final int CURRENT_ORDER_CONTINUE = 924;
    }

    /**
     * Third SDK login results, 229 and 447, distinct from User's 0 and 1 login codes.
     */
    public static class Third_Sdk_Login {
        public static final int THIRD_SDK_LOGIN_SUCCESS = 229;
        public static final int THIRD_SDK_LOGIN_FAIL = 447;
    }

    /**
     * Shared request field names for extra data, the timestamp and the signature; the signature
     * key here is "sign", unlike Sdk.JH_SIGN.
     */
    public static class HttpCommon {
        //extra_data
        public static final String EXTRA = "extra_data";
        public static final String TIME_STAMP = "time";
        public static final String SIGN = "sign";
    }

    /**
     * Meta-data names whose two strings also appear in WXFXConstants.MetaData, so an entry is
     * named the same way in both sets.
     */
    public static class Meta_Data_Name {
        public static final String YW_APPKEY = "YW_APPKEY";//SDK的APPKEY
        public static final String J_CHANNEL_ID = "J_CHANNEL_ID";

    }

    /**
     * Top-level error codes 240 and 241, values that no nested group reuses.
     */
    public static final int INTERNAL_ERROR = 240;
    public static final int NET_WORK_REQUEST_FAIL = 241;
}

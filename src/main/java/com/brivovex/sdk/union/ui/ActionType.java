package com.brivovex.sdk.union.ui;

/**
 * 界面动作类型
 */
public class ActionType {

	/** 标识 */
	public static final String TYPE = "TYPE";
	/** 登录 */
	public static final int LOGIN = 33;
	/** 注册 */
	public static final int SIGN_UP = 34;
	/** 退出 */
	public static final int QUIT = 35;
	/** 销毁 */
	public static final int DESTROY = 36;
	/** 支付 */
	public static final int PAY = 37;
	/** 绑定 */
	public static final int BIND_PHONE = 38;
	/** 截屏分享 */
	public static final int SCREEN_SHOTS = 39;
	/** 公告 */
	public static final int BULLETIN = 40;
	/** 启动开关 */
	public static final int START_SWITCH = 41;
	/** 无效类型 */
	public static final int INVALID_TYPE = 48;
	/** 帐号中心 */
	public static final int USER_CENTER = 65;
	/** 绑定手机 */
	public static final int BIND_TEL = 66;
	/** 活动中心 */
	public static final int ACTIVITY_CENTER = 67;
	/** 主页 */
	public static final int HOME_PAGE = 68;
	/** 礼包中心 */
	public static final int GIFT = 69;
	/** 客服中心 */
	public static final int CUSTOMER_CENTER = 70;
	// 新游中心
	public final static int NEWGAME_CENTER = 71;
	// vip专享
	public final static int VIP_NEWGAME_CENTER = 72;
	// 实名认证
	public final static int ANTI_INDULGENCE = 73;
	// 玩家面板
	public final static int ACTION_FLOAT_VIEW = 84;
	// 更新版本面板
	public final static int NEWAPK_PAGE = 86;
	// 新玩家面板
	public final static int NEW_FLOAT_VIEW = 87;

	// 优惠卷面板
	public final static int VOUCHER_PAGE = 85;
	/** 游戏礼包 **/
	public static final int GIFT_PACK = 81;
	/**
	 * 登出
	 */
	public static final int LOGOUT = 82;
	// 一键登录
	public final static int NO_CONTAINER_LOGIN = 80;
	// 一键登录
	public final static int YYB_NO_CONTAINER_LOGIN = 83;
}

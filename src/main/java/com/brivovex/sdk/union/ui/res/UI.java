/*
 * Holds resource names as string constants, grouped in static nested classes named after Android
 * resource types: drawable, id, style and layout. The strings are not resource ids. They become
 * ids only when resolved at run time, for example by UIManager.getDrawable or getLayout, which
 * pass the name and the matching type string to Resources.getIdentifier in the app's package.
 * Nothing ties a name to a real resource at compile time, so a renamed or missing resource shows
 * up only as a 0 id when looked up. Each field is a compile-time constant, so callers inline the
 * value and must be recompiled after a change.
 */
package com.brivovex.sdk.union.ui.res;

/**
 * Final and holds only static nested classes, so it acts as a namespace with no state.
 */
public final class UI {

	 /**
	  * Names of drawable resources, resolved with the "drawable" type as UIManager.getDrawable
	  * does. Drawable names come from file names, so they must stay lowercase letters, digits and
	  * underscores, as every entry in this class is.
	  */
	 public static final class drawable {
		 /**
		  * iyw_label_edit_row_bg and yw_label_edit_row_bg further down differ only by the leading
		  * i, so they resolve to two separate drawables.
		  */
		 public static final String iyw_label_edit_row_bg ="iyw_label_edit_row_bg";
		/**yw_account_icon_unfold*/
		 public static final String yw_account_icon_unfold ="yw_account_icon_unfold";
		 
		/** title_back*/
		 public static final String yw_back_icon ="yw_back_icon";
		/**iyw_button_blue*/
		 public static final String iyw_button_blue ="iyw_button_blue";
		 
		/**yw_title_bar_logo */
		 public static final String yw_title_bar_logo ="yw_title_bar_logo";
		 
		/**button_click */
		 public static final String yw_button_click ="yw_button_click";
		 /**button_click */
		 public static final String yw_float_item_button ="yw_float_item_button";
		 /**button_click */
		 public static final String yw_list_item_click ="yw_list_item_click";
		 
		 
		 
		 
		 
		 /**
		  * Payment-type icons share the yw_pay_type_ prefix and _icon suffix. Each needs a
		  * drawable of exactly this name in the app, otherwise getIdentifier returns 0, which is
		  * never a valid resource id.
		  */
		 public static final String yw_pay_type_alipay_icon = "yw_pay_type_alipay_icon";
		 public static final String yw_pay_type_junka_icon = "yw_pay_type_junka_icon";
		 public static final String yw_pay_type_lian_icon = "yw_pay_type_lian_icon";
		 public static final String yw_pay_type_phone_icon = "yw_pay_type_phone_icon";
		 public static final String yw_pay_type_tencent_icon = "yw_pay_type_tencent_icon";
		 public static final String yw_pay_type_unionpay_icon = "yw_pay_type_unionpay_icon";
		 public static final String yw_pay_type_weixin_icon = "yw_pay_type_weixin_icon";
		 public static final String yw_pay_type_yibao_icon = "yw_pay_type_yibao_icon";
		 
		 
		 public static final String yw_label_edit_row_bg = "yw_label_edit_row_bg";
		 public static final String yw_label_listview_row_bg = "yw_label_listview_row_bg";
		 
		 /**
		  * Names are matched literally, so the underscore in e_mail must appear in the drawable's
		  * file name too.
		  */
		 public static final String yw_float_btn_cs_e_mail = "yw_float_btn_cs_e_mail";
		 public static final String yw_float_btn_cs_phone = "yw_float_btn_cs_phone";
		 public static final String yw_float_btn_cs_qq = "yw_float_btn_cs_qq";
		 
		 
		 
		 
		
		/**游客登录背景*/
		public static final String yw_account_button_top ="yw_account_button_top";
		/**
		 * The value keeps the spelling bottm; the drawable file must use that same spelling, since
		 * lookups compare names exactly.
		 */
		public static final String yw_account_button_bottm ="yw_account_button_bottm";
		
		/**
		 * Three age images; their order here does not matter, because each is looked up by its own
		 * name rather than by position.
		 */
		public static final String yw_age_eight ="yw_age_eight";
		public static final String yw_age_sixteen ="yw_age_sixteen";
		public static final String yw_age_twelve ="yw_age_twelve";

		
		/**
		 * These share the yw_float_item_ prefix with yw_float_item_button above; adding another
		 * item needs both a constant here and a drawable file of the same name.
		 */
		public static final String yw_float_item_home ="yw_float_item_home";
		public static final String yw_float_item_gift="yw_float_item_gift";
		public static final String yw_float_item_activity ="yw_float_item_activity";
		
		public static final String yw_float_item_customer_service = "yw_float_item_customer_service";
		
		
		/**自动登录提示语背景*/
		public static final String yw_floatwindow_bg01 ="yw_floatwindow_bg01";
		/**自动登录悬浮窗背景*/ 
		public static final String yw_floatwindow_bg02="yw_floatwindow_bg02";
		
		
		
		
		
		
		/**限制登录提示语图片*/
		public static final String yw_float_hide_prompt_bg ="yw_float_hide_prompt_bg";
		/**
		 * Prompt images end in a two-digit, zero-padded number, so any name built from a counter
		 * must produce _01, not _1, to match.
		 */
		public static final String yw_float_hide_prompt_01 ="yw_float_hide_prompt_01";
		public static final String yw_float_hide_prompt_02 ="yw_float_hide_prompt_02";
		//限制登录动画图片
		public static final String yw_float_hide_gif_01 ="yw_float_hide_gif_01";
		/**
		 * The same two-digit rule holds for the animation images _01 to _03: a counter of 2 must
		 * become yw_float_hide_gif_02.
		 */
		public static final String yw_float_hide_gif_02 ="yw_float_hide_gif_02";
		public static final String yw_float_hide_gif_03 ="yw_float_hide_gif_03";
		
		/**
		 * 悬浮球logo
		 */
		public static final String yw_float_logo_left = "yw_float_logo_left";
		/**
		 * Left and right variants differ only in suffix; each side needs its own drawable file.
		 */
		public static final String yw_float_logo_right = "yw_float_logo_right";
		
		/**
		 * 重设密码
		 */
		 public static final String yw_btn_bind_phone ="yw_btn_bind_phone";
		 public static final String yw_btn_reset_pass ="yw_btn_reset_pass";
		
		//title bar 
		/**
		 * 引导按钮上的数字角标
		 */
		public static final String yw_title_floatwindow_red_point = "yw_title_floatwindow_red_point";
		public static final String yw_title_floatwindow = "yw_title_floatwindow";
		
	}
	/**
	 * Names of view ids, resolved with the "id" type as UIManager.getID does.
	 */
	public static final class id {
		 public static final String tv_hint ="tv_hint";
		 
		 /**
		  * Ids form one set per package, so any layout that declares scrollView1 maps to this same
		  * number; findViewById then returns the first match in whatever view tree it searches.
		  */
		 public static final String scrollView1 ="scrollView1";
		 public static final String ll_copy ="ll_copy";
		 public static final String tv_copy ="tv_copy";
		 
		 //新手退出游戏面板
		 public static final String ll_exit_image ="ll_exit_image";
		 public static final String iv_exit_image ="iv_exit_image";
		 public static final String yw_float_btn_account_bind_phone_send= "yw_float_btn_account_bind_phone_send";
		 public static final String yw_float_btn_account_reset_pass_send= "yw_float_btn_account_reset_pass_send";
		
		 public static final String yw_float_btn_account_item_bindPhone= "yw_float_btn_account_item_bindPhone";
		 
		 
		/**yw_float_btn_account_reset_pass_new_pass_two*/
		public static final String yw_float_btn_account_reset_pass_new_pass_two ="yw_float_btn_account_reset_pass_new_pass_two";
		/**yw_float_btn_account_reset_pass_new_pass*/
		public static final String yw_float_btn_account_reset_pass_new_pass ="yw_float_btn_account_reset_pass_new_pass";
		/**yw_float_btn_account_reset_pass_old_pass*/
		public static final String yw_float_btn_account_reset_pass_old_pass ="yw_float_btn_account_reset_pass_old_pass";
		/**yw_float_btn_account_reset_pass_user_name*/
		public static final String yw_float_btn_account_reset_pass_user_name ="yw_float_btn_account_reset_pass_user_name";
		/**游戏提示面板**/
		 public static final String yw_quit_prompt_text ="yw_quit_prompt_text";
		 /**游戏广告图片**/
		 public static final String yw_quit_ad_image ="yw_quit_ad_image";
		 
		 /**悬浮球*/
		 public static final String yw_float_btn_tv_version ="yw_float_btn_tv_version";
		 public static final String small_window_layout ="small_window_layout";
		 public static final String float_widget ="float_widget";
		 
		 /**
		  * camelCase is allowed here because id names come from android:id attributes and only
		  * need to be valid Java identifiers, while drawable and layout names are file names and
		  * must stay lowercase. The Left entries mirror the plain ones by suffix only.
		  */
		 public static final String ywFloatSayHiImg ="ywFloatSayHiImg";
		 public static final String ywFloatFlSayHiIco ="ywFloatFlSayHiIco";
		 public static final String ywFloatSayHiImgLeft ="ywFloatSayHiImgLeft";
		 public static final String ywFloatFlSayHiIcoLeft ="ywFloatFlSayHiIcoLeft";
		 
		 
		/**yw_auto_login_btn_as*/
		public static final String yw_auto_login_btn_as ="yw_auto_login_btn_as";
		/**yw_auto_login_text*/
		public static final String yw_auto_login_text ="yw_auto_login_text";
		
		
		
		public static final String yw_pay_price_text = "yw_pay_price_text";
		public static final String yw_pay_text_name = "yw_pay_text_name";
		
		/**yw_container_title_text*/
		public static final String yw_container_title_text ="yw_container_title_text";
		/**yw_container_layout_main_frame*/
		public static final String yw_container_layout_main_frame ="yw_container_layout_main_frame";
		public static final String yw_bind_phone_btn_ok ="yw_bind_phone_btn_ok";
		
		public static final String yw_bind_phone_btn_back ="yw_bind_phone_btn_back";
		
		/**yw_jh_forgetpwd_btn_back*/
		public static final String yw_jh_forgetpwd_btn_back ="yw_jh_forgetpwd_btn_back";
		public static final String yw_jh_login_text_view_forget_pwd ="yw_jh_login_text_view_forget_pwd";
		public static final String yw_jh_login_text_view_keep_pwd ="yw_jh_login_text_view_keep_pwd";
		
		public static final String yw_jh_login_btn_quick_login ="yw_jh_login_btn_quick_login";
		public static final String yw_jh_login_btn_quick_sign_up ="yw_jh_login_btn_quick_sign_up";
		public static final String yw_jh_login_checkbox_keep_pwd ="yw_jh_login_checkbox_keep_pwd";
		public static final String yw_jh_login_edit_text_password ="yw_jh_login_edit_text_password";
		public static final String yw_jh_login_edit_text_user_name ="yw_jh_login_edit_text_user_name";
		public static final String yw_jh_login_layout_password ="yw_jh_login_layout_password";
		public static final String yw_jh_login_layout_username ="yw_jh_login_layout_username";

		
	 	//注册
		public static final String yw_jh_sign_up_btn_quick_sign_up ="yw_jh_sign_up_btn_ok";
		/**
		 * The field just above, yw_jh_sign_up_btn_quick_sign_up, holds the string
		 * yw_jh_sign_up_btn_ok, so it resolves the id yw_jh_sign_up_btn_ok; searching layouts for
		 * the field's own name finds nothing.
		 */
		public static final String yw_jh_sign_up_btn_back ="yw_jh_sign_up_btn_back";
		public static final String yw_jh_sign_up_checkbox_game_protocol ="yw_jh_sign_up_checkbox_game_protocol";
		public static final String yw_jh_sign_up_textview_game_protocol ="yw_jh_sign_up_textview_game_protocol";
		public static final String yw_jh_sign_up_edit_text_password ="yw_jh_sign_up_edit_text_password";
		public static final String yw_jh_sign_up_edit_text_user_name ="yw_jh_sign_up_edit_text_user_name";
		public static final String yw_jh_sign_up_layout_password ="yw_jh_sign_up_layout_password";
		public static final String yw_jh_sign_up_layout_username ="yw_jh_sign_up_layout_username";
		
		public static final String yw_float_btn_account_bind_phone_user_name ="yw_float_btn_account_bind_phone_user_name";
		public static final String yw_float_btn_account_bind_phone_number ="yw_float_btn_account_bind_phone_number";
		public static final String yw_float_btn_account_bind_phone_code ="yw_float_btn_account_bind_phone_code";
		/**yw_float_btn_account_bind_phone_get_code*/
		public static final String yw_float_btn_account_bind_phone_get_code ="yw_float_btn_account_bind_phone_get_code";
		
		public static final String yw_float_btn_account_item_name ="yw_float_btn_account_item_name";
		public static final String yw_float_btn_account_item_icon ="yw_float_btn_account_item_icon";
		public static final String yw_float_btn_account_item_layout ="yw_float_btn_account_item_layout";
		public static final String yw_float_btn_account_item_image ="yw_float_btn_account_item_image";
		
		public static final String yw_float_btn_account_user_image ="yw_float_btn_account_user_image";
		
		public static final String yw_float_btn_account_back ="yw_float_btn_account_back";
		public static final String yw_float_btn_account_sa ="yw_float_btn_account_sa";
		public static final String yw_float_btn_account_user_name ="yw_float_btn_account_user_name";
		public static final String yw_float_btn_account_listView ="yw_float_btn_account_listView";
		
		
		
		/**yw_float_btn_cs_listview*/
		public static final String yw_float_btn_cs_listview ="yw_float_btn_cs_listview";
		/**yw_float_btn_cs_item_number*/
		public static final String yw_float_btn_cs_item_number ="yw_float_btn_cs_item_number";
		public static final String yw_float_btn_cs_item_time ="yw_float_btn_cs_item_time";
		/**yw_float_btn_cs_item_name*/
		public static final String yw_float_btn_cs_item_name ="yw_float_btn_cs_item_name";
		/**yw_float_btn_cs_item_icon*/
		public static final String yw_float_btn_cs_item_icon ="yw_float_btn_cs_item_icon";
		/**yw_float_btn_cs_item_btn*/
		public static final String yw_float_btn_cs_item_btn ="yw_float_btn_cs_item_btn";
		
		
		/** 登录界面*/
		public static final String yw_login_webview ="yw_login_webview";
		public static final String yw_clear_login_user_name="yw_clear_login_user_name";
		public static final String yw_clear_login_password="yw_clear_login_password";
		public static final String yw_linearLayout1="yw_linearLayout1";
		public static final String yw_login_unfold_user_name="yw_login_unfold_user_name";
		public static final String yw_login_unfold_time="yw_login_unfold_time";
		public static final String yw_login_unfold_clear="yw_login_unfold_clear";
		public static final String yw_login_user_unfold="yw_login_user_unfold";

		
		/**
		 * These ids reuse the yw_pay_type_ prefix of the payment icon drawables, but they resolve
		 * under the id type and never return a drawable.
		 */
		public static final String yw_pay_type_widget = "yw_pay_type_widget";
		public static final String yw_pay_type_listview = "yw_pay_type_listview";
		public static final String yw_pay_btn_ok = "yw_pay_btn_ok";
		public static final String yw_pay_btn_back = "yw_pay_btn_back";
		public static final String yw_pay_type_image = "yw_pay_type_image";
		public static final String yw_pay_type_text = "yw_pay_type_text";
		
		
		/**切换页面账号设置**/
		public static final String yw_jh_start_switch_btn_continue ="yw_jh_start_switch_btn_continue";
		public static final String yw_jh_start_switch_btn_switch ="yw_jh_start_switch_btn_switch";

		
		/**自动登录按钮id**/
		public static final String yw_jh_widget_image_btn_float ="yw_jh_widget_image_btn_float";
		public static final String yw_jh_widget_layout_float ="yw_jh_widget_layout_float";
		
		
		
		/**容器标题栏标题，logo*/
		public static final String yw_title_bar_text = "yw_title_bar_text";
		/**
		 * Same string as drawable.yw_title_bar_logo. Passed to getID it gives the view id and
		 * passed to getDrawable it gives the image, because getIdentifier keys on both name and
		 * type.
		 */
		public static final String yw_title_bar_logo = "yw_title_bar_logo";
		public static final String yw_jh_title_bar_layout = "yw_jh_title_bar_layout";

		/**悬浮容器主内容区*/
		public static final String yw_jh_widget_content_layout = "yw_jh_widget_content_layout";
		public static final String yw_jh_widget_content_layout_account = "yw_jh_widget_content_layout_account";
		public static final String yw_jh_widget_content_image_btn_account = "yw_jh_widget_content_image_btn_account";
		public static final String yw_jh_widget_content_layout_activity = "yw_jh_widget_content_layout_activity";
		public static final String yw_jh_widget_content_image_btn_activity = "yw_jh_widget_content_image_btn_activity";
		public static final String yw_jh_widget_content_layout_gift = "yw_jh_widget_content_layout_gift";
		public static final String yw_jh_widget_content_image_btn_gift = "yw_jh_widget_content_image_btn_gift";
		public static final String yw_jh_widget_content_layout_website = "yw_jh_widget_content_layout_website";
		public static final String yw_jh_widget_content_image_btn_website = "yw_jh_widget_content_image_btn_website";
		public static final String yw_jh_widget_content_layout_new_game = "yw_jh_widget_content_layout_new_game";

		public static final String yw_jh_quit_layout_gift = "yw_jh_quit_layout_gift";
		public static final String yw_jh_quit_layout_activity = "yw_jh_quit_layout_activity";
		public static final String yw_jh_quit_btn_continue = "yw_jh_quit_btn_continue";
		public static final String yw_jh_quit_btn_quit = "yw_jh_quit_btn_quit";

		public static final String yw_jh_forgetpwd_layout_tel = "yw_jh_forgetpwd_layout_tel";
		/**
		 * This id drops the yw_ prefix its neighbours carry; its value matches the field, so the
		 * layout must declare jh_forgetpwd_layout_verify_code without the prefix.
		 */
		public static final String jh_forgetpwd_layout_verify_code = "jh_forgetpwd_layout_verify_code";
		public static final String yw_jh_forgetpwd_edit_text_tel = "yw_jh_forgetpwd_edit_text_tel";
		public static final String yw_jh_forgetpwd_edit_text_verify_code = "yw_jh_forgetpwd_edit_text_verify_code";
		public static final String yw_jh_forgetpwd_btn_verify_code = "yw_jh_forgetpwd_btn_verify_code";
		public static final String yw_jh_forgetpwd_edit_text_new_password = "yw_jh_forgetpwd_edit_text_new_password";
		public static final String yw_jh_forgetpwd_btn_ok = "yw_jh_forgetpwd_btn_ok";

		public static final String yw_jh_protocol_btn_back = "yw_jh_protocol_btn_back";

		public static final String yw_sign_up_tv_name = "yw_sign_up_tv_name";
		public static final String yw_sign_up_tv_pass = "yw_sign_up_tv_pass";
		
	}

	/**
	 * Style names, resolved with the "style" type as UIManager.getStyle does; the result is a
	 * style resource id, usable for instance as a theme.
	 */
	public static final class style {
		public static final String yw_jh_web_activity_container = "yw_jh_web_activity_container";
		public static final String yw_jh_style_dialog_protocal = "yw_jh_style_dialog_protocal";
		public static final String yw_login_popwin_anim_style = "yw_login_popwin_anim_style";
		
	}
	

	/**
	 * Layout names, resolved with the "layout" type as UIManager.getLayout does. Inflating a 0
	 * result fails, so each name needs a matching layout XML file in the app.
	 */
	public static final class layout {
		public static final String yw_fragment_bind_phone = "yw_fragment_bind_phone";

		public static final String yw_lv_customer_service_item = "yw_lv_customer_service_item";
		/**账户中心主页**/
		public static final String yw_activity_account = "yw_activity_account";
		public static final String yw_fragment_sign_up_prompt = "yw_fragment_sign_up_prompt";
		
		// yw_lv_account_item
		public static final String yw_lv_account_item ="yw_lv_account_item";
		public static final String yw_lv_login_unfold ="yw_lv_login_unfold";
		
		/**游戏账户绑定**/
		public static final String yw_activity_account_bind_phone = "yw_activity_account_bind_phone";
		/**游戏密码找回**/
		public static final String yw_activity_account_reset_pass = "yw_activity_account_reset_pass";
		/**客服中心**/
		public static final String yw_activity_customer_service = "yw_activity_customer_service";
		/**自动登录*/
		public static final String yw_fragment_auto_login = "yw_fragment_auto_login";
		/**支付列表条目*/
		public static final String yw_pay_list_type_item = "yw_pay_list_type_item";
		
		/**支付界面*/
		public static final String yw_activity_pay = "yw_activity_pay";
		
		public static final String yw_float_window = "yw_float_window";
		
		/**框架*/
		public static final String iyw_activity_container = "iyw_activity_container";
		/**
		 * The two web container layouts differ only by the _transparent suffix; each is a separate
		 * file, and the caller picks one by name.
		 */
		public static final String iyw_activity_web_container = "iyw_activity_web_container";
		public static final String iyw_activity_web_container_transparent = "iyw_activity_web_container_transparent";
		
		public static final String iyw_title_bar = "iyw_title_bar";
		/** 注册界面*/
		public static final String iyw_fragment_sign_up = "iyw_fragment_sign_up";
		/** 登录界面*/
		public static final String iyw_fragment_login = "iyw_fragment_login";
		/** 忘记密码界面*/
		public static final String iyw_fragment_forgetpwd = "iyw_fragment_forgetpwd";
		/** 退出游戏*/
		public static final String iyw_fragment_quit = "iyw_fragment_quit";
		/** 切换窗*/
		public static final String iyw_fragment_start_switch = "iyw_fragment_start_switch";
		
		public static final String iyw_fragment_web_login = "iyw_fragment_web_login";
		
		//协议dialog
		public static final String iyw_fragment_protocol = "iyw_fragment_protocol";
		/**
		 * A shared prefix between iyw_float_widget_content and iyw_float_widget implies nothing
		 * about nesting, since each name is looked up on its own by exact match.
		 */
		public static final String iyw_float_widget_content = "iyw_float_widget_content";
		public static final String iyw_float_widget = "iyw_float_widget";
		public static final String iyw_dialog_protocol = "iyw_dialog_protocol";
		
		public static final String iyw_dialog_pay_quit = "iyw_dialog_pay_quit";
	}

	
}

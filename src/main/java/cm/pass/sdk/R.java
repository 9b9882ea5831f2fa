package cm.pass.sdk;

import java.lang.reflect.Field;

public final class R {

	public final static class anim {

    static {
      try {
        Field f = com.g.elogin.R.anim.class.getField("umcsdk_anim_loading");
        f.setAccessible(true);
        umcsdk_anim_loading = ((Integer) f.get(com.g.elogin.R.anim.class)).intValue();
      } catch(Exception e) { }
    }

    public static int umcsdk_anim_loading;
  }

  public final static class drawable {

    static {
      try {
        Field f = com.g.elogin.R.drawable.class.getField("dialog_loading");
        f.setAccessible(true);
        dialog_loading = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("loading");
        f.setAccessible(true);
        loading = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_check_image");
        f.setAccessible(true);
        umcsdk_check_image = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_exception_bg");
        f.setAccessible(true);
        umcsdk_exception_bg = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_exception_icon");
        f.setAccessible(true);
        umcsdk_exception_icon = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_get_smscode_btn_bg");
        f.setAccessible(true);
        umcsdk_get_smscode_btn_bg = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_load_complete_w");
        f.setAccessible(true);
        umcsdk_load_complete_w = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_load_dot_white");
        f.setAccessible(true);
        umcsdk_load_dot_white = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_login_btn_bg");
        f.setAccessible(true);
        umcsdk_login_btn_bg = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_login_btn_normal");
        f.setAccessible(true);
        umcsdk_login_btn_normal = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_login_btn_press");
        f.setAccessible(true);
        umcsdk_login_btn_press = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_login_btn_unable");
        f.setAccessible(true);
        umcsdk_login_btn_unable = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_mobile_logo");
        f.setAccessible(true);
        umcsdk_mobile_logo = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_return_bg");
        f.setAccessible(true);
        umcsdk_return_bg = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_shape_input");
        f.setAccessible(true);
        umcsdk_shape_input = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_sms_normal");
        f.setAccessible(true);
        umcsdk_sms_normal = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_sms_press");
        f.setAccessible(true);
        umcsdk_sms_press = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_sms_unable");
        f.setAccessible(true);
        umcsdk_sms_unable = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_toast_bg");
        f.setAccessible(true);
        umcsdk_toast_bg = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.drawable.class.getField("umcsdk_uncheck_image");
        f.setAccessible(true);
        umcsdk_uncheck_image = ((Integer) f.get(com.g.elogin.R.drawable.class)).intValue();
      } catch(Exception e) { }
    }

    public static int dialog_loading;
    public static int loading;
    public static int umcsdk_check_image;
    public static int umcsdk_exception_bg;
    public static int umcsdk_exception_icon;
    public static int umcsdk_get_smscode_btn_bg;
    public static int umcsdk_load_complete_w;
    public static int umcsdk_load_dot_white;
    public static int umcsdk_login_btn_bg;
    public static int umcsdk_login_btn_normal;
    public static int umcsdk_login_btn_press;
    public static int umcsdk_login_btn_unable;
    public static int umcsdk_mobile_logo;
    public static int umcsdk_return_bg;
    public static int umcsdk_shape_input;
    public static int umcsdk_sms_normal;
    public static int umcsdk_sms_press;
    public static int umcsdk_sms_unable;
    public static int umcsdk_toast_bg;
    public static int umcsdk_uncheck_image;
  }

  public final static class dimen {

    static {
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_btn_height");
        f.setAccessible(true);
        umcsdk_btn_height = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_capaids_margin");
        f.setAccessible(true);
        umcsdk_capaids_margin = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_dimen_eight");
        f.setAccessible(true);
        umcsdk_dimen_eight = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_dimen_fifteen");
        f.setAccessible(true);
        umcsdk_dimen_fifteen = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_dimen_ten");
        f.setAccessible(true);
        umcsdk_dimen_ten = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_dimen_twenty");
        f.setAccessible(true);
        umcsdk_dimen_twenty = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_font_eighteen");
        f.setAccessible(true);
        umcsdk_font_eighteen = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_font_eleven");
        f.setAccessible(true);
        umcsdk_font_eleven = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_font_fourteen");
        f.setAccessible(true);
        umcsdk_font_fourteen = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_font_seventeen");
        f.setAccessible(true);
        umcsdk_font_seventeen = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_font_sixteen");
        f.setAccessible(true);
        umcsdk_font_sixteen = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_font_ten");
        f.setAccessible(true);
        umcsdk_font_ten = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_font_thirteen");
        f.setAccessible(true);
        umcsdk_font_thirteen = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_font_twenteen");
        f.setAccessible(true);
        umcsdk_font_twenteen = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_loginbtn_left");
        f.setAccessible(true);
        umcsdk_loginbtn_left = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_loginbtn_margin");
        f.setAccessible(true);
        umcsdk_loginbtn_margin = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_min_width");
        f.setAccessible(true);
        umcsdk_min_width = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_mobilelogo_margin");
        f.setAccessible(true);
        umcsdk_mobilelogo_margin = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_padding_account");
        f.setAccessible(true);
        umcsdk_padding_account = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_padding_container");
        f.setAccessible(true);
        umcsdk_padding_container = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_server_checkbox_size");
        f.setAccessible(true);
        umcsdk_server_checkbox_size = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_server_clause_margin");
        f.setAccessible(true);
        umcsdk_server_clause_margin = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_smscode_login_margin");
        f.setAccessible(true);
        umcsdk_smscode_login_margin = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_smscode_margin");
        f.setAccessible(true);
        umcsdk_smscode_margin = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_title_height");
        f.setAccessible(true);
        umcsdk_title_height = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.dimen.class.getField("umcsdk_version_margin");
        f.setAccessible(true);
        umcsdk_version_margin = ((Integer) f.get(com.g.elogin.R.dimen.class)).intValue();
      } catch(Exception e) { }
    }

    public static int umcsdk_btn_height;
    public static int umcsdk_capaids_margin;
    public static int umcsdk_dimen_eight;
    public static int umcsdk_dimen_fifteen;
    public static int umcsdk_dimen_ten;
    public static int umcsdk_dimen_twenty;
    public static int umcsdk_font_eighteen;
    public static int umcsdk_font_eleven;
    public static int umcsdk_font_fourteen;
    public static int umcsdk_font_seventeen;
    public static int umcsdk_font_sixteen;
    public static int umcsdk_font_ten;
    public static int umcsdk_font_thirteen;
    public static int umcsdk_font_twenteen;
    public static int umcsdk_loginbtn_left;
    public static int umcsdk_loginbtn_margin;
    public static int umcsdk_min_width;
    public static int umcsdk_mobilelogo_margin;
    public static int umcsdk_padding_account;
    public static int umcsdk_padding_container;
    public static int umcsdk_server_checkbox_size;
    public static int umcsdk_server_clause_margin;
    public static int umcsdk_smscode_login_margin;
    public static int umcsdk_smscode_margin;
    public static int umcsdk_title_height;
    public static int umcsdk_version_margin;
  }

  public final static class string {

    static {
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_account_login");
        f.setAccessible(true);
        umcsdk_account_login = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_account_name");
        f.setAccessible(true);
        umcsdk_account_name = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_auto_login");
        f.setAccessible(true);
        umcsdk_auto_login = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_auto_login_ing");
        f.setAccessible(true);
        umcsdk_auto_login_ing = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_capability");
        f.setAccessible(true);
        umcsdk_capability = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_capaids_text");
        f.setAccessible(true);
        umcsdk_capaids_text = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_clause");
        f.setAccessible(true);
        umcsdk_clause = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_cmcc_wap");
        f.setAccessible(true);
        umcsdk_cmcc_wap = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_cmcc_wifi");
        f.setAccessible(true);
        umcsdk_cmcc_wifi = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_get");
        f.setAccessible(true);
        umcsdk_get = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_get_sms_code");
        f.setAccessible(true);
        umcsdk_get_sms_code = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_getphonenumber_timeout");
        f.setAccessible(true);
        umcsdk_getphonenumber_timeout = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_getsmscode_failure");
        f.setAccessible(true);
        umcsdk_getsmscode_failure = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_hint_passwd");
        f.setAccessible(true);
        umcsdk_hint_passwd = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_hint_username");
        f.setAccessible(true);
        umcsdk_hint_username = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_local_mobile");
        f.setAccessible(true);
        umcsdk_local_mobile = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_login");
        f.setAccessible(true);
        umcsdk_login = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_login_account_info_expire");
        f.setAccessible(true);
        umcsdk_login_account_info_expire = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_login_failure");
        f.setAccessible(true);
        umcsdk_login_failure = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_login_ing");
        f.setAccessible(true);
        umcsdk_login_ing = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_login_limit");
        f.setAccessible(true);
        umcsdk_login_limit = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_login_other_number");
        f.setAccessible(true);
        umcsdk_login_other_number = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_login_owner_number");
        f.setAccessible(true);
        umcsdk_login_owner_number = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_login_success");
        f.setAccessible(true);
        umcsdk_login_success = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_network_error");
        f.setAccessible(true);
        umcsdk_network_error = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_oauth_version_name");
        f.setAccessible(true);
        umcsdk_oauth_version_name = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_openapi_error");
        f.setAccessible(true);
        umcsdk_openapi_error = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_other_wap");
        f.setAccessible(true);
        umcsdk_other_wap = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_other_wifi");
        f.setAccessible(true);
        umcsdk_other_wifi = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_permission");
        f.setAccessible(true);
        umcsdk_permission = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_permission_no");
        f.setAccessible(true);
        umcsdk_permission_no = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_permission_ok");
        f.setAccessible(true);
        umcsdk_permission_ok = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_permission_tips");
        f.setAccessible(true);
        umcsdk_permission_tips = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_phonenumber_failure");
        f.setAccessible(true);
        umcsdk_phonenumber_failure = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_pref_about");
        f.setAccessible(true);
        umcsdk_pref_about = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_pref_item1");
        f.setAccessible(true);
        umcsdk_pref_item1 = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_pref_item2");
        f.setAccessible(true);
        umcsdk_pref_item2 = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_pref_value1");
        f.setAccessible(true);
        umcsdk_pref_value1 = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_pref_value2");
        f.setAccessible(true);
        umcsdk_pref_value2 = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_sms_login");
        f.setAccessible(true);
        umcsdk_sms_login = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_smscode_error");
        f.setAccessible(true);
        umcsdk_smscode_error = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_smscode_wait_time");
        f.setAccessible(true);
        umcsdk_smscode_wait_time = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_smslogin_failure");
        f.setAccessible(true);
        umcsdk_smslogin_failure = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_sure");
        f.setAccessible(true);
        umcsdk_sure = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_switch_account");
        f.setAccessible(true);
        umcsdk_switch_account = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_verify_identity");
        f.setAccessible(true);
        umcsdk_verify_identity = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
      try {
        Field f = com.g.elogin.R.string.class.getField("umcsdk_version_name");
        f.setAccessible(true);
        umcsdk_version_name = ((Integer) f.get(com.g.elogin.R.string.class)).intValue();
      } catch(Exception e) { }
    }

    public static int umcsdk_account_login;
    public static int umcsdk_account_name;
    public static int umcsdk_auto_login;
    public static int umcsdk_auto_login_ing;
    public static int umcsdk_capability;
    public static int umcsdk_capaids_text;
    public static int umcsdk_clause;
    public static int umcsdk_cmcc_wap;
    public static int umcsdk_cmcc_wifi;
    public static int umcsdk_get;
    public static int umcsdk_get_sms_code;
    public static int umcsdk_getphonenumber_timeout;
    public static int umcsdk_getsmscode_failure;
    public static int umcsdk_hint_passwd;
    public static int umcsdk_hint_username;
    public static int umcsdk_local_mobile;
    public static int umcsdk_login;
    public static int umcsdk_login_account_info_expire;
    public static int umcsdk_login_failure;
    public static int umcsdk_login_ing;
    public static int umcsdk_login_limit;
    public static int umcsdk_login_other_number;
    public static int umcsdk_login_owner_number;
    public static int umcsdk_login_success;
    public static int umcsdk_network_error;
    public static int umcsdk_oauth_version_name;
    public static int umcsdk_openapi_error;
    public static int umcsdk_other_wap;
    public static int umcsdk_other_wifi;
    public static int umcsdk_permission;
    public static int umcsdk_permission_no;
    public static int umcsdk_permission_ok;
    public static int umcsdk_permission_tips;
    public static int umcsdk_phonenumber_failure;
    public static int umcsdk_pref_about;
    public static int umcsdk_pref_item1;
    public static int umcsdk_pref_item2;
    public static int umcsdk_pref_value1;
    public static int umcsdk_pref_value2;
    public static int umcsdk_sms_login;
    public static int umcsdk_smscode_error;
    public static int umcsdk_smscode_wait_time;
    public static int umcsdk_smslogin_failure;
    public static int umcsdk_sure;
    public static int umcsdk_switch_account;
    public static int umcsdk_verify_identity;
    public static int umcsdk_version_name;
  }
}

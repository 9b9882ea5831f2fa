package com.pelvelor.frameWork;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvelor.frameWork.util.ThreeBaseUtil;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：版本、号码隐藏、第三方登录状态、服务器时间（yyyy-MM-dd HH:mm:ss）的显示格式
 */
public class ThreeUtil {
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String KEY_THIRD_SAVE = "third_save";

    /**
     * 当前应用的版本名（与服务器返回的版本号比较）
     */
    public static String getAppVersionForSever(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * 服务器版本是否比当前版本新，版本号如 1.2.3
     */
    public static boolean isNeedUpDate(String current, String service) {
        if (ThreeBaseUtil.isNull(service))
            return false;
        if (ThreeBaseUtil.isNull(current))
            return true;
        String[] c = current.trim().split("\\.");
        String[] s = service.trim().split("\\.");
        for (int i = 0; i < Math.max(c.length, s.length); i++) {
            int cv = i < c.length ? toInt(c[i]) : 0;
            int sv = i < s.length ? toInt(s[i]) : 0;
            if (sv != cv)
                return sv > cv;
        }
        return false;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 隐藏手机号中间四位（type "1"：手机号），如 138****5678
     */
    public static String hide(String str, String type) {
        if (str == null || str.length() < 7)
            return str;
        return str.substring(0, 3) + "****" + str.substring(str.length() - 4);
    }

    public static boolean isThirdSave(Context context) {
        return "true".equals(ThreeSharedPreferencesUtil.get(context, KEY_THIRD_SAVE));
    }

    public static void setThirdSave(Context context, boolean thirdSave) {
        ThreeSharedPreferencesUtil.save(context, KEY_THIRD_SAVE, String.valueOf(thirdSave));
    }

    /**
     * 聊天式时间：刚刚、N分钟前、今天 HH:mm、昨天 HH:mm、MM-dd HH:mm、yyyy-MM-dd HH:mm
     */
    public static String transTimeChat(String time) {
        Date date = parse(time);
        if (date == null)
            return ThreeBaseUtil.isNull(time) ? "" : time;
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < 60 * 1000L)
            return "刚刚";
        if (diff >= 0 && diff < 60 * 60 * 1000L)
            return diff / (60 * 1000L) + "分钟前";
        int days = daysBefore(date);
        if (days == 0)
            return "今天 " + format(date, "HH:mm");
        if (days == 1)
            return "昨天 " + format(date, "HH:mm");
        if (isThisYear(date))
            return format(date, "MM-dd HH:mm");
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 评论时间：刚刚、N分钟前、N小时前、N天前（一周内），更早 yyyy-MM-dd
     */
    public static String transTimeNew(String time) {
        Date date = parse(time);
        if (date == null)
            return ThreeBaseUtil.isNull(time) ? "" : time;
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 0)
            return format(date, "yyyy-MM-dd");
        if (diff < 60 * 1000L)
            return "刚刚";
        if (diff < 60 * 60 * 1000L)
            return diff / (60 * 1000L) + "分钟前";
        if (diff < 24 * 60 * 60 * 1000L)
            return diff / (60 * 60 * 1000L) + "小时前";
        int days = daysBefore(date);
        if (days < 7)
            return Math.max(days, 1) + "天前";
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 详情页时间：yyyy-MM-dd HH:mm
     */
    public static String transTimeNew3(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 开票时间：yyyy.MM.dd HH:mm
     */
    public static String transTimeNew4(String time) {
        return reformat(time, "yyyy.MM.dd HH:mm");
    }

    /**
     * 日期：yyyy-MM-dd
     */
    public static String transTimeNew5(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    private static String reformat(String time, String pattern) {
        Date date = parse(time);
        if (date == null)
            return ThreeBaseUtil.isNull(time) ? "" : time;
        return format(date, pattern);
    }

    private static Date parse(String time) {
        if (ThreeBaseUtil.isNull(time))
            return null;
        if (time.trim().matches("\\d{9,}"))
            return new Date(Long.parseLong(time.trim()) * 1000);
        try {
            return new SimpleDateFormat(SERVER_TIME, Locale.CHINA).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static int daysBefore(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        clearTime(then);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        return (int) Math.round((today.getTimeInMillis() - then.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isThisYear(Date date) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTime(date);
        return c.get(Calendar.YEAR) == year;
    }
}

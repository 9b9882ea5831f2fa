/*
 * Static helpers shared across the app. They format durations, distances, byte sizes, money and
 * dates, compute great-circle distance from coordinates, convert between density units, filter
 * full-width and Chinese-only text, and open a browser, the app market or another installed app.
 * addGroupId, isContained and removeGroupId keep per-group id lists in shared preferences as one
 * comma-joined string under "groupId_" plus the group id, so all three must agree on that format.
 * getFullUrl reads the file domain from the SysInitInfo held by BaseApplication.
 */
package com.aldanix.hjs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.aldanix.hjs.model.SysInitInfo;
import com.pelvelor.ThreeActivityManager;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.util.ThreeBaseUtil;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@SuppressLint({"UseValueOf", "SimpleDateFormat"})
public class BaseUtil {
    // Equatorial radius in kilometres, so GetDistance returns kilometres.
    private static double EARTH_RADIUS = 6378.137;



    // Takes seconds and drops the leftover seconds: 59 gives "0分钟", 3725 gives 62 minutes shown as
    // 1 hour 2 minutes, and 7200 gives only the hour part because the minute remainder is zero.
    public static String transDuration(long second) {
        long minute = second / 60;
        String timeAll;
        if (minute < 60) {
            timeAll = minute + "分钟";
        } else {
            long hour = minute / 60;
            minute = minute % 60;
            if (minute > 0) {
                timeAll = hour + "小时" + minute + "分钟";
            } else {
                timeAll = hour + "小时";
            }
        }
        return timeAll;
    }
    // Input is a decimal number of kilometres as text; below 1 it is shown in metres, so "0.5"
    // gives "500.00m" and "2.5" gives "2.50km". Non-numeric text throws NumberFormatException from
    // Float.valueOf.
    public static String transDistance(String distance) {
        Float mi = Float.valueOf(distance);
        if (mi < 1) {
            String ni =String.format(Locale.getDefault(), "%.2f", mi*1000);
            return ni + "m";
        } else {
            String ni =String.format(Locale.getDefault(), "%.2f", mi);
            return ni + "km";
        }
    }
    // Unlike the String overload this takes metres: 850 keeps Float's own text form, "850.0米",
    // while 1500 is divided down to "1.50千米".
    public static String transDistance(float mi) {
        if (mi < 1000) {
            return mi + "米";
        } else {
            String ni =String.format(Locale.getDefault(), "%.2f", (mi / 1000));
            return ni + "千米";
        }
    }
    // Haversine formula on a sphere of EARTH_RADIUS: coordinates become radians, the central angle
    // s is computed, scaled to kilometres and rounded to four decimals, e.g. 1.23456789 becomes
    // 12346 / 10000.0 = 1.2346.
    public static Double GetDistance(double lat1, double lng1, double lat2,
                                     double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
    // Keeps the first and last characters and stars the middle, so "abcd" gives "a**d". With one
    // or two characters only the last is starred: "ab" gives "a*" and "a" gives "*". An empty
    // string is returned as is, and null throws.
    public static String hideNickname(String nickname) {
        int length = nickname.length();
        if (length == 0) {
            return nickname;
        }
        if (length <= 2) {
            return nickname.substring(0, length - 1) + "*";
        }
        String str1 = nickname.substring(0, 1);
        String str2 =nickname.substring(length - 1, length);

        String str = "";
        for (int i =0;i<length -2;i++) {
            str += "*";
        }
        return str1 + str + str2;
    }
    // Takes bytes and switches from KB to MB at 1048576 (1024 × 1024); the "###.##" pattern drops
    // trailing zeros, so 2048 gives "2KB" and 1572864 gives "1.5MB".
    @SuppressLint("UseValueOf")
    public static String getSize(long temp) {
        DecimalFormat df =  new DecimalFormat("###.##");
        if (temp < 1048576) {
            return df.format(new Float(temp / 1024.0f).doubleValue())
                    + "KB";
        } else {
            return df.format(new Float(temp / 1048576.0f).doubleValue())
                    + "MB";
        }
    }

    public static String transString(Date time) {
        // A fresh formatter per call shares no SimpleDateFormat state between threads; the date is
        // rendered in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(time);
    }


    /**
     * 根据手机分辨率从dp转成px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds half up for positive results: density 2.0 and
        // 10.3dp give 20.6 + 0.5 = 21.1, so 21px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机分辨率从px转成dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        // Same rounding in reverse: 21px at density 2.0 gives 10.5 + 0.5 = 11.0, so 11dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 通过资源id获取像素
     *
     * @param context
     * @param dimenId
     * @return
     */
    public static int dimen2px(Context context, int dimenId) {
        // getDimension already returns pixels for the current display; ceil rounds any fraction
        // up, so 20.2 becomes 21.
        return (int) Math.ceil(context.getResources().getDimension(dimenId));
    }

    // Takes bytes but first truncates to whole kilobytes, so anything under 1024 bytes shows "0K".
    // For 5,000,000 bytes, lk = 4882, which is under 1024 × 1024, so 4882 / 1024 = 4.77 gives
    // "4.77M". From 1024 × 1024 × 1024 KB upward it returns ">1T".
    public static String transLength(long length) {
        long k = 1024;
        long lk = length / k;
        //base 单位是Kb

        if ( lk < k) {
            return lk + "K";
        }

        if (lk / k < k) {
            return String.format(Locale.getDefault(), "%.2f", ((double) lk / k))+ "M";
        }

        if ((lk/k)/k < k) {
            return String.format(Locale.getDefault(), "%.2f", ((double) lk / k / k))+ "G";
        }

        return ">1T";
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value gives more
        // pixels when system text is enlarged; rounding is as in dip2px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
    // Strips one leading sign, so "+12.5" and "-12.5" both give "12.5"; other text passes through
    // unchanged.
    public static String tranCash(String cash) {
        if (cash.startsWith("+")) {
            return cash.substring(1);
        } else if (cash.startsWith("-")){
            //负数金额处理
            return cash.substring(1);
        } else {
            return cash;
        }
    }

    // Rounds to two decimals by formatting with "#.00" and parsing back: 3.456 formats as "3.46",
    // and 0.5 as ".50", which parses to 0.5. DecimalFormat rounds half-even by default.
    public static Double transferMoney(Double money) {
        DecimalFormat df = new DecimalFormat("#.00");
        return Double.valueOf(df.format(money));
    }
    // Only these three exact spellings count as zero; "00", "0.000" or " 0" return false, and so
    // does null.
    public static boolean isZero(String value) {
        if ("0".equals(value) || "0.0".equals(value) || "0.00".equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * 将时间转换为中文的时间
     * 2017-07-31 --> 07月31日
     * @param time
     * @return
     */
    public static String formatDay(String time) {
        // A parse failure is logged and gives an empty string rather than an exception.
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd" );
        SimpleDateFormat sdf1 =new SimpleDateFormat("MM月dd日" );
        try {
            Date date = sdf.parse(time);
            String dest = sdf1.format(date);
            return dest;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
    // If the text cannot be parsed, the fallback is "星期一" rather than an empty string.
    public static String day2Week(String time) {
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd" );
        String week = "";
        try {
            Date date = sdf.parse(time);
            String[] weeks = new String[]{"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
            Calendar cal = Calendar.getInstance();
            // With a null date the calendar keeps the current time, so today's weekday is
            // returned.
            if(date != null){
                cal.setTime(date);
            }
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes weeks from "星期日";
            // the clamp at 0 keeps the index in range.
            int temp = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if(temp < 0){
                temp = 0;
            }
             week= weeks[temp];
        } catch (ParseException e) {
            e.printStackTrace();
            week =  "星期一";
        }
        return week;
    }

    public static String getSn() {
        return android.os.Build.SERIAL;
    }

    // Starts another app's splash screen by explicit component with a launcher main intent.
    // startActivity throws ActivityNotFoundException when that component is not installed, so
    // callers can check with isAvilible first.
    public static void toAcs(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.inspur.icity.icityapp",
                "com.inspur.icity.icityapp.modules.startup.view.SplashActivity");
        intent.setComponent(cn);
        context.startActivity(intent);
    }

    // Returns 0 for unparseable text and for a birth date later than now. Otherwise it takes the
    // year difference and subtracts one if this year's birthday has not come yet. Born on month 5
    // day 20 with today month 5 day 19 gives one year less.
    public static int getAge(String birthDate){
        int age = 0;
        // 生日
        Date birthDay = null;
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd" );
        try {
            birthDay = sdf.parse(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        // 当前时间
        Calendar curr = Calendar.getInstance();

        // 生日
        Calendar born = Calendar.getInstance();

        if(curr.getTime().before(birthDay)){
            return age;
        }

        int currYear  = curr.get(Calendar.YEAR);
        int currMonth = curr.get(Calendar.MONTH);
        int currDay   = curr.get(Calendar.DAY_OF_MONTH);

        born.setTime(birthDay);

        int bornYear  = born.get(Calendar.YEAR);
        int bornMonth = born.get(Calendar.MONTH);
        int bornDay   = born.get(Calendar.DAY_OF_MONTH);

        age = currYear - bornYear;

        // An earlier month subtracts one at once; within the same month only an earlier day does,
        // so on the birthday itself the full difference is kept.
        if(currMonth <= bornMonth){
            if(currMonth == bornMonth){
                if(currDay < bornDay){
                    age--;
                }
            }else{
                age--;
            }
        }
        return age;
    }

    /**
     * 判断应用是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Scans the installed packages, compares names ignoring case and returns on the first
        // match. From Android 11 the list returned is limited by package visibility rules.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }


    //清除第三方的数据信息
    //清除第一次保存第三方数据状态
    public static void clientLoginout(Context context) {
        if (ThreeUtil.isThirdSave(context)) {
            ThreeUtil.setThirdSave(context,false);
        }
        ThreeActivityManager.finishAll();
    }
    /**
     * 全角转半角
     * @param input String.
     * @return 半角字符串
     */
    public static String ToDBC(String input) {
        // Input rejected by ThreeBaseUtil.isNull gives an empty string.
        if(ThreeBaseUtil.isNull(input)){
            return "";
        }

        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is U+3000, the ideographic space, mapped to an ASCII space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // 65281–65374 are the full-width forms of ASCII 33–126; subtracting 65248 maps them
            // across, e.g. full-width A (65313) becomes 65, 'A'.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }

        String value = new String(c);
        // 【】 and 『』 lie outside the range above, so stringFilter still has work to do after the
        // conversion.
        value = stringFilter(value);
        return value;
    }
    /**
     *<br>功能简述:替换全角符号并去除『』
     */
    public static String stringFilter(String str){
        // replaceAll takes regexes, but these characters have no regex meaning, so each is
        // replaced literally. The character class then deletes 『 and 』, and the result is trimmed.
        String tmpStr = str.replaceAll("【","[");
        tmpStr = tmpStr.replaceAll("】","]");
        tmpStr = tmpStr.replaceAll("！","!");
        tmpStr = tmpStr.replaceAll("：",":");
        String regEx = "[『』]";

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(tmpStr);
        return m.replaceAll("").trim();
    }

    // The "http" prefix also covers https. Anything else is treated as relative: it is prefixed
    // with getSys_file_domain, or returned unchanged when SysInitInfo has not been loaded.
    public static String getFullUrl(String path) {
        if (path == null) {
            return "";
        } else if (path.startsWith("http")) {
            return path;
        } else {
            SysInitInfo sysInitInfo = BaseApplication.getInstance().getSysInitInfo();
            if (sysInitInfo == null) {
                return path;
            } else {
                return sysInitInfo.getSys_file_domain() + path;
            }
        }
    }
    // Formatting now and parsing it back truncates today to midnight, so the comparison is by
    // calendar day. It returns true when startTime is today or later, and false when it is earlier
    // or unparseable.
    public static boolean compareDate(String startTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String endTime = sdf.format(new Date());

        boolean isToday = false;
        try {
            Date date1 = sdf.parse(startTime);
            Date date2 = sdf.parse(endTime);
            if(date1.getTime() >= date2.getTime()){
                isToday = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isToday;
    }
    /**
     *
     * 功能简述:调用浏览器打开链接
     * @param activity
     * @param urlPath
     */
    public static void openBrowser(Context activity, String urlPath) {

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(urlPath);
        intent.setData(content_url);

        // resolveActivity returns null when no app handles the VIEW intent; in that case a toast
        // is shown instead of the chooser.
        if(intent.resolveActivity(activity.getPackageManager()) != null){
            intent.resolveActivity(activity.getPackageManager());
            activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }else {
            ThreeToastUtil.showShortToast(activity.getApplicationContext(), "请下载浏览器");
        }

    }
    /**
     * 跳转到android应用市场
     */
    public static void toMarket(Context context){
        try{
            String mPackageName=context.getPackageName();
            Uri uri = Uri.parse("market://details?id=" + mPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required when context is not an Activity. If no market app is installed,
            // startActivity throws and the catch below shows the toast.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (Exception e) {
            ThreeToastUtil.showShortToast(context, "您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /**
     * 用于页面销毁时添加回调判断
     * @param activity
     * @return
     */
    @TargetApi(17)
    public static boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed; isDestroyed exists only from API 17, so earlier
        // versions rely on isFinishing alone.
        if(activity == null || activity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && activity.isDestroyed())) {
            return true;
        } else {
            return false;

        }
    }

    /**
     *{功能简述} 过滤汉字以外的字符
     */
    public static String stringFilter1(String str)throws PatternSyntaxException{
        // Keeps only characters in U+4E00–U+9FA5, the main CJK ideograph block. Digits, Latin
        // letters, punctuation and spaces are all removed, so "ab汉字1" gives "汉字".
        String regEx = "[^\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     *{功能简述} 过滤汉字以外的字符，括号和空格
     */
    public static String stringFilter2(String str)throws PatternSyntaxException{
        // Same as stringFilter1, but it also keeps the ASCII space and the full-width parentheses
        // （）; trim then drops leading and trailing spaces.
        String regEx = "[^\u4E00-\u9FA5 （）]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    public static String getEmojiStringByUnicode(int unicode){
        // Character.toChars gives a surrogate pair for code points above U+FFFF, where most emoji
        // lie, and throws IllegalArgumentException for invalid code points.
        return new String(Character.toChars(unicode));
    }

    // An id is appended even if it is already present, so the stored list can hold duplicates.
    public static void addGroupId(Context activity,String gid,String id){
        String tag = ThreeSharedPreferencesUtil.get(activity,"groupId_" + gid);

        if(ThreeBaseUtil.isNull(tag) || tag.length() <= 0){
            tag = id;
            ThreeSharedPreferencesUtil.save(activity,"groupId_" + gid,tag);
        }else{
            tag += "," + id;
            ThreeSharedPreferencesUtil.save(activity,"groupId_" + gid,tag);
        }
    }

    // Compares whole entries exactly, so "12" is not found in "123,45"; with no comma the stored
    // value is compared as a single id.
    public static boolean isContained(Context activity,String gid,String id){
        String tag = ThreeSharedPreferencesUtil.get(activity,"groupId_" + gid);
        if(!ThreeBaseUtil.isNull(tag) && tag.length() > 0){
            if(tag.contains(",")){
                String[] str = tag.split(",");
                for(int i = 0 ; i < str.length ; i ++){
                    if(id.equals(str[i])){
                        return true;
                    }
                }
            }else{
                if(id.equals(tag)){
                    return true;
                }
            }
        }
        return false;
    }

    // Rebuilds the list without any entry equal to id, so "a,b,a" minus "a" saves "b", and an
    // empty string is saved when every entry matches. A single stored id is cleared only when it
    // matches, and nothing is saved when the key is empty.
    public static void removeGroupId(Context activity,String gid,String id){
        String tag = ThreeSharedPreferencesUtil.get(activity,"groupId_" + gid);
        StringBuffer sb = null;
        if(!ThreeBaseUtil.isNull(tag) && tag.length() > 0){
            if(tag.contains(",")){
                String[] str = tag.split(",");
                for(int i = 0 ; i < str.length ; i ++){
                    if(!id.equals(str[i])){
                        if(sb == null){
                            sb = new StringBuffer();
                            sb.append(str[i]);
                        }else{
                            sb.append(",").append(str[i]);
                        }
                    }
                }
                ThreeSharedPreferencesUtil.save(activity,"groupId_" + gid, sb == null ? "" : sb.toString());
            }else{
                if(id.equals(tag)){
                    ThreeSharedPreferencesUtil.save(activity,"groupId_" + gid, "");
                }
            }
        }
    }
    /**
     *
     * 功能简述:处理替换文本内容
     * @param context
     * @param content
     */
    public static String replaceText(Context context,String content){

        // Null or isNull input gives "" without the span wrapper. Real newlines and the
        // two-character sequence backslash-n both become <br>.
        if (ThreeBaseUtil.isNull(content)) return "";

        StringBuilder sb = new StringBuilder();
        sb.append("<span style=\"font-size:13px;color:#666666\">");
        content = content.replaceAll("\n","<br>");
        content = content.replace("\\n","<br>");
        // Checks run from the longest star run down, so a five-star text is not caught by a
        // shorter pattern first. The matched run turns red and plain stars are added to make five,
        // e.g. "★★★" becomes three red stars and two plain ones. String.replace changes every
        // occurrence of the run.
        if(content.contains("★★★★★")){
            content = content.replace("★★★★★","<font color = 'red'>★★★★★</font>");
            sb.append(content);
        }else if(content.contains("★★★★")){
            content = content.replace("★★★★","<font color = 'red'>★★★★</font>★");
            sb.append(content);
        }else if(content.contains("★★★")){
            content = content.replace("★★★","<font color = 'red'>★★★</font>★★");
            sb.append(content);
        }else if(content.contains("★★")){
            content = content.replace("★★","<font color = 'red'>★★</font>★★★");
            sb.append(content);
        }else if(content.contains("★")){
            content = content.replace("★","<font color = 'red'>★</font>★★★★");
            sb.append(content);
        }else{
            sb.append(content);
        }

        sb.append("</span>");


        return sb.toString();
    }


    public static String getTid() {
        // Returns the same fixed literal on every device and call.
        String macSerial = "qwerasdf123";
        return macSerial;

    }
}

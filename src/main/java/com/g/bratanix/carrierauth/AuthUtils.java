/*
 * Turns carrier SDK results into JSON strings for an AuthCallback and supplies helpers for the
 * login UI. reportSuccess sends code 30000, reportErrorWithMetadata 30005 and reportErrorDetail
 * 30006, and each skips the callback when it is null. The resource helpers resolve names at
 * runtime through getIdentifier, which yields 0 for a missing name. applyPrivacyText builds the
 * agreement line from theme texts and PrivacyClickSpan clauses.
 */
package com.g.bratanix.carrierauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bratanix.AuthCallback;
import com.g.bratanix.log.Logger;

import org.json.JSONObject;

public final class AuthUtils {
    /**
     * JSON errors are swallowed, so the callback still fires with whatever fields were added
     * before the failure; clienttype is the number 1 here but the string "1" in the failure
     * builders.
     */
    public static void reportSuccess(AuthCallback callback, String msg, String processId, String operatorType, String accessCode, String number, long expireTime) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("msg", msg);
            jSONObject.put("process_id", processId);
            jSONObject.put("operatorType", operatorType);
            jSONObject.put("clienttype", 1);
            jSONObject.put("accessCode", accessCode);
            jSONObject.put("number", number);
            jSONObject.put("expireTime", expireTime);
        } catch (Throwable th) {
        }
        if (callback != null) {
            callback.onSuccess(30000, jSONObject.toString());
        }
    }

    /**
     * The msg argument is stored as "errorCode"; putting null for "msg" leaves that key absent,
     * since org.json removes a key whose value is null.
     */
    public static void reportErrorDetail(AuthCallback callback, String msg, String processId, JSONObject errorInfo, String operatorType) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("errorCode", msg);
            jSONObject.put("msg", null);
            jSONObject.put("process_id", processId);
            jSONObject.put("metadata", errorInfo);
            jSONObject.put("operatorType", operatorType);
            jSONObject.put("clienttype", "1");
        } catch (Throwable th) {
        }
        if (callback != null) {
            callback.onFailed(30006, jSONObject.toString());
        }
    }

    /**
     * msg carries the raw SDK result while errorCode is the listener's mapped code, for example
     * "80000" with "-20205"; metaJson is the full SDK response.
     */
    public static void reportErrorWithMetadata(AuthCallback callback, String msg, String processId, String operatorType, String errorCode, JSONObject metaJson) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("msg", msg);
            jSONObject.put("process_id", processId);
            jSONObject.put("operatorType", operatorType);
            jSONObject.put("clienttype", "1");
            jSONObject.put("errorCode", errorCode);
            jSONObject.put("metadata", metaJson);
        } catch (Throwable th) {
        }
        if (callback != null) {
            callback.onFailed(30005, jSONObject.toString());
        }
    }

    /**
     * Wraps a duration for log payloads: 250 becomes {"costTime":250}.
     */
    public static JSONObject buildCostTimeJson(long costTime) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("costTime", costTime);
        } catch (Throwable th) {
        }
        return jSONObject;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 15dp at density 1.5 gives 22.5 +
     * 0.5 = 23.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Drawable and view lookups use applicationInfo.packageName, while layout and style lookups
     * use getPackageName().
     */
    public static int getDrawableId(Context context, String name) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getResources().getIdentifier(name, "drawable", info.packageName);
    }

    public static int getViewId(Context context, String name) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getResources().getIdentifier(name, "id", info.packageName);
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * Segment order: Tv1, then clause one if set; with clause two that goes Tv2, clause two, Tv3,
     * default, and without it Tv2, default, then Tv3 and clause three if set. If clause one is
     * unset, default comes first, followed by Tv2 and clause two, and clause three only when
     * clause two exists. Tv4 always closes the text. A failure is logged and leaves the text
     * partly built.
     */
    public static void applyPrivacyText(TextView textView, String defaultText, String defaultUrl, ELoginThemeConfig.Builder config, Context context) {
        try {
            textView.setTypeface(config.getPrivacyClauseBaseTextViewTypeface());
            textView.setText(config.getPrivacyTextViewTv1());
            textView.setLineSpacing(8.0f, 1.0f);
            // LinkMovementMethod is what makes the clause spans receive clicks; highlight color 0
            // is transparent, so no press highlight shows.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(0);
            if (!TextUtils.isEmpty(config.getClause_name()) && !TextUtils.isEmpty(config.getClause_url())) {
                textView.append(buildClickableClause(config.getClause_name(), config.getClause_url(), config, context));
                if (!TextUtils.isEmpty(config.getClause_name_two()) && !TextUtils.isEmpty(config.getClause_url_two())) {
                    textView.append(config.getPrivacyTextViewTv2());
                    textView.append(buildClickableClause(config.getClause_name_two(), config.getClause_url_two(), config, context));
                    textView.append(config.getPrivacyTextViewTv3());
                    textView.append(buildClickableClause(defaultText, defaultUrl, config, context));
                } else {
                    textView.append(config.getPrivacyTextViewTv2());
                    textView.append(buildClickableClause(defaultText, defaultUrl, config, context));
                    if (!TextUtils.isEmpty(config.getClause_name_three()) && !TextUtils.isEmpty(config.getClause_url_three())) {
                        textView.append(config.getPrivacyTextViewTv3());
                        textView.append(buildClickableClause(config.getClause_name_three(), config.getClause_url_three(), config, context));
                    }
                }
            } else {
                textView.append(buildClickableClause(defaultText, defaultUrl, config, context));
                if (!TextUtils.isEmpty(config.getClause_name_two()) && !TextUtils.isEmpty(config.getClause_url_two())) {
                    textView.append(config.getPrivacyTextViewTv2());
                    textView.append(buildClickableClause(config.getClause_name_two(), config.getClause_url_two(), config, context));
                    if (!TextUtils.isEmpty(config.getClause_name_three()) && !TextUtils.isEmpty(config.getClause_url_three())) {
                        textView.append(config.getPrivacyTextViewTv3());
                        textView.append(buildClickableClause(config.getClause_name_three(), config.getClause_url_three(), config, context));
                    }
                }
            }
            textView.append(config.getPrivacyTextViewTv4());
        } catch (Throwable th) {
            Logger.log(th.toString());
        }
    }

    /**
     * Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and the span covers the whole name; a null name throws
     * here, which applyPrivacyText catches and logs.
     */
    private static SpannableString buildClickableClause(String name, String url, ELoginThemeConfig.Builder config, Context context) {
        SpannableString str = new SpannableString(name);
        str.setSpan(new PrivacyClickSpan(name, url, config, context), 0, name.length(), 33);
        return str;
    }

    /**
     * Width and height are in dp and converted; offsets are raw pixels. With gravityBottom the
     * gravity becomes 80 (Gravity.BOTTOM) and offsetY is ignored.
     */
    public static void setDialogWindow(Activity activity, int width, int height, int offsetX, int offsetY, boolean gravityBottom) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dpToPx(activity.getApplicationContext(), width);
            lp.height = dpToPx(activity.getApplicationContext(), height);
            lp.x = offsetX;
            if (gravityBottom) {
                lp.gravity = 80;
            } else {
                lp.y = offsetY;
            }
            window.setAttributes(lp);
        } catch (Throwable t) {
            Logger.log("设置主题失败:" + t.toString());
        }
    }

    /**
     * Maps 1 to "CM", 2 to "CU", 3 to "CT" and anything else to "UNKNOW"; these are the same codes
     * the listeners use as token cache keys.
     */
    public static String operatorName(int operatorType) {
        if (operatorType == 3) {
            return "CT";
        }
        if (operatorType == 2) {
            return "CU";
        }
        return operatorType == 1 ? "CM" : "UNKNOW";
    }

    /**
     * Same mapping as operatorName, except an unknown code yields "" instead of "UNKNOW".
     */
    public static String operatorCodeName(int operatorType) {
        if (operatorType != 1) {
            if (operatorType != 2) {
                return operatorType != 3 ? "" : "CT";
            }
            return "CU";
        }
        return "CM";
    }
}

package com.aldanix.hjs.qrcode;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.aldanix.hjs.model.qrcode.QRCodeResult;
import com.aldanix.hjs.model.qrcode.QRCodeType;

/**
 * 名片、群二维码的内容：生成与识别。
 * 个人：key=hjs://user/info?u=用户id；群：key=hjs://group/join?g=群id&u=分享人id
 */
public class QRCodeManager {
    private static final String KEY_PREFIX = "key=";
    private static final String USER_INFO = "hjs://user/info";
    private static final String GROUP_JOIN = "hjs://group/join";

    public QRCodeManager(Context context) {
    }

    public String getUserQRCodeContent(String userId) {
        return KEY_PREFIX + USER_INFO + "?u=" + Uri.encode(userId);
    }

    public String getGroupQRCodeContent(String groupId, String fromUserId) {
        return KEY_PREFIX + GROUP_JOIN + "?g=" + Uri.encode(groupId) + "&u=" + Uri.encode(fromUserId);
    }

    /**
     * 识别二维码内容的类型；不是本应用的名片或群二维码时类型为 null
     */
    public QRCodeResult getQRCodeType(String content) {
        if (content != null && content.startsWith(KEY_PREFIX)) {
            Uri uri = Uri.parse(content.substring(KEY_PREFIX.length()));
            String path = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
            if (USER_INFO.equals(path) && !TextUtils.isEmpty(uri.getQueryParameter("u"))) {
                QRCodeResult result = new QRCodeResult(QRCodeType.USER_INFO);
                result.setUserInfoResult(new QRCodeResult.UserInfoResult(uri.getQueryParameter("u")));
                return result;
            }
            if (GROUP_JOIN.equals(path) && !TextUtils.isEmpty(uri.getQueryParameter("g"))) {
                QRCodeResult result = new QRCodeResult(QRCodeType.GROUP_INFO);
                result.setGroupInfoResult(new QRCodeResult.GroupInfoResult(uri.getQueryParameter("g")));
                return result;
            }
        }
        return new QRCodeResult(null);
    }
}

package com.aldanix.hjs.util;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

/**
 * 更新融云的用户、群组、群成员信息缓存
 */
public class IMManager {
    private static final IMManager instance = new IMManager();

    public static IMManager getInstance() {
        return instance;
    }

    public static void updateUserInfoCache(String userId, String name, Uri portraitUri) {
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, portraitUri));
    }

    public static void updateGroupInfoCache(String groupId, String name, Uri portraitUri) {
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, name, portraitUri));
    }

    public static void updateGroupMemberInfoCache(String groupId, String userId, String nickname) {
        RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(groupId, userId, nickname));
    }
}

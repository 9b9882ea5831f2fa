package com.aldanix.hjs.model.qrcode;

public class QRCodeResult {

    private QRCodeType type;
    private UserInfoResult userInfoResult;
    private GroupInfoResult groupInfoResult;

    public QRCodeResult(QRCodeType type) {
        this.type = type;
    }

    public QRCodeType getType() {
        return type;
    }

    public UserInfoResult getUserInfoResult() {
        return userInfoResult;
    }

    public void setUserInfoResult(UserInfoResult userInfoResult) {
        this.userInfoResult = userInfoResult;
    }

    public GroupInfoResult getGroupInfoResult() {
        return groupInfoResult;
    }

    public void setGroupInfoResult(GroupInfoResult groupInfoResult) {
        this.groupInfoResult = groupInfoResult;
    }

    public static class UserInfoResult {
        private String userId;

        public UserInfoResult(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class GroupInfoResult {
        private String groupId;

        public GroupInfoResult(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}

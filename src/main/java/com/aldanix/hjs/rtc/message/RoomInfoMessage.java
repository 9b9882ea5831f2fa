package com.aldanix.hjs.rtc.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 会议室成员信息（进入会议室时发给其他成员，不存储不计数）
 */
@MessageTag(value = "HJS:RoomInfo", flag = MessageTag.NONE)
public class RoomInfoMessage extends MessageContent {
    private String userId;
    private String userName;
    private long joinTime;
    private boolean master;

    public RoomInfoMessage() {
    }

    public RoomInfoMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data));
            userId = json.optString("userId", null);
            userName = json.optString("userName", null);
            joinTime = json.optLong("joinTime");
            master = json.optBoolean("master");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static RoomInfoMessage obtain(String userId, String userName, long joinTime, boolean master) {
        RoomInfoMessage message = new RoomInfoMessage();
        message.userId = userId;
        message.userName = userName;
        message.joinTime = joinTime;
        message.master = master;
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public boolean isMaster() {
        return master;
    }

    @Override
    public byte[] encode() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userName", userName);
        map.put("joinTime", joinTime);
        map.put("master", master);
        return new JSONObject(map).toString().getBytes();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeLong(joinTime);
        dest.writeInt(master ? 1 : 0);
    }

    public static final Creator<RoomInfoMessage> CREATOR = new Creator<RoomInfoMessage>() {
        @Override
        public RoomInfoMessage createFromParcel(Parcel in) {
            return obtain(in.readString(), in.readString(), in.readLong(), in.readInt() == 1);
        }

        @Override
        public RoomInfoMessage[] newArray(int size) {
            return new RoomInfoMessage[size];
        }
    };
}

package com.aldanix.hjs.rtc.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 主持人把成员请出会议室（不存储不计数）
 */
@MessageTag(value = "HJS:RoomKickOff", flag = MessageTag.NONE)
public class RoomKickOffMessage extends MessageContent {
    private String userId;

    public RoomKickOffMessage() {
    }

    public RoomKickOffMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data));
            if (!jsonObj.isNull("userId")) {
                userId = jsonObj.optString("userId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUserId() {
        return userId;
    }

    public static RoomKickOffMessage obtain(String userId) {
        RoomKickOffMessage message = new RoomKickOffMessage();
        message.userId = userId;
        return message;
    }

    @Override
    public byte[] encode() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        return new JSONObject(map).toString().getBytes();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
    }

    public static final Creator<RoomKickOffMessage> CREATOR = new Creator<RoomKickOffMessage>() {
        @Override
        public RoomKickOffMessage createFromParcel(Parcel in) {
            return obtain(in.readString());
        }

        @Override
        public RoomKickOffMessage[] newArray(int size) {
            return new RoomKickOffMessage[size];
        }
    };
}

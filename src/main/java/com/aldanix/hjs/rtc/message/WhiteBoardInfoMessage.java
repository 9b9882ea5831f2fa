package com.aldanix.hjs.rtc.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 会议室白板信息（白板的 id 和地址，不存储不计数）
 */
@MessageTag(value = "HJS:WhiteBoard", flag = MessageTag.NONE)
public class WhiteBoardInfoMessage extends MessageContent {
    private String whiteBoardId;
    private String whiteBoardUrl;

    public WhiteBoardInfoMessage() {
    }

    public WhiteBoardInfoMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data));
            whiteBoardId = json.optString("whiteBoardId");
            whiteBoardUrl = json.optString("whiteBoardUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getWhiteBoardId() {
        return whiteBoardId;
    }

    public String getWhiteBoardUrl() {
        return whiteBoardUrl;
    }

    public static WhiteBoardInfoMessage obtain(String whiteBoardId, String whiteBoardUrl) {
        WhiteBoardInfoMessage message = new WhiteBoardInfoMessage();
        message.whiteBoardId = whiteBoardId;
        message.whiteBoardUrl = whiteBoardUrl;
        return message;
    }

    @Override
    public byte[] encode() {
        Map<String, Object> map = new HashMap<>();
        map.put("whiteBoardId", whiteBoardId);
        map.put("whiteBoardUrl", whiteBoardUrl);
        return new JSONObject(map).toString().getBytes();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(whiteBoardId);
        dest.writeString(whiteBoardUrl);
    }

    public static final Creator<WhiteBoardInfoMessage> CREATOR = new Creator<WhiteBoardInfoMessage>() {
        @Override
        public WhiteBoardInfoMessage createFromParcel(Parcel in) {
            return obtain(in.readString(), in.readString());
        }

        @Override
        public WhiteBoardInfoMessage[] newArray(int size) {
            return new WhiteBoardInfoMessage[size];
        }
    };
}

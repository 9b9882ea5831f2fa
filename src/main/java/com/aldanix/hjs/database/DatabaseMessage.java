package com.aldanix.hjs.database;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 数据库分享消息：分享的条目（id、名称、图片、所属数据名称）和分享人
 */
@MessageTag("HJS:DatabaseMsg")
public class DatabaseMessage extends MessageContent {
    private String id;
    private String name;
    private String imgUrl;
    private String dataName;
    private String sendUserId;
    private String sendUserName;

    public DatabaseMessage() {
    }

    public DatabaseMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data));
            id = optNullable(json, "id");
            name = optNullable(json, "name");
            imgUrl = optNullable(json, "imgUrl");
            dataName = optNullable(json, "dataName");
            sendUserId = optNullable(json, "sendUserId");
            sendUserName = optNullable(json, "sendUserName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String optNullable(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public static DatabaseMessage obtain(String id, String name, String imgUrl, String dataName,
                                         String sendUserId, String sendUserName) {
        DatabaseMessage message = new DatabaseMessage();
        message.id = id;
        message.name = name;
        message.imgUrl = imgUrl;
        message.dataName = dataName;
        message.sendUserId = sendUserId;
        message.sendUserName = sendUserName;
        return message;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDataName() {
        return dataName;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    @Override
    public byte[] encode() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("imgUrl", imgUrl);
        map.put("dataName", dataName);
        map.put("sendUserId", sendUserId);
        map.put("sendUserName", sendUserName);
        return new JSONObject(map).toString().getBytes();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        for (String s : new String[]{id, name, imgUrl, dataName, sendUserId, sendUserName}) {
            dest.writeString(s);
        }
    }

    public static final Creator<DatabaseMessage> CREATOR = new Creator<DatabaseMessage>() {
        @Override
        public DatabaseMessage createFromParcel(Parcel in) {
            return obtain(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString());
        }

        @Override
        public DatabaseMessage[] newArray(int size) {
            return new DatabaseMessage[size];
        }
    };
}

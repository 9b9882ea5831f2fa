// Stand-in for RongCloud's contact card message (io.rong.contactcard.message), which can't be had here: a user's card
// (id, name, portrait, who sent it, job and company).
package io.rong.contactcard.message;

import android.os.Parcel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:CardMsg")
public class ContactMessage extends MessageContent {
    private String id;
    private String name;
    private String imgUrl;
    private String sendUserId;
    private String sendUserName;
    private String extra;
    private String job;
    private String company;

    public static ContactMessage obtain(String id, String name, String imgUrl, String sendUserId, String sendUserName,
                                       String extra, String job, String company) {
        ContactMessage m = new ContactMessage();
        m.id = id;
        m.name = name;
        m.imgUrl = imgUrl;
        m.sendUserId = sendUserId;
        m.sendUserName = sendUserName;
        m.extra = extra;
        m.job = job;
        m.company = company;
        return m;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJob() {
        return job;
    }

    public String getCompany() {
        return company;
    }

    @Override
    public byte[] encode() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("name", name);
        map.put("portraitUri", imgUrl);
        map.put("sendUserId", sendUserId);
        map.put("sendUserName", sendUserName);
        map.put("extra", extra);
        map.put("job", job);
        map.put("company", company);
        return new JSONObject(map).toString().getBytes();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        for (String s : new String[]{id, name, imgUrl, sendUserId, sendUserName, extra, job, company}) {
            dest.writeString(s);
        }
    }

    public static final Creator<ContactMessage> CREATOR = new Creator<ContactMessage>() {
        @Override
        public ContactMessage createFromParcel(Parcel in) {
            return obtain(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public ContactMessage[] newArray(int size) {
            return new ContactMessage[size];
        }
    };
}

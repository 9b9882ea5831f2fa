// Stand-in for RongCloud IM (io.rong.message), which can't be had here: a location message (none can be made here).
package io.rong.message;

import android.os.Parcel;

import org.json.JSONObject;

import java.util.Collections;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:LBSMsg")
public class LocationMessage extends MessageContent {
    private String poi;

    @Override
    public byte[] encode() {
        return new JSONObject(Collections.singletonMap("poi", poi)).toString().getBytes();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poi);
    }

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel in) {
            LocationMessage message = new LocationMessage();
            message.poi = in.readString();
            return message;
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };
}

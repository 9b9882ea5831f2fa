/*
 * Holder for one action record, serialised by toJson with timestamp under the key ts and appId
 * under appid.
 */
package com.g.bratanix.action;

import org.json.JSONObject;

public final class ActionPayload {

    public String timestamp;
    public String action;
    public String actionId;
    public String ext;
    public String appId;

    public final JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", action);
            obj.put("actionId", actionId);
            // org.json's put removes the key when the value is null, so a null ext is left out of
            // the object.
            obj.put("ext", ext);
            obj.put("ts", timestamp);
            obj.put("appid", appId);
        } catch (Exception e) {
            e.toString();
        }

        return obj;
    }
}

// Stand-in for the China Mobile (CMCC) login SDK's TokenListener (com.cmic.sso.sdk.auth): receives the
// result of a pre-login / token request as JSON.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int requestCode, JSONObject response);
}

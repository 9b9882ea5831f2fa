// Stand-in for the China Unicom login SDK's ResultListener (com.unicom.xiaowo.account.shield): receives a
// request's result as a JSON string.
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    void onResult(String result);
}

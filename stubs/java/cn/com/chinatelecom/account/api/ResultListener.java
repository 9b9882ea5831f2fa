// Stand-in for the China Telecom login SDK's ResultListener (cn.com.chinatelecom.account.api): receives a
// request's result as a JSON string.
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}

package com.aldanix.hjs.util;

/**
 * JS交互
 */
public interface WebViewJavaScriptFunction {
	
	/**
	 * 当JS调用Android方法时回调(JS Callback Java)
	 */
	void onJsFunctionCalled(String tag);
}

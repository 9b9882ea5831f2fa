/*
 * Multidex-enabled Application that stores itself in a static field in onCreate so getInstance can
 * return it anywhere, and logs low-memory and terminate events.
 */
package com.pelvelor.frameWork;

import android.support.multidex.MultiDexApplication;

import com.pelvelor.frameWork.util.ThreeLogger;

/**
 * <pre>
 * Application对象
 * </pre>
 */
public class ThreeApplication extends MultiDexApplication {
	
	private static final String TAG = "ThreeApplication";
	
	private static ThreeApplication application;
	
	public static ThreeApplication getInstance() {
		// Returns null until onCreate has run.
		return application;
	}
	
	@Override
	public void onCreate() {
		// Assigned before super.onCreate, so the instance is available to anything that runs
		// during startup.
		application = this;
		super.onCreate();
	}
	
	@Override
	public void onLowMemory() {
		ThreeLogger.i(TAG, "onLowMemory");
		super.onLowMemory();
	}
	
	@Override
	public void onTerminate() {
		ThreeLogger.i(TAG, "onTerminate");
		super.onTerminate();
	}
}

package com.pelvelor;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activity集合管理
 */
public class ThreeActivityManager {
    private static final ArrayList<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        if (!activities.contains(activity))
            activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing())
                activity.finish();
        }
        activities.clear();
    }
}

// Stand-in for the cocos2d-x engine's helper: the current game activity and the engine's key-value
// store, kept in SharedPreferences so that it lasts.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {
    static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    private static SharedPreferences preferences() {
        return activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    public static String getStringForKey(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}

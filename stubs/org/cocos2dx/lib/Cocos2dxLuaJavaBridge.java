// Stand-in for the cocos2d-x Lua bridge: there is no Lua here, so what would reach a Lua function
// is written to the Android log under this tag as "<function id>: <string>".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, luaFunctionId + ": " + value);
    }
}

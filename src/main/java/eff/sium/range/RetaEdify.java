/*
 * Bridges messages between Lua and Java. Lua registers a callback id, and JSON messages from Lua
 * are turned into Android Messages and passed to HazardApplication.router. Replies go back to Lua
 * as one delimited string through callLua.
 */
package eff.sium.range;

import android.os.Message;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.ano.HazardApplication;
import org.json.JSONObject;

public class RetaEdify {
    /**
     * Set by surprisingOffset. callLua sends to whatever id was registered last.
     */
    public static int luaFunctionId;

    public static void surprisingOffset(String className,int handler){
        luaFunctionId = handler;
    }

    public static void stupidityIncompatible(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            // "progressads" must hold a numeric route id; a non-numeric value throws at
            // Integer.valueOf and the message is dropped after a stack trace.
            String route = json.getString("progressads");
            String payload = json.getString("concealr");

            Message message = Message.obtain();
            message.what = Integer.valueOf(route);
            message.obj = payload;
            // The router is created in HazardApplication.onCreate.
            HazardApplication.router.dispatch(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callLua(int code, String message,int messageId) {
        message = message == null ? "" : message;
        // For example, callLua(41, "a|b", 0) sends "41|||a|b|||0". A null message becomes an empty
        // middle field.
        String msg = code + "|||" + message + "|||" + messageId;
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, msg);
    }
}

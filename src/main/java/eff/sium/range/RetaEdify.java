package eff.sium.range;

import android.os.Message;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.ano.HazardApplication;
import org.json.JSONObject;

public class RetaEdify {
    public static int blemishWeird;

    public static void surprisingOffset(String className,int handler){
        blemishWeird = handler;
    }

    public static void stupidityIncompatible(String msg) {
        try {
            JSONObject dispatchResult = new JSONObject(msg);
            String flag = dispatchResult.getString("progressads");
            String broadSourceAndFlag = dispatchResult.getString("concealr");

            Message message = Message.obtain();
            message.what = Integer.valueOf(flag);
            message.obj = broadSourceAndFlag;
            HazardApplication.industriousRadish.butcherFlexibility(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void approximately(int code, String message,int messageId) {
        message = message == null ? "" : message;
        String msg = code + "|||" + message + "|||" + messageId;
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(blemishWeird, msg);
    }
}

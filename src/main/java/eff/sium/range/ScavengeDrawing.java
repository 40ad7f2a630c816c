/*
 * Routes numbered messages from Lua to Java handlers, using a table read once from an asset in the
 * constructor. Each id either maps to a method name on InspectVale, or is a direct id handled in
 * dispatch by its position in the table. Ids missing from the table are echoed back to Lua. The
 * InspectVale handler is created lazily through reflection and reused, so billing state survives
 * across messages.
 */
package eff.sium.range;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ano.HazardApplication;

public class ScavengeDrawing {
    /**
     * Maps each route id to an InspectVale method name, or to "" for direct ids.
     */
    private Map<Integer, String> routes;
    private Object handler;
    private final Context context;
    /**
     * Direct ids in table order; dispatch uses only their positions 0, 1 and 2.
     */
    private List<Integer> directIds;
    public ScavengeDrawing(Context context) {
        this.context = context;
        // Asset entries are "id" (handled directly) or "id*methodName" (invoked on InspectVale)
        String routeTable = readAsset(AuguryHeading.ROUTES_ASSET);
        String[] entries = routeTable.split("\\|");
        routes = new HashMap<>();
        directIds = new ArrayList<>();
        // For example, the table "5|7|9|12*foo" gives routes {5:"", 7:"", 9:"", 12:"foo"} and
        // directIds [5, 7, 9].
        for (String route : entries) {
            if (route.contains("*")){
                String[] pair = route.split("\\*");
                routes.put(Integer.valueOf(pair[0]),pair[1]);
            }else{
                routes.put(Integer.valueOf(route),"");
                directIds.add(Integer.valueOf(route));
            }
        }
    }
    public void dispatch(Message message){
        String payload = (String) message.obj;
        String methodName = routes.get(message.what);
        if (routes.containsKey(message.what)) {
            if (methodName != null) {
                if ("".equals(methodName)) {
                    // The comparison unboxes the Integer, so ids are compared by value. The first
                    // direct id logs an analytics event; the second or third opens a web page. Any
                    // other direct id is ignored.
                    if (message.what == directIds.get(0)){
                        HazardApplication.logEvent(payload);
                    }else if (message.what == directIds.get(1)||message.what == directIds.get(2)){
                        Flabby.openWebPage(payload);
                    }
                } else {
                    try {
                        Class<?> instanceClass = Class.forName("eff.sium.range.InspectVale");
                        Constructor<?> constructor = instanceClass.getDeclaredConstructor(Activity.class);
                        constructor.setAccessible(true);
                        // Created once, so every method call reaches the same InspectVale and its
                        // BillingClient and payload.
                        if (handler == null) {
                            handler = constructor.newInstance(Cocos2dxHelper.getActivity());
                        }
                        // The target must be a public method taking one String.
                        Method method = instanceClass.getMethod(methodName, String.class);
                        method.invoke(handler, payload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // For an unknown id, the id itself becomes the Lua result code, with the payload
            // passed through unchanged.
            RetaEdify.callLua(message.what, payload,0);
        }
    }
    /**
     * Reads the whole asset in 1024-byte chunks and decodes it as UTF-8. It returns null for a
     * null name and "" when the asset cannot be read.
     */
    public String readAsset(String name) {
        if (name == null) {
            return null;
        }
        AssetManager am = context.getAssets();
        try {
            InputStream inputStream = am.open(name);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len;
            while ((len = inputStream.read(b)) != -1) {
                baos.write(b, 0, len);
            }
            baos.close();
            inputStream.close();
            byte[] data = baos.toByteArray();
            return new String(data, "utf-8");
        } catch (IOException ex) {
        }
        return "";
    }
}

/*
 * Sets up analytics and the message router when the app process starts. onCreate stores a static
 * context for logEvent, starts AppsFlyer and creates the shared ScavengeDrawing. RetaEdify reaches
 * that router through the static field, so messages can be dispatched only after onCreate has run.
 * logEvent turns a "|"-delimited string from the router into an AppsFlyer event, with optional
 * JSON parameters. The attribution and validation listeners registered here take no action.
 */
package org.cocos2dx.lib.ano;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import eff.sium.range.ScavengeDrawing;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HazardApplication extends Application {
    /**
     * Set in onCreate and used by the static logEvent, which has no other way to get a context.
     */
    private static Context mContext;
    private FirebaseAnalytics analytics;
    public static ScavengeDrawing router;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the router exists, so any event logged through routing already has a
        // context.
        mContext = this;
        analytics = FirebaseAnalytics.getInstance(this);
        initAppsFlyer();
        initRouter();
    }

    private void initRouter() {
        // The static router is created only once per process.
        if (router == null) {
            router = new ScavengeDrawing(this);
        }
    }

    private void initAppsFlyer() {
        final AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this);
        // start must follow init, since init supplies the key and conversion listener.
        AppsFlyerLib.getInstance().start(this);
        AppsFlyerLib.getInstance().registerValidatorListener(this, new AppsFlyerInAppPurchaseValidatorListener() {
            @Override
            public void onValidateInApp() {
            }

            @Override
            public void onValidateInAppFailure(String error) {
            }
        });
    }

    /**
     * Accepts "0|name" or "0|name|{json}". If the first field is not "0", or a "0" has no name
     * after it, nothing is logged. For example, "0|level_up|{\"lvl\":3}" logs level_up with the
     * map {lvl:"3"}, because getString turns every value into a string. Splitting is on every "|",
     * so only the third field is parsed as JSON. Invalid JSON logs nothing.
     */
    public static void logEvent(String msg) {
        String[] parts = msg.split("\\|");
        if (parts[0].equals("0")) {
            if (parts.length==2){
                AppsFlyerLib.getInstance().logEvent(mContext, parts[1], null);
            }else if (parts.length>2){
                try {
                    JSONObject json = new JSONObject(parts[2]);
                    Map<String, Object> map = new HashMap<>();
                    Iterator<String> iterator = json.keys();
                    while (iterator.hasNext()){
                        String key = iterator.next();
                        map.put(key,json.getString(key));
                    }
                    AppsFlyerLib.getInstance().logEvent(mContext, parts[1], map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Base for the Robolectric tests: each test gets a freshly launched game activity and plays the
 * Lua side. send packs a route and a payload into the JSON that RetaEdify.stupidityIncompatible
 * takes. logs and lua read back only the message text of Android log entries under a tag.
 * HazardApplication.router is static and is cleared after each test.
 */
package eff.sium.range;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.stream.Collectors;

import hdiq.nci.bopf.BuildConfig;

import org.cocos2dx.lib.ano.AlibiTopicActivity;
import org.cocos2dx.lib.ano.HazardApplication;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app from the manifest's launcher, as a device would, and plays the Lua side through RetaEdify. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected AlibiTopicActivity activity;

    @Before
    public void startFromLauncher() throws Exception {
        // Resolving the launcher intent makes the test follow whatever the manifest names. The
        // cast below fails if that activity is not AlibiTopicActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BuildConfig.APPLICATION_ID);
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume.
        activity = (AlibiTopicActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        // Registers Lua function 7 under "game", so answers are logged with the prefix "7: ".
        RetaEdify.surprisingOffset("game", 7);
    }

    @After
    public void dropRouter() {
        HazardApplication.router = null;
    }

    protected static void send(int route, String payload) {
        // The route goes as a string and JSONObject.quote escapes the payload. For example, route
        // 5 with "gem|x" gives {"progressads":"5","concealr":"gem|x"}.
        RetaEdify.stupidityIncompatible("{\"progressads\":\"" + route + "\",\"concealr\":" + JSONObject.quote(payload) + "}");
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected static List<String> lua() {
        return logs("Cocos2dxLuaJavaBridge");
    }
}

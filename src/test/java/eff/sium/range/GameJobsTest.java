/*
 * Checks the app-level routes: the startup layout, the route table read from an asset, the echo
 * for unknown routes, attribution logging and the web page overlay. Each test sends routes through
 * GameTest and reads the Lua or AppsFlyerLib log.
 */
package eff.sium.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import hdiq.nci.bopf.R;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.ano.HazardApplication;
import org.junit.Test;

public class GameJobsTest extends GameTest {

    @Test
    public void startShowsTheGameAndBuildsTheRouterFromTheAsset() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's frame is the content view's first child.
        assertSame(activity.getMFrameLayout(), content.getChildAt(0));
        ScavengeDrawing router = HazardApplication.router;
        // The table holds "|"-separated entries, some carrying "*" and a name. A missing asset
        // reads as "", not as an error.
        assertEquals("1|2|3|4*attritionSpeleology|5*boorishInspiration|6*resultCrossfire", router.readAsset(AuguryHeading.ROUTES_ASSET));
        assertEquals("", router.readAsset("missing.js"));
    }

    @Test
    public void unknownRouteGoesBackToLuaAndMalformedJsonIsDropped() {
        send(9, "hello");
        // Truncated JSON sends nothing to Lua, so the list holds only route 9's echo.
        RetaEdify.stupidityIncompatible("{\"progressads\":");
        // Route 9 is not in the table, so its payload comes back as "9|||hello|||0".
        assertEquals(List.of("7: 9|||hello|||0"), lua());
    }

    @Test
    public void attributionEventIsLoggedOnlyForFirstFieldZero() {
        send(1, "0|open");
        // The payload is "flag|name" with optional "|json". The JSON becomes the event map, and
        // with no JSON the map is logged as null.
        send(1, "0|level|{\"k\":\"v\"}");
        // Flag 1: nothing is logged.
        send(1, "1|skipped");
        assertEquals(List.of("open null", "level {k=v}"), logs("AppsFlyerLib"));
    }

    @Test
    public void webPageCoversTheGameUntilBack() {
        FrameLayout frame = activity.getMFrameLayout();
        // Routes 2 and 3 both load the payload URL into a page added over the empty frame.
        for (int route : Arrays.asList(2, 3)) {
            send(route, "https://example.org/" + route);
            assertEquals(1, frame.getChildCount());
            WebView page = frame.findViewById(R.id.lurchInjurious);
            assertEquals("https://example.org/" + route, shadowOf(page).getLastLoadedUrl());
            // Clicking the page's back view removes the page and destroys its WebView, so the
            // frame is empty again for the next route.
            frame.findViewById(R.id.introspection).performClick();
            assertEquals(0, frame.getChildCount());
            assertTrue(shadowOf(page).wasDestroyCalled());
        }
    }
}

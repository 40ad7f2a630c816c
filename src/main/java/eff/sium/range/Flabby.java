/*
 * Shows a full-screen WebView over the running game for a given URL and removes it again when its
 * back button is pressed. Everything runs inside one UI-thread task, and the inflated page is
 * captured by the back-button listener, which is the only path that tears it down. ScavengeDrawing
 * calls it for the second and third direct route ids, with the message payload as the URL.
 */
package eff.sium.range;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import hdiq.nci.bopf.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ano.AlibiTopicActivity;

public class Flabby {

    public static void openWebPage(final String url) {
        // View inflation and adding to the frame layout must happen on the UI thread, so callers
        // on the game thread can invoke this directly.
        Cocos2dxHelper.getActivity().runOnUiThread(() -> {
            // Inflated with a null parent because the page is attached by hand to the game's frame
            // layout below.
            final View page = LayoutInflater.from(Cocos2dxHelper.getActivity()).inflate(R.layout.usurystack, null);
            WebView webView = page.findViewById(R.id.lurchInjurious);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.loadUrl(url);
            webView.requestFocus();
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient());
            webView.setBackgroundColor(Color.WHITE);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Button backButton = page.findViewById(R.id.introspection);
            // Removes the page from the same frame layout and then destroys the WebView, so each
            // opened page is torn down once.
            backButton.setOnClickListener(v -> {
                FrameLayout frameLayout = ((Cocos2dxActivity) Cocos2dxHelper.getActivity()).getMFrameLayout();
                if (frameLayout != null&&page!=null) {
                    frameLayout.removeView(page);
                    page.destroyDrawingCache();
                    webView.destroy();
                }
            });
            // Adds the page as the last child of the frame layout, so it is drawn on top of the
            // game view.
            FrameLayout frameLayout = ((AlibiTopicActivity) Cocos2dxHelper.getActivity()).getMFrameLayout();
            frameLayout.addView(page);
        });
    }
}

package eff.sium.range;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import hdiq.nci.bopf.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ano.AlibiTopicActivity;

public class Flabby {

    public static void ruinousHarshly(final String url) {
        Cocos2dxHelper.getActivity().runOnUiThread(() -> {
            final LinearLayout webView = (LinearLayout) LayoutInflater.from(Cocos2dxHelper.getActivity()).inflate(R.layout.usurystack, null);
            WebView view = webView.findViewById(R.id.lurchInjurious);
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setSupportMultipleWindows(true);
            view.getSettings().setAllowFileAccess(true);
            view.getSettings().setAppCacheEnabled(true);
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            view.setScrollBarStyle(0);
            view.getSettings().setSupportZoom(true);
            view.getSettings().setBuiltInZoomControls(true);
            view.loadUrl(url);
            view.requestFocus();
            view.setWebViewClient(new WebViewClient());
            view.setBackgroundColor(Color.WHITE);
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Button mBackButton = webView.findViewById(R.id.introspection);
            mBackButton.setOnClickListener(view1 -> {
                FrameLayout mFrameLayout = ((Cocos2dxActivity) Cocos2dxHelper.getActivity()).getMFrameLayout();
                if (mFrameLayout != null&&webView!=null) {
                    mFrameLayout.removeView(webView);
                    webView.destroyDrawingCache();
                    view.destroy();
                }
            });
            FrameLayout mFrameLayout = ((AlibiTopicActivity) Cocos2dxHelper.getActivity()).getMFrameLayout();
            mFrameLayout.addView(webView);
        });
    }
}

// Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here): it makes itself the
// helper's activity and shows an empty FrameLayout where the engine would draw the game.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.activity = this;
        // An empty layout with no engine surface; cocos2d-x adds its GL view here.
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public FrameLayout getMFrameLayout() {
        return mFrameLayout;
    }
}

package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Stand-in for the cocos2d-x engine's activity. It builds the screen from the subclass's view and
 * layout and shows it; no native library is loaded and nothing is rendered.
 */
public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout(onCreateView()));
    }

    /**
     * Abstract here; the engine's class supplies a default GL view.
     */
    public abstract Cocos2dxGLSurfaceView onCreateView();

    public abstract ViewGroup onCreateLayout(Cocos2dxGLSurfaceView view);
}

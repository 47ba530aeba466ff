// Stand-in for the Cocos2d-x engine's GL view: a plain GLSurfaceView that logs the EGL config it is given.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        Log.d("Cocos2dxGLSurfaceView", "setEGLConfigChooser " + redSize + "," + greenSize + "," + blueSize + ","
                + alphaSize + "," + depthSize + "," + stencilSize);
        super.setEGLConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize);
    }
}

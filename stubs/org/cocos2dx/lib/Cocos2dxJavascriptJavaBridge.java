// Stand-in for the Cocos2d-x engine's JS bridge (the engine is not rebuilt here).
// There is no JS engine, so the script is logged under this class's name: a run reads what reached the game.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}

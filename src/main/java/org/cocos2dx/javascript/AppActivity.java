/*
 * Hosts the game and wires its ads: onCreate creates one TTAdController for this activity, adds a
 * hidden, full-width container pinned to the bottom of the screen, and hands that container to the
 * controller for banners. The static methods only forward script calls to that controller, so none
 * of them may run before onCreate has set it.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Static so that the static bridge methods can reach it; each onCreate replaces it with a
     * controller bound to the new activity.
     */
    private static TTAdController ttAdController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ttAdController = new TTAdController(this);
        // 横幅容器，屏幕底部
        RelativeLayout bannerLayout = new RelativeLayout(this);
        bannerLayout.setVisibility(View.GONE);
        addContentView(bannerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ttAdController.setBannerLayout(bannerLayout);
    }

    /**
     * 以下静态方法供 JS 通过 jsb.reflection.callStaticMethod 调用
     */

    public static void openVideo(String cid) {
        ttAdController.openVideo(cid);
    }

    public static void loadVideoAd(String cid, boolean open) {
        ttAdController.loadVideoAd(cid, open);
    }

    public static void openBanner(String cid) {
        ttAdController.openBanner(cid);
    }

    public static void loadBanner(String cid, boolean show) {
        ttAdController.loadBanner(cid, show);
    }

    public static void closeBanner() {
        ttAdController.closeBanner();
    }

    public static void openPage(String cid) {
        ttAdController.openPage(cid);
    }
}

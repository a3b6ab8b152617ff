/*
 * Connects the game's script layer to the ByteDance Pangle ad SDK for interstitial, banner and
 * rewarded video express ads, reporting each SDK event by evaluating CsjSdk.<event>() in the JS
 * engine. Each open method reuses a cached ad when it has one; otherwise it starts a load whose
 * success callback calls the open method again, which then finds the ad. Cached ad lists, the
 * reward ad, bannerOpenCount and videoResult are shared between the public calls and the
 * asynchronous SDK callbacks. setBannerLayout must run before openBanner or closeBanner, because
 * both dereference the container.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TTAdController {
    private String TAG = "cocos日志";
    private TTAdNative mTTAdNative;
    public AppActivity activity;
    private String ttAppId = "YOUR_TT_APP_ID";
    private String ttVideoId = "YOUR_VIDEO_CODE_ID";
    private String ttBannerId = "YOUR_BANNER_CODE_ID";
    /**
     * Written by openPage and read back in the interstitial load callback, so the ad that just
     * loaded is opened under the same code ID.
     */
    private String ttPageId = "YOUR_INTERACTION_CODE_ID";
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Incremented by openBanner and decremented, never below zero, by closeBanner; showBanner
     * renders only while it is positive, so a load that finishes after closeBanner is not
     * rendered.
     */
    private int bannerOpenCount = 0;
    private RelativeLayout ttAdExpressContainer;
    /**
     * Only element 0 is ever shown or destroyed; closeBanner sets the list to null so the next
     * openBanner loads again.
     */
    private List<TTNativeExpressAd> mttBannerAdList;
    private List<TTNativeExpressAd> mttInteractionAdList;
    /**
     * Result of the current reward video: 0 cancelled or skipped, 1 reward verified, 2 playback
     * error; onAdClose reads it to pick the script event.
     */
    private int videoResult = 0;

    /**
     * The holder is initialised before get() so the manager exists, and the native loader is
     * created from the application context rather than the activity.
     */
    public TTAdController(AppActivity activity) {
        this.activity = activity;
        TTAdManagerHolder.init(activity);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        ttAdManager.requestPermissionIfNecessary(activity);
        mTTAdNative = ttAdManager.createAdNative(activity.getApplicationContext());
    }

    public void setBannerLayout(RelativeLayout layout) {
        ttAdExpressContainer = layout;
        Log.i(TAG, "setBannerLayout: " + ttAdExpressContainer);
    }

    /**
     * Builds a script call such as callJs("onBannerShow") → CsjSdk.onBannerShow() and posts it
     * with runOnGLThread, because evalString must run on the Cocos GL thread; only Error is caught
     * and logged.
     */
    private void callJs(final String methodName) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {

                    String call = "CsjSdk." + methodName + "()";
                    Log.i(TAG, "callJs:" + call);
                    Cocos2dxJavascriptJavaBridge.evalString(call);
                } catch (Error e) {
                    Log.w(TAG, "csjsdk: " + e);
                }
            }
        });
    }

    /**
     * TT插屏
     */

    public void openPage(String cid) {
        // With no cached ad, a load is started with open=true; its callback calls openPage again,
        // which then takes the cached branch.
        ttPageId = cid;
        if(mttInteractionAdList == null || mttInteractionAdList.size() == 0){
            loadPageAd(cid,true);
            return;
        }
        // Rendering is asynchronous: the listener is bound first, and the ad is shown from
        // onRenderSuccess rather than here.
        TTNativeExpressAd ad = mttInteractionAdList.get(0);
        if(ad != null){
            bindInteractionAd(ad);
            ad.render();
        }else {
            loadPageAd(cid,true);
        }
    }
    /**
     * Requests a single interstitial with a 600 by 600 express view size.
     */
    private void loadPageAd(String cid,boolean open){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600, 600)
                .build();

        //请求广告，调用插屏广告异步请求接口
        bindLoadInteraction(adSlot,open);
    }

    private void bindLoadInteraction(AdSlot adSlot, boolean open){


        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "插页广告加载失败! code:"+code + ", msg:" + message);
                callJs("onInteractionLoadError");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                Log.i(TAG, "插页广告加载成功");
                // Each successful load replaces any earlier cached interstitial list.
                mttInteractionAdList = list;
                callJs("onInteractionLoad");
                if(open){
                    openPage(ttPageId);
                }
            }
        });
    }

    private void bindInteractionAd(TTNativeExpressAd ad){
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Log.i(TAG, "插页广告关闭回调");
                callJs("onInteractionDismiss");
                // Dropping the list after dismissal makes the next openPage load a fresh ad
                // instead of re-rendering the dismissed one.
                if (mttInteractionAdList != null && mttInteractionAdList.size() > 0) {
                    mttInteractionAdList = null;
                }
            }

            @Override
            public void onAdClicked(View view, int i) {
                Log.i(TAG, "广告点击回调");
                callJs("onInteractionClicked");
            }

            @Override
            public void onAdShow(View view, int i) {
                Log.i(TAG, "广告展示回调");
                callJs("onInteractionShow");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                Log.i(TAG, "广告渲染失败回调");
                callJs("onInteractionRenderFail");
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {

                Log.i(TAG, "广告渲染成功回调");
                callJs("onInteractionRenderSuccess");
                // Shown only once rendering has succeeded, because the rendered view does not
                // exist before this callback.
                ad.showInteractionExpressAd(activity);
            }
        });
    }

    /**
     * TT 横幅
     */

    public void openBanner(String cid) {
        Log.i(TAG, "打开横幅");
        ttBannerId = cid;
        // Incremented before the cache check so that showBanner's count guard passes, whether the
        // ad is cached now or arrives later.
        bannerOpenCount++;
        // Android view changes must happen on the UI thread, so the visibility change is posted
        // rather than applied directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ttAdExpressContainer.setVisibility(View.VISIBLE);
            }
        });
        if(mttBannerAdList != null && mttBannerAdList.size() > 0 && mttBannerAdList.get(0) != null){
            showBanner();
        }else {
            loadBanner(cid,true);
        }
    }

     /**
      * Renders the cached banner and returns whether it did; the view is attached to the container
      * in onRenderSuccess, not here.
      */
     private boolean showBanner() {
        // Example: openBanner then closeBanner leaves the count at 0, so a load result arriving
        // afterwards fails this check and nothing renders.
        boolean isOk = bannerOpenCount > 0 && mttBannerAdList != null && mttBannerAdList.size() > 0&& mttBannerAdList.get(0) != null;
        if (isOk) {
            TTNativeExpressAd ad = mttBannerAdList.get(0);

            bindBannerListener(ad);

            ad.render();
        }

        return isOk;
    }

    /**
     * Requests one banner with a 600 by 150 express view size; show=true renders it as soon as it
     * loads.
     */
    public void loadBanner(String cid,boolean show) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cid)
                .setSupportDeepLink(true)
                .setAdCount(1).setExpressViewAcceptedSize(600, 150)
                .build();

        //请求广告，调用横幅广告异步请求接口
        loadBannerExpressAd(adSlot,show);

    }

    public void closeBanner() {
        // Clamped at zero, so a closeBanner without a matching openBanner leaves the count at 0
        // instead of making it -1.
        bannerOpenCount = Math.max(bannerOpenCount - 1, 0);
        // 主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ttAdExpressContainer.setVisibility(View.GONE);
                // Removing the views detaches the old banner view, so the next render's getParent
                // check is null and the new view gets added.
                ttAdExpressContainer.removeAllViews();
            }
        });
        // onCloseBanner is sent only when a cached ad existed; destroying it and clearing the list
        // forces a new load on the next open.
        if (mttBannerAdList != null && mttBannerAdList.size() > 0) {
            mttBannerAdList.get(0).destroy();
            mttBannerAdList = null;
            Log.i(TAG, "横幅广告主动关闭");
            callJs("onCloseBanner");
        }
        Log.i(TAG, "closeBanner");
    }

    private void loadBannerExpressAd(AdSlot adSlot,boolean show) {
        //调用loadBannerExpressAd，加载Banner模板广告

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "横幅广告请求失败");
                callJs("onBannerError");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                Log.i(TAG, "横幅广告请求成功");
                // The new list replaces any cached banner; if show is true, showBanner still
                // requires an open count above zero.
                mttBannerAdList = list;
                callJs("onBannerLoaded");
                if(show){
                    showBanner();
                }
            }
        });
    }

    private void bindBannerListener(TTNativeExpressAd ad){
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                Log.i(TAG, "横幅广告点击回调");
                callJs("onBannerClicked");
            }

            @Override
            public void onAdShow(View view, int i) {
                Log.i(TAG, "横幅广告展示回调");
                callJs("onBannerShow");
            }
            @Override
            public void onRenderFail(View view, String s, int i) {
                Log.i(TAG, "横幅广告渲染失败");
                callJs("onBannerFail");
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                Log.i(TAG, "横幅广告渲染成功");
                callJs("onBannerSuccess");
                // Android throws if a view that already has a parent is added again, so an ad
                // rendered a second time is not re-added.
                if (view.getParent() == null) {
                    ttAdExpressContainer.addView(view);
                }
            }
        });
    }

    /**
     * 激励视频
     */

    public void openVideo(String cid) {
        // The reward ad object is used once: it is cleared right after showing, so the next
        // openVideo loads a new one.
        ttVideoId = cid;
        Log.e(TAG, "java广告方法");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "videoScene");
                    mttRewardVideoAd = null;
                } else {
                    Log.e(TAG, "请先加载广告");
                    // open=true makes the load callback call openVideo again, which then shows the
                    // ad just stored.
                    loadVideoAd(cid, true);
                }
            }
        });
    }

    /**
     * Requests a reward video at 1080 by 1920; the listener's open flag decides whether it is
     * shown on arrival.
     */
    public void loadVideoAd(String cid,boolean open) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

        //调用loadRewardVideoAd，加载激励视频广告广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                //请求失败
                Log.e(TAG, message);
                onLoadVideoError();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The ad is stored and its interaction listener bound before openVideo can show
                // it, so no event from the show is missed.
                mttRewardVideoAd = ttRewardVideoAd;
                bindVideoAd(mttRewardVideoAd);
                onLoadRewardVideoAd();
                if(open){
                    openVideo(cid);
                }
            }

            @Override
            public void onRewardVideoCached() {
                //视频缓存成功
            }
        });
    }

    private void onLoadVideoError() {
        Log.i(TAG, "视频预加载失败回调");
        callJs("onVideoLoadError");
    }

    private void onLoadRewardVideoAd() {
        Log.i(TAG, "视频缓存成功的回调");
        callJs("onVideoLoadSuccess");
    }

    private void bindVideoAd(TTRewardVideoAd mttRewardVideoAd){
        //设置广告互动监听回调
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                // Reset on each show so a result left over from a previous video does not decide
                // this close event.
                videoResult = 0;
                Log.i(TAG, "视频广告开始播放");
                callJs("onOpenVideo");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "广告的下载bar点击回调");
                callJs("onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "视频广告关闭回调");
                callJs("onCloseVideo");
                // Example: reward verified, then close → onCloseVideo then onSuccessVideo; skip,
                // then close → onCloseVideo then onCancelVideo; playback error → onNoVideo now and
                // again on close.
                if(videoResult == 1){
                    callJs("onSuccessVideo");
                }else if(videoResult == 0){
                    callJs("onCancelVideo");
                }else {
                    callJs("onNoVideo");
                }
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "视频播放完成回调");
            }

            @Override
            public void onVideoError() {
                Log.i(TAG, "视频广告播放错误回调");
                callJs("onNoVideo");
                // Set after the immediate onNoVideo, so onAdClose takes the else branch and
                // reports onNoVideo a second time.
                videoResult = 2;
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                Log.i(TAG, "视频广告播放成功");
                // Any reward-verify callback marks the video as rewarded, whatever the values of
                // its arguments.
                videoResult = 1;
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "视频广告跳过回调");
                // A skip sets the result back to 0, so the close reports onCancelVideo.
                videoResult = 0;
            }
        });
    }

}

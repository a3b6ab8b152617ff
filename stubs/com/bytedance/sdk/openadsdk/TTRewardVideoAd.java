// Stand-in for the Pangle ad SDK's rewarded video (ad services are not rebuilt here): a Dialog plays a blank
// video of VIDEO_MILLIS on the main looper's clock; its end earns the reward, a dismissal before it skips.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    public static final long VIDEO_MILLIS = 15000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scene) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable end = () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, scene, 0, null);
        };
        Dialog dialog = new Dialog(activity);
        dialog.setOnShowListener(d -> {
            listener.onAdShow();
            handler.postDelayed(end, VIDEO_MILLIS);
        });
        dialog.setOnDismissListener(d -> {
            if (handler.hasCallbacks(end)) {
                handler.removeCallbacks(end);
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
        dialog.show();
    }
}

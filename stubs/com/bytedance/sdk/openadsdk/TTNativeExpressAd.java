// Stand-in for the Pangle ad SDK's express ad (ad services are not rebuilt here): one blank View an ad,
// shown once on screen, clicked when clicked; the interstitial shows it in its one Dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final AdSlot adSlot;
    private final View view;
    private ExpressAdInteractionListener listener;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        view = new View(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // a view's posted task runs once it is attached to a window, that is, on screen
        view.post(() -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
        });
        listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight);
    }

    public void showInteractionExpressAd(Activity activity) {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.setContentView(view);
            dialog.setOnDismissListener(d -> {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            });
        }
        dialog.show();
    }

    public void destroy() {
        listener = null;
    }
}

/*
 * Launches AppActivity under Robolectric, drives its static script entry points and reads back, in
 * order, the scripts that the bridge stub logs, checking them along with the banner container and
 * the ad dialogs. The ad SDK stubs shape each outcome: blank code ids fail, other ids fill at
 * once, and a rewarded video ends after VIDEO_MILLIS of main-looper time. events() idles the main
 * looper before reading, and the log keeps growing within a test, so later checks read sublists at
 * offsets.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through onCreate, so the controller and the banner container
        // exist before any test calls the statics.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The scripts handed to the game's JS engine so far, without the prefix "CsjSdk." and "()". */
    private static List<String> events() {
        // Runs the tasks queued so far on the main looper, such as the onAdShow that an ad view
        // posts once it is attached, so that they appear in the list.
        shadowOf(getMainLooper()).idle();
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            // Only calls without arguments shrink to bare names: "CsjSdk.onOpenVideo()" becomes
            // "onOpenVideo".
            events.add(item.msg.replace("CsjSdk.", "").replace("()", ""));
        }
        return events;
    }

    private ViewGroup bannerContainer() {
        // Index 0 is the banner container, because onCreate adds no other view to the content
        // frame.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startInitialisesTheSdkAndHidesTheBannerContainerAtTheBottom() {
        assertNotNull(TTAdManagerHolder.get());
        assertEquals(View.GONE, bannerContainer().getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bannerContainer().getLayoutParams()).gravity);
    }

    @Test
    public void rewardedVideoWatchedToTheEndIsRewardedAndTheNextIsLoadedAnew() {
        AppActivity.openVideo("v1");
        assertEquals(List.of("onVideoLoadSuccess", "onOpenVideo"), events());
        // Advances the main-looper clock by the stub's video length, so the delayed end task fires
        // and earns the reward before the dialog is dismissed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TTRewardVideoAd.VIDEO_MILLIS));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(List.of("onVideoLoadSuccess", "onOpenVideo", "onCloseVideo", "onSuccessVideo"), events());

        AppActivity.openVideo("v1");
        // Indices 4 and 5 follow the first four events; a second load success shows that each open
        // loads a fresh video.
        assertEquals(List.of("onVideoLoadSuccess", "onOpenVideo"), events().subList(4, 6));
    }

    @Test
    public void preloadedVideoClosedBeforeItsEndIsCancelled() {
        AppActivity.loadVideoAd("v1", false);
        // Only one load success appears across both calls, so openVideo reuses the preloaded ad
        // instead of loading again.
        AppActivity.openVideo("v1");
        assertEquals(List.of("onVideoLoadSuccess", "onOpenVideo"), events());
        // Dismissing before VIDEO_MILLIS finds the stub's end task still pending, so the skip path
        // leads to onCancelVideo.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(List.of("onVideoLoadSuccess", "onOpenVideo", "onCloseVideo", "onCancelVideo"), events());
    }

    @Test
    public void bannerShowsInTheContainerUntilClosedAndLoadsAnewWhenReopened() {
        // Closing before any banner has been opened must report nothing, because the next check
        // expects the banner's load to be the first event.
        AppActivity.closeBanner();
        AppActivity.openBanner("b1");
        assertEquals(List.of("onBannerLoaded", "onBannerSuccess", "onBannerShow"), events());
        // With a banner already loaded, a second open reports no new load, and the container still
        // holds a single view.
        AppActivity.openBanner("b1");
        assertEquals(List.of("onBannerSuccess", "onBannerShow"), events().subList(3, 5));
        assertEquals(1, bannerContainer().getChildCount());
        assertEquals(View.VISIBLE, bannerContainer().getVisibility());
        bannerContainer().getChildAt(0).performClick();
        AppActivity.closeBanner();
        assertEquals(List.of("onBannerClicked", "onCloseBanner"), events().subList(5, 7));
        assertEquals(View.GONE, bannerContainer().getVisibility());

        // After a close, reopening loads again at index 7, and the child count of 1 shows that the
        // old view was replaced, not stacked.
        AppActivity.openBanner("b1");
        assertEquals(List.of("onBannerLoaded", "onBannerSuccess", "onBannerShow"), events().subList(7, 10));
        assertEquals(View.VISIBLE, bannerContainer().getVisibility());
        assertEquals(1, bannerContainer().getChildCount());
    }

    @Test
    public void interstitialShowsInADialogAndLoadsAnewAfterItsDismissal() {
        AppActivity.openPage("p1");
        assertEquals(List.of("onInteractionLoad", "onInteractionRenderSuccess", "onInteractionShow"), events());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While the dialog is still up, a second open reuses the loaded ad: it reports render and
        // show but no load.
        AppActivity.openPage("p1");
        assertEquals(List.of("onInteractionRenderSuccess", "onInteractionShow"), events().subList(3, 5));
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The stub's dismiss listener reports onAdDismiss only to an AdInteractionListener, and
        // the controller turns that into onInteractionDismiss.
        dialog.dismiss();
        assertEquals(List.of("onInteractionClicked", "onInteractionDismiss"), events().subList(5, 7));

        // After the dismissal, opening the interstitial loads a new ad and shows a dialog again.
        AppActivity.openPage("p1");
        assertEquals(List.of("onInteractionLoad", "onInteractionRenderSuccess", "onInteractionShow"),
                events().subList(7, 10));
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blankCodeIdsReportLoadErrorsAndShowNothing() {
        // The stub treats a whitespace-only id as blank too; each call reports its error in call
        // order and shows nothing.
        AppActivity.openVideo("");
        AppActivity.openBanner(" ");
        AppActivity.openPage("");
        assertEquals(List.of("onVideoLoadError", "onBannerError", "onInteractionLoadError"), events());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, bannerContainer().getChildCount());
    }
}

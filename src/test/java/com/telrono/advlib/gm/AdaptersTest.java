package com.telrono.advlib.gm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.telrono.advlib.api.AiClkAdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * event list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void resetPrice() {
        AiClkAdManager.getInstance().setEcpm(100.0);
    }

    private <T extends MediationBaseLoader> T load(T loader, String slotId, int biddingType) throws Exception {
        // An event with no detail is kept as its bare name. Otherwise name and detail are joined
        // by one space, e.g. "callLoadSuccess 100.0".
        loader.setEventListener((event, detail) -> events.add(detail == null ? event : event + " " + detail));
        loader.startLoad(activity, new AdSlot(5f, "coins"), new MediationCustomServiceConfig(slotId, biddingType));
        // Polls for up to 500 × 10 ms = 5 s, stopping at the first event. Later events are
        // expected to arrive before the asserts run. If nothing comes, the method returns anyway
        // and the assertion that follows fails.
        for (int k = 0; k < 500 && events.isEmpty(); k++) {
            Thread.sleep(10);
        }
        return loader;
    }

    @Test
    public void rewardVideoLoadsShowsAndForwardsEachEvent() throws Exception {
        QMRewardVideoAdapter adapter = load(new QMRewardVideoAdapter(), "slot-1", 0);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, adapter.isReadyCondition());
        adapter.showAd(activity);
        // The winner info is null, and the stub records only "false 120.0 2".
        adapter.receiveBidResult(false, 120.0, 2, null);
        adapter.onDestroy();
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY, adapter.isReadyCondition());
        // A show after onDestroy must add nothing, which the expected list checks.
        adapter.showAd(activity);
        // The reward detail comes from the AdSlot given in load. Amount 5f prints as 5.0 and the
        // name is coins; true is the verify flag.
        assertEquals(List.of("callLoadSuccess", "callRewardVideoAdShow", "callRewardVideoComplete",
                "callRewardVideoRewardVerify 5.0 coins true", "callRewardVideoAdClosed",
                "receiveBidResult false 120.0 2", "onDestroy"), events);
    }

    @Test
    public void biddingReportsThePriceClampedAtZero() throws Exception {
        // Bidding type 1 reports the network's price, here the default 100.0.
        load(new QMRewardVideoAdapter(), "slot-1", 1);
        assertEquals(List.of("callLoadSuccess 100.0"), events);
        // A negative price must reach the mediation layer as 0.0, not -5.0.
        AiClkAdManager.getInstance().setEcpm(-5.0);
        // Clearing is required because load stops waiting as soon as the list is non-empty.
        events.clear();
        load(new QMSplashAdapter(), "slot-2", 1);
        assertEquals(List.of("callLoadSuccess 0.0"), events);
        events.clear();
        // Bidding type 2 loads with no price attached.
        load(new QMRewardVideoAdapter(), "slot-1", 2);
        assertEquals(List.of("callLoadSuccess"), events);
    }

    @Test
    public void emptySlotIdReachesCallLoadFail() throws Exception {
        QMRewardVideoAdapter reward = load(new QMRewardVideoAdapter(), "", 0);
        // Code 40000 is joined with the network's own failure reason.
        assertEquals(List.of("callLoadFail 40000 empty slot id"), events);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY, reward.isReadyCondition());
        // Showing an ad that failed to load must not throw.
        reward.showAd(activity);
        events.clear();
        // A null slot id must fail the same way as an empty one.
        QMSplashAdapter splash = load(new QMSplashAdapter(), null, 1);
        assertEquals(List.of("callLoadFail 40000 empty slot id"), events);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY, splash.isReadyCondition());
    }

    @Test
    public void splashShowsInTheContainerAndEndsOnSkipOrTimeOut() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        // The container starts with one child. The wait below expects exactly two, so the adapter
        // must clear the container before the network adds its ad view and skip label.
        container.addView(new FrameLayout(activity));
        QMSplashAdapter splash = load(new QMSplashAdapter(), "slot-2", 0);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, splash.isReadyCondition());
        splash.showAd(container);
        for (int k = 0; k < 500 && container.getChildCount() != 2; k++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, container.getChildCount());
        // Child 0 is the ad view, so this tap is a click. Child 1 is the skip label, so the next
        // tap is a skip.
        container.getChildAt(0).performClick();
        container.getChildAt(1).performClick();
        // Six seconds passes the 5 s splash time-out. No further event may appear, because the
        // skip already ended the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("callLoadSuccess", "callSplashAdShow", "callSplashAdClicked", "callSplashAdSkip"), events);

        events.clear();
        splash.showAd(container);
        for (int k = 0; k < 500 && events.isEmpty(); k++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // With no tap, the time-out fires after 5 s and the adapter must report it as
        // callSplashAdSkip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("callSplashAdShow", "callSplashAdSkip"), events);
        splash.onDestroy();
        assertTrue(splash.isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY);
    }
}

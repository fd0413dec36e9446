/*
 * Drives InterstitialV2Renderer under Robolectric against a LoopbackServer that serves the image
 * and video assets. Every renderer callback is recorded as a short string in events, and lastShake
 * keeps the latest ShakeResult. Asynchronous outcomes are waited for with await, which runs the
 * main looper between checks. The tests cover image, GIF and video loading, the failure codes,
 * click routing by act type, chrome states, shake detection through a shadow accelerometer, and
 * the layout rules driven by InterstitialV2Spec.
 */
package com.meishu.sdk.core.view.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meishu.sdk.R;
import com.meishu.sdk.core.exception.ErrorCodeUtil;
import com.meishu.sdk.core.utils.t0;
import com.meishu.sdk.core.view.RoundImageView;
import com.meishu.sdk.meishu_ad.interstitial.b;
import com.meishu.sdk.meishu_ad.nativ.NormalMediaView;
import com.meishu.sdk.platform.ms.splash.ShakeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterstitialV2RendererTest {
    /**
     * Body served at /a.gif in gifAdIsShownWithoutBlur; the test only needs the renderer to load
     * it as the main image.
     */
    static final byte[] GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xFF, 0, 0, 0, 0, 0, 0x21, (byte) 0xF9, 4, 0, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0,
            1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};

    private LoopbackServer server;
    private Activity activity;
    private FrameLayout parent;
    /**
     * Copy-on-write lets callbacks add entries from any thread while await and contains read the
     * list, without ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private ShakeResult lastShake;

    /**
     * Each callback is flattened to a string such as "fail 404 图片加载失败", "click 2" or "shake 1",
     * and the tests match these exact strings.
     */
    private final InterstitialV2Renderer.Callback callback = new InterstitialV2Renderer.Callback() {
        public void onMediaReady() { events.add("ready"); }
        public void onRenderFail(String msg, int code) { events.add("fail " + code + " " + msg); }
        public void onClick(int type) { events.add("click " + type); }
        public void onClose() { events.add("close"); }
        public void onShake(int type, int value, ShakeResult result) {
            lastShake = result;
            events.add("shake " + type);
        }
    };

    @Before
    public void setUp() throws Exception {
        // A fresh server and activity for each test. parent is the content view, so rendered views
        // are attached and get laid out when the main looper runs.
        server = new LoopbackServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Encodes a 40 by 20 bitmap filled with one colour as PNG. Tests pass different colours, so
     * each path serves different bytes.
     */
    static byte[] png(int color) {
        Bitmap bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Apart from act type and image url, every ad gets the same shake settings: power_index 5,
     * power_index2 20, power_count 2. The shake tests size their samples against these numbers.
     */
    private b ad(int actType, String url) {
        b ad = new b();
        ad.d = "Title";
        ad.setAct_type(actType);
        ad.setImageUrls(url == null ? null : new String[]{url});
        ad.setPosId("pos-1");
        ad.setPower_index(5);
        ad.setPower_index2(20);
        ad.setPower_count(2);
        return ad;
    }

    /**
     * Media size is given as 300 by 170. The scale test multiplies 170 by the display density, so
     * these are treated as dp.
     */
    private static InterstitialV2Spec.Spec spec(int style) {
        InterstitialV2Spec.Spec s = new InterstitialV2Spec.Spec();
        s.style = style;
        s.mediaWidth = 300;
        s.mediaHeight = 170;
        return s;
    }

    private InterstitialV2Renderer render(b ad, InterstitialV2Spec.Spec spec) {
        InterstitialV2Renderer r = new InterstitialV2Renderer(activity, ad, spec, true, callback);
        r.render(parent);
        return r;
    }

    /**
     * Polls up to 1000 times, each round running pending main-thread work and then sleeping 10 ms,
     * so it gives up after about ten seconds with "condition not reached".
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int k = 0; k < 1000 && !condition.getAsBoolean(); k++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private View find(int id) {
        return parent.findViewById(id);
    }

    @Test
    public void imageAdRendersInEveryStyleWithBlurredBackground() throws Exception {
        String url = server.serve("/img.png", png(0xFF3366CC));
        for (int style = 0; style <= 3; style++) {
            // Both parent and events are cleared on each pass, so a "ready" left over from the
            // previous style cannot satisfy the next await.
            parent.removeAllViews();
            events.clear();
            render(ad(1, url), spec(style));
            await(() -> events.contains("ready"));
            assertNotNull(((ImageView) find(R.id.ms_interstitial_v2_image)).getDrawable());
            ImageView bg = (ImageView) find(R.id.ms_interstitial_v2_media_bg);
            // The blurred background arrives after ready, so it needs its own wait.
            await(() -> bg.getDrawable() != null);
        }
    }

    @Test
    public void gifAdIsShownWithoutBlur() throws Exception {
        render(ad(1, server.serve("/a.gif", GIF)), spec(0));
        await(() -> events.contains("ready"));
        assertNotNull(((ImageView) find(R.id.ms_interstitial_v2_image)).getDrawable());
        // An empty media background shows that no blur was made for a GIF.
        assertNull(((ImageView) find(R.id.ms_interstitial_v2_media_bg)).getDrawable());
    }

    @Test
    public void assetFailuresReachOnRenderFail() throws Exception {
        int code = ErrorCodeUtil.RES_LOAD_ERROR;
        // events is never cleared in this test, so each await looks for its own exact message
        // among those already recorded. A null url fails with RES_LOAD_ERROR and no request is
        // made.
        render(ad(1, null), spec(0));
        await(() -> events.contains("fail " + code + " 图片地址为空"));
        render(ad(1, server.url("/missing.png")), spec(0));
        // A 404 from the server is reported with 404 as the code, not with RES_LOAD_ERROR.
        await(() -> events.contains("fail 404 图片加载失败"));
        render(ad(1, server.serve("/junk.png", "not an image".getBytes())), spec(0));
        // The server answers, but the bytes cannot be decoded as a bitmap.
        await(() -> events.contains("fail " + code + " bitmap加载失败"));
        b video = ad(1, server.url("/missing.mp4"));
        video.setAdPatternType(2);
        render(video, spec(0));
        // The video 404 message carries extra text after the colon, so only the prefix is matched.
        await(() -> events.stream().anyMatch(e -> e.startsWith("fail 404 视频加载失败:")));
        // A video body exactly t0.a() bytes long is expected to fail with RES_LOAD_ERROR and the
        // bare message without a colon.
        b big = ad(1, server.serve("/big.mp4", new byte[(int) t0.a()]));
        big.setAdPatternType(2);
        render(big, spec(0));
        await(() -> events.contains("fail " + code + " 视频加载失败"));
        // None of the five failing renders may also report ready.
        assertFalse(events.contains("ready"));
    }

    @Test
    public void videoAdPlaysWithMuteKeyAndPlayState() throws Exception {
        // Every data source gets a 5000 ms duration and no preparation delay, so any served bytes
        // count as a playable video.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        b ad = ad(1, server.serve("/v.mp4", "video".getBytes()));
        ad.setAdPatternType(2);
        InterstitialV2Renderer r = render(ad, spec(1));
        await(() -> events.contains("ready"));
        // Child index 1 of the media container is where the renderer places the NormalMediaView.
        NormalMediaView media = (NormalMediaView) r.getMediaContainer().getChildAt(1);
        // The player's own mute key stays hidden; the renderer's mute key, checked below, is the
        // one shown.
        assertEquals(View.GONE, media.findViewById(R.id.ms_video_volume_mute).getVisibility());
        assertEquals(View.GONE, find(R.id.ms_interstitial_v2_image).getVisibility());
        // Play state values as this test pins them: 2 while playing, 3 after a pause, 0 after
        // release.
        assertEquals(2, media.getPlayState());

        ImageView mute = (ImageView) find(R.id.ms_interstitial_v2_mute);
        assertEquals(View.VISIBLE, mute.getVisibility());
        // Sound starts closed. A click on the mute key opens it, setSoundsOpen(false) closes it
        // again, and each change swaps the key's drawable between ms_voice_open and
        // ms_voice_closed.
        assertFalse(r.isSoundsOpen());
        mute.performClick();
        assertTrue(r.isSoundsOpen());
        assertEquals(R.drawable.ms_voice_open, shadowOf(mute.getDrawable()).getCreatedFromResId());
        r.setSoundsOpen(false);
        assertFalse(r.isSoundsOpen());
        assertEquals(R.drawable.ms_voice_closed, shadowOf(mute.getDrawable()).getCreatedFromResId());

        r.setVideoPlayState(false);
        assertEquals(3, media.getPlayState());
        r.setVideoPlayState(true);
        assertEquals(2, media.getPlayState());
        r.release();
        assertEquals(0, media.getPlayState());
    }

    @Test
    public void clickTargetsFollowActType() throws Exception {
        String url = server.serve("/c.png", png(0xFF00AA00));
        // Act type 3 wires only the media container: the button gets no listener, the container
        // click records "click 1", and the close key records "close".
        InterstitialV2Renderer r = render(ad(3, url), spec(0));
        assertFalse(find(R.id.ms_interstitial_v2_btn).hasOnClickListeners());
        find(R.id.ms_activity_sdk_interstitial_mediaContainer).performClick();
        find(R.id.ms_interstitial_v2_close).performClick();
        r.release();

        parent.removeAllViews();
        // Act type 2 is the reverse: the container has no listener and the button records "click
        // 2".
        r = render(ad(2, url), spec(0));
        assertFalse(find(R.id.ms_activity_sdk_interstitial_mediaContainer).hasOnClickListeners());
        find(R.id.ms_interstitial_v2_btn).performClick();
        r.release();

        parent.removeAllViews();
        // Act type 4 puts a listener on neither, so the exact event list at the end proves that no
        // extra click was recorded across the three renders.
        render(ad(4, url), spec(0));
        assertFalse(find(R.id.ms_interstitial_v2_btn).hasOnClickListeners());
        assertFalse(find(R.id.ms_activity_sdk_interstitial_mediaContainer).hasOnClickListeners());
        assertEquals(List.of("click 1", "close", "click 2"), events);
    }

    @Test
    public void chromeStatesHideAndRestoreTheCard() throws Exception {
        InterstitialV2Renderer r = render(ad(1, server.serve("/s.png", png(0xFF888888))), spec(0));
        View cardRoot = find(R.id.ms_activity_sdk_interstitial_mediaContainer);
        // Kept so the last check can confirm that CHROME_NATIVE puts back the same background
        // object.
        Object background = cardRoot.getBackground();

        // In the pending state only the close key hides; the card stays visible.
        r.setChromeState(InterstitialV2Renderer.CHROME_TEMP_PENDING);
        assertEquals(View.INVISIBLE, find(R.id.ms_interstitial_v2_close).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.ms_interstitial_v2_card).getVisibility());

        r.setChromeState(InterstitialV2Renderer.CHROME_TEMP_SHOWING);
        assertEquals(View.INVISIBLE, find(R.id.ms_interstitial_v2_card).getVisibility());
        assertEquals(View.INVISIBLE, find(R.id.ms_interstitial_v2_compliance_row).getVisibility());
        assertNull(cardRoot.getBackground());
        // Hiding the card for the temporary state does not by itself count as showing;
        // isTempShowing turns true only once the web view container is visible.
        assertFalse(r.isTempShowing());

        r.setChromeState(InterstitialV2Renderer.CHROME_NATIVE);
        assertEquals(View.VISIBLE, find(R.id.ms_interstitial_v2_close).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.ms_interstitial_v2_ad_tag).getVisibility());
        assertEquals(background, cardRoot.getBackground());

        r.getWebViewContainer().setVisibility(View.VISIBLE);
        assertTrue(r.isTempShowing());
    }

    private final Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /**
     * The sensor is added to the application's SensorManager, the service a listener registered
     * through the application context uses, so events sent here reach the renderer's shake
     * listener.
     */
    private ShadowSensorManager accelerometer() {
        SensorManager sm = (SensorManager) activity.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(accel);
        return shadowOf(sm);
    }

    private void shake(ShadowSensorManager sensors, float x, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[]{x, 0, z}).build());
    }

    @Test
    public void shakeFromTheAccelerometerReachesOnShake() throws Exception {
        ShadowSensorManager shadowSm = accelerometer();
        InterstitialV2Renderer r = render(ad(4, server.serve("/k.png", png(0xFFAA0000))), spec(0));
        assertTrue(((TextView) find(R.id.ms_interstitial_v2_btn_text)).getText().toString().contains("摇一摇"));
        assertEquals(View.VISIBLE, find(R.id.ms_interstitial_v2_btn_icon).getVisibility());
        assertFalse(r.setShakeEnabled(true));

        r.startShake();
        assertEquals(1, shadowSm.getListeners().size());
        // 9.81 + 8 on z, with x and y at 0, gives a power of about 8.0 once gravity is subtracted:
        // above power_index 5 and below power_index2 20.
        float strong = 9.81f + 8f;
        // The sample sent while shaking is disabled must not count toward power_count.
        assertFalse(r.setShakeEnabled(false));
        shake(shadowSm, 0, strong);
        assertTrue(r.setShakeEnabled(true));
        // power 8 passes power_index 5 but needs power_count 2 samples, 50ms apart
        shake(shadowSm, 0, strong);
        assertFalse(events.contains("shake 1"));
        // Advancing the main looper by 60 ms moves the clock past the 50 ms sample spacing, so the
        // next sample is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        shake(shadowSm, 0, strong);
        assertTrue(events.contains("shake 1"));
        // The second qualifying sample fires code 1, and the result reports those two hits with
        // the ad's pos id.
        assertEquals(2, lastShake.getCount());
        assertEquals("pos-1", lastShake.getPosId());
        // After a shake fires, the accelerometer listener is gone.
        assertTrue(shadowSm.getListeners().isEmpty());
        await(() -> find(R.id.ms_interstitial_v2_btn_icon).getVisibility() == View.GONE);
    }

    @Test
    public void hardShakeFiresAtOnceAndReleaseUnregisters() throws Exception {
        ShadowSensorManager shadowSm = accelerometer();
        InterstitialV2Renderer r = render(ad(8, server.serve("/t.png", png(0xFF0000AA))), spec(0));
        r.startShake();
        // Magnitude of (30, 0, 9.81) is about 31.56, a power of about 21.76. That passes
        // power_index2 20, so code 2 fires on the first sample.
        shake(shadowSm, 30, 9.81f);
        assertTrue(events.contains("shake 2"));
        r.release();

        events.clear();
        r = render(ad(4, server.serve("/u.png", png(0xFF0000AB))), spec(0));
        r.startShake();
        assertEquals(1, shadowSm.getListeners().size());
        r.release();
        // Release removes the listener without any shake having been sent.
        assertTrue(shadowSm.getListeners().isEmpty());
        // The pause and idle give any late work from the released renderer time to run, and the
        // empty event list then shows it reported nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        // A released renderer does not register the sensor again.
        r.startShake();
        assertTrue(shadowSm.getListeners().isEmpty());
    }

    @Test
    public void contentScaleShrinksCardChildrenButNotTheKeys() {
        InterstitialV2Spec.Spec s = spec(0);
        s.cardWidth = 500;
        s.contentScale = 0.5f;
        render(ad(1, null), s);
        float density = activity.getResources().getDisplayMetrics().density;
        // Card width is used as given, in pixels, and is not scaled.
        assertEquals(500, find(R.id.ms_activity_sdk_interstitial_mediaContainer).getLayoutParams().width);
        // Media height is converted to pixels first and then scaled. Example at density 2:
        // round(170 × 2) = 340, times 0.5 is 170.
        assertEquals(Math.round(Math.round(170 * density) * 0.5f), find(R.id.ms_interstitial_v2_media_container).getLayoutParams().height);
        // The close key keeps its full 28 dp size; contentScale does not touch it.
        assertEquals(Math.round(28 * density), find(R.id.ms_interstitial_v2_close).getLayoutParams().width);
        assertEquals(Math.round(Math.round(8 * density) * 0.5f), ((RoundImageView) find(R.id.ms_interstitial_v2_icon)).getCornerRadiusPx());
        // Title text starts at 16 sp and is halved; the 0.5 tolerance absorbs rounding.
        assertEquals(16 * activity.getResources().getDisplayMetrics().scaledDensity * 0.5f,
                ((TextView) find(R.id.ms_interstitial_v2_title)).getTextSize(), 0.5f);
    }

    @Test
    public void fullTemplatesFollowTheirSpecRules() {
        InterstitialV2Spec.Spec s = spec(1);
        s.cardWidth = 400;
        s.centerHorizontally = true;
        b ad = ad(2, null);
        ad.setDesc("Desc");
        render(ad, s);
        View cardRoot = find(R.id.ms_activity_sdk_interstitial_mediaContainer);
        // In style 1, cardWidth sets the card root width and centerHorizontally sets its gravity.
        assertEquals(400, cardRoot.getLayoutParams().width);
        assertEquals(Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) cardRoot.getLayoutParams()).gravity);
        assertEquals(View.GONE, find(R.id.ms_interstitial_v2_title).getVisibility());
        assertEquals(View.GONE, find(R.id.ms_interstitial_v2_desc).getVisibility());
        assertEquals(View.GONE, find(R.id.ms_interstitial_v2_icon).getVisibility());
        assertEquals(View.GONE, find(R.id.ms_interstitial_v2_download_info).getVisibility());
        // Act type 2 without download gets the "查看详情" label, and title, description, icon and
        // download info all stay hidden.
        assertEquals("查看详情", ((TextView) find(R.id.ms_interstitial_v2_btn_text)).getText().toString());

        parent.removeAllViews();
        // The same spec is reused, so cardWidth 400 and centering still apply. The ad keeps its
        // "Desc" description.
        s.download = true;
        s.cardHeight = 300;
        ad.d = "";
        ad.setAppName("Game");
        ad.setDeveloper("Studio");
        render(ad, s);
        assertEquals(View.GONE, find(R.id.ms_interstitial_v2_title).getVisibility());
        assertEquals("Desc", ((TextView) find(R.id.ms_interstitial_v2_desc)).getText().toString());
        assertEquals(View.VISIBLE, find(R.id.ms_interstitial_v2_score_layout).getVisibility());
        assertEquals("Game | Studio", ((TextView) find(R.id.ms_interstitial_v2_download_info)).getText().toString());
        // In this template cardHeight becomes the card's minimum height, while in style 3 below it
        // sets the card root height.
        assertEquals(300, find(R.id.ms_interstitial_v2_card).getMinimumHeight());
        // With download on, the label changes to "立即下载" and app name and developer are joined as
        // "Game | Studio".
        assertEquals("立即下载", ((TextView) find(R.id.ms_interstitial_v2_btn_text)).getText().toString());

        parent.removeAllViews();
        s = spec(3);
        s.cardHeight = 250;
        s.buttonWidth = 180;
        s.centerVertically = true;
        render(ad(1, null), s);
        cardRoot = find(R.id.ms_activity_sdk_interstitial_mediaContainer);
        assertEquals(250, cardRoot.getLayoutParams().height);
        assertEquals(Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) cardRoot.getLayoutParams()).gravity);
        assertEquals(180, find(R.id.ms_interstitial_v2_btn).getLayoutParams().width);
    }

    @Test
    public void videoWithScaleTypeNineFillsTheContainer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        b ad = ad(1, server.serve("/fill.mp4", "video".getBytes()));
        ad.setAdPatternType(2);
        ad.setScale_type(9);
        InterstitialV2Renderer r = render(ad, spec(3));
        await(() -> events.contains("ready"));
        View media = r.getMediaContainer().getChildAt(1);
        assertTrue(media instanceof NormalMediaView);
        // Scale type 9 gives the video a MATCH_PARENT height (-1), and the blurred background
        // stays visible behind it.
        assertEquals(-1, media.getLayoutParams().height);
        assertEquals(View.VISIBLE, find(R.id.ms_interstitial_v2_media_bg).getVisibility());
    }

    @Test
    public void materialCornersClipTheMediaContainer() throws Exception {
        InterstitialV2Renderer r = render(ad(1, server.serve("/r.png", png(0xFF3366CC))), spec(0));
        ImageView bg = (ImageView) find(R.id.ms_interstitial_v2_media_bg);
        await(() -> bg.getDrawable() != null);
        RelativeLayout media = r.getMediaContainer();
        // Sized from the laid-out container, which the await above gives time to happen.
        Bitmap out = Bitmap.createBitmap(media.getWidth(), media.getHeight(), Bitmap.Config.ARGB_8888);
        media.draw(new Canvas(out));
        assertTrue(out.getPixel(0, 0) != 0);
        // With 30 on the first pair and 0 on the second, only the top corners are cut: pixel (0,0)
        // turns transparent while the centre and the bottom-left corner stay drawn.
        r.setMaterialCorners(30, 30, 0, 0);
        // Clearing first keeps pixels from the earlier draw from hiding the effect of the clip.
        out.eraseColor(0);
        media.draw(new Canvas(out));
        assertEquals(0, out.getPixel(0, 0));
        assertTrue(out.getPixel(out.getWidth() / 2, out.getHeight() / 2) != 0);
        assertTrue(out.getPixel(0, out.getHeight() - 1) != 0);
    }

    @Test
    public void landscapeContentMovesAboveTheComplianceRowWhenTheyOverlap() throws Exception {
        InterstitialV2Spec.Spec s = spec(3);
        s.cardHeight = 120;
        s.centerVertically = true;
        // A card only 120 px tall makes the centred content overlap the compliance row, and the
        // renderer then moves it.
        render(ad(1, null), s);
        View content = find(R.id.ms_interstitial_v2_content_group);
        View row = find(R.id.ms_interstitial_v2_compliance_row);
        // The move happens after layout, so the test waits until the content ends at or above the
        // top of the row.
        await(() -> content.getBottom() > 0 && content.getBottom() <= row.getTop());
        int[] rules = ((RelativeLayout.LayoutParams) content.getLayoutParams()).getRules();
        assertEquals(R.id.ms_interstitial_v2_compliance_row, rules[RelativeLayout.ABOVE]);
        // CENTER_VERTICAL is cleared and replaced by ABOVE the compliance row.
        assertEquals(0, rules[RelativeLayout.CENTER_VERTICAL]);
    }
}

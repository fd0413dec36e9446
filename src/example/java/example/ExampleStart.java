/*
 * The host's part, run under Robolectric: starts the ad SDK, loads and shows a reward video (with
 * and without bidding) and a splash through the adapters, then renders interstitials (image, GIF,
 * video; styles 0-3) from files served on a loopback HTTP server. Every callback is printed; the
 * stand-ins log the adapters' events.
 * Run: mvn -B -q test -Dtest=ExampleStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.jalmetia.nsptt.javacode.PangleHelper;
import com.meishu.sdk.core.view.interstitial.InterstitialV2Renderer;
import com.meishu.sdk.core.view.interstitial.InterstitialV2Spec;
import com.meishu.sdk.meishu_ad.interstitial.b;
import com.meishu.sdk.platform.ms.splash.ShakeResult;
import com.sun.net.httpserver.HttpServer;
import com.telrono.advlib.gm.QMRewardVideoAdapter;
import com.telrono.advlib.gm.QMSplashAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;

/**
 * Drives the ad code end to end inside one Robolectric test, and nothing is asserted: results show
 * only as printed callback lines and log output. After starting the SDK it loads, checks and shows
 * a reward video twice, once per value of the second config argument, then loads and shows a
 * splash, then tries a reward load with an empty slot id. It then serves an in-memory PNG, the GIF
 * bytes and a short text body from a loopback HTTP server. Every asset is rendered in all four
 * interstitial styles, and each render is clicked and released. idle follows each asynchronous
 * step so pool threads can finish and the main looper can run what they post.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleStart {
    /**
     * Served unchanged at /ad.gif; the ads table tags that path with pattern type 1, the same as
     * the PNG.
     */
    private static final byte[] GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xFF, 0, 0, 0, 0, 0, 0x21, (byte) 0xF9, 4, 0, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0,
            1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};

    @Test
    public void run() throws Exception {
        // Set before anything logs, so every android.util.Log call in the run reaches the console.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, so the adapters receive a
        // running Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PangleHelper.set_customController_mediation(true, false, true);
        PangleHelper.initSDK(activity, "demo-app", true, false, false);

        // Runs twice, passing 0 and then 1 as the second config argument, with a fresh adapter
        // each pass.
        for (int bidding = 0; bidding <= 1; bidding++) {
            QMRewardVideoAdapter reward = new QMRewardVideoAdapter();
                reward.startLoad(activity, new AdSlot(10f, "coins"), new MediationCustomServiceConfig("reward-slot", bidding));
            // About 300 ms of wall time for the load before readiness is printed.
            idle(300);
            System.out.println("reward ready: " + reward.isReadyCondition());
            reward.showAd(activity);
            // Each adapter is destroyed before the next pass creates another.
            reward.onDestroy();
        }
        QMSplashAdapter splash = new QMSplashAdapter();
        splash.startLoad(activity, new AdSlot(0f, ""), new MediationCustomServiceConfig("splash-slot", 0));
        idle(300);
        FrameLayout splashContainer = new FrameLayout(activity);
        splash.showAd(splashContainer);
        idle(300);
        // Advances the main looper clock by six seconds, so delayed messages posted in that span
        // run without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        splash.onDestroy();
        // A load with an empty slot id and a zero AdSlot; no show follows, so its only output is
        // callbacks and logs.
        QMRewardVideoAdapter empty = new QMRewardVideoAdapter();
        empty.startLoad(activity, new AdSlot(0f, ""), new MediationCustomServiceConfig("", 0));
        idle(300);

        // A 64x36 solid-colour bitmap compressed to PNG gives /ad.png real decodable bytes.
        Bitmap bmp = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF2266AA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        // /ad.mp4 holds the five bytes of the text "video"; the media info provider set below
        // decides what the shadowed MediaPlayer reports for it.
        Map<String, byte[]> files = Map.of("/ad.png", png.toByteArray(), "/ad.gif", GIF, "/ad.mp4", "video".getBytes());
        // Port 0 lets the system pick a free port on loopback; the chosen port is read back into
        // base.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] body = files.get(ex.getRequestURI().getPath());
            // Unknown paths such as /missing.png get 404 with length -1, meaning no body; known
            // paths send their exact length.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Every data source reports a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // Each row is a path and the value for setAdPatternType: 1 for the PNG, GIF and missing
        // file, 2 for the MP4.
        String[][] ads = {{"/ad.png", "1"}, {"/ad.gif", "1"}, {"/ad.mp4", "2"}, {"/missing.png", "1"}};
        for (String[] asset : ads) {
            for (int style = 0; style <= 3; style++) {
                b ad = new b();
                ad.d = "Demo " + asset[0];
                // 5 is binary 101, so bit 4, which j.e tests, is set and bit 8 is not.
                ad.setAct_type(5);
                ad.setAdPatternType(Integer.parseInt(asset[1]));
                ad.setImageUrls(new String[]{base + asset[0]});
                InterstitialV2Spec.Spec spec = new InterstitialV2Spec.Spec();
                spec.style = style;
                String label = asset[0] + " style " + style + ": ";
                InterstitialV2Renderer r = new InterstitialV2Renderer(activity, ad, spec, true, new InterstitialV2Renderer.Callback() {
                    public void onMediaReady() { System.out.println(label + "onMediaReady"); }
                    public void onRenderFail(String msg, int code) { System.out.println(label + "onRenderFail " + code + " " + msg); }
                    public void onClick(int type) { System.out.println(label + "onClick " + type); }
                    public void onClose() { System.out.println(label + "onClose"); }
                    public void onShake(int type, int value, ShakeResult result) { System.out.println(label + "onShake " + type); }
                });
                // Clears the last render, so child 0 below can only be what this render added.
                parent.removeAllViews();
                r.render(parent);
                idle(1000);
                // Taps the media container; if render left no child or the child lacks that id,
                // this throws NullPointerException and ends the run.
                parent.getChildAt(0).findViewById(com.meishu.sdk.R.id.ms_activity_sdk_interstitial_mediaContainer).performClick();
                r.release();
            }
        }
        server.stop(0);
    }

    /** Lets the pool threads work while the main looper runs what they post. */
    private static void idle(long millis) throws InterruptedException {
        // Pumps the main looper every 10 ms until the deadline; the check uses wall time, so the
        // wait can overrun by one sleep.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

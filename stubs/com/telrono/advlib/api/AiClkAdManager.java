/* Stand-in for the ad network (not served): a request with a slot id is filled with one valid ad; showing reports its events. */
package com.telrono.advlib.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrono.advlib.core.AdRequestParam;
import com.telrono.advlib.core.IMultiAdObject;
import com.telrono.advlib.core.IMultiAdRequest;

public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    /** How long a filled ad stays valid, and how long a splash runs before it times out. */
    static final long VALID_MS = 30 * 60 * 1000L;
    static final long SPLASH_MS = 5000L;

    private volatile double ecpm = 100.0;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    /** The price the network bids for the ads it fills. */
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public IMultiAdRequest createAdRequest() {
        return param -> {
            AdRequestParam.ADLoadListener l = param.getAdLoadListener();
            if (l == null) return;
            if (TextUtils.isEmpty(param.getAdslotID())) {
                l.onAdFailed("empty slot id");
            } else {
                l.onADLoaded(new Ad(ecpm, System.currentTimeMillis()));
            }
        };
    }

    private static final class Ad implements IMultiAdObject {
        private final double ecpm;
        private final long loadedAt;

        Ad(double ecpm, long loadedAt) {
            this.ecpm = ecpm;
            this.loadedAt = loadedAt;
        }

        @Override
        public double getECPM() { return ecpm; }

        @Override
        public boolean isValid() { return System.currentTimeMillis() - loadedAt < VALID_MS; }

        /** Plays at once: show, complete, reward, close. */
        @Override
        public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener l) {
            Bundle b = new Bundle();
            l.onAdShow(b);
            l.onVideoComplete(b);
            l.onReward(b);
            l.onAdClose(b);
        }

        /** A tap on the view is a click, a tap on its skip label a skip; it times out after SPLASH_MS. */
        @Override
        public void showSplashView(ViewGroup container, SplashEventListener l) {
            TextView view = new TextView(container.getContext());
            view.setText("AD");
            view.setOnClickListener(v -> l.onObClicked());
            TextView skip = new TextView(container.getContext());
            skip.setText("skip");
            final boolean[] ended = {false};
            skip.setOnClickListener(v -> { if (!ended[0]) { ended[0] = true; l.onObSkip(); } });
            container.addView(view);
            container.addView(skip);
            l.onObShow();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!ended[0]) { ended[0] = true; l.onObTimeOver(); }
            }, SPLASH_MS);
        }
    }
}

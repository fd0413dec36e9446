/* Stand-in for the ad network (not served): a request with a slot id is filled with one valid ad; showing reports its events. */
package com.telrono.advlib.core;

import android.app.Activity;
import android.view.ViewGroup;

public interface IMultiAdObject {
    interface SplashEventListener {
        void onObClicked();
        void onObShow();
        void onObSkip();
        void onObTimeOver();
    }

    double getECPM();
    boolean isValid();
    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);
    void showSplashView(ViewGroup container, SplashEventListener listener);
}

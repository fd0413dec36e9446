/* Stand-in for the mediation layer (not served): called members only. */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationBaseLoader;

public abstract class MediationCustomSplashLoader extends MediationBaseLoader {
    public abstract void showAd(ViewGroup container);
    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    /**
     * These only record events here. The SDK forwards them to the host.
     */
    public void callSplashAdClicked() { event("callSplashAdClicked", null); }
    public void callSplashAdShow() { event("callSplashAdShow", null); }
    public void callSplashAdSkip() { event("callSplashAdSkip", null); }
}

/* Stand-in for the mediation layer (not served): called members only. */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

public abstract class MediationCustomRewardVideoLoader extends MediationBaseLoader {
    public abstract void showAd(Activity activity);
    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public void callRewardVideoAdShow() { event("callRewardVideoAdShow", null); }
    public void callRewardVideoAdClick() { event("callRewardVideoAdClick", null); }
    public void callRewardVideoAdClosed() { event("callRewardVideoAdClosed", null); }
    public void callRewardVideoComplete() { event("callRewardVideoComplete", null); }
    public void callRewardVideoError() { event("callRewardVideoError", null); }
    public void callRewardVideoSkippedVideo() { event("callRewardVideoSkippedVideo", null); }

    /**
     * Turns the item into a log line. The SDK's version passes the item on to the host's reward
     * callback.
     */
    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        event("callRewardVideoRewardVerify", item.getAmount() + " " + item.getRewardName() + " " + item.rewardVerify());
    }
}

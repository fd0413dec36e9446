/* Stand-in for the ad SDK (not served): called members only. */
package com.bytedance.sdk.openadsdk.mediation.init;

public abstract class MediationPrivacyConfig {
    public abstract boolean isCanUseOaid();
    public abstract boolean isLimitPersonalAds();
    public abstract boolean isProgrammaticRecommend();
}

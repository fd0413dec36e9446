/* Stand-in for the mediation layer (not served): called members only. */
package com.bytedance.sdk.openadsdk.mediation.custom;

import java.util.Map;

public interface MediationRewardItem {
    float getAmount();
    String getRewardName();
    Map<String, Object> getCustomData();
    boolean rewardVerify();
}

/* Stand-in for the mediation layer's ad slot (not served): called members only. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final float rewardAmount;
    private final String rewardName;

    public AdSlot(float rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public float getRewardAmount() { return rewardAmount; }
    public String getRewardName() { return rewardName; }
}

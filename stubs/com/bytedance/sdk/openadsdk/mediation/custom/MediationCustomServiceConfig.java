/* Stand-in for the mediation layer (not served): called members only. */
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
    private final String slotId;
    private final int biddingType;

    public MediationCustomServiceConfig(String slotId, int biddingType) {
        this.slotId = slotId;
        this.biddingType = biddingType;
    }

    public String getADNNetworkSlotId() { return slotId; }
    public int getBiddingType() { return biddingType; }
}

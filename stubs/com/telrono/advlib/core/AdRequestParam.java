/* Stand-in for the ad network (not served): a request with a slot id is filled with one valid ad; showing reports its events. */
package com.telrono.advlib.core;

import android.os.Bundle;

public class AdRequestParam {
    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);
        void onAdFailed(String reason);
    }

    public interface ADRewardVideoListener {
        void onAdShow(Bundle bundle);
        void onAdClick(Bundle bundle);
        void onAdClose(Bundle bundle);
        void onVideoComplete(Bundle bundle);
        void onVideoError(Bundle bundle);
        void onReward(Bundle bundle);
        void onSkippedVideo(Bundle bundle);
    }

    private String slotId;
    private int adType;
    private ADLoadListener listener;

    public String getAdslotID() { return slotId; }
    public int getAdType() { return adType; }
    public ADLoadListener getAdLoadListener() { return listener; }

    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String id) { param.slotId = id; return this; }
        public Builder adType(int type) { param.adType = type; return this; }
        public Builder adLoadListener(ADLoadListener l) { param.listener = l; return this; }
        public AdRequestParam build() { return param; }
    }
}

/*
 * Callback set for a playing video: lifecycle events, quarter, half and three-quarter milestones,
 * progress as current and total position, and mute changes.
 */
package com.meishu.sdk.meishu_ad.nativ;

/** 视频播放回调。 */
public interface g {
    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();

    void onVideoLoaded();

    void onVideoOneQuarter();

    void onVideoOneHalf();

    void onVideoThreeQuarter();

    void onProgressUpdate(long current, long duration);

    void onVideoMute();

    void onVideoUnmute();
}

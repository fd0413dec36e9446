/*
 * Lets the mediation layer load and play reward videos from the AiClkAdManager SDK. load stores
 * the AdSlot and, on the ThreadUtils pool, builds a request whose listener saves the returned ad
 * object and reports success (with a price when bidding) or failure. showAd plays that saved
 * object and forwards its events to the matching mediation callbacks. The ad object lives in one
 * volatile field written by the load listener and read by showAd and isReadyCondition, so showAd
 * only has an effect after a successful load and before onDestroy clears it.
 */
package com.telrono.advlib.gm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.telrono.advlib.api.AiClkAdManager;
import com.telrono.advlib.core.AdRequestParam;
import com.telrono.advlib.core.IMultiAdObject;
import com.telrono.advlib.core.IMultiAdRequest;

import java.util.Map;

/**
 *
 * 激励视频适配器层
 *
 */

public class QMRewardVideoAdapter extends MediationCustomRewardVideoLoader {
    private static final String TAG = "GMAdLoadManager_QMCustomerRewardAdapter";

    /**
     * Volatile because the load listener sets it on whatever thread the SDK calls back on, while
     * showAd, isReadyCondition and onDestroy use it from other threads.
     */
    private volatile IMultiAdObject mRewardVideoAD;
    /**
     * Kept only so onReward can report the reward amount and name the caller asked for.
     */
    private AdSlot adSlot;

    @Override
//父类load方法，使用穿山甲的AdSlot和聚合返回的广告位配置
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // Stored before the background request starts, so it is already in place when a reward is
        // later granted.
        this.adSlot = adSlot;
        // The request is built and sent off the calling thread; load returns at once and the
        // result arrives only through callLoadSuccess or callLoadFail.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                AdRequestParam qmParam =  new AdRequestParam.Builder()
                        .adslotID(mediationCustomServiceConfig.getADNNetworkSlotId())//广告位ID
                        .adType(4)//广告类型
                        .adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject qmAdObject) {
                                // Only a non-null ad counts as loaded; the field is set before the
                                // success call so a show requested from that callback finds it.
                                if (qmAdObject != null) {
                                    mRewardVideoAD = qmAdObject;

                                    //主动上报AdnEcpm价格
                                    if(isBidding()){
                                        double price = mRewardVideoAD.getECPM();
                                        // A negative eCPM is reported as zero, e.g. getECPM() of
                                        // -5.0 gives callLoadSuccess(0.0); zero and positive
                                        // prices pass unchanged.
                                        if(price<0)price = 0.0;
                                        callLoadSuccess(price);
                                    }else{
                                        callLoadSuccess();
                                    }
                                }
                            }

                            @Override
                            public void onAdFailed(String adFailReason) {
                                if (adFailReason != null) {
                                    // Every failure uses code 40000; a null reason is replaced by
                                    // the text "no ad".
                                    callLoadFail(40000,adFailReason);
                                } else {
                                    callLoadFail(40000,"no ad");
                                }
                            }
                        }).build();

                IMultiAdRequest qmRequest = AiClkAdManager.getInstance().createAdRequest();
                // When createAdRequest returns null, nothing is sent and the load fails.
                if(qmRequest != null) {
                    qmRequest.invokeADV(qmParam);
                } else {
                    callLoadFail(40000,"no request");
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {

        // Without a loaded ad the call does nothing, and no show, close or error callback is sent.
        if (mRewardVideoAD != null) {
            mRewardVideoAD.showRewardVideo(activity, new AdRequestParam.ADRewardVideoListener() {
                @Override
                public void onAdShow(Bundle bundle) {
                    callRewardVideoAdShow();
                }

                @Override
                public void onAdClick(Bundle bundle) {
                    callRewardVideoAdClick();
                }

                @Override
                public void onAdClose(Bundle bundle) {
                    callRewardVideoAdClosed();
                }

                @Override
                public void onVideoComplete(Bundle bundle) {
                    callRewardVideoComplete();
                }

                @Override
                public void onVideoError(Bundle bundle) {
                    callRewardVideoError();
                }

                @Override
                public void onReward(Bundle bundle) {
                    // The reward reported comes from the AdSlot given to load: its amount and
                    // name, or 0 and an empty name if no slot was stored; verification always
                    // reads true and no custom data is attached.
                    callRewardVideoRewardVerify(new MediationRewardItem() {
                        @Override
                        public float getAmount() {
                            if (adSlot != null) {
                                return adSlot.getRewardAmount();
                            }
                            return 0;
                        }

                        @Override
                        public String getRewardName() {
                            if (adSlot != null) {
                                return adSlot.getRewardName();
                            }

                            return "";
                        }

                        @Override
                        public Map<String, Object> getCustomData() {
                            return null;
                        }

                        @Override
                        public boolean rewardVerify() {
                            return true;
                        }
                    });
                }

                @Override
                public void onSkippedVideo(Bundle bundle) {
                    callRewardVideoSkippedVideo();
                }
            });
        }
    }

    //返回广告是否准备好，通过广告商回调返回
    //#AD_IS_READY 广告已经ready可以上层请求展示
    //#AD_IS_NOT_READY 广告没有ready上层不需要尝试请求展示
    //#AD_IS_UNKNOW 广告ready未知，上层仍然尝试请求展示
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        try {
            // Ready only when an ad is held and the SDK's isValid() also returns true; otherwise
            // AD_IS_NOT_READY.
            boolean isReady = mRewardVideoAD != null && mRewardVideoAD.isValid();
            Log.d("QMLog", "QMRewardVideo isReadyCondition = " + isReady);
            return isReady ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable e) {

        }

        // Reached only if the check above throws; the exception is dropped and the ad is reported
        // ready.
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    /**
     * Pause and resume add nothing to the parent's behaviour and leave the loaded ad as it is.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the ad makes later isReadyCondition calls report not ready and later showAd
        // calls do nothing.
        mRewardVideoAD = null;
    }

    /*返回是否是竞价方式*/
    public boolean isBidding() {
        // Only bidding type 1 takes the priced callLoadSuccess path in load; every other type
        // reports success without a price.
        return getBiddingType() == 1;
    }

    /* 竞价结果回传 */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int lossReason, Map<String,Object> winnerInfo) {
        // Only hands the bid outcome to the parent; this adapter keeps no bid state of its own.
        super.receiveBidResult(isWin, winnerPrice, lossReason, winnerInfo);
    }
    
}

/*
 * Lets the mediation layer load and show splash ads from the AiClkAdManager SDK. load sends the
 * request from the ThreadUtils pool, and its listener keeps the returned ad in a volatile field,
 * reporting success (priced when bidding) or failure. showAd later places that ad into the
 * caller's container and maps its click, show, skip and time-over events onto the splash
 * callbacks. isReadyCondition and onDestroy read and clear the same field, so a show only works
 * between a successful load and destruction.
 */
package com.telrono.advlib.gm;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.telrono.advlib.api.AiClkAdManager;
import com.telrono.advlib.core.AdRequestParam;
import com.telrono.advlib.core.IMultiAdObject;
import com.telrono.advlib.core.IMultiAdRequest;

/**
 *
 * 开屏广告适配器层
 *
 */

public class QMSplashAdapter extends MediationCustomSplashLoader {

    private static final String TAG = "GM_telrono_splash";

    /**
     * Volatile because it is written in the load listener and read in showAd's runnable and in
     * isReadyCondition, which can run on other threads.
     */
    private volatile IMultiAdObject mSplashAD;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {

        // load returns at once; the outcome reaches the mediation layer only through
        // callLoadSuccess or callLoadFail from the listener.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {

                AdRequestParam qmParam = new AdRequestParam.Builder()
                        .adslotID(mediationCustomServiceConfig.getADNNetworkSlotId())//广告位ID
                        .adType(6)//广告类型
                        .adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject qmAdObject) {
                                // A null ad is ignored, so neither success nor failure is reported
                                // for it.
                                if (qmAdObject != null) {
                                    //加载成功
                                    mSplashAD = qmAdObject;

                                    if(isBidding()){
                                        double price = mSplashAD.getECPM();
                                        // Negative eCPM is clamped to zero, e.g. -2.5 becomes 0.0;
                                        // only bidding type 1 sends a price at all.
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
                                    // All failures share code 40000; a null reason becomes "no
                                    // ad".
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
    public void showAd(ViewGroup container) {

        // The container is changed inside a runnable handed to ThreadUtils rather than on the
        // calling thread, since Android only lets the main thread change views.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // If no ad is held or the container is null, nothing is shown and no splash
                // callback fires.
                if (mSplashAD != null) {
                    //需要将ad加入到view中
                    if (container != null) {
                        // Existing children are removed first so the splash view is the only
                        // content left in the container.
                        container.removeAllViews();
                        mSplashAD.showSplashView(container, new IMultiAdObject.SplashEventListener() {
                            @Override
                            public void onObClicked() {
                                callSplashAdClicked();
                            }

                            @Override
                            public void onObShow() {
                                callSplashAdShow();
                            }

                            @Override
                            public void onObSkip() {
                                callSplashAdSkip();
                            }

                            @Override
                            public void onObTimeOver() {
                                // Running out of time is reported the same way as a user skip, so
                                // the mediation layer sees one end event for both.
                                callSplashAdSkip();
                            }
                        });
                    }
                }
            }
        });

    }


    //返回广告是否准备好，通过广告商回调返回
    //#AD_IS_READY 广告已经ready可以上层请求展示
    //#AD_IS_NOT_READY 广告没有ready上层不需要尝试请求展示
    //#AD_IS_UNKNOW 广告ready未知，上层仍然尝试请求展示
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        try {
            // Ready needs both a held ad and a true isValid(); if either is missing the result is
            // AD_IS_NOT_READY.
            boolean isReady = mSplashAD != null && mSplashAD.isValid();
            Log.d("QMLog", "QMSplash isReadyCondition = " + isReady);
            return isReady ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable e) {

        }
        // Only reached when the check throws; the error is ignored and the ad is reported ready.
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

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
        // After this, isReadyCondition reports not ready and showAd does nothing.
        mSplashAD = null;
    }

    /*返回是否是竞价方式*/
    public boolean isBidding() {
        // Type 1 selects the priced success path in load; any other type reports success without a
        // price.
        return getBiddingType() == 1;
    }


}

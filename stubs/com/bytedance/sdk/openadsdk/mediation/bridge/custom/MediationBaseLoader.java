/*
 * Stand-in for the mediation layer (not served): the part shared by the custom loaders. The host
 * starts a load through startLoad, which keeps the service config for getBiddingType; each call...
 * event is logged and handed to the host's listener.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

public abstract class MediationBaseLoader {
    public interface EventListener {
        void onEvent(String event, String detail);
    }

    private volatile MediationCustomServiceConfig serviceConfig;
    private volatile EventListener eventListener;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public final void startLoad(Context context, AdSlot adSlot, MediationCustomServiceConfig config) {
        serviceConfig = config;
        load(context, adSlot, config);
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /**
     * Only logs and hands the event to a test listener. The SDK's loader reports loads, failures
     * and bids to the mediation layer instead.
     */
    protected void event(String event, String detail) {
        Log.i("Mediation", getClass().getSimpleName() + " " + event + (detail == null ? "" : " " + detail));
        EventListener l = eventListener;
        if (l != null) {
            l.onEvent(event, detail);
        }
    }

    public int getBiddingType() {
        return serviceConfig == null ? 0 : serviceConfig.getBiddingType();
    }

    public void callLoadSuccess() { event("callLoadSuccess", null); }
    public void callLoadSuccess(double price) { event("callLoadSuccess", String.valueOf(price)); }
    public void callLoadFail(int code, String msg) { event("callLoadFail", code + " " + msg); }

    public void onPause() { event("onPause", null); }
    public void onResume() { event("onResume", null); }
    public void onDestroy() { event("onDestroy", null); }

    public void receiveBidResult(boolean isWin, double winnerPrice, int lossReason, Map<String, Object> winnerInfo) {
        event("receiveBidResult", isWin + " " + winnerPrice + " " + lossReason);
    }
}

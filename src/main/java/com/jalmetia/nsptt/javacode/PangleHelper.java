/*
 * Keeps privacy and permission switches in static fields and starts the TTAdSdk ad SDK with a
 * TTCustomController whose callbacks report them. set_customController and
 * set_customController_mediation overwrite the fields, and initSDK builds the controller and
 * config and calls TTAdSdk.init. Each controller callback reads its field at the moment it is
 * called instead of copying it, so the SDK gets whatever the fields hold when it asks. Calling the
 * setters before initSDK makes the first queries see the chosen values, and the fields are shared
 * by every caller in the process.
 */
package com.jalmetia.nsptt.javacode;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public class PangleHelper {
    /**
     * Every switch defaults to allowing use, except b_mediation_isLimitPersonalAds, which starts
     * false; s_getDevOaid starts null.
     */
    static boolean b_isCanUseLocation = true;
    static boolean b_alist=true;
    static boolean b_isCanUsePhoneState = true;
    static boolean b_isCanUseWifiState = true;
    static boolean b_isCanUseWriteExternal = true;
    static String s_getDevOaid;
    static boolean b_isCanUseAndroidId = true;
    static boolean b_isCanUsePermissionRecordAudio = true;
    static boolean b_isCanUseMessage = true;

    static boolean b_mediation_isCanUseOaid = true;
    static boolean b_mediation_isLimitPersonalAds = false;
    static boolean b_mediation_isProgrammaticRecommend = true;

    /**
     * Replaces all nine controller values in one call, so a caller wanting to change one must pass
     * the current value for each of the others.
     */
    public static void set_customController
            (boolean isCanUseLocation, boolean alist,
            boolean isCanUsePhoneState, boolean isCanUseWifiState,
            boolean isCanUseWriteExternal, String s_DevOaid,
            boolean isCanUseAndroidId, boolean isCanUsePermissionRecordAudio,
            boolean isCanUseMessage)
    {
        b_isCanUseLocation= isCanUseLocation;
        b_alist = alist;
        b_isCanUsePhoneState = isCanUsePhoneState;
        b_isCanUseWifiState = isCanUseWifiState;
        b_isCanUseWriteExternal = isCanUseWriteExternal;
        // Stored as given, including null, and returned unchanged by getDevOaid.
        s_getDevOaid = s_DevOaid;
        b_isCanUseAndroidId = isCanUseAndroidId;
        b_isCanUsePermissionRecordAudio = isCanUsePermissionRecordAudio;
        b_isCanUseMessage = isCanUseMessage;
    }

    /**
     * Sets only the three values read by the MediationPrivacyConfig and leaves the other switches
     * as they are.
     */
    public static void set_customController_mediation
            (boolean mediation_isCanUseOaid, boolean mediation_isLimitPersonalAds,
            boolean mediation_isProgrammaticRecommend)
    {
        b_mediation_isCanUseOaid= mediation_isCanUseOaid;
        b_mediation_isLimitPersonalAds = mediation_isLimitPersonalAds;
        b_mediation_isProgrammaticRecommend = mediation_isProgrammaticRecommend;
    }

    public static void initSDK(Context context,String appid,
                               boolean useMediation, boolean isForCompliance,
                               boolean supportMultiProcess)
    {
        // Anonymous controller bound to the static fields rather than to this call's arguments, so
        // its answers follow any later setter call.
        TTCustomController ttCustomController = new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return b_isCanUseLocation;
            }

            @Override
            public boolean alist() {
                return b_alist;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return b_isCanUsePhoneState;
            }

            @Override
            public boolean isCanUseWifiState() {
                return b_isCanUseWifiState;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return b_isCanUseWriteExternal;
            }

            @Override
            public String getDevOaid() {
                return s_getDevOaid;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return b_isCanUseAndroidId;
            }

            // Builds a new MediationPrivacyConfig on every call, and its three methods also read
            // the static mediation fields live.
            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                // 为聚合sdk配置隐私设置
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isCanUseOaid() {
                        return b_mediation_isCanUseOaid;
                    }

                    @Override
                    public boolean isLimitPersonalAds() {
                        return b_mediation_isLimitPersonalAds;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return b_mediation_isProgrammaticRecommend;
                    }
                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return b_isCanUsePermissionRecordAudio;
            }

            @Override
            public boolean isCanUseMessage() {
                return b_isCanUseMessage;
            }
        };
        // isForCompliance is what feeds the builder's debug flag; appid, useMediation and
        // supportMultiProcess pass straight through, and the controller built above is attached
        // before build().
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appid)
                .useMediation(useMediation)

                .debug(isForCompliance)
                .supportMultiProcess(supportMultiProcess)
                .customController(ttCustomController)
                .build());
    }
}

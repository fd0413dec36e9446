/* Stand-in for the ad SDK (not served): called members only. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public final class TTAdSdk {
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    /** Keeps the config and reads the controller's switches, as the SDK does when it starts. */
    public static void init(Context context, TTAdConfig adConfig) {
        // Only stores the config and logs its switches. Nothing is started, unlike the SDK's own
        // init, which brings up the ad services.
        config = adConfig;
        TTCustomController c = adConfig.getCustomController();
        StringBuilder sb = new StringBuilder("init appId=").append(adConfig.getAppId())
                .append(" mediation=").append(adConfig.isUseMediation())
                .append(" debug=").append(adConfig.isDebug())
                .append(" multiProcess=").append(adConfig.isSupportMultiProcess());
        if (c != null) {
            sb.append(" location=").append(c.isCanUseLocation()).append(" alist=").append(c.alist())
                    .append(" phoneState=").append(c.isCanUsePhoneState())
                    .append(" wifiState=").append(c.isCanUseWifiState())
                    .append(" writeExternal=").append(c.isCanUseWriteExternal())
                    .append(" oaid=").append(c.getDevOaid())
                    .append(" androidId=").append(c.isCanUseAndroidId())
                    .append(" recordAudio=").append(c.isCanUsePermissionRecordAudio())
                    .append(" message=").append(c.isCanUseMessage());
            MediationPrivacyConfig p = c.getMediationPrivacyConfig();
            if (p != null) {
                sb.append(" useOaid=").append(p.isCanUseOaid())
                        .append(" limitPersonalAds=").append(p.isLimitPersonalAds())
                        .append(" programmaticRecommend=").append(p.isProgrammaticRecommend());
            }
        }
        Log.i("TTAdSdk", sb.toString());
    }

    public static TTAdConfig getConfig() {
        return config;
    }
}

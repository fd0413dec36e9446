/* Stand-in for the ad SDK (not served): called members only. */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

/**
 * Every method is abstract here, whereas the SDK's class gives them default bodies.
 */
public abstract class TTCustomController {
    public abstract boolean isCanUseLocation();
    public abstract boolean alist();
    public abstract boolean isCanUsePhoneState();
    public abstract boolean isCanUseWifiState();
    public abstract boolean isCanUseWriteExternal();
    public abstract String getDevOaid();
    public abstract boolean isCanUseAndroidId();
    public abstract MediationPrivacyConfig getMediationPrivacyConfig();
    public abstract boolean isCanUsePermissionRecordAudio();
    public abstract boolean isCanUseMessage();
}

/*
 * Checks PangleHelper's setup of TTAdSdk under Robolectric. After the controller switches are set
 * and the SDK is initialised, the test reads the config back, including every switch of the
 * controller the SDK holds. It then calls the setters again and expects the objects it already
 * holds to report the new values, rather than fresh copies.
 */
package com.jalmetia.nsptt.javacode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PangleHelperTest {
    @Test
    public void initSdkHandsAControllerThatAnswersTheLiveSwitches() {
        // The asserts below tie the argument order to the switches: location, alist, phone state,
        // wifi state, write external, OAID string, Android id, record audio, message.
        PangleHelper.set_customController(false, true, false, true, false, "oaid-1", false, true, false);
        // The asserts show the three flags map to mediation on, debug on and multi-process off.
        PangleHelper.initSDK(RuntimeEnvironment.getApplication(), "app-1", true, true, false);

        TTAdConfig config = TTAdSdk.getConfig();
        assertEquals("app-1", config.getAppId());
        assertTrue(config.isUseMediation());
        assertTrue(config.isDebug());
        assertFalse(config.isSupportMultiProcess());
        TTCustomController c = config.getCustomController();
        assertFalse(c.isCanUseLocation());
        assertTrue(c.alist());
        assertFalse(c.isCanUsePhoneState());
        assertTrue(c.isCanUseWifiState());
        assertFalse(c.isCanUseWriteExternal());
        assertEquals("oaid-1", c.getDevOaid());
        assertFalse(c.isCanUseAndroidId());
        assertTrue(c.isCanUsePermissionRecordAudio());
        assertFalse(c.isCanUseMessage());
        // Kept as p so that the later asserts check this same object after the setters run again.
        MediationPrivacyConfig p = c.getMediationPrivacyConfig();
        assertTrue(p.isCanUseOaid());
        assertFalse(p.isLimitPersonalAds());

        // later setter calls reach the controller already handed to the SDK
        PangleHelper.set_customController_mediation(false, true, false);
        // Passing null for the OAID string makes getDevOaid return null, not the earlier "oaid-1".
        PangleHelper.set_customController(true, true, true, true, true, null, true, true, true);
        assertFalse(p.isCanUseOaid());
        assertTrue(p.isLimitPersonalAds());
        // The third argument of set_customController_mediation controls isProgrammaticRecommend,
        // read here through a fresh getMediationPrivacyConfig call.
        assertFalse(c.getMediationPrivacyConfig().isProgrammaticRecommend());
        assertTrue(c.isCanUseLocation());
        assertNull(c.getDevOaid());
    }
}

/*
 * Pins the adapter's shared settings. All keys in WMGMAdapterConstant must differ, and its static
 * defaults must hold their starting values. InteractionConfigUtils must leave interaction on
 * unless the map stores a real Boolean false.
 */
package com.wm.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wangmai.common.bean.WMLocation;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.InteractionConfigUtils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class AdapterSettingsTest {
    @Test
    public void keysAreDistinctAndDefaultsAreSharedAndMutable() {
        String[] keys = {WMGMAdapterConstant.SPLASH_TITLE, WMGMAdapterConstant.SPLASH_DESC,
                WMGMAdapterConstant.INTERACTION_SHAKE, WMGMAdapterConstant.INTERACTION_SWIPE,
                WMGMAdapterConstant.INTERACTION_TWIST, WMGMAdapterConstant.IS_CAN_USE_OAID,
                WMGMAdapterConstant.DEV_OAID, WMGMAdapterConstant.WX_APP_ID};
        // The count of distinct values equals the array length only when no two of the eight keys
        // are equal strings. One duplicate would give 7, not 8.
        assertEquals(keys.length, java.util.Arrays.stream(keys).distinct().count());
        assertEquals(40000, WMGMAdapterConstant.LOAD_ERROR);
        assertTrue(WMGMAdapterConstant.isCanUseAppList);
        assertFalse(WMGMAdapterConstant.isCanUsePermissionRecordAudio);
        assertNull(WMGMAdapterConstant.appKey);
        assertNull(WMGMAdapterConstant.wmLocation);

        // These are global statics shared by every test in the JVM. The finally block puts back
        // null and true even when the assert fails.
        WMGMAdapterConstant.wmLocation = new WMLocation();
        WMGMAdapterConstant.isCanUseOaid = false;
        try {
            assertFalse(WMGMAdapterConstant.isCanUseOaid);
        } finally {
            WMGMAdapterConstant.wmLocation = null;
            WMGMAdapterConstant.isCanUseOaid = true;
        }
    }

    @Test
    public void interactionIsEnabledUnlessTheKeyHoldsFalse() {
        String key = WMGMAdapterConstant.INTERACTION_SHAKE;
        Map<String, Object> map = new HashMap<>();
        // A null map and a missing key both count as enabled.
        assertTrue(InteractionConfigUtils.isInteractionEnabled(null, key));
        assertTrue(InteractionConfigUtils.isInteractionEnabled(map, key));
        map.put(key, "false");
        // The string "false" is not a Boolean, so interaction stays on.
        assertTrue(InteractionConfigUtils.isInteractionEnabled(map, key));
        map.put(key, Boolean.TRUE);
        assertTrue(InteractionConfigUtils.isInteractionEnabled(map, key));
        // Autoboxed to Boolean.FALSE, the only value here that turns interaction off.
        map.put(key, false);
        assertFalse(InteractionConfigUtils.isInteractionEnabled(map, key));
    }
}

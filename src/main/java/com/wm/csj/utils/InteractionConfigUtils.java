/*
 * Treats a key as enabled unless its map value is Boolean.FALSE; a null map, a missing key or any
 * other value counts as enabled.
 */
package com.wm.csj.utils;

import java.util.Map;

public final class InteractionConfigUtils {

    private InteractionConfigUtils() {
    }

    public static boolean isInteractionEnabled(Map<String, Object> map, String key) {
        return map == null || !Boolean.FALSE.equals(map.get(key));
    }
}

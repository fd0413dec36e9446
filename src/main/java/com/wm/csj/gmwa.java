/*
 * Takes the hidden keys of WMGMAdapterConstant. The keys are kept as they are written: nothing
 * here decodes them.
 */
package com.wm.csj;

public final class gmwa {
    private gmwa() {
    }

    public static String gmwa(String key) {
        return key;
    }
}

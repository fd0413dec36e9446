/*
 * Tests act_type bits and picks a sensor sampling interval from them.
 */
package com.meishu.sdk.core.utils;

/** act_type 的互动位：4 摇一摇、8 扭一扭。 */
public final class j {
    private j() {
    }

    /** 是否摇一摇 */
    public static boolean e(int actType) {
        return (actType & 4) != 0;
    }

    /** 是否需要传感器（摇一摇或扭一扭） */
    public static boolean c(int actType) {
        // True for any value with bit 4 or bit 8 set, e.g. 5, 8 or 12.
        return (actType & 4) != 0 || (actType & 8) != 0;
    }

    /** 传感器采样间隔（ms） */
    public static int b(int actType) {
        // 100 ms when the twist bit is set, otherwise 50 ms.
        return a_2.a(actType) ? 100 : 50;
    }
}

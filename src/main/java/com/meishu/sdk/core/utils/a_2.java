/*
 * Picks the gesture hint and action text for a button from act_type bits and the download and
 * clickable flags.
 */
package com.meishu.sdk.core.utils;

/** 按钮文案。 */
public final class a_2 {
    private a_2() {
    }

    /** 是否扭一扭 */
    public static boolean a(int actType) {
        return (actType & 8) != 0;
    }

    /** 返回 {互动提示, 动作文案}；clickable 时互动提示后接“或”。 */
    public static String[] a(int actType, boolean download, boolean clickable) {
        String gesture = "";
        // Bit 8 wins over bit 4: act_type 12 gives twist, 4 gives shake.
        if (a(actType)) {
            gesture = "扭一扭";
        } else if (j.e(actType)) {
            gesture = "摇一摇";
        }
        if (gesture.isEmpty()) {
            // With neither bit set, the first entry is empty and only the action text varies.
            return new String[]{"", download ? "立即下载" : "查看详情"};
        }
        if (!clickable) {
            return new String[]{gesture, download ? "下载应用" : "查看详情"};
        }
        // e.g. act_type 4, clickable, download gives {"摇一摇或", "点击下载"}.
        return new String[]{gesture + "或", download ? "点击下载" : "点击查看"};
    }
}

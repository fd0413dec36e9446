/*
 * Copies an ad's app name, version and developer into a Bean, and writes the non-empty ones onto a
 * TextView as one line.
 */
package com.meishu.sdk.core.view;

import android.text.TextUtils;
import android.widget.TextView;

import com.meishu.sdk.meishu_ad.interstitial.b;

import java.util.ArrayList;
import java.util.List;

/** 下载类广告的应用信息（名称、版本、开发者）。 */
public final class DownloadView {
    private DownloadView() {
    }

    public static class Bean {
        public String appName;
        public String appVersion;
        public String developer;
    }

    /**
     * Values are copied as they are, so nulls stay null and are left out by
     * bindCompactDownloadInfo.
     */
    public static Bean toBean(b ad) {
        Bean bean = new Bean();
        bean.appName = ad.getAppName();
        bean.appVersion = ad.getAppVersion();
        bean.developer = ad.getDeveloper();
        return bean;
    }

    /** 把非空的名称、版本、开发者用 " | " 连成一行。 */
    public static void bindCompactDownloadInfo(TextView view, Bean bean) {
        List<String> parts = new ArrayList<>();
        for (String s : new String[]{bean.appName, bean.appVersion, bean.developer}) {
            // null and "" are both skipped, e.g. name "A", null version and developer "B" give "A
            // | B"; if all are empty the text is empty.
            if (!TextUtils.isEmpty(s)) {
                parts.add(s);
            }
        }
        view.setText(TextUtils.join(" | ", parts));
    }
}

/* Stand-in for the ad SDK (not served): called members only. */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;
    private boolean useMediation;
    private boolean debug;
    private boolean supportMultiProcess;
    private TTCustomController customController;

    public String getAppId() { return appId; }
    public boolean isUseMediation() { return useMediation; }
    public boolean isDebug() { return debug; }
    public boolean isSupportMultiProcess() { return supportMultiProcess; }
    public TTCustomController getCustomController() { return customController; }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder useMediation(boolean use) { config.useMediation = use; return this; }
        public Builder debug(boolean debug) { config.debug = debug; return this; }
        public Builder supportMultiProcess(boolean support) { config.supportMultiProcess = support; return this; }
        public Builder customController(TTCustomController c) { config.customController = c; return this; }
        public TTAdConfig build() { return config; }
    }
}

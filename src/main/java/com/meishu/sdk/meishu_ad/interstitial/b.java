/*
 * Mutable data for one interstitial ad. The title is the public field d; every other value sits
 * behind a getter and setter that store and return it unchanged.
 */
package com.meishu.sdk.meishu_ad.interstitial;

/** 插屏广告数据。 */
public class b {
    /** 标题 */
    public String d;
    /**
     * Every field starts at the Java default of null, 0 or 0.0 until its setter is called.
     */
    private String iconUrl;
    private String desc;
    private String fromLogo;
    private String cid;
    /**
     * Bit flags read by j and a_2: 4 means shake, 8 means twist; the example run sets 5, which has
     * bit 4.
     */
    private int act_type;
    /**
     * The example run sets 1 for the PNG, GIF and missing file, and 2 for the MP4.
     */
    private int adPatternType;
    private String[] imageUrls;
    private int scale_type;
    private String posId;
    private long loadedTime;
    private int dclk;
    private double power_index2;
    private double power_index;
    private long power_delay;
    private int power_count;
    private String ecpm;
    /**
     * The app fields are read by DownloadView.toBean; null or empty ones are left out of its
     * compact line.
     */
    private String appName;
    private String appVersion;
    private String developer;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFromLogo() {
        return fromLogo;
    }

    public void setFromLogo(String fromLogo) {
        this.fromLogo = fromLogo;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getAct_type() {
        return act_type;
    }

    public void setAct_type(int act_type) {
        this.act_type = act_type;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public void setAdPatternType(int adPatternType) {
        this.adPatternType = adPatternType;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later changes to that array show here.
     */
    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public int getScale_type() {
        return scale_type;
    }

    public void setScale_type(int scale_type) {
        this.scale_type = scale_type;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public void setLoadedTime(long loadedTime) {
        this.loadedTime = loadedTime;
    }

    public int getDclk() {
        return dclk;
    }

    public void setDclk(int dclk) {
        this.dclk = dclk;
    }

    public double getPower_index2() {
        return power_index2;
    }

    public void setPower_index2(double power_index2) {
        this.power_index2 = power_index2;
    }

    public double getPower_index() {
        return power_index;
    }

    public void setPower_index(double power_index) {
        this.power_index = power_index;
    }

    public long getPower_delay() {
        return power_delay;
    }

    public void setPower_delay(long power_delay) {
        this.power_delay = power_delay;
    }

    public int getPower_count() {
        return power_count;
    }

    public void setPower_count(int power_count) {
        this.power_count = power_count;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }
}

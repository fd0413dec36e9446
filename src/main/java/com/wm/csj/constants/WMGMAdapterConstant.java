/*
 * Holds adapter-wide settings as static members of one class. The final string keys are each
 * computed once, when the class initializes, by passing a literal to gmwa.gmwa. The other fields
 * are plain mutable statics, so any code can reassign them at runtime and every later reader sees
 * the last value written, which makes them shared global configuration rather than per-instance
 * state. The permission flags start enabled, except the audio-recording flag, and the identity
 * fields start null.
 */
package com.wm.csj.constants;

import com.wangmai.common.bean.WMLocation;
import com.wm.csj.gmwa;

public class WMGMAdapterConstant {

    /**
     * Orientation codes 1 and 2, so an int left at its default of zero matches neither.
     */
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    /**
     * Each key below runs its gmwa.gmwa call during static initialization, so the first read of
     * any of these keys triggers every call in this block.
     */
    public static final String NETWORK_SDK_VERSION = gmwa.gmwa("8/:/2:/3:");
    public static final String SPLASH_TITLE = gmwa.gmwa("xnUjumf");
    public static final String SPLASH_DESC = gmwa.gmwa("xnEftd");
    public static final String INTERACTION_SHAKE = gmwa.gmwa("TIBLF");
    public static final String INTERACTION_SWIPE = gmwa.gmwa("TXJQF");
    public static final String INTERACTION_TWIST = gmwa.gmwa("UXJTU");

    public static final String WM_REQUEST_ID = gmwa.gmwa("xnSfrvftuJe");
    public static final String AD_SLOT_WIDTH = gmwa.gmwa("beTmpuXjeui");
    public static final String AD_SLOT_HEIGHT = gmwa.gmwa("beTmpuIfjhiu");

    public static final String IS_DEBUG = gmwa.gmwa("efcvh");
    public static final String ENABLE_HIDDEN_API_EXEMPTIONS = gmwa.gmwa("fobcmf`ijeefoBqjFyfnqujpot");
    public static final String ENABLE_PERSONALIZED = gmwa.gmwa("fobcmf`qfstpobmj{fe");

    public static final String IS_CAN_USE_LOCATION = gmwa.gmwa("jtDboVtfMpdbujpo");
    public static final String IS_CAN_USE_PHONE_STATE = gmwa.gmwa("jtDboVtfQipofTubuf");
    public static final String IS_CAN_USE_OAID = gmwa.gmwa("jtDboVtfPbje");
    public static final String IS_CAN_USE_BOOT_ID = gmwa.gmwa("jtDboVtfCppuJe");
    public static final String IS_CAN_USE_INSTALL_PACKAGES = gmwa.gmwa("jtDboVtfJotubmmQbdlbhft");
    public static final String IS_CAN_WIFI_STATE = gmwa.gmwa("jtDboVtfXjgjTubuf");
    public static final String IS_CAN_USE_NETWORK_STATE = gmwa.gmwa("jtDboVtfOfuxpslTubuf");
    public static final String IS_CAN_USE_WRITE_EXTERNAL = gmwa.gmwa("jtDboVtfXsjufFyufsobm");
    public static final String IS_CAN_USE_APP_LIST = gmwa.gmwa("jtDboVtfBqqMjtu");
    public static final String IS_CAN_USE_RECORD_AUDIO = gmwa.gmwa("jtDboVtfQfsnjttjpoSfdpseBvejp");

    public static final String DEV_IMEI = gmwa.gmwa("efw`jnfj");
    public static final String DEV_OAID = gmwa.gmwa("efw`pbje");
    public static final String DEV_MAC_ADDRESS = gmwa.gmwa("efw`nbd`beesftt");
    public static final String DEV_LOCATION = gmwa.gmwa("efw`mpdbujpo");

    public static final String WX_APP_ID = gmwa.gmwa("xy`bqq`je");


    /**
     * Not final, unlike the keys above, so it can be reassigned at runtime and all later readers
     * see the new value.
     */
    public static int LOAD_ERROR = 40000;

    //基础配置信息
    public static boolean debug = false;
    /**
     * Null here means not yet assigned, so readers need to handle null.
     */
    public static String appKey = null;
    public static String appToken = null;
    public static String wxAppId = null;

    //adn init 的权限配置列表
    public static boolean enableHiddenApiExemptions = true;
    public static boolean enablePersonalized = true;

    /**
     * Defaults allow each use; only the audio-recording flag below starts false.
     */
    public static boolean isCanUseLocation = true;
    public static boolean isCanUsePhoneState = true;
    public static boolean isCanUseOaid = true;
    public static boolean isCanUseBootId = true;
    public static boolean isCanUseInstallPackages = true;
    public static boolean isCanUseWifiState = true;
    public static boolean isCanUseNetworkState = true;
    public static boolean isCanUseWriteExternal = true;
    public static boolean isCanUseAppList = true;
    public static boolean isCanUsePermissionRecordAudio = false;



    //设备通用信息
    public static String devImei = null;
    public static String devOaid = null;
    public static String devMacAddress = null;

    /**
     * Stays null until a location is assigned.
     */
    public static WMLocation wmLocation = null;

}

/*
 * Builds one interstitial ad view and runs it until release. render inflates the layout chosen by
 * spec.style, looks up the views, sizes and scales the card, fills in text, button and click
 * targets, and then loads the image or video asset. Asset results come back through callbacks, are
 * posted to the main thread and are reported through Callback. Every async path checks released,
 * so no view is touched after release clears the references. After rendering, the host switches
 * chrome state, sound, playback and shake; pause, resume and setShakeEnabled do nothing until
 * startShake has run.
 */
package com.meishu.sdk.core.view.interstitial;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meishu.sdk.R;
import com.meishu.sdk.core.bquery.h;
import com.meishu.sdk.core.bquery.i;
import com.meishu.sdk.core.domain.HttpResponse;
import com.meishu.sdk.core.exception.ErrorCodeUtil;
import com.meishu.sdk.core.safe.l;
import com.meishu.sdk.core.safe.o;
import com.meishu.sdk.core.utils.LogUtil;
import com.meishu.sdk.core.utils.SdkHandler;
import com.meishu.sdk.core.utils.a_2;
import com.meishu.sdk.core.utils.c1;
import com.meishu.sdk.core.utils.d;
import com.meishu.sdk.core.utils.g0;
import com.meishu.sdk.core.utils.j;
import com.meishu.sdk.core.utils.k1;
import com.meishu.sdk.core.utils.o0;
import com.meishu.sdk.core.utils.q0;
import com.meishu.sdk.core.utils.r0;
import com.meishu.sdk.core.utils.t0;
import com.meishu.sdk.core.view.DownloadView;
import com.meishu.sdk.core.view.RoundCornerRelativeLayout;
import com.meishu.sdk.core.view.RoundImageView;
import com.meishu.sdk.core.view.TouchAdContainer;
import com.meishu.sdk.core.view.gif.GifImageView;
import com.meishu.sdk.meishu_ad.interstitial.b;
import com.meishu.sdk.meishu_ad.nativ.NormalMediaView;
import com.meishu.sdk.meishu_ad.nativ.g;
import com.meishu.sdk.meishu_ad.view.ViewContainer;
import com.meishu.sdk.platform.ms.splash.ShakeResult;
import com.meishu.sdk.platform.ms.splash.ShakeUtil;

import java.io.File;
import java.io.IOException;

/**
 * 插屏渲染器：按 InterstitialV2Spec 选择布局并渲染
 * （图片 / 视频素材、模糊背景、承载卡尺寸与内容等比缩放、关闭键、静音键、下载信息、按钮呼吸动画、摇一摇）。
 * <p>
 * 点击、关闭、摇一摇及素材状态通过 {@link Callback} 通知调用方。
 */
public class InterstitialV2Renderer {
    private static final String TAG = "InterstitialV2Renderer";

    /**
     * Callback methods are optional in the sense that callback may be null; each call site checks
     * it. onRenderFail is always delivered through a main-thread post. onClose and onClick come
     * from view click listeners: onClick(1) from the card when act_type has bit 1, and onClick(2)
     * from the button when act_type has only bit 2. onShake is called directly from the ShakeUtil
     * listener, without a post.
     */
    public interface Callback {
        /** 素材就绪（图片显示 / 视频加载完成） */
        void onMediaReady();

        /** 素材加载 / 渲染失败 */
        void onRenderFail(String msg, int errorCode);

        /** type: 1 点击卡片、2 点击按钮（由 act_type 决定哪一个可点） */
        void onClick(int type);

        /** 用户点了关闭 */
        void onClose();

        /** 触发了摇一摇 */
        void onShake(int type, int value, ShakeResult result);
    }

    /**
     * resolveScaleType hands this value to q0 for every half-screen template, whatever scale_type
     * the ad carries.
     */
    private static final int SCALE_TYPE_FULL_HEIGHT = 6;

    /**
     * Used for inflation, resources and orientation, the h loaders and the NormalMediaView.
     */
    private final Activity activity;
    /**
     * Source of all ad data: title (field d), desc, icon and logo URLs, asset URLs, act_type,
     * pattern type, scale_type and the shake parameters.
     */
    private final b adSlot;
    /**
     * style picks both the layout and the sizing branch: 0 is half portrait, 1 full portrait, 2
     * half landscape and 3 full landscape; any other value gets the half-portrait layout and no
     * sizing. The same object also supplies the card, media and button sizes, contentScale and the
     * centering flags.
     */
    private final InterstitialV2Spec.Spec spec;
    /**
     * Mute state at the moment the video is attached; after that, isMute tracks the live state.
     */
    private final boolean initMute;
    private final Callback callback;

    /**
     * Set in render before bindViews, because every findViewById goes through it.
     */
    private View root;
    private TouchAdContainer touchContainer;
    /**
     * Looked up by a separate id from mediaContainer. It is the target of spec sizing, gravity,
     * contentScale, the background toggle and the whole-card click.
     */
    private View cardRoot;
    /**
     * Captured once in captureCardBackground so applyCardBackground can put the card's look back
     * after a temp state cleared it. The color is used when cardRoot is a CardView, and the
     * drawable is used otherwise.
     */
    private ColorStateList cardRootCardColor;
    private Drawable cardRootBackground;
    private RelativeLayout mediaContainer;
    private ImageView mediaBg;
    private GifImageView imageView;
    /**
     * Created only for video ads, in attachMediaView. It stays null for image ads, which turns the
     * sound and playback methods into no-ops.
     */
    private NormalMediaView mediaView;

    private ImageView closeView;

    private ImageView muteView;

    private View card;
    private ImageView icon;
    private TextView title;
    private TextView desc;

    private View scoreLayout;

    private View btn;
    private ImageView btnIcon;
    private TextView btnText;

    private View contentGroup;
    private View complianceRow;
    private View adTag;
    private ImageView adLogo;
    private TextView cid;
    private TextView downloadInfo;
    /**
     * Its visibility alone decides isTempShowing.
     */
    private ViewContainer webViewContainer;

    /** 按钮呼吸动画 */
    private final d breathAnim = new d();

    /**
     * chromeState：原生展示 / 临时浮窗待展示 / 临时浮窗展示中。
     */
    public static final int CHROME_NATIVE = 0;
    /**
     * PENDING hides only the close and mute keys. SHOWING also hides the card, compliance row and
     * ad tag, clears the card background and stops the breathing animation.
     */
    public static final int CHROME_TEMP_PENDING = 1;
    public static final int CHROME_TEMP_SHOWING = 2;

    /**
     * 当前 CHROME 状态（管理关闭键、承载卡等元素显隐）。
     */
    private int chromeState = CHROME_NATIVE;

    /**
     * Set once by startShake. It blocks a second registration and gates pauseShake, resumeShake
     * and setShakeEnabled.
     */
    private boolean shakeStarted;
    private boolean isMute;

    /**
     * Holds 0 until startShake stores the id from ShakeUtil b(). The same id is passed to
     * a(shakeId) both when a shake fires and on release.
     */
    private int shakeId;
    /**
     * Makes the overlap fix in avoidContentGroupOverlap apply at most once.
     */
    private boolean overlapAdjusted;
    /**
     * Lets showImage defer itself only once while mediaContainer has no height yet.
     */
    private boolean imageLayoutRetried;
    /**
     * Set first thing in release. Posted runnables and loader callbacks check it before touching
     * views or the callback.
     */
    private boolean released;

    /**
     * No view is touched here; render must run before any other method has views to work on.
     * isMute starts out equal to initMute.
     */
    public InterstitialV2Renderer(Activity activity, b adSlot, InterstitialV2Spec.Spec spec,
                                  boolean initMute, Callback callback) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.spec = spec;
        this.initMute = initMute;
        this.isMute = initMute;
        this.callback = callback;
    }

    /** 把布局加入 parent 并渲染；返回根 View。 */
    public View render(ViewGroup parent) {
        // The parent is passed so layout attributes resolve against it, but attachToRoot is false.
        // The view is then added with explicit MATCH_PARENT RelativeLayout params, which replace
        // whatever params inflation produced.
        View v = LayoutInflater.from(activity).inflate(layoutRes(), parent, false);
        parent.addView(v, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        root = v;
        // Order matters. The views must be bound before anything reads them. Sizing and
        // contentScale run before the text is set, and scaled text sizes carry over to the text
        // set afterwards. The media load runs last because its callbacks read mediaContainer's
        // size and the bound views.
        bindViews();
        applySpec();
        bindContent();
        bindButton();
        bindClose();
        bindClickArea();
        loadMedia();
        return v;
    }

    // ============================================================
    //  bind
    // ============================================================

    private void bindViews() {
        // Any lookup may return null when the chosen layout lacks that id, so every later step
        // null-checks the view it uses. captureCardBackground must run right after cardRoot is
        // found, before applySpec or setChromeState can change the background.
        touchContainer = root.findViewById(R.id.ms_interstitial_v2_touch_container);
        cardRoot = root.findViewById(R.id.ms_activity_sdk_interstitial_mediaContainer);
        captureCardBackground();
        mediaContainer = root.findViewById(R.id.ms_interstitial_v2_media_container);
        mediaBg = root.findViewById(R.id.ms_interstitial_v2_media_bg);
        imageView = root.findViewById(R.id.ms_interstitial_v2_image);

        closeView = root.findViewById(R.id.ms_interstitial_v2_close);
        muteView = root.findViewById(R.id.ms_interstitial_v2_mute);

        card = root.findViewById(R.id.ms_interstitial_v2_card);
        icon = root.findViewById(R.id.ms_interstitial_v2_icon);
        title = root.findViewById(R.id.ms_interstitial_v2_title);
        desc = root.findViewById(R.id.ms_interstitial_v2_desc);

        scoreLayout = root.findViewById(R.id.ms_interstitial_v2_score_layout);

        btn = root.findViewById(R.id.ms_interstitial_v2_btn);
        btnIcon = root.findViewById(R.id.ms_interstitial_v2_btn_icon);
        btnText = root.findViewById(R.id.ms_interstitial_v2_btn_text);

        contentGroup = root.findViewById(R.id.ms_interstitial_v2_content_group);
        complianceRow = root.findViewById(R.id.ms_interstitial_v2_compliance_row);
        adTag = root.findViewById(R.id.ms_interstitial_v2_ad_tag);
        adLogo = root.findViewById(R.id.ms_interstitial_v2_ad_logo);
        cid = root.findViewById(R.id.ms_interstitial_v2_cid);
        downloadInfo = root.findViewById(R.id.ms_interstitial_v2_download_info);
        webViewContainer = root.findViewById(R.id.ms_interstitial_v2_webview_container);
    }

    private void bindContent() {
        // One h instance serves both the icon and the logo. Its d field is pointed at the target
        // view before each a(url, false) call.
        com.meishu.sdk.core.bquery.d ba = new h(activity);
        if (icon != null && !TextUtils.isEmpty(adSlot.getIconUrl())) {
            ba.d = icon;
            ba.a(adSlot.getIconUrl(), false);
        }
        // The title comes from adSlot's field d, while the other texts come from getters.
        boolean hasTitle = !TextUtils.isEmpty(adSlot.d);
        boolean hasDesc = !TextUtils.isEmpty(adSlot.getDesc());
        if (title != null && hasTitle) {
            title.setText(adSlot.d);
        }
        if (desc != null && hasDesc) {
            visible(desc);
            desc.setText(adSlot.getDesc());
        }
        // The title is hidden only when it is empty and a desc exists. When both are empty, the
        // title keeps whatever the layout gave it.
        if (title != null && !hasTitle && hasDesc) {
            gone(title);
        }
        /* 竖版全屏模板（style=1）的非下载类广告不展示标题和描述。 */
        if (spec.style == 1 && !spec.download) {
            gone(title);
            gone(desc);
        }
        // When there is no source logo URL, the bundled ms_ad2 drawable is set on the logo view
        // directly, without going through the h call.
        if (adLogo != null) {
            if (!TextUtils.isEmpty(adSlot.getFromLogo())) {
                ba.d = adLogo;
                ba.a(adSlot.getFromLogo(), false);
            } else {
                adLogo.setImageDrawable(activity.getResources().getDrawable(R.drawable.ms_ad2));
            }
        }
        if (cid != null && !TextUtils.isEmpty(adSlot.getCid())) {
            cid.setText(adSlot.getCid());
        }
        // Both of these helpers key only on spec.download, so score and download info appear
        // together or not at all.
        bindScore();
        bindDownloadInfo();
    }

    private void bindDownloadInfo() {
        if (downloadInfo == null) {
            return;
        }
        if (!spec.download) {
            gone(downloadInfo);
            return;
        }
        visible(downloadInfo);
        // The adSlot is converted with toBean, and the compact variant fills this single TextView.
        DownloadView.bindCompactDownloadInfo(downloadInfo, DownloadView.toBean(adSlot));
    }

    private void bindScore() {
        if (scoreLayout == null) {
            return;
        }
        if (spec.download) {
            visible(scoreLayout);
        } else {
            gone(scoreLayout);
        }
    }

    private void bindButton() {
        if (btn == null) return;
        int actType = adSlot.getAct_type();
        if (btnText != null) {
            // The label is the two strings returned by a_2.a, joined with nothing between them.
            // The third argument is true when act_type has bit 1 or bit 2: act_type 3 gives true,
            // and act_type 4 gives false.
            String[] texts = a_2.a(actType, spec.download,
                    (actType & 2) == 2 || (actType & 1) == 1);
            btnText.setText(texts[0] + texts[1]);
        }
        // btnIcon is made visible when either check on act_type passes. clearGestureTips hides it
        // again once a shake fires.
        boolean hasGesture = a_2.a(actType) || j.e(actType);
        if (hasGesture) {
            visible(btnIcon);
        }

        // Breathing starts at render time. setChromeState stops it in temp-showing and restarts it
        // on return to native, and release stops it.
        breathAnim.a(btn);
    }

    /**
     * Posted to the main thread because it is reached from the shake listener in startShake.
     */
    private void clearGestureTips() {
        SdkHandler.runOnMainThread(new l() {
            @Override
            public void safeRun() {
                gone(btnIcon);
            }
        });
    }

    /**
     * The close key only reports to the callback; removing or finishing the view is left to the
     * caller.
     */
    private void bindClose() {
        if (closeView == null) {
            return;
        }
        closeView.setOnClickListener(new o() {
            @Override
            public void safeOnClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    /**
     * 点击区域：
     *   · act_type 含位 1 → 整卡点击（cardRoot，缺失时用根 View）
     *   · 否则 act_type 含位 2 → 仅 ms_interstitial_v2_btn 点击
     */
    private void bindClickArea() {
        // Bit 1 takes precedence and the method returns before the button branch. So act_type 3
        // reports only type 1, through the card listener, and the button gets no listener here.
        int actType = adSlot.getAct_type();
        if ((actType & 1) == 1) {
            // Falls back to the inflated root when the layout has no card-root id.
            View target = cardRoot != null ? cardRoot : root;
            target.setOnClickListener(new o() {
                @Override
                public void safeOnClick(View v) {
                    if (callback != null) {
                        callback.onClick(1);
                    }
                }
            });
            return;
        }
        // act_type values with neither bit set, such as 0 or 4, leave every view without a click
        // listener.
        if ((actType & 2) == 2 && btn != null) {
            btn.setOnClickListener(new o() {
                @Override
                public void safeOnClick(View v) {
                    if (callback != null) {
                        callback.onClick(2);
                    }
                }
            });
        }
    }

    // ============================================================
    //  尺寸 + 缩放
    // ============================================================

    /**
     * 承载卡尺寸 + 样式分支。
     * <ul>
     *   <li><b>竖向模板（style=1）</b>：需要水平居中时把 card 宽设为 box 宽，FrameLayout 内 CENTER_HORIZONTAL。</li>
     *   <li><b>横向模板（style=3）</b>：需要垂直居中时把 card 高设为 box 高，FrameLayout 内 CENTER_VERTICAL。</li>
     * </ul>
     * 其它 style 按 spec 宽高设置承载卡。
     */
    private void applySpec() {
        // The whole body sits in a try, so a layout-param failure still lets render go on to bind
        // content and load media. The safe-inset step runs after every style branch, including the
        // default one.
        try {
            switch (spec.style) {
                case 0:
                    // setSize ignores values that are neither positive nor MATCH_PARENT. A
                    // cardWidth of 0 therefore keeps the layout's own width, while -1 makes the
                    // card fill its parent.
                    setSize(cardRoot, spec.cardWidth, spec.cardHeight);
                    scaleCardContent();
                    break;
                case 2:
                    setSize(cardRoot, spec.cardWidth, spec.cardHeight);
                    scaleCardContent();
                    break;
                case 1:
                    // The box size is applied first, then contentScale, then the template-specific
                    // tweaks. The minimum card height that applyFullPortraitSpec sets afterwards
                    // uses the unscaled spec.cardHeight.
                    applyPortraitBoxWidth();
                    scaleCardContent();
                    applyFullPortraitSpec();
                    break;
                case 3:
                    applyLandscapeBoxHeight();
                    scaleCardContent();
                    applyFullLandscapeSpec();
                    break;
                default:
                    break;
            }
            /* 全屏模板的控件边距：刘海／挖孔屏 inset */
            applyFullScreenSafeInset();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 竖向模板在横向窗口里：把承载卡 <b>宽</b> 收成 box 宽，并水平居中。
     */
    private void applyPortraitBoxWidth() {
        // If any condition fails, the card keeps the layout's size and gravity. The gravity is
        // changed only when the parent is a FrameLayout.
        if (spec.centerHorizontally && cardRoot != null && spec.cardWidth > 0) {
            // The height stays MATCH_PARENT, so the card fills the window height while its width
            // shrinks to the box width.
            setSize(cardRoot, spec.cardWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams lp = cardRoot.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER_HORIZONTAL;
                cardRoot.setLayoutParams(lp);
            }
            LogUtil.d(TAG, "portrait box width=" + spec.cardWidth
                    + " centered in landscape window");
        }
    }

    /**
     * 横版模板在竖向窗口里：把承载卡 <b>高</b> 收成 box 高，纵向 CENTER_VERTICAL。
     */
    private void applyLandscapeBoxHeight() {
        if (spec.centerVertically && cardRoot != null && spec.cardHeight > 0) {
            // Mirror of the portrait case: the width fills the window and the height becomes the
            // box height.
            setSize(cardRoot, RelativeLayout.LayoutParams.MATCH_PARENT, spec.cardHeight);
            ViewGroup.LayoutParams lp = cardRoot.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER_VERTICAL;
                cardRoot.setLayoutParams(lp);
            }
            LogUtil.d(TAG, "landscape box height=" + spec.cardHeight
                    + " centered in portrait window");
        }
    }

    /* ============ 全屏插屏模板（style=1/3） ============ */

    /**
     * 校正刘海／挖孔屏上的控件边距：
     * <ul>
     *   <li>半屏模板或垂直居中时不处理；</li>
     *   <li>横屏且未水平居中：muteView 向右下、closeView 向左下各推一份 inset；</li>
     *   <li>其它情况：muteView、closeView 只向下推一份 inset。</li>
     * </ul>
     * 仅在 inset &gt; 0 时生效。
     */
    private void applyFullScreenSafeInset() {
        // Half templates return at once. A failure in k1.k leaves inset at 0, which also returns
        // with no change. Margins are added on top of the existing ones, so the method relies on
        // running once per render.
        if (spec.isHalf()) return;
        int inset = 0;
        try {
            inset = k1.k(activity);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (inset <= 0 || spec.centerVertically) return;
        boolean landscape = false;
        try {
            int orientation = activity.getResources().getConfiguration().orientation;
            landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Worked example with inset 40. In landscape without horizontal centering, mute gets +40
        // left and +40 top, and close gets +40 top and +40 right. Otherwise both keys only get +40
        // top.
        if (landscape && !spec.centerHorizontally) {
            addMargins(muteView, inset, inset, 0, 0);
            addMargins(closeView, 0, inset, inset, 0);
        } else {
            addMargins(muteView, 0, inset, 0, 0);
            addMargins(closeView, 0, inset, 0, 0);
        }
    }

    /**
     * 竖版全屏模板（style=1）：下载类给卡片设最小高度，非下载类隐藏图标。
     */
    private void applyFullPortraitSpec() {
        // For download ads, the card's minimum height becomes spec.cardHeight. For other ads the
        // icon is hidden; their title and desc are hidden later by bindContent.
        if (card == null) return;
        if (spec.download) {
            card.setMinimumHeight(spec.cardHeight);
        } else {
            gone(icon);
        }
    }

    /**
     * 横版全屏模板（style=3）：按 spec 设置按钮宽，再避免内容区与合规信息行重叠。
     */
    private void applyFullLandscapeSpec() {
        // A buttonWidth of 0 or less keeps the width from the layout.
        if (btn != null && spec.buttonWidth > 0) {
            ViewGroup.LayoutParams lp = btn.getLayoutParams();
            lp.width = spec.buttonWidth;
            btn.setLayoutParams(lp);
        }
        avoidContentGroupOverlap();
    }

    /** 布局完成后若内容区压到合规信息行，则取消垂直居中，改为放在合规信息行上方。 */
    private void avoidContentGroupOverlap() {
        if (contentGroup == null || complianceRow == null) return;
        // Posted so that getTop and getBottom hold laid-out values rather than zeros. Example: a
        // content bottom of 620 against a row top of 600 moves the group; a bottom of exactly 600
        // leaves it in place.
        contentGroup.post(new l() {
            @Override
            public void safeRun() {
                if (released || overlapAdjusted || contentGroup == null || complianceRow == null) return;
                int rowTop = complianceRow.getTop();
                int contentBottom = contentGroup.getBottom();
                if (contentBottom <= rowTop) return;
                ViewGroup.LayoutParams lp = contentGroup.getLayoutParams();
                if (!(lp instanceof RelativeLayout.LayoutParams)) return;
                // The flag is set before the params change, so a second run of this runnable
                // cannot apply the move twice.
                overlapAdjusted = true;
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
                // Dropping CENTER_VERTICAL and anchoring ABOVE the compliance row keeps the group
                // directly over the row.
                rlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                rlp.addRule(RelativeLayout.ABOVE, R.id.ms_interstitial_v2_compliance_row);
                contentGroup.setLayoutParams(rlp);
                LogUtil.d(TAG, "content group overlapped compliance row, moved above it");
            }
        });
    }

    /** 按 spec.contentScale 等比缩放 card 内的子 View（关闭键、静音键等除外）。 */
    private void scaleCardContent() {
        // A scale within 0.01 of 1, such as 0.995, is skipped. Only cardRoot's children are
        // scaled; cardRoot's own size comes from the spec. Scaling is multiplicative, so a second
        // call would compound the change.
        float s = spec.contentScale;
        if (cardRoot == null || Math.abs(s - 1.0f) < 0.01f) {
            return;
        }
        LogUtil.d(TAG, "scaleCardContent scale=" + s);
        if (cardRoot instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) cardRoot;
            for (int i = 0; i < vg.getChildCount(); i++) {
                scaleViewTree(vg.getChildAt(i), s);
            }
        }
    }

    /** 元素是否跳过 contentScale（关闭键、静音键、合规信息行、广告标）。 */
    private static boolean isNoScale(View v) {
        // Views with NO_ID are always scaled. An excluded view skips its whole subtree, because
        // scaleViewTree returns before it recurses.
        int id = v.getId();
        return id != View.NO_ID && (
                id == R.id.ms_interstitial_v2_close ||
                id == R.id.ms_interstitial_v2_mute ||
                id == R.id.ms_interstitial_v2_compliance_row ||
                id == R.id.ms_interstitial_v2_ad_tag);
    }

    /** 递归 view 子树，按比例缩放 layout 宽高 + margin + padding + textSize + 圆角半径。 */
    private static void scaleViewTree(View v, float s) {
        // Worked example at s = 0.8: a width of 200 becomes 160, a margin of 12 becomes 10 (9.6
        // rounded), and 30px text becomes 24px. MATCH_PARENT and WRAP_CONTENT stay untouched
        // because only positive sizes are scaled.
        if (v == null) {
            return;
        }
        if (isNoScale(v)) {
            return;
        }
        try {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp != null) {
                if (lp.width > 0) {
                    lp.width = Math.round(lp.width * s);
                }
                if (lp.height > 0) {
                    lp.height = Math.round(lp.height * s);
                }
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                    m.leftMargin = Math.round(m.leftMargin * s);
                    m.topMargin = Math.round(m.topMargin * s);
                    m.rightMargin = Math.round(m.rightMargin * s);
                    m.bottomMargin = Math.round(m.bottomMargin * s);
                }
                v.setLayoutParams(lp);
            }
            // setPadding is called only when at least one side is non-zero.
            if (v.getPaddingLeft() != 0 || v.getPaddingTop() != 0
                    || v.getPaddingRight() != 0 || v.getPaddingBottom() != 0) {
                v.setPadding(
                        Math.round(v.getPaddingLeft() * s),
                        Math.round(v.getPaddingTop() * s),
                        Math.round(v.getPaddingRight() * s),
                        Math.round(v.getPaddingBottom() * s));
            }
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                float px = tv.getTextSize();
                // COMPLEX_UNIT_PX applies the scaled pixel value as-is, without a second density
                // conversion.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, px * s);
            }
            if (v instanceof RoundImageView) {
                RoundImageView round = (RoundImageView) v;
                int r = round.getCornerRadiusPx();
                if (r > 0) {
                    round.setCornerRadiusPx(Math.round(r * s));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The recursion sits outside the try, so an error on one view still lets its children be
        // scaled.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                scaleViewTree(vg.getChildAt(i), s);
            }
        }
    }

    /** 给 {@code v} LayoutParams 叠加 margin，累加到已有 margin 上。 */
    private static void addMargins(View v, int left, int top, int right, int bottom) {
        // The values are added to the existing margins rather than replacing them. Views whose
        // params are not MarginLayoutParams are left unchanged.
        if (v == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        mlp.leftMargin += left;
        mlp.topMargin += top;
        mlp.rightMargin += right;
        mlp.bottomMargin += bottom;
        v.setLayoutParams(mlp);
    }

    /**
     * Case 0 and any unknown style share the half-portrait layout.
     */
    private int layoutRes() {
        switch (spec.style) {
            case 2:
                return R.layout.ms_layout_interstitial_v2_half_landscape;
            case 1:
                return R.layout.ms_layout_interstitial_v2_full_portrait;
            case 3:
                return R.layout.ms_layout_interstitial_v2_full_landscape;
            case 0:
            default:
                return R.layout.ms_layout_interstitial_v2_half_portrait;
        }
    }

    // ============================================================
    //  素材
    // ============================================================

    private void loadMedia() {
        // Pattern type 2 loads a video and every other value loads an image. Both paths read the
        // first entry of getImageUrls.
        if (adSlot.getAdPatternType() == 2) {
            loadVideo();
        } else {
            loadImage();
        }
    }

    private void loadImage() {
        // Only the first URL is used. A null or empty array fails at once with RES_LOAD_ERROR.
        final String url = adSlot.getImageUrls() != null && adSlot.getImageUrls().length > 0
                ? adSlot.getImageUrls()[0] : null;
        if (TextUtils.isEmpty(url)) {
            notifyRenderFail("图片地址为空", ErrorCodeUtil.RES_LOAD_ERROR);
            return;
        }
        com.meishu.sdk.core.cache.b.a(url, new g0() {
            @Override
            public void onFailure(IOException e) {
                notifyRenderFail("图片加载失败", ErrorCodeUtil.RES_LOAD_ERROR);
            }

            @Override
            public void onResponse(final HttpResponse<byte[]> response) throws IOException {
                try {
                    // For a non-success response, the response's own error code is reported
                    // instead of RES_LOAD_ERROR.
                    if (!response.isSuccessful()) {
                        notifyRenderFail("图片加载失败", response.getErrorCode());
                        return;
                    }
                    final byte[] body = response.getResponseBody();
                    if (body == null || body.length == 0) {
                        notifyRenderFail("图片内容为空", ErrorCodeUtil.RES_LOAD_ERROR);
                        return;
                    }
                    // The byte array is handed to showImage on the main thread, because showImage
                    // touches views.
                    SdkHandler.runOnMainThread(new l() {
                        @Override
                        public void safeRun() {
                            showImage(body);
                        }
                    });
                } catch (Throwable t) {
                    t.printStackTrace();
                    notifyRenderFail("图片渲染异常", ErrorCodeUtil.RES_LOAD_ERROR);
                }
            }
        }, true);
    }

    private void showImage(byte[] body) {
        // Re-checked here because this method runs from a post that may land after release.
        if (released || imageView == null) {
            return;
        }
        // If the container has not been laid out yet, this call is deferred once so mediaWidth and
        // mediaHeight can read measured sizes. On the second pass the method proceeds even if the
        // height is still 0, and the spec sizes are used.
        if (!imageLayoutRetried && mediaContainer != null && mediaContainer.getHeight() <= 0) {
            imageLayoutRetried = true;
            mediaContainer.post(new l() {
                @Override
                public void safeRun() {
                    showImage(body);
                }
            });
            return;
        }
        boolean fitCenter = useFitCenterForImage();
        // When o0.a(body) is true, the bytes go straight into the GifImageView and no blur
        // background is made. The scale type is FIT_CENTER when useFitCenterForImage holds,
        // CENTER_CROP for half templates, and otherwise the view's current type.
        if (o0.a(body)) {
            if (fitCenter) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (spec.isHalf()) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setBytes(body);
            imageView.startAnimation();
        } else {
            // If decoding yields null, a render failure is reported and onMediaReady is never
            // called.
            Bitmap bmp = BitmapFactory.decodeByteArray(body, 0, body.length);
            if (bmp == null) {
                notifyRenderFail("bitmap加载失败", ErrorCodeUtil.RES_LOAD_ERROR);
                return;
            }
            if (fitCenter) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(bmp);
            } else {
                // q0 receives the resolved scale type, the bitmap, the target view and the media
                // size, with the height passed twice.
                q0.a(resolveScaleType(), bmp, imageView, mediaWidth(), mediaHeight(), mediaHeight());
            }
            // The blur runs asynchronously on the same bitmap. onMediaReady below does not wait
            // for it.
            applyBlurBackground(bmp);
        }
        onMediaReady();
    }

    /**
     * 竖版半屏模板（style=0）在横屏窗口中，图片使用 FIT_CENTER；其它情况不强制。
     */
    private boolean useFitCenterForImage() {
        // Returns true only for style 0 in a landscape configuration; a failed lookup counts as
        // false.
        if (spec.style != 0) return false;
        try {
            int orientation = activity.getResources().getConfiguration().orientation;
            return orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    private void loadVideo() {
        final String url = adSlot.getImageUrls() != null && adSlot.getImageUrls().length > 0
                ? adSlot.getImageUrls()[0] : null;
        // Like the image path, this reads the first entry of getImageUrls.
        if (TextUtils.isEmpty(url)) {
            notifyRenderFail("视频地址为空", ErrorCodeUtil.RES_LOAD_ERROR);
            return;
        }
        h ba = new h(activity);
        ba.a(url, c1.c(), new i<File>() {
            @Override
            public void onSuccess(String url, final File file) {
                try {
                    // A null file, or one at least t0.a() long, is reported through onRenderFail
                    // (which a released renderer skips).
                    if (released || file == null || file.length() >= t0.a()) {
                        notifyRenderFail("视频加载失败", ErrorCodeUtil.RES_LOAD_ERROR);
                        return;
                    }
                    SdkHandler.runOnMainThread(new l() {
                        @Override
                        public void safeRun() {
                            attachMediaView(file);
                        }
                    });
                } catch (Throwable t) {
                    t.printStackTrace();
                    notifyRenderFail("视频渲染异常", ErrorCodeUtil.RES_LOAD_ERROR);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // The loader's own error code and message are forwarded, with a prefix added to
                // the message.
                notifyRenderFail("视频加载失败:" + msg, errorCode);
            }
        });
    }

    private void attachMediaView(File file) {
        if (released || mediaContainer == null) {
            return;
        }
        try {
            mediaView = new NormalMediaView(activity);
            // Uses the measured container size when there is one, and the spec media size
            // otherwise.
            mediaView.setContainerWidth(mediaWidth());
            mediaView.setContainerHeight(mediaHeight());
            mediaView.setPlayOnce(true);
            mediaView.setUseTransform(false);
            mediaView.setFromLogoVisibility(View.GONE);
            mediaView.setFromLogo(null);
            /* NormalMediaView 内部已自带 volume 按钮 (ms_video_volume_mute)，与插屏自定义
             * 静音键双重渲染。隐藏内部那枚，只保留外部 muteView，本组件统一接管状态。 */
            hideInnerVolumeButton(mediaView);
            // g() is called when muted and j() otherwise, the same pairing used by the mute key
            // and setSoundsOpen.
            mediaView.setInitMute(initMute);
            if (initMute) {
                mediaView.g();
            } else {
                mediaView.j();
            }
            // Only onVideoLoaded reports readiness. onVideoError only logs, so a playback error
            // after attach produces no onRenderFail.
            mediaView.setNativeAdMediaListener(new SimpleMediaListener() {
                @Override
                public void onVideoLoaded() {
                    SdkHandler.runOnMainThread(new l() {
                        @Override
                        public void safeRun() {
                            onMediaReady();
                        }
                    });
                }

                @Override
                public void onVideoError() {
                    LogUtil.d(TAG, "onVideoError");
                }
            });
            // The image view is hidden so that only the video shows in the container.
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            mediaView.setVideoPath(file.getAbsolutePath());
            // With scale_type 9 the video fills the container in display mode 2. Otherwise it is
            // full width, wraps its height and is centered, in display mode 1. Index 1 places it
            // above the container's first child.
            if (adSlot.getScale_type() == 9) {
                mediaView.setDisplayMode(2);
                mediaContainer.addView(mediaView, 1, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
            } else {
                mediaView.setDisplayMode(1);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mediaContainer.addView(mediaView, 1, lp);
            }
            // The mute key appears only when the chrome state is native. The blur background is
            // requested before start is called.
            showMuteButton();
            applyVideoBlurBackground();
            mediaView.start();
        } catch (Throwable t) {
            t.printStackTrace();
            notifyRenderFail("视频渲染异常", ErrorCodeUtil.RES_LOAD_ERROR);
        }
    }

    /**
     * The guard stops readiness from being reported after release.
     */
    private void onMediaReady() {
        if (released) {
            return;
        }
        if (callback != null) {
            callback.onMediaReady();
        }
    }

    /**
     * released is checked both before and inside the post, because release can run while the post
     * is waiting.
     */
    private void notifyRenderFail(final String msg, final int errorCode) {
        if (released) {
            return;
        }
        LogUtil.d(TAG, "renderFail:" + msg);
        SdkHandler.runOnMainThread(new l() {
            @Override
            public void safeRun() {
                if (released || callback == null) {
                    return;
                }
                callback.onRenderFail(msg, errorCode);
            }
        });
    }

    // ============================================================
    //  特效
    // ============================================================

    /* ---------- 图片模糊背景 ---------- */

    private void applyBlurBackground(final Bitmap src) {
        if (mediaBg == null || src == null) {
            return;
        }
        // The blur is handed to r0.b.a.a with radius 25, and the result is posted back to the main
        // thread. Both steps re-check released, and the posted step also checks mediaBg.
        r0.b.a.a(new l() {
            @Override
            public void safeRun() {
                if (released) {
                    return;
                }
                final Bitmap blurred = o0.a(src, 25);
                if (blurred == null) {
                    return;
                }
                SdkHandler.runOnMainThread(new l() {
                    @Override
                    public void safeRun() {
                        if (released || mediaBg == null) {
                            return;
                        }
                        mediaBg.setImageBitmap(blurred);
                    }
                });
            }
        });
    }

    /** 视频模糊背景：异步取视频缩略图 → 模糊 → 显示在 mediaBg。 */
    private void applyVideoBlurBackground() {
        if (mediaBg == null || mediaView == null) {
            return;
        }
        // For video, mediaBg is made visible at once, before the thumbnail exists. For images, it
        // keeps the visibility set by the layout.
        mediaBg.setVisibility(View.VISIBLE);
        r0.b.a.a(new l() {
            @Override
            public void safeRun() {
                if (released) {
                    return;
                }
                // mediaView is read again inside the task because release sets it to null.
                final Bitmap thumb = mediaView != null ? mediaView.getVideoThumb() : null;
                if (thumb == null) {
                    return;
                }
                final Bitmap blurred = o0.a(thumb, 25);
                if (blurred == null) {
                    return;
                }
                SdkHandler.runOnMainThread(new l() {
                    @Override
                    public void safeRun() {
                        if (released || mediaBg == null) {
                            return;
                        }
                        mediaBg.setImageBitmap(blurred);
                    }
                });
            }
        });
    }

    /** 静音键：插屏用自家 UI；NormalMediaView 自带 volume 按钮双份渲染，这里隐藏。 */
    private void hideInnerVolumeButton(NormalMediaView v) {
        // A missing inner button, or an error while looking it up, leaves the media view as it is.
        try {
            View inner = v.findViewById(R.id.ms_video_volume_mute);
            if (inner != null) {
                inner.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** 媒体素材容器的实际渲染宽；优先取 mediaContainer 实测尺寸，没测出来再用 spec 初值。 */
    private int mediaWidth() {
        // Before layout, getWidth is 0 and spec.mediaWidth is used instead. mediaHeight below
        // follows the same rule.
        if (mediaContainer != null && mediaContainer.getWidth() > 0) {
            return mediaContainer.getWidth();
        }
        return spec.mediaWidth;
    }

    private int mediaHeight() {
        if (mediaContainer != null && mediaContainer.getHeight() > 0) {
            return mediaContainer.getHeight();
        }
        return spec.mediaHeight;
    }

    /**
     * 素材填充模式：半屏模板固定用 SCALE_TYPE_FULL_HEIGHT，全屏模板用广告下发的 scale_type。
     */
    private int resolveScaleType() {
        // Full templates pass through whatever scale_type the ad carries, including 9, which
        // attachMediaView also reads.
        if (spec.isHalf()) {
            return SCALE_TYPE_FULL_HEIGHT;
        }
        return adSlot.getScale_type();
    }

    /**
     * 视频静音键：仅在原生 CHROME 状态下显示，点击切换静音。
     * 图标刷新由 {@link #updateMuteIcon} 维护。
     */
    private void showMuteButton() {
        // Runs from attachMediaView and from setChromeState on return to native. The click
        // listener is reassigned on each call. Each tap flips isMute and then calls g() or j() to
        // match.
        if (muteView == null) {
            return;
        }
        if (chromeState != CHROME_NATIVE) {
            return;
        }
        muteView.setVisibility(View.VISIBLE);
        updateMuteIcon();
        muteView.setOnClickListener(new o() {
            @Override
            public void safeOnClick(View v) {
                if (mediaView == null) {
                    return;
                }
                isMute = !isMute;
                if (isMute) {
                    mediaView.g();
                } else {
                    mediaView.j();
                }
                updateMuteIcon();
            }
        });
    }

    private void updateMuteIcon() {
        if (muteView == null) {
            return;
        }
        // The icon always follows isMute, which setSoundsOpen and the mute key keep in sync.
        muteView.setImageResource(isMute ? R.drawable.ms_voice_closed : R.drawable.ms_voice_open);
    }

    private void captureCardBackground() {
        if (cardRoot == null) return;
        try {
            if (cardRoot instanceof CardView) {
                cardRootCardColor = ((CardView) cardRoot).getCardBackgroundColor();
            } else {
                cardRootBackground = cardRoot.getBackground();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * false makes the card transparent: a transparent color for a CardView, a null background otherwise. true
     * restores the values captured at bind time.
     */
    private void applyCardBackground(boolean visible) {
        if (cardRoot == null) return;
        try {
            if (cardRoot instanceof CardView) {
                ((CardView) cardRoot).setCardBackgroundColor(
                        visible ? cardRootCardColor : ColorStateList.valueOf(Color.TRANSPARENT));
            } else {
                cardRoot.setBackground(visible ? cardRootBackground : null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** 设置当前 CHROME 状态并同步显隐（关闭键、静音键、承载卡、合规信息行、广告标、卡片背景）。 */
    public void setChromeState(int state) {
        // Example: SHOWING sets close and mute to INVISIBLE, hides the card, compliance row and ad
        // tag, clears the card background and stops breathing. PENDING keeps the card and
        // background and only hides close and mute. NATIVE shows everything, restarts breathing,
        // and re-shows the mute key only when a video exists.
        chromeState = state;
        LogUtil.dev(TAG, "setChromeState:" + state);
        boolean hideClose = state != CHROME_NATIVE;
        boolean tempMode = state == CHROME_TEMP_SHOWING;
        int visibility = hideClose ? View.INVISIBLE : View.VISIBLE;
        /* tempMode 用 INVISIBLE（不是 GONE），保留占位，布局不变。 */
        int tempVisibility = tempMode ? View.INVISIBLE : View.VISIBLE;
        setVisibility(closeView, visibility);
        setVisibility(card, tempVisibility);
        setVisibility(complianceRow, tempVisibility);
        setVisibility(adTag, tempVisibility);
        applyCardBackground(!tempMode);
        if (hideClose) {
            setVisibility(muteView, View.INVISIBLE);
            if (tempMode) {
                breathAnim.a();
            }
        } else {
            if (btn != null) {
                // Breathing restarts with the same call used in bindButton.
                breathAnim.a(btn);
            }
            if (mediaView != null) {
                showMuteButton();
            }
        }
    }

    private static void setVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Independent of chromeState: it reports only whether the webview container is currently
     * VISIBLE.
     */
    public boolean isTempShowing() {
        return webViewContainer != null && webViewContainer.getVisibility() == View.VISIBLE;
    }

    /** 给媒体容器设置圆角（仅 RoundCornerRelativeLayout 生效）。 */
    public void setMaterialCorners(float topLeft, float topRight,
                                   float bottomRight, float bottomLeft) {
        // Any other container type ignores the radii.
        if (!(mediaContainer instanceof RoundCornerRelativeLayout)) {
            return;
        }
        ((RoundCornerRelativeLayout) mediaContainer)
                .setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public RelativeLayout getMediaContainer() {
        return mediaContainer;
    }

    public TouchAdContainer getTouchContainer() {
        return touchContainer;
    }

    public ViewContainer getWebViewContainer() {
        return webViewContainer;
    }

    /**
     * Always false for image ads, since mediaView stays null.
     */
    public boolean isSoundsOpen() {
        return mediaView != null && !isMute;
    }

    public void setSoundsOpen(boolean sounds) {
        // Before a video is attached, this returns without storing the request, so the attached
        // video still starts from initMute.
        if (mediaView == null) {
            return;
        }
        isMute = !sounds;
        if (isMute) {
            mediaView.g();
        } else {
            mediaView.j();
        }
        updateMuteIcon();
    }

    public void setVideoPlayState(boolean playing) {
        if (mediaView == null) {
            return;
        }
        try {
            if (playing) {
                // A play state of 0 starts playback from the beginning; any other state resumes.
                if (mediaView.getPlayState() == 0) {
                    mediaView.start();
                } else {
                    mediaView.resume();
                }
            } else {
                mediaView.pause();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // ============================================================
    //  摇一摇 hooks
    // ============================================================

    public boolean setShakeEnabled(boolean enabled) {
        // Returns false until startShake has run; after that it returns the enabled value it was
        // given.
        if (!shakeStarted) {
            return false;
        }
        if (enabled) {
            resumeShake();
        } else {
            pauseShake();
        }
        return enabled;
    }

    public void startShake() {
        // Runs only once, only before release, and only when j.c accepts act_type. shakeStarted is
        // set before the ShakeUtil calls, so a failure inside them still blocks retries.
        if (released || shakeStarted || !j.c(adSlot.getAct_type())) {
            return;
        }
        shakeStarted = true;
        try {
            shakeId = ShakeUtil.getInstance().b();
            int shakeSeekUpdateTime = j.b(adSlot.getAct_type());
            // Captured here so each shake result can carry the elapsed time since registration.
            final long startShakeTime = System.currentTimeMillis();
            ShakeUtil.getInstance().a(adSlot.getPosId(), adSlot.getLoadedTime(), adSlot.getDclk());
            ShakeUtil.getInstance().a(adSlot.getPower_index2(), adSlot.getPower_index(),
                    shakeSeekUpdateTime, adSlot.getPower_delay(), adSlot.getPower_count(),
                    shakeId, adSlot.getEcpm(), new ShakeUtil.c() {
                        @Override
                        public void onShake(int code, boolean manualTrigger, int rawShakeValue, ShakeResult result) {
                            // a(shakeId) is called first, the same call release makes. Then the
                            // result's total time is stamped, the button icon is cleared and the
                            // callback runs.
                            ShakeUtil.getInstance().a(shakeId);
                            if (result != null) {
                                result.setTotalTurnTime(System.currentTimeMillis() - startShakeTime);
                            }
                            clearGestureTips();
                            if (callback != null) {
                                callback.onShake(code, rawShakeValue, result);
                            }
                        }
                    });
            ShakeUtil.getInstance().a(true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void pauseShake() {
        if (shakeStarted) {
            // Does nothing before startShake. resumeShake below follows the same rule.
            ShakeUtil.getInstance().e();
        }
    }

    public void resumeShake() {
        if (shakeStarted) {
            ShakeUtil.getInstance().f();
        }
    }

    // ============================================================
    //  release
    // ============================================================

    public void release() {
        // released is set first so posts and loader callbacks already queued bail out. Then the
        // animation, shake, image and video are stopped in turn, each in its own try so one
        // failure does not skip the rest.
        released = true;
        breathAnim.a();
        try {
            ShakeUtil.getInstance().a(shakeId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            if (imageView != null) {
                imageView.clear();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            if (mediaView != null) {
                mediaView.l();
                mediaView.d();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // With mediaView and the view fields set to null, the sound, playback, chrome and corner
        // methods become no-ops or null-safe afterwards.
        mediaView = null;
        clearViewRefs();
    }

    /**
     * Every bound view is cleared here, but activity, adSlot, spec and callback are final and stay
     * referenced.
     */
    private void clearViewRefs() {
        root = null;
        touchContainer = null;
        cardRoot = null;
        mediaContainer = null;
        webViewContainer = null;
        mediaBg = null;
        imageView = null;
        closeView = null;
        muteView = null;
        card = null;
        icon = null;
        title = null;
        desc = null;
        scoreLayout = null;
        btn = null;
        btnIcon = null;
        btnText = null;
        contentGroup = null;
        complianceRow = null;
        adTag = null;
        adLogo = null;
        cid = null;
        downloadInfo = null;
    }

    // ============================================================
    //  small helpers
    // ============================================================

    private static void gone(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    private static void visible(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only positive sizes and MATCH_PARENT are applied. WRAP_CONTENT and 0 leave that dimension as
     * the layout set it.
     */
    private void setSize(View v, int width, int height) {
        if (v == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) return;
        if (width > 0 || width == ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.width = width;
        }
        if (height > 0 || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.height = height;
        }
        v.setLayoutParams(lp);
    }

    /** 视频回调接口 g 的便捷基类，除加载成功 / 失败外默认空实现。 */
    public static abstract class SimpleMediaListener implements g {
        private SimpleMediaListener() {
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoResume() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public abstract void onVideoError();

        public void onVideoReplay() {
        }

        @Override
        public abstract void onVideoLoaded();

        @Override
        public void onVideoOneQuarter() {
        }

        @Override
        public void onVideoOneHalf() {
        }

        @Override
        public void onVideoThreeQuarter() {
        }

        @Override
        public void onProgressUpdate(long s, long d) {
        }

        @Override
        public void onVideoMute() {
        }

        @Override
        public void onVideoUnmute() {
        }
    }
}

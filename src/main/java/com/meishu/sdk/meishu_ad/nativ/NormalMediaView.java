/*
 * Plays a video file through a MediaPlayer onto a TextureView, with a mute toggle and a source
 * logo in the bottom corners. start creates or resets the player and prepares it asynchronously;
 * onPrepared applies the volume and starts playback. On completion it either marks state 4 or
 * loops from the start. The surface may arrive before or after the player, so the texture callback
 * and start each attach it when the other is ready. Only this class moves playState, and resume,
 * pause and l act only from the states they can leave.
 */
package com.meishu.sdk.meishu_ad.nativ;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meishu.sdk.R;
import com.meishu.sdk.core.bquery.d;

/**
 * 视频播放视图：MediaPlayer 播放到 TextureView，自带静音键（R.id.ms_video_volume_mute）和来源 logo。
 * 播放状态：0 未开始、1 准备中、2 播放中、3 暂停、4 播放完成。
 */
public class NormalMediaView extends FrameLayout {
    private final TextureView textureView;
    private final ImageView volumeView;
    private final ImageView fromLogoView;
    private MediaPlayer player;
    private Surface surface;
    private String videoPath;
    private g listener;
    /**
     * 0 means unset, and fitVideo then falls back to the view's own width.
     */
    private int containerWidth;
    /**
     * 0 means fitVideo applies no height cap.
     */
    private int containerHeight;
    /**
     * false by default, so videos loop unless told otherwise.
     */
    private boolean playOnce;
    private boolean useTransform;
    private boolean mute;
    /**
     * Any value other than 2 takes the fit-to-width path in fitVideo.
     */
    private int displayMode = 1;
    private int playState;

    public NormalMediaView(Context context) {
        super(context);
        textureView = new TextureView(context);
        // -1 is MATCH_PARENT; fitVideo later replaces the size in these params.
        addView(textureView, new LayoutParams(-1, -1, Gravity.CENTER));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                // Kept for a player created later, and attached now if a player already exists.
                surface = new Surface(st);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                // Returning true tells the TextureView to release the SurfaceTexture itself.
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        fromLogoView = new ImageView(context);
        // Added after the texture, so it draws on top; -2 is WRAP_CONTENT.
        addView(fromLogoView, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT));
        volumeView = new ImageView(context);
        volumeView.setId(R.id.ms_video_volume_mute);
        addView(volumeView, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.LEFT));
        volumeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the mute state and notifies the listener through g or j.
                if (mute) {
                    j();
                } else {
                    g();
                }
            }
        });
        // mute starts false, so the open-voice icon shows until setInitMute changes it.
        updateVolumeIcon();
    }

    public void setContainerWidth(int width) {
        containerWidth = width;
    }

    public void setContainerHeight(int height) {
        containerHeight = height;
    }

    /** false 时播放完成后从头循环播放 */
    public void setPlayOnce(boolean playOnce) {
        this.playOnce = playOnce;
    }

    public void setUseTransform(boolean useTransform) {
        this.useTransform = useTransform;
    }

    public void setFromLogoVisibility(int visibility) {
        fromLogoView.setVisibility(visibility);
    }

    public void setFromLogo(String url) {
        // A null or empty url leaves the logo blank; otherwise the load runs in the background
        // with the cache on.
        if (!TextUtils.isEmpty(url)) {
            d loader = new d(getContext());
            loader.d = fromLogoView;
            loader.a(url, true);
        }
    }

    public void setInitMute(boolean initMute) {
        mute = initMute;
        // Only the flag and icon change here; the player's volume follows through applyVolume when
        // it is prepared.
        updateVolumeIcon();
    }

    public void setNativeAdMediaListener(g listener) {
        this.listener = listener;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    /** 1 宽度撑满、高度按比例，2 铺满容器 */
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public int getPlayState() {
        return playState;
    }

    /** 静音 */
    public void g() {
        // Applied at once if a player exists; otherwise onPrepared applies the flag to the next
        // player.
        mute = true;
        applyVolume();
        if (listener != null) {
            listener.onVideoMute();
        }
    }

    /** 取消静音 */
    public void j() {
        mute = false;
        applyVolume();
        if (listener != null) {
            listener.onVideoUnmute();
        }
    }

    public void start() {
        // Without a path, no player is made and no callback fires.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        try {
            if (player == null) {
                player = new MediaPlayer();
            } else {
                // reset returns a reused player to the idle state, where setDataSource is allowed
                // again.
                player.reset();
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Order on prepare: volume, onVideoLoaded, playback, state 2, then
                    // onVideoStart.
                    applyVolume();
                    if (listener != null) {
                        listener.onVideoLoaded();
                    }
                    mp.start();
                    playState = 2;
                    if (listener != null) {
                        listener.onVideoStart();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                    // With playOnce false, the state stays 2 and onVideoComplete fires on every
                    // loop.
                    if (playOnce) {
                        playState = 4;
                    } else {
                        mp.seekTo(0);
                        mp.start();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playState = 0;
                    if (listener != null) {
                        listener.onVideoError();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // Resizes the texture whenever the player reports video dimensions.
                    fitVideo(width, height);
                }
            });
            player.setDataSource(videoPath);
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface
            // later.
            if (surface != null) {
                player.setSurface(surface);
            }
            // State 1 lasts through preparation; pause and resume ignore it.
            playState = 1;
            player.prepareAsync();
        } catch (Exception e) {
            playState = 0;
            if (listener != null) {
                listener.onVideoError();
            }
        }
    }

    public void resume() {
        // After completion, state 4, start plays the clip again from its beginning.
        if (player != null && (playState == 3 || playState == 4)) {
            player.start();
            playState = 2;
            if (listener != null) {
                listener.onVideoResume();
            }
        }
    }

    public void pause() {
        if (player != null && playState == 2) {
            player.pause();
            playState = 3;
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }

    /** 停止播放 */
    public void l() {
        // stop is called only from the started, paused or completed states; the state is cleared
        // either way.
        if (player != null && (playState == 2 || playState == 3 || playState == 4)) {
            player.stop();
        }
        playState = 0;
    }

    /** 释放播放器 */
    public void d() {
        // After release, the next start builds a new player.
        if (player != null) {
            player.release();
            player = null;
        }
        playState = 0;
    }

    /** 视频首帧，取不到时为 null */
    public Bitmap getVideoThumb() {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Uses its own retriever, separate from the player, so it works before or without
            // start; any failure returns null.
            retriever.setDataSource(videoPath);
            // Time 0 µs with the default option, which picks a sync frame near that time.
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void fitVideo(int videoWidth, int videoHeight) {
        int w = containerWidth > 0 ? containerWidth : getWidth();
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        if (displayMode == 2) {
            lp.width = -1;
            lp.height = -1;
        } else {
            lp.width = w;
            // e.g. width 1080 and a 1920x1080 video give height 608, from 607.5 rounded.
            lp.height = Math.round(w * videoHeight / (float) videoWidth);
            if (containerHeight > 0 && lp.height > containerHeight) {
                lp.height = containerHeight;
                // e.g. a 1080x1920 video at width 1080 wants 1920 px; with containerHeight 1000 it
                // becomes 1000 high and 563 wide, from 562.5 rounded.
                lp.width = Math.round(containerHeight * videoWidth / (float) videoHeight);
            }
        }
        textureView.setLayoutParams(lp);
    }

    private void applyVolume() {
        if (player != null) {
            // Same level on both channels: 0 when muted, 1 otherwise.
            float v = mute ? 0f : 1f;
            player.setVolume(v, v);
        }
        updateVolumeIcon();
    }

    private void updateVolumeIcon() {
        volumeView.setImageResource(mute ? R.drawable.ms_voice_closed : R.drawable.ms_voice_open);
    }
}

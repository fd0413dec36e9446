/*
 * Shows image bytes through ImageDecoder, which can produce an animated drawable. If that decode
 * throws, it falls back to BitmapFactory. startAnimation and clear start and stop the drawable
 * only when it is Animatable.
 */
package com.meishu.sdk.core.view.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.nio.ByteBuffer;

/** 显示 GIF 字节：能解码为动图时播放，否则显示首帧。 */
public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        Drawable drawable = null;
        try {
            // Any Throwable here is printed, and the bytes then go to BitmapFactory.
            drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (drawable != null) {
            setImageDrawable(drawable);
        } else {
            // decodeByteArray returns null for undecodable bytes, which leaves the view empty.
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    public void startAnimation() {
        Drawable d = getDrawable();
        // An animated drawable stays on its first frame until it is started here.
        if (d instanceof Animatable) {
            ((Animatable) d).start();
        }
    }

    public void clear() {
        Drawable d = getDrawable();
        if (d instanceof Animatable) {
            ((Animatable) d).stop();
        }
        // Stops the animation before dropping the drawable, so it is not left running.
        setImageDrawable(null);
    }
}

/*
 * Shows a splash image loaded from the app assets, decodes a GIF file on the file thread, and then
 * animates its frames by redrawing the view. The background decode writes decoder, loading and
 * decodeFailed, which onDraw reads on later redraws to pick one of four branches. Those branches
 * are the first frame, polling while loading, a still image after failure, and a looping
 * animation. Each drawn frame schedules the next invalidate after that frame's delay.
 */
package com.tencent.mobileqq.splashad;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.GifDecoder;
import unnamed.GifFrame;
import unnamed.SplashBitmapUtil;

public class SplashADGifView extends View {
    /**
     * Assigned on the file thread, so it stays null until decoding starts; onDraw checks for null
     * before use.
     */
    GifDecoder decoder;
    Paint paint;
    /**
     * Index of the next frame to draw; it grows in every branch and is wrapped only in the looping
     * branch.
     */
    int frameIndex = 0;
    /**
     * Starts as the asset placeholder and afterwards holds the last drawn frame, which is what the
     * fallback paths draw.
     */
    GifFrame currentFrame = null;
    /**
     * True from loadGif until read returns or the file is missing.
     */
    boolean loading;
    /**
     * Set once the first decoded frame is drawn; no shown code resets it.
     */
    private boolean playing;
    boolean decodeFailed;

    public SplashADGifView(Context context, String path) {
        this(context, null, path);
    }

    public SplashADGifView(Context context, @Nullable AttributeSet attrs, String path) {
        this(context, attrs, 0, path);
    }

    public SplashADGifView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, String path) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        try {
            // Placeholder with delay 0; if the asset cannot be opened, currentFrame stays null.
            currentFrame = new GifFrame(BitmapFactory.decodeStream(context.getAssets().open("splash.jpg")), 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadGif(path);
    }

    private void loadGif(final String path) {
        this.loading = true;
        // Decoding is posted to the file-thread handler so the constructor returns at once.
        ThreadManager.getFileThreadHandler().post(new Runnable() {
            public void run() {
                try {
                    File file = new File(path);
                    FileInputStream inputStream = new FileInputStream(file);
                    SplashADGifView.this.decoder = new GifDecoder();
                    int status = SplashADGifView.this.decoder.read(inputStream);
                    // Cleared before the status check so onDraw leaves the polling branch whether
                    // or not decoding succeeded.
                    SplashADGifView.this.loading = false;
                    // 0 means decoded, 1 means the file is not a GIF
                    if (status != 0) {
                        SplashADGifView view = SplashADGifView.this;
                        if (status == 1) {
                            view.decodeFailed = true;
                            QLog.d("SplashAD", 2, "initGif isDecodeFail = " + view.decodeFailed + ", not gif format");
                        } else {
                            view.decodeFailed = true;
                            view.decodeFailed = true;
                            QLog.d("SplashAD", 2, "initGif isDecodeFail = " + view.decodeFailed);
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A missing file marks failure and ends loading so onDraw settles on the
                    // placeholder.
                    SplashADGifView.this.decodeFailed = true;
                    SplashADGifView.this.loading = false;
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        // While playing is false, this branch draws the first frame, then starts playing and
        // schedules the next redraw; it falls back to currentFrame when the decoder has no frame
        // at frameIndex.
        if (!this.playing) {
            GifFrame frame = this.decoder == null ? null : this.decoder.getFrame(this.frameIndex);
            // With no frame yet, the placeholder is drawn and no redraw is scheduled here, so
            // advancing waits for another invalidate.
            if (frame == null) {
                canvas.drawBitmap(this.currentFrame.image, 0.0F, 0.0F, this.paint);
                return;
            }
            this.frameIndex += 1;
            this.currentFrame = frame;
            // The flag lives on the frame, so each bitmap goes through SplashBitmapUtil.convert
            // once and later loops reuse the result.
            if (!this.currentFrame.converted) {
                this.currentFrame.image = SplashBitmapUtil.convert(this.currentFrame.image);
                this.currentFrame.converted = true;
            }
            canvas.drawBitmap(this.currentFrame.image, 0.0F, 0.0F, this.paint);
            this.playing = true;
            postDelayed(new Runnable() {
                public void run() {
                    SplashADGifView.this.invalidate();
                }
            }, this.currentFrame.delay);
            return;
        }
        // While read is running, this branch draws any frame already available at frameIndex,
        // otherwise the current image, and retries every 300 ms.
        if (this.loading) {
            GifFrame frame = this.decoder == null ? null : this.decoder.getFrame(this.frameIndex);
            if (frame == null) {
                canvas.drawBitmap(this.currentFrame.image, 0.0F, 0.0F, this.paint);
                postDelayed(new Runnable() {
                    public void run() {
                        SplashADGifView.this.invalidate();
                    }
                }, 300L);
                return;
            }
            this.frameIndex += 1;
            this.currentFrame = frame;
            if (!this.currentFrame.converted) {
                this.currentFrame.image = SplashBitmapUtil.convert(this.currentFrame.image);
                this.currentFrame.converted = true;
            }
            canvas.drawBitmap(this.currentFrame.image, 0.0F, 0.0F, this.paint);
            postDelayed(new Runnable() {
                public void run() {
                    SplashADGifView.this.invalidate();
                }
            }, this.currentFrame.delay);
            return;
        }
        // On failure, the last drawn image is shown with no redraw scheduled, so the animation
        // stops.
        if (this.decodeFailed) {
            canvas.drawBitmap(this.currentFrame.image, 0.0F, 0.0F, this.paint);
            return;
        }
        // Wraps the index to loop: with frameCount 3, index 3 becomes 0 and playback restarts at
        // the first frame.
        this.frameIndex %= this.decoder.frameCount;
        this.currentFrame = this.decoder.getFrame(this.frameIndex);
        // This branch takes the delay from the decoder, while the earlier branches use the frame's
        // own delay.
        int delay = this.decoder.getDelay(this.frameIndex);
        if (!this.currentFrame.converted) {
            this.currentFrame.image = SplashBitmapUtil.convert(this.currentFrame.image);
            this.currentFrame.converted = true;
        }
        canvas.drawBitmap(this.currentFrame.image, 0.0F, 0.0F, this.paint);
        postDelayed(new Runnable() {
            public void run() {
                SplashADGifView.this.invalidate();
            }
        }, delay);
        // Advanced after scheduling; for example, index 2 becomes 3, which the next redraw wraps
        // back to 0.
        this.frameIndex += 1;
    }
}

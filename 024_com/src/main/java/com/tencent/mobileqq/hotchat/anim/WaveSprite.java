/*
 * Draws two filled waves across the screen width: an opaque cosine wave over a translucent sine
 * wave whose baseline sits one amplitude higher. init(View) must run before drawing to set the
 * width, the bottom edge, the amplitude and both baselines from resources. Each unpaused draw
 * rebuilds both paths from their current phases, paints them, then moves the two phases in
 * opposite directions so the waves drift against each other.
 */
package com.tencent.mobileqq.hotchat.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.surfaceviewaction.Sprite;

public class WaveSprite extends Sprite {
    public static final float DEFAULT_FREQUENCY = 0.4f;
    /**
     * Static, so every instance shares it and each call to init overwrites it.
     */
    public static int dpAmplitude;
    public static final float DEFAULT_SPEED = 0.3f;
    private int width;
    private int frontColor = 0xffECEDF1;
    private int backColor = 0xffECEDF1;
    private int cosPhase;
    private int sinPhase;
    /**
     * Degrees of phase per pixel; at 0.4 one full 360-degree period spans 900 px.
     */
    public float angleStep = DEFAULT_FREQUENCY;
    public int cosBaseline;
    /**
     * Multiplied by density in draw to get the per-frame phase step.
     */
    public float phaseSpeed = DEFAULT_SPEED;
    public int sinBaseline;
    public int amplitude;
    private float density;
    private Paint cosPaint;
    private Paint sinPaint;
    private Path sinPath = new Path();
    private Path cosPath = new Path();
    private int bottomY;
    private View view;
    public boolean paused;


    {
        cosPaint = new Paint();
        cosPaint.setAntiAlias(true);
        cosPaint.setColor(frontColor);
        cosPaint.setAlpha(255);
        sinPaint = new Paint();
        sinPaint.setAntiAlias(true);
        sinPaint.setColor(backColor);
        sinPaint.setAlpha(0x72);
        paused = false;
    }

    public void init(View view) {
        this.view = view;
        width = view.getResources().getDisplayMetrics().widthPixels;
        bottomY = view.getResources().getDimensionPixelSize(R.dimen.hot_chat_landing_sender_height);
        density = view.getResources().getDisplayMetrics().density;
        // Four dp rounded to pixels, for example 12 px at density 3.
        dpAmplitude = (int) (density * 4f + 0.5);
        amplitude = dpAmplitude;
        cosBaseline = dpAmplitude * 4 + view.getResources().getDimensionPixelSize(R.dimen.hot_chat_landing_btn_small_yellow_height)
                + view.getResources().getDimensionPixelSize(R.dimen.hot_chat_landing_input_offset);
        // A smaller y is higher on screen, so the sine wave rides one amplitude above the cosine
        // wave.
        sinBaseline = cosBaseline - amplitude;
    }

    @Override
    protected void draw(Canvas canvas) {
        super.draw(canvas);
        if (!paused) {
            buildCosPath();
            buildSinPath();
            // The sine path goes first so the opaque cosine path is painted over it.
            canvas.drawPath(sinPath, sinPaint);
            canvas.drawPath(cosPath, cosPaint);
            // At density 3 the step is 0.9, which truncates to 0, so it is forced to 1 to keep the
            // waves moving.
            int delta = (int) (density * phaseSpeed);
            delta = delta == 0 ? 1 : delta;
            cosPhase += delta;
            sinPhase -= delta;
        }
    }

    private void buildCosPath() {
        cosPath.reset();
        int y;
        for (int i = 0; i < width; i++) {
            // Phase is reduced mod 360 before adding the x offset; with cosPhase 370 and i 100 the
            // angle is 10 + 40 = 50 degrees.
            y = (int) (amplitude * Math.cos(((cosPhase % 360) + i * angleStep) * Math.PI / 180) + cosBaseline);
            if (i == 0) {
                cosPath.moveTo(i, y);
            }
            // A control point equal to the start point makes each step a straight one-pixel
            // segment at height y.
            cosPath.quadTo(i, y, i + 1, y);
        }
        // Closing the outline down to bottomY turns the wave line into a filled band.
        cosPath.lineTo(width, bottomY);
        cosPath.lineTo(0, bottomY);
        cosPath.close();
    }

    private void buildSinPath() {
        sinPath.reset();
        int y;
        for (int i = 0; i < width; i++) {
            y = (int) (amplitude * Math.sin(((sinPhase % 360) + i * angleStep) * Math.PI / 180) + sinBaseline);
            if (i == 0) {
                sinPath.moveTo(i, y);
            }
            sinPath.quadTo(i, y, i + 1, y);
        }
        sinPath.lineTo(width, bottomY);
        sinPath.lineTo(0, bottomY);
        sinPath.close();
    }
}

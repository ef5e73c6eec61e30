/*
 * Draws a pulsing ripple: an opaque core circle at the view's center, surrounded by expanding,
 * fading discs that are redrawn continuously while the window has focus. Colors, core radius, ring
 * spacing, maximum spread and step size come from an asset config that is read once at
 * construction. Two parallel lists hold each ring's alpha and extra radius. Each onDraw moves
 * every ring one step, appends a ring when the newest has spread far enough, drops the oldest, and
 * requests the next frame. Focus changes call start and stop, which switch that redraw loop on or
 * off.
 */
package com.garvenor.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garvenor.library.common.GarvenorConfig;
import com.garvenor.library.utils.AssetsUtil;
import com.garvenor.library.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class DiffuseView extends RelativeLayout {

    private Paint                      paint;
    /**
     * Gates the self-scheduled redraw at the end of onDraw. stop clears it, so its final frame
     * does not request another.
     */
    private boolean                    isDiffuse = true;
    /**
     * Index i in alphas and widths describes the same ring, so both lists are always added to and
     * removed from together. Index 0 is the oldest ring.
     */
    private List<Integer>              alphas    = new ArrayList<>();
    private List<Integer>              widths    = new ArrayList<>();
    private int                        color;
    private int                        coreColor;
    private float                      coreRadius;
    private int                        diffuseWidth;
    private Integer                    maxWidth;
    private int                        diffuseSpeed;

    private GarvenorConfig.Diffuse config;

    public DiffuseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default, and clearing this flag lets the rings be painted.
        setWillNotDraw(false);
        ContextUtil.builder(context.getApplicationContext());
        this.config = AssetsUtil.getDiffuseConfig();
        init();
    }

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        alphas.add(255);
        widths.add(0);
        // A missing config, or a color string that does not start with #, falls back to white.
        this.color       = this.config != null && this.config.getColor().startsWith("#") ? Color.parseColor(this.config.getColor()) : Color.WHITE;
        this.coreColor   = this.config != null && this.config.getCoreColor().startsWith("#") ? Color.parseColor(this.config.getCoreColor()) : Color.WHITE;
        this.coreRadius   = this.config != null && this.config.getCoreRadius() > 0 ? (float) this.config.getCoreRadius() : 150;
        this.diffuseWidth = this.config != null && this.config.getDiffuseWidth()> 0 ? this.config.getDiffuseWidth() : 3;
        // Missing config, or zero or negative config values, fall back: core radius 150, diffuse
        // width 3, max width 255, speed 5.
        this.maxWidth     = this.config != null && this.config.getMaxWidth() > 0 ? this.config.getMaxWidth() : 255;
        this.diffuseSpeed = this.config != null && this.config.getDiffuseSpeed() > 0 ? this.config.getDiffuseSpeed() : 5;
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(color);
        for (int i = 0; i < alphas.size(); i++) {
            Integer alpha = alphas.get(i);
            paint.setAlpha(alpha);
            Integer width = widths.get(i);
            // The paint keeps its default fill style, so each ring is a translucent disc of radius
            // coreRadius plus its spread, drawn oldest first.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, coreRadius + width, paint);
            // 透明度逐步减小
            if (alpha > 0 && width < this.maxWidth) {
                // Alpha is floored at 1 and never reaches 0, so a ring in practice stops changing
                // once its width reaches maxWidth. With the defaults, steps of 5 take a ring from
                // width 0 to 255 in 51 frames.
                alphas.set(i, alpha - diffuseSpeed > 0 ? alpha - diffuseSpeed : 1);
                widths.set(i, width + diffuseSpeed);
            }
        }
        // 添加扩散圆
        Integer width = widths.get(widths.size() - 1);
        // Ring spacing. With the defaults, 255 / 3 = 85 by integer division, so at speed 5 a new
        // ring starts after the newest has grown for 17 frames.
        if (width >= this.maxWidth / this.diffuseWidth) {
            alphas.add(255);
            widths.add(0);
        }
        // 及时清除扩散圆
        if (widths.size() >= 10) {
            // Once the count reaches 10, the oldest ring is dropped from both lists in the same
            // step.
            widths.remove(0);
            alphas.remove(0);
        }
        // 绘制中心圆
        paint.setAlpha(255);
        paint.setColor(coreColor);
        // Drawn after the rings so the opaque core covers their inner part.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, coreRadius, paint);
        // 刷新
        if (isDiffuse) {
            // Requesting a redraw from inside onDraw makes the animation run every frame until
            // stop clears isDiffuse.
            invalidate();
        }
    }

    /**
     * 外部开启扩散动画
     */
    public void start() {
        isDiffuse = true;
        invalidate();
    }

    /**
     * 外部停止扩散动画
     * 且恢复如初
     */
    public void stop() {
        isDiffuse = false;
        // Resets to a single fresh ring. The invalidate paints that state once without restarting
        // the loop.
        widths.clear();
        alphas.clear();
        alphas.add(255);
        widths.add(0);
        invalidate();
    }

    /**
     * 观测自定义View 的 Window 变化
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            start();
        } else {
            stop();
        }
    }

}

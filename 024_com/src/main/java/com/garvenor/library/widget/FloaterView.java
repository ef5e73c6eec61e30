/*
 * Spawns a burst of particles wherever the view is touched and animates them until each finishes.
 * On a down touch it creates density particles at the touch point. These are Image particles when
 * the asset config names an image, and otherwise Stars with a random configured color and a random
 * radius. onDraw draws every particle with the one shared stroke paint, removes those whose delay
 * has reached zero or below, and keeps requesting redraws while particles remain. Losing window
 * focus discards all particles, which ends the redraw loop.
 */
package com.garvenor.library.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.garvenor.library.common.GarvenorConfig;
import com.garvenor.library.entity.star.Floater;
import com.garvenor.library.entity.star.Image;
import com.garvenor.library.entity.star.Star;
import com.garvenor.library.utils.AssetsUtil;
import com.garvenor.library.utils.ContextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FloaterView extends RelativeLayout {

    private Paint           paint;
    /**
     * Live particles in spawn order. onTouchEvent fills the list and onDraw drains it.
     */
    private List<Floater>   floaters;
    private boolean         useImage = false;

    private int             density;
    private float           radius;
    private int             width;
    private List<Integer>   colors;
    private int             speed;
    private int             scale;
    private String          strategy;

    private String          image;

    /**
     * Delay of the last particle visited in the latest onDraw pass. Together with a non-empty
     * list, it decides whether drawing continues.
     */
    private int             delay;
    /**
     * Gates spawning in onTouchEvent. The shown code only ever sets it to true, here.
     */
    private boolean              switcher = true;

    Bitmap bitmap;
    Random random = new Random();


    public FloaterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ContextUtil.builder(context.getApplicationContext());
        // Needed so that this ViewGroup actually calls onDraw.
        setWillNotDraw(false);
        // configure must run before initPaint, because the paint's stroke width comes from the
        // config.
        configure();
        initPaint();
    }

    public FloaterView(Context context) {
        this(context, null);
    }

    public FloaterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 初始化画笔
    private void initPaint(){
        // 透明背景
        this.setBackgroundColor(Color.TRANSPARENT);
        this.paint = new Paint();//定义画笔
        this.paint.setAntiAlias(false);//关闭抗锯齿
        this.paint.setStyle(Paint.Style.STROKE);//设置样式为边框
        // Every particle is drawn with this single STROKE paint.
        this.paint.setStrokeWidth(width);//设置画笔的宽度
    }

    // 初始化配置：适配场景
    private void configure() {
        // 读取配置文件，并赋初值
        GarvenorConfig.Floater floaterConfig = AssetsUtil.getFloaterConfig();
        // When there is no asset config, a default-constructed config supplies the getter values.
        if (floaterConfig == null) floaterConfig = new GarvenorConfig.Floater();
        // 核心：最大浮星/片密度
        this.density = floaterConfig.getDensity() < 0 ? 10 : floaterConfig.getDensity();
        // 核心：浮星半径（辅助放大浮星大小）
        this.radius = floaterConfig.getRadius() < 0 ? 20 : floaterConfig.getRadius();
        // 核心：浮星线宽度
        this.width = floaterConfig.getWidth() < 0 ? 4 : floaterConfig.getWidth();
        // 核心：浮星色彩（随机颜色，前提没有使用浮片的话）
        this.colors = floaterConfig.getColorList() == null || floaterConfig.getColorList().isEmpty() ? new ArrayList<>(Arrays.asList(Color.parseColor("#ffffff"))) : floaterConfig.getColorList();
        // 核心：浮星速度
        this.speed = floaterConfig.getSpeed() < 0 ? 3 : floaterConfig.getSpeed();
        // 浮星尺寸：放大比例
        this.scale = floaterConfig.getScale() < 0 ? 150 : floaterConfig.getScale();
        // 移动策略：默认 falling
        this.strategy = floaterConfig.getMoveStrategy() == null || "".equals(floaterConfig.getMoveStrategy()) ? "falling" : floaterConfig.getMoveStrategy();
        // 贴片
        if (floaterConfig.getImage() != null) {
            this.useImage = true;
            this.image = floaterConfig.getImage();
            this.bitmap = AssetsUtil.getBitmap(this.image);
        }
        // 容器大小
        this.floaters = new ArrayList<>(density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 元素运动还没有完成时不停重绘
        if (!this.floaters.isEmpty() || this.delay > 0) {
            for (int i = 0; i < this.floaters.size(); i ++) {
                // 取出element
                Floater floater = this.floaters.get(i);
                // 绘制
                floater.draw(canvas, this.paint);
                // 更新delay
                delay = floater.getDelay();
                // 移除已结束的元素
                if (floater.getDelay() <= 0) {
                    // Removing at index i shifts the next floater into i, so i steps back to
                    // draw that floater in this same frame.
                    this.floaters.remove(i);
                    i --;
                }
            }
            // 重绘，进而改动-映后画面
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only the down event spawns particles. Moves and ups fall straight through to the base
        // handler.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 点开关
            if (this.switcher) {
                // Every particle in a burst starts at the same point. With density 10, for
                // example, one tap adds 10 particles at (x, y).
                for (int i = 0; i < this.density; i ++) {
                    if (this.useImage) {
                        this.floaters.add(new Image(x, y, this.bitmap, 0, speed, scale, this.strategy));
                    } else {
                        int color = this.colors.get(random.nextInt(this.colors.size()));
                        // Math.random returns a value in [0, 1), so each star's radius falls in
                        // [0, radius).
                        float _radius = radius * (float) Math.random();
                        this.floaters.add(new Star(x, y, _radius, color, speed, scale, this.strategy));
                    }
                }
                // 重绘
                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 观测自定义View 的 Window 变化
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            // Clearing the list and zeroing delay makes the guard in onDraw false, so this
            // invalidate paints one empty frame and the loop stops.
            this.floaters.clear();
            this.delay = 0;
            invalidate();
        }
    }

}

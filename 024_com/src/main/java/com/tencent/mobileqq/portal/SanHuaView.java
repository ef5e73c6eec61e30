/*
 * Animates a burst of petal bitmaps from a fixed centre point. Each petal moves at a constant
 * horizontal speed, its vertical motion adds a constant acceleration, and it is rotated about its
 * own centre and drawn only while inside the view. Call addPetals to fill the list, then start to
 * record the start time and trigger drawing. onDraw recomputes every position from the time since
 * start rather than accumulating steps, and it invalidates itself until a frame shows no petal, at
 * which point stop clears the list.
 */
package com.tencent.mobileqq.portal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.tencent.mobileqq.R;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.Petal;

public class SanHuaView extends View {
    /**
     * 加速度
     */
    private final static float SPEED = 270;

    int width;
    int height;
    /**
     * 花瓣资源图
     */
    private int[] petalResIds = new int[] { R.drawable.portal_flower_0, R.drawable.portal_flower_1, R.drawable.portal_flower_2,
            R.drawable.portal_flower_3, R.drawable.portal_flower_4, R.drawable.portal_flower_5, R.drawable.portal_flower_6,
            R.drawable.portal_flower_7 };
    /**
     * Same length as petalResIds; a decode cut short by OutOfMemoryError leaves later entries
     * null, and addPetals skips those.
     */
    private Bitmap[] petalBitmaps = new Bitmap[petalResIds.length];
    ArrayList<Petal> petals = new ArrayList();
    boolean running = false;
    /**
     * 开始下落时间
     */
    long startTime;
    /**
     * Mirrors petals.size(), and onDraw iterates up to it.
     */
    int count;

    float centerX;
    float centerY;

    Matrix matrix = new Matrix();
    Resources resources;

    public SanHuaView(Context context, int centerX, int centerY) {
        super(context);
        resources = getResources();
        this.centerX = centerX;
        this.centerY = centerY;
        try {
            for (int i = 0; i < petalBitmaps.length; i ++) {
                petalBitmaps[i] = BitmapFactory.decodeResource(resources, petalResIds[i]);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a random petal image for each petal. A bitmap that failed to decode means that petal
     * is not added, and count follows the number of petals actually in the list.
     */
    public void addPetals(int count) {
        for (int i = 0; i < count; i++) {
            // Math.random() is in [0, 1), so the index lies between 0 and petalBitmaps.length - 1.
            int petalIndex = (int) (petalBitmaps.length * Math.random());
            if (petalBitmaps[petalIndex] != null) {
                petals.add(Petal.create(petalBitmaps[petalIndex], centerX, centerY, resources));
            }
        }
        this.count = petals.size();
    }

    /**
     * Existing petals are kept; resetting startTime restarts every petal from the centre.
     */
    public void start() {
        running = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void stop() {
        running = false;
        petals.clear();
        count = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }

        super.onDraw(canvas);

        // Elapsed seconds since start; positions are closed-form functions of this value.
        float cutTime = (System.currentTimeMillis() - startTime) / 1000f; // 运动时间
        for (int i = 0; i < count; i ++) { // 确定花瓣的位置
            Petal petal = petals.get(i);
            if (petal == null) {
                continue;
            }

            // These petals move left from centerX, and the acceleration adds to their downward
            // travel.
            if (petal.direction < 0) { // 向左、向下
                float a = petal.speedX * cutTime;
                float b = petal.speedY * cutTime
                        + DensityUtils.dp2px(SPEED, resources) * 0.5F * cutTime * cutTime;
                petal.position[0] = centerX - a;
                petal.position[1] = centerY + b;
            } else { // 向右、向上
                float a = petal.speedX * cutTime;
                float b = petal.speedY * cutTime
                        - DensityUtils.dp2px(SPEED, resources) * 0.5F * cutTime * cutTime;
                petal.position[0] = a + centerX;
                petal.position[1] = centerY - b;
            }
        }

        int num = 0;
        for (int i = 0; i < count; i++) { // 绘制可见的花瓣
            Petal petal = petals.get(i);
            if (petal == null) {
                continue;
            }

            // The bounds are strict, so a petal exactly on an edge counts as hidden. Before
            // onSizeChanged, width and height are 0, so no petal is visible and the first draw
            // stops the animation.
            if (petal.position[0] < width && petal.position[0] > 0 && petal.position[1] < height && petal.position[1] > 0) {
                // Rotates about the bitmap's centre, then moves the top-left corner to the petal's
                // position.
                matrix.setTranslate(-petal.width / 2, -petal.height / 2);
                matrix.postRotate(petal.rotation);
                matrix.postTranslate(petal.width / 2 + petal.position[0], petal.height
                        / 2 + petal.position[1]);
                canvas.drawBitmap(petal.bitmap, matrix, null);
                num++;
            }
        }

        // Checked every frame, so one frame with every petal out of bounds ends the run, even for
        // petals whose path would later bring them back.
        if (num == 0) {
            stop();
        }

        if (running) {
            invalidate();
        }
    }
}

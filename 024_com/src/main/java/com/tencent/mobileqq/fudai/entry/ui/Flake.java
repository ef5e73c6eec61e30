/*
 * Holds one falling sprite's state and randomises it at creation according to its type.
 * createFlake picks the width, a height derived from the bitmap's aspect ratio, a start position
 * above the top edge, a tilt and the speeds. FlakeView then advances position and rotation each
 * frame, multiplying these per-second speeds by the elapsed time.
 */
package com.tencent.mobileqq.fudai.entry.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.fudai.entry.QQFudaiEntryManager;
import com.tencent.qphone.base.util.QLog;

import java.util.Random;

public class Flake {
    /**
     * Shared by every flake, so all of them draw from one generator.
     */
    private static Random random = new Random();
    public Bitmap bitmap;
    public float fallAcceleration;
    public float fallSpeed;
    public int height;
    public float horizontalSpeed;
    public float positionX;
    public float positionY;
    public float rotation;
    public float rotationSpeed;
    public int size;
    public int type;
    public boolean visible = true;

    public static Flake createFlake(float parentWidth, Bitmap bitmap, int type, Resources resources, boolean initial) {
        Flake flake = new Flake();
        try {
            // Height-to-width ratio of the bitmap, applied to the chosen size so the sprite keeps
            // its proportions. For example, a 100x150 bitmap at a size of 60 px gets a height of
            // 90.
            float f1 = (float) bitmap.getHeight() / bitmap.getWidth();
            flake.type = type;
            if (type == 0) {
                flake.rotation = (random.nextFloat() * 30.0F - 15.0F);
                flake.size = ((int)(AIOUtils.dpToPx(25.0F, resources) + random.nextFloat() * AIOUtils.dpToPx(15.0F, resources)));
                flake.height = ((int)(flake.size * f1));
                flake.fallSpeed = (AIOUtils.dpToPx(240.0F, resources) + random.nextFloat() * AIOUtils.dpToPx(100.0F, resources));
                // Starting up to four heights above the top edge staggers the entry, so flakes do
                // not arrive as a single row.
                flake.positionY = (-4.0F * random.nextFloat() * flake.height);
            } else if (type == 2) {
                flake.rotation = (random.nextFloat() * 60.0F - 30.0F);
                flake.rotationSpeed = (random.nextFloat() * 120.0F - 60.0F);
                flake.size = ((int)(AIOUtils.dpToPx(25.0F, resources) + random.nextFloat() * AIOUtils.dpToPx(15.0F, resources)));
                flake.height = ((int)(flake.size * f1));
                flake.fallSpeed = (AIOUtils.dpToPx(240.0F, resources) + random.nextFloat() * AIOUtils.dpToPx(100.0F, resources));
                flake.positionY = (-4.0F * random.nextFloat() * flake.height);
            } else if (type == 3) {
                flake.rotation = (random.nextFloat() * 90.0F - 45.0F);
                // Gaussian values are signed and unbounded. For this type, spin direction,
                // vertical speed (which may start upward) and horizontal drift all vary widely,
                // and a constant downward acceleration pulls each flake back.
                flake.rotationSpeed = ((float)random.nextGaussian() * AIOUtils.dpToPx(300.0F, resources));
                flake.size = ((int)(AIOUtils.dpToPx(25.0F, resources) + random.nextFloat() * AIOUtils.dpToPx(15.0F, resources)));
                flake.height = ((int)(flake.size * f1));
                flake.positionY = (-4.0F * random.nextFloat() * flake.height);
                flake.fallSpeed = ((float) AIOUtils.dpToPx(180.0F, resources) * (float)random.nextGaussian());
                flake.horizontalSpeed = ((float) AIOUtils.dpToPx(150.0F, resources) * (float)random.nextGaussian());
                flake.fallAcceleration = AIOUtils.dpToPx(300.0F, resources);
            } else {
                flake.rotation = ((float)Math.random() * 180.0F - 90.0F);
                flake.fallSpeed = (AIOUtils.dpToPx(300.0F, resources) + random.nextFloat() * AIOUtils.dpToPx(55.0F, resources));
                flake.size = ((int)(AIOUtils.dpToPx(20.0F, resources) + random.nextFloat() * AIOUtils.dpToPx(6.0F, resources)));
                flake.height = ((int)(flake.size * f1));
                flake.positionY = (-6.0F * random.nextFloat() * flake.height);
            }
            // x ranges from 0 up to parentWidth minus size, so the whole sprite starts inside the
            // parent.
            flake.positionX = (random.nextFloat() * (parentWidth - flake.size));
            flake.bitmap = bitmap;
        } catch (Throwable e) {
            QLog.e("ConversationFudaiEntry", 1, "Flake_createFlake", e);
            QQFudaiEntryManager.reportException("Flake_createFlake");
        }
        return flake;
    }
}

/*
 * Image sprite that swaps the bitmap it draws between an unchecked and a checked image; it starts
 * unchecked.
 */
package com.tencent.mobileqq.activity.animation;

import android.graphics.Bitmap;

public class CheckableImageSprite extends ImageSprite {

    private Bitmap checkedBitmap = null;
    private Bitmap uncheckedBitmap = null;
    private boolean checked = false;

    public CheckableImageSprite(Bitmap uncheckedBitmap, Bitmap checkedBitmap, int x, int y) {
        super(uncheckedBitmap, x, y);
        this.uncheckedBitmap = uncheckedBitmap;
        this.checkedBitmap = checkedBitmap;
    }

    /**
     * Only the bitmap changes; width and height keep the unchecked image's size, so the checked
     * image is stretched to it.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) bitmap = checkedBitmap;
        else bitmap = uncheckedBitmap;
    }

    public boolean isChecked() {
        return checked;
    }
}

/*
 * Paints a nine-patch shadow stretched over this view's full area. The image is decoded once, when
 * the view is constructed. Drawing needs three things: the shadow flag is on, the bitmap decoded,
 * and it carried a nine-patch chunk. The flag starts from immersive support and can be changed
 * later through the setter.
 */
package com.tencent.widget.immersive;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class StatusBarTintView extends View {
    private Rect bounds;
    private boolean needDrawShadow = true;
    private NinePatch ninePatch;

    public StatusBarTintView(Context context) {
        super(context);
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
        loadNinePatch();
    }

    public StatusBarTintView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadNinePatch();
    }

    public StatusBarTintView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        loadNinePatch();
    }

    private void loadNinePatch() {
        // Only the starting value; setNeedDrawShadow can override it at any time.
        this.needDrawShadow = ImmersiveUtils.isImmersiveSupported();
        Bitmap bitmap = null;
        try {
            // If decoding runs out of memory, bitmap stays null, so ninePatch and bounds stay null
            // and onDraw skips drawing.
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.emoji_246);
        } catch (OutOfMemoryError error) {
            // Without the bitmap no shadow is drawn
        }
        if (bitmap != null) {
            byte[] chunk = bitmap.getNinePatchChunk();
            // A plain bitmap has no nine-patch chunk, so the view draws nothing.
            if (NinePatch.isNinePatchChunk(chunk)) {
                this.ninePatch = new NinePatch(bitmap, chunk, null);
                // Allocated once and reused by every onDraw call.
                this.bounds = new Rect();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((this.needDrawShadow) && (this.bounds != null) && (this.ninePatch != null)) {
            // For a 1080x75 view, the shadow is stretched to Rect(0, 0, 1080, 75).
            this.bounds.set(0, 0, getWidth(), getHeight());
            this.ninePatch.draw(canvas, this.bounds);
        }
    }

    public void setNeedDrawShadow(boolean needDrawShadow) {
        this.needDrawShadow = needDrawShadow;
        // Requests a redraw so the new flag takes effect at once.
        invalidate();
    }
}

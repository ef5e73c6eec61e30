/*
 * Draws a horizontal strip of thumbnails, tiled one every pixelPerBitmap pixels, but only over the
 * part of the view that is currently on the display. onDraw finds the view's on-screen left edge
 * and gives up if the view lies wholly off screen. computeStartPosition picks the first tile
 * boundary to draw from. For each tile, scaleAdapter turns the tile's x into a time, and
 * videoThumbProvider returns a bitmap for that time. Drawing starts only once a provider is set,
 * and from then on it relies on scaleAdapter and pixelPerBitmap also being set.
 */
package dov.com.qq.im.aeeditor.view.playtrack.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.weishi.module.edit.widget.playtrack.provider.IPlayTrackViewBitmapProvider;

import unnamed.ScaleAdapter;

/**
 * 在屏幕可见范围内，按每帧宽度平铺绘制视频缩略图
 */
public class PlayTrackExpandWidthView extends View {

    private int pixelPerBitmap;
    private Paint paint;
    /**
     * Reused buffer for getLocationOnScreen, so each draw avoids a new allocation; index 0 is the
     * view's left edge in screen pixels.
     */
    private int[] location = new int[2];
    private Rect srcRect = new Rect(0, 0, 0, 0);
    private Rect dstRect = new Rect(0, 0, 0, 0);

    private ScaleAdapter scaleAdapter;
    private IPlayTrackViewBitmapProvider videoThumbProvider;

    private int screenWidth;

    public PlayTrackExpandWidthView(Context context) {
        super(context);
        paint = new Paint();
        initScreenWidth();
    }

    public PlayTrackExpandWidthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        initScreenWidth();
    }

    public PlayTrackExpandWidthView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        initScreenWidth();
    }

    private void initScreenWidth() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        if (videoThumbProvider != null) {
            boolean draw;
            getLocationOnScreen(location);

            int measuredWidth = getMeasuredWidth();
            int scrollX = getScrollX();

            final int x = location[0];
            // The view is drawn only if some part of [x, x + measuredWidth] overlaps the display
            // span [0, screenWidth].
            draw = x <= screenWidth && x + measuredWidth >= 0;

            if (draw) {
                int start = computeStartPosition(x, scrollX);
                // Stops at whichever comes first: the end of the view's content (measuredWidth +
                // scrollX) or the right edge of the display in local coordinates (screenWidth +
                // scrollX - x).
                while (start < measuredWidth + scrollX && start < screenWidth + scrollX - x) {
                    long time = scaleAdapter.positionToTime(start);
                    Bitmap bitmap = videoThumbProvider.getBitmap(time);

                    int bitmapHeight = bitmap.getHeight();
                    // Centers the crop window inside the bitmap. For example, a 120 px wide bitmap
                    // with pixelPerBitmap 100 gives srcRect.left 10 and srcRect.right 110; the
                    // vertical offset works the same way against the view height.
                    int bimtapScaleStartX = (bitmap.getWidth() - pixelPerBitmap) >> 1;
                    int bimtapScaleStartY = (bitmapHeight - getHeight()) >> 1;

                    srcRect.left = bimtapScaleStartX ;
                    srcRect.top = bimtapScaleStartY;
                    srcRect.right = bimtapScaleStartX + pixelPerBitmap;
                    srcRect.bottom = bimtapScaleStartY + getHeight();

                    dstRect.left = start;
                    dstRect.top = 0;
                    dstRect.right = start + pixelPerBitmap;
                    dstRect.bottom = getHeight();
                    canvas.drawBitmap(bitmap, srcRect, dstRect, paint);

                    // Tiles sit back to back, each exactly pixelPerBitmap wide, so every tile
                    // begins on a multiple of pixelPerBitmap from the start returned below.
                    start += pixelPerBitmap;
                }
            }
        }
    }

    /**
     * Returns the tile boundary at or just left of the first visible local x. If the view is on
     * screen, that x is the scroll offset; if the view starts left of the display, it is -ourLeft.
     * For example, with pixelPerBitmap 100 and scrollX 250, start is -250; the loop adds 100 three
     * times (count 3), and the result is (3 - 1) * 100 = 200.
     */
    private int computeStartPosition(int ourLeft, int scrollX) {
        int start = ourLeft >= 0 ? 0 + (-scrollX) : ourLeft;
        int temp;

        // A positive start happens only when scrollX is negative. For example, scrollX -30 with
        // pixelPerBitmap 100 gives temp 30 + (-30) = 0 and start -100.
        if (start > 0) {
            temp = (start % pixelPerBitmap) + scrollX;
            start = temp - pixelPerBitmap;
        } else {
            int count = 0;
            while (start < 0) {
                start += pixelPerBitmap;
                count++;
            }
            if (count != 0) {
                start = (count - 1) * pixelPerBitmap;
            }
        }
        return start;
    }


    /**
     * 设置画视频轨道信息的对象提供器
     */
    public void setScaleAdapter(ScaleAdapter scaleAdapter) {
        this.scaleAdapter = scaleAdapter;
    }

    public void setVideoThumbProvider(
            IPlayTrackViewBitmapProvider videoThumbProvider) {
        this.videoThumbProvider = videoThumbProvider;
    }

    public void setPixelPerBitmap(int pixelPerBitmap) {
        this.pixelPerBitmap = pixelPerBitmap;
    }
}

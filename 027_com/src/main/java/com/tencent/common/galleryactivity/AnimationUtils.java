/*
 * Geometry helpers for gallery transitions. getFitRect and getFitScale work out how an image of a
 * given size is scaled, and getFitRect also where it is placed, inside a view. union and scaleRect
 * adjust rectangles, and getMaxSideScale caps a size at 641 pixels per side. getViewRect with
 * offsetRectToRoot maps a view's padded content area into the coordinates of its topmost ViewGroup
 * ancestor: the rect is centred in the view, then accumulateOffset walks up the parents, adding
 * each child's position less the parent's scroll. Every method is static and only constants are
 * shared; scaleRect changes its argument in place.
 */
package com.tencent.common.galleryactivity;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class AnimationUtils
{
    /**
     * How far a scaled side may exceed the view (1.5 times) before getFitRect stops fitting that
     * side and crops or anchors to the top instead.
     */
    private final static float RATIO_LIMIT = 1.5F;
    /**
     * Cap used by getMaxSideScale; any side above it makes the returned scale drop below 1.
     */
    private final static float MAX_SIDE = 641;

    /**
     * 计算图片缩放至适合大小时的参数
     * @param imageWidth 图片本身宽度
     * @param imageHeight 图片本身高度
     * @param viewWidth 缩放至的宽度
     * @param viewHeight 缩放至的高度
     * @return 结果Rect
     */
    public static Rect getFitRect(int imageWidth, int imageHeight, int viewWidth, int viewHeight)
    {
        int gravity = Gravity.CENTER;
        boolean offset = false;
        // Stays 1 when no branch below changes it, so the image keeps its natural size; e.g.
        // 300x200 in a 1080x1920 view reaches the narrow branch, 300*1.5 < 1080, so it stays
        // 300x200, centred at (390, 860).
        float factor = 1.0f;

        // scaledHeight = imageHeight * (screenWidth / imageWidth)

        int scaledHeight = imageHeight * viewWidth / imageWidth;
        // scaledHeight above is the image height after scaling to the view width, in truncating
        // integer math; imageWidth must not be 0. E.g. 2000x1000 in 1000x1500 gives 500 ≤ 1500, so
        // factor 0.5, a 1000x500 rect centred at (0, 500).
        if (imageWidth >= viewWidth)
        {
            // 图片比屏幕宽，可能在水平或竖直方向上满屏
            if (viewHeight >= scaledHeight)
            {
                // 水平满屏显示（剪切）
                factor = (float) viewWidth / imageWidth;
                gravity = Gravity.CENTER;
            }
            else if (viewHeight * RATIO_LIMIT >= scaledHeight && scaledHeight > viewHeight)
            {
                // 水平适屏显示
                factor = (float) viewHeight / imageHeight;
                gravity = Gravity.CENTER;
            }
            else if (scaledHeight > (RATIO_LIMIT * viewHeight))
            {
                // 竖直方向裁剪显示
                factor = (float) viewWidth / imageWidth;
                // With TOP and no offset the rect stays at (0, 0), so a very tall image fills the
                // width from the top edge and runs past the bottom.
                gravity = Gravity.TOP;
            }
        }
        else if (imageHeight < viewHeight)
        {
            // 图片比屏幕窄，不能在水平上满屏
            if (viewHeight >= scaledHeight)
            {
                // 在竖直方向上不能满屏，偏移到中区显示
                if (imageWidth * RATIO_LIMIT >= viewWidth)
                {
                    factor = (float) viewWidth / imageWidth;
                    gravity = Gravity.CENTER;
                }
            }
            else
            {
                // 能填满屏幕
                if (imageHeight * RATIO_LIMIT >= viewHeight)
                {
                    factor = (float) viewHeight / imageHeight;
                    gravity = Gravity.CENTER;
                }
            }
        }
        else
        {
            // 图片比屏幕窄但不比屏幕矮
            if (imageHeight > viewHeight && imageHeight < viewHeight * RATIO_LIMIT)
            {
                // Heights up to 1.5 times the view are fitted to it; a height exactly equal to
                // viewHeight or to 1.5 times it matches neither test and keeps its natural size,
                // centred.
                factor = (float) viewHeight / imageHeight;
                gravity = Gravity.CENTER;
            }
            else if (imageHeight > viewHeight * RATIO_LIMIT)
            {
                // Much taller images keep their natural size, start at the top, and are centred
                // horizontally below.
                gravity = Gravity.TOP;
                offset = true;
            }
        }
        // The int casts truncate, so a fitted side can end one pixel short of the view side.
        int width = (int) (imageWidth * factor);
        int height = (int) (imageHeight * factor);

        Rect bounds = new Rect(0, 0, width, height);
        if (gravity == Gravity.CENTER)
        {
            // Integer halving centres the rect; a side larger than the view gives a negative
            // offset, splitting the overflow equally on both sides.
            bounds.offset((viewWidth - width) / 2, (viewHeight - height) / 2);
        }
        else if (gravity == Gravity.TOP && offset)
        {
            // factor is still 1 whenever offset is true, so this centres the unscaled width.
            bounds.offset((int) (viewWidth - width * factor) / 2, 0);
        }

        return bounds;
    }

    /**
     * 两个Rect相加
     */
    public static Rect union(Rect r1, Rect r2)
    {
        // No isEmpty check is made, so an empty rect still widens the result to its coordinates.
        return new Rect(Math.min(r1.left, r2.left), Math.min(r1.top, r2.top),
                Math.max(r1.right, r2.right), Math.max(r1.bottom, r2.bottom));
    }

    /**
     * 按比例缩放Rect大小
     * @param rect 待缩放的Rect
     * @param scale 缩放比例
     */
    public static void scaleRect(Rect rect, float scale)
    {
        // Each compound assignment multiplies in float and casts back to int, truncating toward
        // zero: left 5 with scale 0.5 becomes 2.
        rect.left *= scale;
        rect.right *= scale;
        rect.top *= scale;
        rect.bottom *= scale;
    }

    public static float getMaxSideScale(int width, int height)
    {
        // The tighter side sets the scale, so neither exceeds 641: 1282x641 gives min(0.5, 1.0) =
        // 0.5. Sizes of 641 or less return 1, so nothing is enlarged.
        if (width > MAX_SIDE || height > MAX_SIDE)
        {
            return Math.min(MAX_SIDE / width, MAX_SIDE / height);
        }
        return 1.0f;
    }

    public static Rect getViewRect(View v)
    {
        // The content area inside the padding, in the view's own coordinates.
        Rect outLoc = new Rect(v.getPaddingLeft(), v.getPaddingTop(), v.getWidth() - v.getPaddingRight(), v.getHeight() - v.getPaddingBottom());
        // offsetRectToRoot centres the rect in the view, so the padding offset is taken back first.
        outLoc.offset(-(v.getWidth() - outLoc.width()) / 2, -(v.getHeight() - outLoc.height()) / 2);
        // If the view has zero width or height, offsetRectToRoot returns false without moving the
        // rect; the result is then only shifted by the line above.
        offsetRectToRoot(v, outLoc);
        return outLoc;
    }

    public static boolean offsetRectToRoot(View v, Rect outLoc)
    {
        int vWidth = v.getWidth();
        int vHeight = v.getHeight();
        // The parent must be a ViewGroup or null, or this cast fails.
        ViewGroup vg = (ViewGroup) v.getParent();
        Point offset = new Point();
        // Views with no size yet return false before any offset is applied.
        if (vWidth > 0 && vHeight > 0)
        {
            if (outLoc == null)
            {
                outLoc = new Rect();
                outLoc.set(0, 0, vWidth, vHeight);
            }
            if (offset != null)
            {
                // 添加scroll信息
                offset.set(-v.getScrollX(), -v.getScrollY());
            }

            // 居中对齐到视图内
            outLoc.offset((vWidth - outLoc.width()) / 2, (vHeight - outLoc.height()) / 2);
        }
        else
        {
            return false;
        }

        // A view with no parent is its own root, so the rect stays in view coordinates and the
        // call reports success.
        return vg == null || accumulateOffset(vg, v, outLoc, offset);
    }

    private static boolean accumulateOffset(ViewGroup curr, View prev, Rect outLoc, Point offset)
    {
        // Converts from prev's coordinates to curr's: a child at left 40 inside a parent scrolled
        // 100 to the right moves the rect by -60.
        int dx = prev.getLeft() - curr.getScrollX();
        int dy = prev.getTop() - curr.getScrollY();

        if (offset != null)
        {
            offset.x += dx;
            offset.y += dy;
        }
        outLoc.offset(dx, dy);

        ViewParent viewParent = curr.getParent();
        ViewGroup parent = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
        // Recursion stops at the first ancestor that is not a ViewGroup, so the rect ends in the
        // topmost ViewGroup's coordinates and the result is always true.
        if (parent == null)
        {
            return true;
        }
        else
        {
            return parent == null || accumulateOffset(parent, curr, outLoc, offset);
        }
    }

    /**
     * 计算Fit的时候的缩放比例
     */
    public static float getFitScale(int imageWidth, int imageHeight, int viewWidth, int viewHeight)
    {
        // A single factor with no placement; 1 means natural size.
        float factor = 1.0f;

        // Together with the next test this covers every image at least as wide as the view, and
        // both give the width-fit factor.
        if (imageWidth >= viewWidth && imageHeight >= viewHeight * imageWidth / viewWidth)
        {
            // 水平满屏显示缩小
            factor = (float) viewWidth / imageWidth;
        }
        else
        {
            if (imageWidth >= viewWidth && imageHeight < viewHeight * imageWidth / viewWidth)
            {
                // 图片长宽比大于屏幕, 使其水平满屏
                factor = (float) viewWidth / imageWidth;
            }
            else if (imageWidth <= viewWidth && imageHeight <= viewHeight)
            {
                if (imageWidth < viewWidth && imageWidth > viewWidth / 2)
                {
                    // With imageWidth between half and all of viewWidth the integer quotient
                    // viewWidth / imageWidth is 1, so this compares viewHeight with imageHeight;
                    // 800x600 in 1080x1920 gives 1.35.
                    if (viewHeight > viewWidth / imageWidth * imageHeight)
                    {
                        factor = (float) viewWidth / imageWidth;
                    }
                }
            }
            else
            {
                // Reached only for images narrower but taller than the view, so min picks the
                // height ratio, which is below 1.
                factor = Math.min((float) viewHeight / imageHeight, (float) viewWidth / imageWidth);
            }
        }

        return factor;
    }
}

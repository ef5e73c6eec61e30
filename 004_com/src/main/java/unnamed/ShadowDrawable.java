/*
 * Draws a card background with a soft shadow around a rounded rectangle. The content rectangle is
 * the bounds inset by shadowSize on every side. The shadow is one quarter-ring path stamped at all
 * four corners plus gradient strips along the edges, and then the static renderer fills the
 * rounded content. Geometry is rebuilt lazily in draw whenever the dirty flag was set by a bounds
 * or corner-radius change. getPadding reports the shadow space to layouts, with less at the top
 * than at the bottom.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.R;

class ShadowDrawable extends Drawable {
    static final float SHADOW_MULTIPLIER = 1.5F;
    /**
     * Shared by every instance and used in draw without a null check, so it must be assigned
     * before the first draw.
     */
    static ShadowRenderer renderer;
    Paint backgroundPaint;
    Paint cornerPaint;
    float cornerRadius;
    final RectF contentBounds;
    private final int endColor;
    Paint edgePaint;
    Path path;
    float shadowSize;
    private final int startColor;
    /**
     * Starts true, so the first draw always computes contentBounds and the shadow path.
     */
    private boolean dirty = true;

    ShadowDrawable(Resources resources, int backgroundColor, float radius) {
        startColor = resources.getColor(R.color.cardview_shadow_start_color);
        endColor = resources.getColor(R.color.cardview_shadow_end_color);
        // The shadow is 1.5 times the configured dimension: a 4px dimension gives a shadowSize of
        // 6.
        shadowSize = (resources.getDimension(R.dimen.cardview_shadow_size) * SHADOW_MULTIPLIER);

        // Flag value 5 is Paint.ANTI_ALIAS_FLAG (1) combined with Paint.DITHER_FLAG (4).
        backgroundPaint = new Paint(5);
        backgroundPaint.setColor(backgroundColor);

        cornerPaint = new Paint(5);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setDither(true);

        cornerRadius = radius;
        contentBounds = new RectF();
        // Copies cornerPaint's settings. It gets its own LinearGradient shader in buildShadow,
        // separate from the corners' radial one.
        this.edgePaint = new Paint(this.cornerPaint);
    }

    public void setAlpha(int alpha) {
    }

    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.dirty = true;
    }

    public boolean getPadding(Rect padding) {
        // The top gets a third of the shadow, the sides the rest and the bottom all of it. With
        // shadowSize 6: top 2, left/right 4, bottom 6.
        int dy = (int) Math.ceil((double) (this.shadowSize * 0.33333334F));
        int dx = (int) Math.ceil((double) (this.shadowSize - ((float) dy)));
        padding.set(dx, dy, dx, (int) Math.ceil((double) this.shadowSize));
        return true;
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    void setCornerRadius(float radius) {
        if (this.cornerRadius != radius) {
            this.cornerRadius = radius;
            this.dirty = true;
            invalidateSelf();
        }
    }

    public void draw(Canvas canvas) {
        if (this.dirty) {
            updateBounds(getBounds());
            this.dirty = false;
        }
        drawShadow(canvas);
        // Splits the shadow two-thirds vertically and one-third sideways. With shadowSize 6, the
        // content is drawn 4 higher and extended 4 downward and 2 on each side.
        float yOffset = this.shadowSize * 0.6666666F;
        float xOffset = this.shadowSize - yOffset;
        canvas.translate(0.0F, -yOffset);
        this.contentBounds.bottom = (this.contentBounds.bottom + yOffset);
        this.contentBounds.left = (this.contentBounds.left - xOffset);
        this.contentBounds.right = (this.contentBounds.right + xOffset);
        renderer.render(canvas, this.contentBounds, this.cornerRadius, this.backgroundPaint);
        // The offsets are undone because contentBounds is reused unchanged by later draws until
        // the next dirty rebuild.
        this.contentBounds.bottom = (this.contentBounds.bottom - yOffset);
        this.contentBounds.left = (this.contentBounds.left + xOffset);
        this.contentBounds.right = (this.contentBounds.right - xOffset);
        canvas.translate(0.0F, yOffset);
    }

    private void drawShadow(Canvas canvas) {
        // The corner and edge pieces are placed by cumulative rotations and translations, so the
        // canvas is saved here and restored afterwards.
        int saved = canvas.save();
        float edgeShadowTop = -this.cornerRadius - this.shadowSize;
        // Twice the corner-plus-shadow reach. Subtracting it from a side's length leaves the
        // straight stretch between the two corner pieces.
        float insetDist = (this.cornerRadius + this.shadowSize) * 2.0F;
        Rect bounds = getBounds();
        canvas.translate(this.contentBounds.left + this.cornerRadius, this.contentBounds.top + this.cornerRadius);
        canvas.drawPath(this.path, this.cornerPaint);
        canvas.drawRect(0.0F, edgeShadowTop, bounds.right - insetDist, -this.cornerRadius, this.edgePaint);

        // Each rotate/translate pair moves the origin to the next corner's center, so the same
        // path and strip are reused on every side.
        canvas.rotate(180.0F);
        canvas.translate(-bounds.width() + insetDist, -bounds.height() + insetDist);
        canvas.drawPath(this.path, this.cornerPaint);
        canvas.drawRect(0.0F, edgeShadowTop, bounds.right - insetDist, this.shadowSize + -this.cornerRadius, this.edgePaint);

        canvas.rotate(90.0F);
        canvas.translate(0.0F, -bounds.width() + insetDist);
        canvas.drawPath(this.path, this.cornerPaint);
        canvas.drawRect(0.0F, edgeShadowTop, bounds.bottom - insetDist, -this.cornerRadius, this.edgePaint);

        canvas.rotate(180.0F);
        canvas.translate(-bounds.height() + insetDist, -bounds.width() + insetDist);
        canvas.drawPath(this.path, this.cornerPaint);
        canvas.drawRect(0.0F, edgeShadowTop, bounds.bottom - insetDist, -this.cornerRadius, this.edgePaint);

        canvas.restoreToCount(saved);
    }

    private void buildShadow() {
        // The inner arc follows the content corner of radius cornerRadius, and the outer arc lies
        // shadowSize beyond it.
        RectF innerBounds = new RectF(-this.cornerRadius, -this.cornerRadius, this.cornerRadius, this.cornerRadius);
        RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-this.shadowSize, -this.shadowSize);
        if (this.path == null) {
            this.path = new Path();
        } else {
            this.path.reset();
        }

        // EVEN_ODD together with the two arcs gives a quarter ring covering only the shadow band
        // outside the rounded corner.
        this.path.setFillType(Path.FillType.EVEN_ODD);
        this.path.moveTo(-this.cornerRadius, 0.0F);
        this.path.rLineTo(-this.shadowSize, 0.0F);
        this.path.arcTo(outerBounds, 180.0F, 90.0F, false);
        this.path.arcTo(innerBounds, 270.0F, -90.0F, false);
        this.path.close();
        // The gradient holds startColor out to the content corner, then fades to endColor at the
        // outer edge. With radius 4 and shadow 6, the fade starts at 0.4 of radius 10.
        float startRatio = this.cornerRadius / (this.cornerRadius + this.shadowSize);
        this.cornerPaint.setShader(new RadialGradient(0.0F, 0.0F, this.cornerRadius + this.shadowSize, new int[]{this.startColor, this.startColor, this.endColor}, new float[]{0.0F, startRatio, 1.0F}, Shader.TileMode.CLAMP));
        // The gradient runs from -r+s to -r-s, so its 0.5 midpoint lands at -r, the content edge.
        // Inside that edge the color stays solid, and outside it fades over shadowSize.
        this.edgePaint.setShader(new LinearGradient(0.0F, -this.cornerRadius + this.shadowSize, 0.0F, -this.cornerRadius - this.shadowSize, new int[]{this.startColor, this.startColor, this.endColor}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP));
    }

    private void updateBounds(Rect bounds) {
        // Insets by shadowSize on all four sides. draw's later offsets assume this symmetric
        // rectangle.
        this.contentBounds.set(bounds.left + this.shadowSize, bounds.top + this.shadowSize, bounds.right - this.shadowSize, bounds.bottom - this.shadowSize);
        buildShadow();
    }

    public float getCornerRadius() {
        return this.cornerRadius;
    }
}

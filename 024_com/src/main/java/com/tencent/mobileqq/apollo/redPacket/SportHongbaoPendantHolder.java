/*
 * Draws a hanging pendant from several pieces on top of the pendant behaviour of
 * ConversationActivePendantHolderBase: a body drawable, optional shadow, rope and rope-header
 * pieces, a logo bitmap, and a NewYearSaQianView overlay. initPendantParams must run first. It
 * loads the body drawables, creates the reusable paint and rects, reads sizes from dimension
 * resources, builds saQianView and then calls layoutPendants, which lazily creates the three
 * helper holders. drawPendant draws the helpers, then the body, then the logo, all inside a canvas
 * shifted by offsetY, and reports whether animations need another frame. onPositionChanged keeps
 * the rope length, shadow and overlay following y, and the selection hooks swap between normal and
 * highlighted bodies.
 */
package com.tencent.mobileqq.apollo.redPacket;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.apollo.redPacket.widget.NewYearSaQianView;
import com.tencent.mobileqq.armap.ConversationActivePendantHolderBase;
import com.tencent.mobileqq.portal.BaseAnimHolder;
import com.tencent.mobileqq.utils.ValueAnimation;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.PendantAnimationEndListener;
import unnamed.PendantFadeInListener;
import unnamed.PendantFadeOutListener;

public class SportHongbaoPendantHolder extends ConversationActivePendantHolderBase {
    public NewYearSaQianView saQianView;
    /**
     * Only the values 1 and 2 make drawPendantParts draw the rope header; any other value hides
     * it.
     */
    public int state;

    /**
     * Private and never reassigned, so logo frames are always drawn at full paint alpha, unlike
     * defaultLogo, which follows this.alpha.
     */
    private int paintAlpha = 0xff;

    private List bitmapFrames;
    /**
     * Reset to 0 by setBitmapFrames; drawPendant bounds-checks it, so an out-of-range index falls
     * back to defaultLogo.
     */
    private volatile int frameIndex;
    /**
     * Decoded at most once, and only when an empty or null frame list is set; kept for later empty
     * lists.
     */
    private Bitmap defaultLogo;
    private Resources resources;

    /**
     * Both fade animations and their listeners are created on first use in startFadeAnimations and
     * reused afterwards.
     */
    private ValueAnimation fadeOutAnimation;
    private ValueAnimation fadeInAnimation;

    private ValueAnimation.AnimationUpdateListener fadeOutListener;
    private ValueAnimation.AnimationUpdateListener fadeInListener;

    protected Drawable normalDrawable;
    protected Drawable highlightedDrawable;
    protected BaseAnimHolder redShadowHolder;

    BaseAnimHolder ropeHeaderHolder;
    BaseAnimHolder ropeHolder;

    /**
     * Extra 6 dp added to the rope length so the rope reaches slightly past the pendant's y.
     */
    protected int ropeSpacing;
    /**
     * Subtracted from the pendant's bottom edge to get the vertical anchor passed to saQianView.
     */
    protected int bottomOffset;
    protected int logoWidth;
    protected int logoHeight;

    /**
     * Chooses highlightedDrawable over normalDrawable in drawPendant.
     */
    public boolean highlighted;

    private Animation.AnimationListener endAnimationListener;

    /**
     * Reused on every draw instead of allocated per frame; created in initPendantParams, which
     * must run before a logo is drawn.
     */
    Paint paint;
    RectF dstRect;
    Rect srcRect;

    public SportHongbaoPendantHolder(View view) {
        super(view);
        this.resources = context.getResources();
    }

    /**
     * Failures are logged and swallowed, so this.drawable can stay null; drawPendant then skips
     * the body and logo but still draws saQianView.
     */
    private void loadDrawables() {
        try {
            this.normalDrawable = resources.getDrawable(2130839155);
            this.highlightedDrawable = resources.getDrawable(2130839156);
            this.highlighted = false;
            this.drawable = normalDrawable;
        } catch (OutOfMemoryError oom) {
            QLog.e("ARMapPendantHolder", 1, "[loadSelfDrawable] oom=", oom);
        } catch (Exception e) {
            QLog.e("ARMapPendantHolder", 1, "[loadSelfDrawable] exception=", e);
        }
    }

    @Override
    public void initPendantParams() {
        if (QLog.isColorLevel()) {
            QLog.d("ARMapPendantHolder", 2, "initPendantParams ");
        }
        loadDrawables();
        paint = new Paint();
        srcRect = new Rect();
        dstRect = new RectF();
        logoWidth = (int)resources.getDimension(2131559566);
        logoHeight = (int)resources.getDimension(2131559565);
        bottomOffset = (int) resources.getDimension(2131559567);

        int top = (int)resources.getDimension(2131559561);
        int pendantWidth = (int)resources.getDimension(2131559562);

        int nRightSpacing = (int)resources.getDimension(2131559559);
        int nTopSpacing = (int)resources.getDimension(2131559560);

        // Right-aligns the pendant: with a view width of 1080, pendantWidth 200 and nRightSpacing
        // 40, left is 840.
        int left = this.view.getWidth() - pendantWidth - nRightSpacing;

        // The overlay is anchored at the pendant's horizontal centre (840 + 100 = 940 in the
        // example) and bottomOffset above top + nTopSpacing.
        saQianView = new NewYearSaQianView(this.view.getContext(), left + pendantWidth/2,(top + nTopSpacing - bottomOffset),this.view);
        saQianView.setDrawArea(view.getWidth(), view.getHeight(),0,0);

        // nTopSpacing is passed as the top argument, and the dimension read as top goes into the
        // fourth parameter.
        layoutPendants(left, nTopSpacing, pendantWidth, top, view);
    }

    @Override
    public void layoutPendants(int left, int top, int width, int topMargin, View view) {
        // Runs first because the helper layouts below read this.width and this.y after this call.
        super.layoutPendants(left, top, width, topMargin, view);

        // Each helper is built only once; later calls keep the existing helper and its layout.
        if (this.ropeHeaderHolder == null) {
            this.ropeHeaderHolder = new BaseAnimHolder();

            int ropeHeaderWidth = (int) resources.getDimension(2131559564);
            // The header is raised by 12% of its width: a 50 px header gives an offset of 6, a y
            // of -6 and a fourth argument of 9.
            int ropeHeaderOffset = (int) (ropeHeaderWidth * 12 / 100f);
            int positionMarginY = ropeHeaderOffset * (-1);
            ropeSpacing = AIOUtils.dp2px(6f, resources);
            // Despite the name, this is the left edge that centres the header on the pendant: 840
            // + 200/2 - 50/2 = 915.
            int ropeHeaderRight = this.width / 2 + left - ropeHeaderWidth / 2;

            try {
                this.ropeHeaderHolder.drawable = this.context.getResources().getDrawable(2130839160);
            } catch (Exception e) {
                QLog.d("ARMapPendantHolder", 1, "get mRopeHeaderHolder.drawable failed, e=", e);
            }
            this.ropeHeaderHolder.layoutPendants(ropeHeaderRight, positionMarginY, ropeHeaderWidth, ropeHeaderOffset + 3, view);
        }

        // A holder whose drawable failed to load is dropped. The draw code then skips it through
        // its null checks, and the next layoutPendants call tries to build it again.
        if (this.ropeHeaderHolder != null && this.ropeHeaderHolder.drawable == null) {
            this.ropeHeaderHolder = null;
        }

        if (this.ropeHolder == null) {
            this.ropeHolder = new BaseAnimHolder();

            int ropeWidth = (int) resources.getDimension(2131559564);
            int ropeHeight = (int) resources.getDimension(2131559563);
            ropeSpacing = AIOUtils.dp2px(6f, resources);
            // The rope spans from the top down to the pendant's y plus ropeSpacing;
            // onPositionChanged recomputes it with the same formula.
            ropeHeight = ropeHeight + this.y + ropeSpacing;
            int ropeRight = this.width / 2 + left - ropeWidth / 2;

            try {
                this.ropeHolder.drawable = resources.getDrawable(2130839159);
            } catch (Exception e) {
                QLog.d("ARMapPendantHolder", 1, "get mRopeHolder.drawable failed, e=", e);
            }
            this.ropeHolder.layoutPendants(ropeRight, 0, ropeWidth, ropeHeight, view);
        }

        if (this.ropeHolder != null && this.ropeHolder.drawable == null) {
            this.ropeHolder = null;
        }

        if (this.redShadowHolder == null) {
            this.redShadowHolder = new BaseAnimHolder();
            try {
                this.redShadowHolder.drawable = resources.getDrawable(2130839158);
            } catch (Exception e) {
                QLog.d("ARMapPendantHolder", 1, "get mRedShadowHolder.drawable failed, e=", e);
            }
            int redShadowWidth = (int) resources.getDimension(2131559569);
            int redShadowHeight = (int) resources.getDimension(2131559568);
            // Centred with the width parameter rather than this.width, and placed at the passed
            // top.
            this.redShadowHolder.layoutPendants(width / 2 + left - redShadowWidth / 2,top, redShadowWidth, redShadowHeight, this.view);
        }

        if (this.redShadowHolder != null && this.redShadowHolder.drawable == null) {
            this.redShadowHolder = null;
        }

    }

    /**
     * Stores the list as given and restarts at frame 0. The fallback logo is decoded only for a
     * null or empty list and only if not decoded yet; on failure it stays null and no logo is
     * drawn.
     */
    public void setBitmapFrames(List frames){
        this.bitmapFrames = frames;
        this.frameIndex = 0;
        if ((frames == null || frames.size() == 0) && defaultLogo == null) {
            try {
                defaultLogo = BitmapFactory.decodeResource(resources, 2130839157);
            } catch (OutOfMemoryError oom) {
                QLog.e("ARMapPendantHolder", 1, "[setLogo] decode default logo failed, oom=", oom);
            } catch (Exception e) {
                QLog.e("ARMapPendantHolder", 1, "[setLogo] decode default logo failed, exception=", e);
            }
        }
    }

    /**
     * Sets up a 300 ms fade-out from 255 to 0, followed by a fade-in from 0 to 255 whose 300 ms
     * start offset makes it begin as the fade-out ends. Repeated calls restart both animations.
     */
    public void startFadeAnimations() {
        if (this.fadeOutAnimation == null) {
            this.fadeOutAnimation = new ValueAnimation(255, 0, null);
            this.fadeOutAnimation.setDuration(300);
        }

        if (this.fadeOutListener == null) {
            this.fadeOutListener = new PendantFadeOutListener(this);
        }
        // Cancelled before being re-registered so a running fade restarts rather than continuing.
        this.fadeOutAnimation.cancel();
        this.fadeOutAnimation.setAnimationUpdateListener(this.fadeOutListener);

        if (this.fadeInAnimation == null) {
            this.fadeInAnimation = new ValueAnimation(0, 255, null);
            this.fadeInAnimation.setDuration(300);
            this.fadeInAnimation.setStartOffset(300);
        }

        if (this.fadeInListener == null) {
            this.fadeInListener = new PendantFadeInListener(this);
        }
        this.fadeInAnimation.cancel();
        this.fadeInAnimation.setAnimationUpdateListener(this.fadeInListener);

        if (this.endAnimationListener == null) {
            this.endAnimationListener = new PendantAnimationEndListener(this);
        }
        // The end listener is attached only to the fade-in, the later of the two animations.
        this.fadeInAnimation.setAnimationListener(this.endAnimationListener);

        // Removing before adding keeps each animation in the list once, however often this is
        // called.
        this.animations.remove(this.fadeOutAnimation);
        this.animations.remove(this.fadeInAnimation);
        addAnimation(this.fadeOutAnimation);
        addAnimation(this.fadeInAnimation);
    }

    @Override
    public void onPositionChanged(int offsetY) {
        super.onPositionChanged(offsetY);
        if (this.ropeHolder != null) {
            // Same formula as in layoutPendants, so the rope keeps reaching the moved pendant.
            this.ropeHolder.height = (int) resources.getDimension(2131559563) + this.y + ropeSpacing;
        }
        if(this.saQianView!= null) {
            // The overlay follows the pendant's horizontal centre and its bottom edge minus
            // bottomOffset.
            this.saQianView.setPosition(x+width/2, y + height-bottomOffset);
        }
        if (this.redShadowHolder != null) {
            // The shadow follows only y; its x stays where layoutPendants put it.
            this.redShadowHolder.y = this.y;
        }
    }

    @Override
    protected void drawPendantParts(Canvas canvas) {
        super.drawPendantParts(canvas);
        // Helpers are skipped while alpha is 0. The shadow copies both alpha and scale, but the
        // rope pieces copy only alpha, so they are not scaled.
        if (this.redShadowHolder != null && this.alpha != 0) {
            this.redShadowHolder.alpha = this.alpha;
            this.redShadowHolder.scaleX = this.scaleX;
            this.redShadowHolder.scaleY = this.scaleY;
            this.redShadowHolder.drawPendant(canvas);
        }
        if ((this.state == 1 || this.state == 2) && this.ropeHeaderHolder != null && this.alpha != 0) {
            this.ropeHeaderHolder.alpha = this.alpha;
            this.ropeHeaderHolder.drawPendant(canvas);
        }
        if (this.ropeHolder != null && this.alpha != 0) {
            this.ropeHolder.alpha = this.alpha;
            this.ropeHolder.drawPendant(canvas);
        }
    }


    @Override
    protected void drawSaQianView(Canvas canvas) {
        super.drawSaQianView(canvas);
        this.saQianView.draw(canvas);
    }

    @Override
    public boolean drawPendant(Canvas canvas) {
        boolean changed = false;
        prepareDraw();
        canvas.save();
        // The offsetY shift covers the helpers, the body, the logo and saQianView, and is undone
        // by the final restore.
        canvas.translate(0.0F, this.offsetY);
        drawPendantParts(canvas);
        if (this.drawable != null) {
            if (this.alpha != 0) {
                canvas.save();

                // this.drawable only decides whether the body is drawn at all; the highlighted
                // flag picks which one is drawn.
                Drawable drawable = this.normalDrawable;
                if (this.highlighted) {
                    drawable = this.highlightedDrawable;
                }
                canvas.translate(x, y);
                if (drawable != null) {
                    drawable.setAlpha(this.alpha);
                    drawable.setBounds(0, 0, width, height);
                }

                // Scales about the pendant's centre in local coordinates, after translating to x
                // and y.
                canvas.scale(this.scaleX, this.scaleY, width / 2, height / 2);

                if (drawable != null) {
                    drawable.draw(canvas);
                }

                Bitmap logo = null;
                // Any null list, empty list or out-of-range index leaves logo null, so the
                // fallback branch is used.
                if (this.bitmapFrames != null && bitmapFrames.size() > 0 && this.frameIndex >= 0 && this.frameIndex < this.bitmapFrames.size()) {
                    logo = (Bitmap) this.bitmapFrames.get(this.frameIndex);
                }

                if (logo != null && !logo.isRecycled()) {
                    paint.setAlpha(paintAlpha);
                    srcRect.set(0, 0, logo.getWidth(), logo.getHeight());
                    // Frames are centred horizontally and bottom-aligned at logoWidth by
                    // logoHeight: a width of 200 and logoWidth of 120 give startX 40.
                    float startX = width / 2.0f - logoWidth / 2.0f;
                    float startY = height - logoHeight;
                    dstRect.set(startX, startY, startX + logoWidth, startY + logoHeight);
                    canvas.drawBitmap(logo, srcRect, dstRect, paint);
                } else if (defaultLogo != null && !defaultLogo.isRecycled()) {
                    paint.setAlpha(this.alpha);
                    srcRect.set(0, 0, defaultLogo.getWidth(), defaultLogo.getHeight());
                    // The fallback spans the full width and keeps its aspect ratio. A width of 200
                    // and a 100x50 bitmap give a height of 100, drawn from this.height - 100 down
                    // to this.height. The local height shadows the field, so the field is read as
                    // this.height.
                    float height = (float) this.width * this.defaultLogo.getHeight() / defaultLogo.getWidth();
                    dstRect.set(0, this.height - height, width, this.height);
                    canvas.drawBitmap(defaultLogo, srcRect, dstRect, paint);
                }
                canvas.restore();
            }

            // keep redrawing while any animation is still running
            for (Animation animation : (ArrayList<Animation>) this.animations) {
                // Once one animation reports more frames, the remaining ones are not queried in
                // this draw.
                if (changed == false) {
                    changed = animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), this.transformation);
                }
            }
        }
        // Drawn even when the body drawable is null, still inside the offsetY translation.
        drawSaQianView(canvas);
        canvas.restore();
        // True while any queried animation is running or while the pendant is visible.
        return changed || this.visible;
    }

    @Override
    public void onSelected() {
        // Requires saQianView, so initPendantParams must already have run.
        saQianView.onSelected();
        highlighted = true;
        this.drawable = this.highlightedDrawable;
    }

    @Override
    public void onDeselected() {
        super.onDeselected();
        saQianView.onDeselected();
        highlighted = false;
        this.drawable = this.normalDrawable;
    }
}

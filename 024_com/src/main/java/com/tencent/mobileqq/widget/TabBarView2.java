/*
 * Draws a rounded, translucent highlight behind the selected tab's title in a tab bar whose tab
 * views, titles, colors and indexes come from the base class. The constructor picks text and
 * indicator colors and alpha from the current theme state, converts the dp sizes to pixels,
 * applies styled attributes, and then builds the paint. On each draw, drawIndicator measures the
 * selected title, centers a box on it inside its tab, and pads that box by the margins. While
 * scrolling, it slides the box's edges toward the next tab's title in proportion to offsetRatio.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.theme.ThemeUtil;

import unnamed.DensityUtils;
import unnamed.ThemeModeUtil;

public class TabBarView2 extends TabBarView {
   private static final int[] ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textColor};
   private RectF indicatorRect;
   private Paint indicatorPaint;
   /**
    * Corner radii start as dp counts and hold pixels once the constructor converts them.
    */
   private int cornerRadiusX;
   private int cornerRadiusY;
   private int indicatorColor;
   private int indicatorAlpha;
   /**
    * Extra space added above and below the title bounds (vertical) and left and right of it
    * (horizontal) to size the highlight.
    */
   private int verticalPadding;
   private int horizontalPadding;
   /**
    * Reused by each draw call, so measuring a title allocates no new Rect.
    */
   private Rect textBounds;

   public TabBarView2(Context context, AttributeSet attrs) {
      super(context, attrs);
      int normalColorRes = 2131166908;
      this.cornerRadiusX = 16;
      this.cornerRadiusY = 16;
      this.indicatorColor = -16776961;
      this.indicatorAlpha = 25;
      this.verticalPadding = 9;
      this.horizontalPadding = 15;
      this.textBounds = new Rect();
      this.tabHeight = DensityUtils.dpToPx(56.0F, this.getResources());
      this.textSizeDp = 16;
      boolean isDefaultTheme = ThemeUtil.isNowThemeIsDefaultCache(BaseApplicationImpl.getApplication().getRuntime(), true);
      int alpha = this.indicatorAlpha;
      boolean isNightTheme = ThemeUtil.isNowThemeIsNight(BaseApplicationImpl.getApplication().getRuntime(), false, (String)null);
      int selectedColorRes;
      int indicatorColorRes;
      // Theme mode takes priority over night mode, then non-default themes, then the default
      // theme. Only the theme-mode branch sets alpha to 255 and only the night branch sets it to
      // 30; the other branches keep 25.
      if (ThemeModeUtil.isActive()) {
         selectedColorRes = 2131166979;
         indicatorColorRes = isNightTheme ? 2131166373 : 2131166372;
         alpha = 255;
      } else if (isNightTheme) {
         normalColorRes = 2131165543;
         selectedColorRes = 2131165542;
         indicatorColorRes = 2131165541;
         alpha = 30;
      } else if (!isDefaultTheme) {
         selectedColorRes = 2131166979;
         indicatorColorRes = 2131166908;
      } else {
         normalColorRes = 2131165544;
         selectedColorRes = 2131166979;
         indicatorColorRes = 2131165544;
      }

      this.selectedColor = this.getResources().getColor(selectedColorRes);
      this.normalColor = this.getResources().getColor(normalColorRes);
      this.indicatorColor = this.getResources().getColor(indicatorColorRes);
      DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
      // Unit 1 is density-independent pixels; for example, 9 at density 2.0 becomes 18 px,
      // truncated by the int cast.
      this.verticalPadding = (int)TypedValue.applyDimension(1, (float)this.verticalPadding, displayMetrics);
      this.horizontalPadding = (int)TypedValue.applyDimension(1, (float)this.horizontalPadding, displayMetrics);
      this.cornerRadiusX = (int)TypedValue.applyDimension(1, (float)this.cornerRadiusX, displayMetrics);
      this.cornerRadiusY = (int)TypedValue.applyDimension(1, (float)this.cornerRadiusY, displayMetrics);
      // Values found in the styled attributes replace the theme-derived defaults computed above.
      TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
      this.indicatorColor = array.getColor(2, this.indicatorColor);
      this.indicatorAlpha = array.getInt(1, this.indicatorAlpha);
      this.cornerRadiusX = array.getDimensionPixelSize(5, this.cornerRadiusX);
      this.cornerRadiusY = array.getDimensionPixelSize(6, this.cornerRadiusY);
      this.verticalPadding = array.getDimensionPixelSize(4, this.verticalPadding);
      this.horizontalPadding = array.getDimensionPixelSize(3, this.horizontalPadding);
      array.recycle();
      // For this theme id or active theme mode, the theme color and alpha are applied again,
      // overriding any styled values.
      if ("1103".equals(ThemeUtil.curThemeId) || ThemeModeUtil.isActive()) {
         this.indicatorColor = this.getResources().getColor(indicatorColorRes);
         this.indicatorAlpha = alpha;
      }

      // The paint and rect must exist before the first drawIndicator call.
      this.initPaint();
   }

   public TabBarView2(Context context) {
      this(context, (AttributeSet)null);
   }

   private void initPaint() {
      this.indicatorPaint = new Paint();
      this.indicatorPaint.setAntiAlias(true);
      this.indicatorPaint.setStyle(Paint.Style.FILL);
      this.indicatorRect = new RectF();
   }

   @Override
   protected void drawIndicator(Canvas canvas) {
      // getChildAt returns null for an index out of range, and then nothing is drawn.
      View current = this.getChildAt(this.currentIndex);
      if (current != null) {
         this.indicatorPaint.setColor(this.indicatorColor);
         // Alpha is set after the color because setColor also replaces the paint's alpha.
         this.indicatorPaint.setAlpha(this.indicatorAlpha);
         View tabView = this.tabViews.get(this.currentIndex);
         // Uses the same dp-to-pixel text size as the title, so the measured bounds match what is
         // rendered.
         this.textPaint.setTextSize(this.textSizeDp * this.getContext().getResources().getDisplayMetrics().density + 0.5F);
         String title = this.tabTitles.get(this.currentIndex);
         this.textPaint.getTextBounds(title, 0, title.length(), this.textBounds);
         float textWidth = (float)this.textBounds.width();
         float textHeight = (float)this.textBounds.height();
         int width = current.getRight() - current.getLeft();
         int height = current.getBottom() - current.getTop();
         // Centers the text box in the tab; for example, with a tab width of 200 and a text width
         // of 80, the box spans 60 to 140 relative to the tab's left edge.
         int textLeft = (int)((width - textWidth) / 2.0F);
         int textRight = (int)(textWidth + textLeft);
         int textTop = (int)((height - textHeight) / 2.0F);
         int textBottom = (int)(textHeight + textTop);
         if (tabView != null) {
            int left = current.getLeft() + textLeft;
            int right = textRight + current.getLeft();
            int top = current.getTop() + textTop;
            int bottom = current.getTop() + textBottom;
            // while scrolling, move the indicator toward the next tab's title by the scroll ratio
            if (this.offsetRatio > 0.0F) {
               View next = this.getChildAt(this.nextIndex);
               if (next != null) {
                  // The next title is measured with measureText, which gives the advance width,
                  // while the current title uses its pixel bounds.
                  float nextTextWidth = this.textPaint.measureText(this.tabTitles.get(this.nextIndex).toString());
                  int nextTextLeft = (int)((next.getRight() - next.getLeft() - nextTextWidth) / 2.0F);
                  // Linear interpolation toward the next title's padded edge; for example, left
                  // 100, target 200 and ratio 0.25 give 100 + 100 × 0.25 = 125.
                  left = (int)((nextTextLeft + next.getLeft() - this.indicatorPadding - left) * this.offsetRatio + left);
                  right = (int)(((int)(nextTextWidth + nextTextLeft) + next.getLeft() + this.indicatorPadding - right) * this.offsetRatio + right);
               }
            }

            // Expands the text box by the padding on every side to form the pill that is drawn
            // with the pixel corner radii.
            this.indicatorRect.set((float)(left - this.horizontalPadding), (float)(top - this.verticalPadding), (float)(right + this.horizontalPadding), (float)(bottom + this.verticalPadding));
            canvas.drawRoundRect(this.indicatorRect, (float)this.cornerRadiusX, (float)this.cornerRadiusY, this.indicatorPaint);
         }
      }

   }
}

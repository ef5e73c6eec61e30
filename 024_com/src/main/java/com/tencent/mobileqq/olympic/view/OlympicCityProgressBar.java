/*
 * Draws a horizontal track of six city stops: a name above each stop, a dot on a bar, and the bar
 * split into five segments between the stops. Stops and segments up to currentCity use the reached
 * colors, and the current stop is drawn with an icon when the icon loaded. setCityNameList and
 * setCurCityId change state and invalidate; onDraw reads it each frame. Names come from the
 * supplied list only when it has at least six entries, otherwise from string resources.
 */
package com.tencent.mobileqq.olympic.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import java.util.List;

public class OlympicCityProgressBar
  extends View
{
  /**
   * Six stops give five gaps, which is why the usable width is divided by PROGRESS_STEPS.
   */
  private static final int MAX_CITY_COUNT = 6;
  private static final int PROGRESS_STEPS = 5;
  private static final int[] cityNameResIds = { R.string.olympic_city_1, R.string.olympic_city_2, R.string.olympic_city_3, R.string.olympic_city_4, R.string.olympic_city_5, R.string.olympic_city_6 };
  private int barHeight;
  private List cityNames;
  private Bitmap currentCityIcon;
  /**
   * Stays 0 until setCurCityId receives 1 to 6; at 0 no stop or segment uses the reached colors
   * and no icon is drawn.
   */
  private int currentCity;
  private int endPadding;
  private int innerDotRadius;
  private Context context;
  private int dotRadius;
  private int barGap;
  private Paint paint;
  private int startPadding;
  private int textSize;
  
  public OlympicCityProgressBar(Context context)
  {
    this(context, null);
  }
  
  public OlympicCityProgressBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    this.paint = new Paint();
    this.paint.setStyle(Paint.Style.FILL);
    this.barHeight = AIOUtils.dp2px(4.0F, context.getResources());
    this.endPadding = AIOUtils.dp2px(52.0F, context.getResources());
    this.startPadding = this.endPadding;
    this.textSize = AIOUtils.dp2px(14.0F, this.context.getResources());
    this.dotRadius = AIOUtils.dp2px(4.0F, this.context.getResources());
    this.innerDotRadius = AIOUtils.dp2px(1.0F, this.context.getResources());
    this.barGap = AIOUtils.dp2px(1.0F, this.context.getResources());
    try
    {
      this.currentCityIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.olympic_current_city_icon);
      return;
    }
    // without the icon the current city is drawn as a plain dot
    catch (OutOfMemoryError oom) {}catch (Exception e) {}
  }
  
  /**
   * Numbers outside 1 to 6 give an empty string; the list is indexed from 0, so city 1 reads entry
   * 0.
   */
  public String getCityName(int cityNumber)
  {
    if ((cityNumber < 1) || (cityNumber > 6)) {
      return "";
    }
    if ((this.cityNames == null) || (this.cityNames.size() < 6)) {
      return this.context.getString(cityNameResIds[(cityNumber - 1)]);
    }
    return (String)this.cityNames.get(cityNumber - 1);
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    Resources resources = this.context.getResources();
    // Integer division: a width of 1080 with 156 px of padding on each side gives (1080 - 312) / 5
    // = 153 px between stops.
    int step = (getMeasuredWidth() - this.startPadding - this.endPadding) / 5;
    int startX = this.startPadding + this.dotRadius;
    int barTop = this.textSize + AIOUtils.dp2px(17.0F, getResources());
    // Moves the bar down far enough that the upper half of the icon, centered on barTop, clears
    // the city names, plus 2 dp.
    if ((this.currentCityIcon != null) && (barTop < this.textSize + this.currentCityIcon.getHeight() / 2)) {
      barTop = this.textSize + this.currentCityIcon.getHeight() / 2 + AIOUtils.dp2px(2.0F, getResources());
    }
    // Five segments; segment i ends at stop i and uses the reached color when i is at most
    // currentCity. Each is shortened by the dot radius and a gap.
    for (int i = 2; i <= 6; i++)
    {
      int barColor = resources.getColor(R.color.olympic_bar);
      if (i <= this.currentCity) {
        barColor = resources.getColor(R.color.olympic_bar_reached);
      }
      this.paint.setColor(barColor);
      int left = (i - 2) * step + startX;
      canvas.drawRect(left, barTop, left + step - this.dotRadius - this.barGap, this.barHeight + barTop, this.paint);
    }
    for (int i = 1; i <= 6; i++)
    {
      int textColor = resources.getColor(R.color.olympic_city_text);
      if (i <= this.currentCity) {
        textColor = resources.getColor(R.color.olympic_city_text_reached);
      }
      this.paint.setTextSize(this.textSize);
      this.paint.setColor(textColor);
      this.paint.setTextAlign(Paint.Align.CENTER);
      float textY = this.textSize + AIOUtils.dp2px(1.0F, getResources());
      // Text is centered horizontally on the same x as the stop's dot.
      canvas.drawText(getCityName(i), (i - 1) * step + startX, textY, this.paint);
      int dotColor = resources.getColor(R.color.olympic_dot);
      if (i <= this.currentCity) {
        dotColor = resources.getColor(R.color.olympic_bar_reached);
      }
      int dotX = (i - 1) * step + startX;
      int dotY = this.barHeight / 2 + barTop;
      // The icon is centered horizontally on the stop and vertically on the bar's top edge, not on
      // dotY.
      if ((this.currentCity == i) && (this.currentCityIcon != null))
      {
        int iconLeft = dotX - this.currentCityIcon.getWidth() / 2;
        int iconTop = barTop - this.currentCityIcon.getHeight() / 2;
        canvas.drawBitmap(this.currentCityIcon, iconLeft, iconTop, this.paint);
      }
      else
      {
        this.paint.setColor(dotColor);
        canvas.drawCircle(dotX, dotY, this.dotRadius, this.paint);
        // SRC_IN paints the inner circle only where the outer dot already drew, giving a ring; the
        // xfermode is cleared afterwards so the next text and dots draw normally.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.paint.setColor(getResources().getColor(R.color.olympic_status_bar));
        canvas.drawCircle(dotX, dotY, this.innerDotRadius, this.paint);
        this.paint.setXfermode(null);
      }
    }
  }
  
  /**
   * A null list or one with fewer than six names falls back to the string resources.
   */
  public void setCityNameList(List names)
  {
    this.cityNames = names;
    invalidate();
  }
  
  /**
   * Values outside 1 to 6 leave the current city unchanged, but the view is still invalidated.
   */
  public void setCurCityId(long cityId)
  {
    if (cityId == 1L) {
      this.currentCity = 1;
    } else if (cityId == 2L) {
      this.currentCity = 2;
    } else if (cityId == 3L) {
      this.currentCity = 3;
    } else if (cityId == 4L) {
      this.currentCity = 4;
    } else if (cityId == 5L) {
      this.currentCity = 5;
    } else if (cityId == 6L) {
      this.currentCity = 6;
    }
    invalidate();
  }
}

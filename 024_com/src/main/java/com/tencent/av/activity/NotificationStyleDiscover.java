/*
 * Finds the platform's default notification title and text colors and sizes. It builds a
 * notification whose title and text are marker strings, inflates its content view, and walks the
 * resulting view tree to find the TextViews showing those markers. The constructor fills the
 * display metrics before calling loadStyles, because the readers divide pixel sizes by
 * scaledDensity. A color stays null when its marker is not found or inflation throws, and the
 * matching size keeps its default.
 */
package com.tencent.av.activity;

import android.app.Notification;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;

public class NotificationStyleDiscover
{
  Context context;
  DisplayMetrics metrics = new DisplayMetrics();
  final String textKey = "SearchForText";
  /**
   * Null means no title or text style was found, so callers of the color getters must handle null.
   */
  Integer textColor = null;
  /**
   * Fallback size in scaled pixels, kept when the search fails, since found sizes are stored after
   * dividing by scaledDensity.
   */
  float textSize = 14.0F;
  String tag = "NotificationStyleDiscover";
  final String titleKey = "SearchForTitle";
  Integer titleColor = null;
  float titleSize = 16.0F;

  NotificationStyleDiscover(Context paramContext)
  {
    this.context = paramContext;
    ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay().getMetrics(this.metrics);
    loadStyles();
  }

  public Integer getTextColor()
  {
    return this.textColor;
  }

  public float getTextSize()
  {
    return this.textSize;
  }

  public Integer getTitleColor()
  {
    return this.titleColor;
  }

  public float getTitleSize()
  {
    return this.titleSize;
  }

  /**
   * Depth-first search that stops at the first TextView showing the title marker. TextViews with
   * other text are skipped, and only ViewGroups are searched further.
   */
  private boolean readTitleStyle(ViewGroup paramViewGroup)
  {
    int j = paramViewGroup.getChildCount();
    for (int i = 0; i < j; i++)
    {
      if (paramViewGroup.getChildAt(i) instanceof TextView)
      {
        TextView localTextView = (TextView)paramViewGroup.getChildAt(i);
        if ("SearchForTitle".equals(localTextView.getText().toString()))
        {
          this.titleColor = localTextView.getTextColors().getDefaultColor();
          this.titleSize = localTextView.getTextSize();
          // Converts pixels to scaled pixels; for example, 48px at scaledDensity 3.0 becomes 16.
          this.titleSize /= this.metrics.scaledDensity;
          return true;
        }
      }
      else if ((paramViewGroup.getChildAt(i) instanceof ViewGroup) && (readTitleStyle((ViewGroup)paramViewGroup.getChildAt(i))))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Same walk as readTitleStyle, but it matches the text marker and fills the text fields.
   */
  private boolean readTextStyle(ViewGroup paramViewGroup)
  {
    int j = paramViewGroup.getChildCount();
    for (int i = 0; i < j; i++)
    {
      if (paramViewGroup.getChildAt(i) instanceof TextView)
      {
        TextView localTextView = (TextView)paramViewGroup.getChildAt(i);
        if ("SearchForText".equals(localTextView.getText().toString()))
        {
          this.textColor = localTextView.getTextColors().getDefaultColor();
          this.textSize = localTextView.getTextSize();
          this.textSize /= this.metrics.scaledDensity;
          return true;
        }
      }
      else if ((paramViewGroup.getChildAt(i) instanceof ViewGroup) && (readTextStyle((ViewGroup)paramViewGroup.getChildAt(i))))
      {
        return true;
      }
    }
    return false;
  }

  // Inflates a sample notification to read the system's title and text styles.
  private void loadStyles()
  {
    if ((this.textColor == null) || (this.titleColor == null))
    {
      try
      {
        Notification localNotification = new Notification();
        // The marker strings here must match the strings the two readers compare against.
        localNotification.setLatestEventInfo(this.context, "SearchForTitle", "SearchForText", null);
        LinearLayout localLinearLayout = new LinearLayout(this.context);
        ViewGroup localViewGroup = (ViewGroup)localNotification.contentView.apply(this.context, localLinearLayout);
        // Both results are ignored, so a miss just leaves that style at its defaults.
        readTitleStyle(localViewGroup);
        readTextStyle(localViewGroup);
        localLinearLayout.removeAllViews();
      }
      catch (Exception localException)
      {
        QLog.e(this.tag, 2, "erro");
      }
    }
  }
}

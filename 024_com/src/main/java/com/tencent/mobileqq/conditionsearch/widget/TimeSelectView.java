/*
 * Builds a wheel-style picker of one to four columns for choosing a time, with a fixed title,
 * optional confirm and cancel buttons, and contents supplied by a column provider. setup applies
 * theme colors, validates the provider's column count, and gives each used WheelView its own
 * TimeSelectColumnAdapter plus shared selection and data-update listeners, hiding wheels beyond
 * the count. The listener classes call back through the public static helpers to reach the
 * provider and pick listener and to style or describe item views. setup must run before
 * setSelection, notifyColumnChanged or setTips, since the wheel arrays and tips view are only
 * assigned there.
 */
package com.tencent.mobileqq.conditionsearch.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.remind.widget.WheelTextView;
import com.tencent.mobileqq.remind.widget.WheelView;

import unnamed.TimeSelectCancelClickListener;
import unnamed.TimeSelectColumnAdapter;
import unnamed.TimeSelectColumnProvider;
import unnamed.TimeSelectConfirmClickListener;
import unnamed.TimeSelectDataUpdateListener;
import unnamed.TimeSelectEndMovementListener;
import unnamed.TimeSelectItemSelectedListener;
import unnamed.TimeSelectPickListener;
import unnamed.WheelItemSelectedListener;
import unnamed.WheelDataUpdateListener;

public class TimeSelectView
  extends LinearLayout
{
  /**
   * Static fields, so every TimeSelectView shares them; any instance's setup reloads both from
   * resources and affects the others.
   */
  private static int normalTextColor = -12303292;
  public static int selectedTextColor = -7829368;
  private Button cancelButton;
  private Button confirmButton;
  /**
   * Shared by all wheels; setupWheel tags each wheel with its column index so one listener can
   * serve every column.
   */
  private WheelItemSelectedListener itemSelectedListener = new TimeSelectItemSelectedListener(this);
  private TimeSelectPickListener pickListener;
  private TextView titleView;
  private TextView tipsView;
  private TimeSelectColumnProvider columnProvider;
  /**
   * Set in setup and held between 1 and 4; it fixes the length of wheelViews and columnAdapters.
   */
  private int columnCount;
  private WheelView[] wheelViews;
  private TimeSelectColumnAdapter[] columnAdapters;
  private WheelDataUpdateListener dataUpdateListener = new TimeSelectDataUpdateListener(this);
  
  // Static helpers used by the listener classes to reach this view's private state
  public static TimeSelectPickListener getPickListener(TimeSelectView paramTimeSelectView)
  {
    return paramTimeSelectView.pickListener;
  }
  
  public static TimeSelectColumnProvider getColumnProvider(TimeSelectView paramTimeSelectView)
  {
    return paramTimeSelectView.columnProvider;
  }
  
  public static void styleItem(TimeSelectView paramTimeSelectView, View paramView, int paramInt)
  {
    paramTimeSelectView.applyTextStyle(paramView, paramInt);
  }
  
  public static void describeItem(TimeSelectView paramTimeSelectView, View paramView, boolean paramBoolean)
  {
    paramTimeSelectView.updateContentDescription(paramView, paramBoolean);
  }
  
  public static WheelView[] getWheelViews(TimeSelectView paramTimeSelectView)
  {
    return paramTimeSelectView.wheelViews;
  }
  
  public TimeSelectView(Context paramContext)
  {
    super(paramContext);
  }
  
  public TimeSelectView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public void setup(TimeSelectColumnProvider paramTimeSelectColumnProvider)
  {
    // Colors, background and the provider field are all set before the count check, so a provider
    // that is rejected still leaves them changed.
    Resources localResources = getContext().getResources();
    selectedTextColor = localResources.getColor(2131167080);
    normalTextColor = localResources.getColor(2131167036);
    setBackgroundColor(localResources.getColor(2131167041));
    // The divider and background views are optional and are recolored only when present.
    View localView2 = findViewById(2131378870);
    if (localView2 != null) {
      localView2.setBackgroundColor(localResources.getColor(2131167093));
    }
    localView2 = findViewById(2131378871);
    if (localView2 != null) {
      localView2.setBackgroundColor(localResources.getColor(2131167093));
    }
    View localView1 = findViewById(2131369976);
    if (localView1 != null) {
      localView1.setBackgroundColor(localResources.getColor(2131167092));
    }
    localView1 = findViewById(2131369956);
    if (localView1 != null) {
      localView1.setBackgroundColor(localResources.getColor(2131167092));
    }
    columnProvider = paramTimeSelectColumnProvider;
    columnCount = columnProvider.getColumnCount();
    // Four wheels exist in the layout, so any count outside 1 to 4 throws before wheels or buttons
    // are touched.
    if ((columnCount <= 0) || (columnCount > 4)) {
      throw new RuntimeException("Unsupportted column count " + columnCount);
    }
    wheelViews = new WheelView[columnCount];
    columnAdapters = new TimeSelectColumnAdapter[columnCount];
    // The four wheels, the title and the tips view are used without null checks and must be in the
    // layout; the confirm and cancel buttons are optional.
    WheelView firstWheel = (WheelView)findViewById(2131366700);
    WheelView secondWheel = (WheelView)findViewById(2131377235);
    WheelView thirdWheel = (WheelView)findViewById(2131378814);
    WheelView localWheelView = (WheelView)findViewById(2131367077);
    confirmButton = ((Button)findViewById(2131378869));
    titleView = ((TextView)findViewById(2131377272));
    // The title is always overwritten with this fixed text on every setup call.
    titleView.setText("设置待办提醒时间");
    tipsView = ((TextView)findViewById(2131378896));
    cancelButton = ((Button)findViewById(2131378868));
    if (confirmButton != null) {
      confirmButton.setOnClickListener(new TimeSelectConfirmClickListener(this));
    }
    if (cancelButton != null) {
      cancelButton.setOnClickListener(new TimeSelectCancelClickListener(this));
    }
    // Wheels are enabled in order: with a count of 3, wheels 0 to 2 are set up and visible, and
    // the fourth is set GONE and left out of wheelViews.
    setupWheel(firstWheel, 0);
    if (columnCount < 2)
    {
      secondWheel.setVisibility(8);
    }
    else
    {
      secondWheel.setVisibility(0);
      setupWheel(secondWheel, 1);
    }
    if (columnCount < 3)
    {
      thirdWheel.setVisibility(8);
    }
    else
    {
      thirdWheel.setVisibility(0);
      setupWheel(thirdWheel, 2);
    }
    if (columnCount < 4)
    {
      localWheelView.setVisibility(8);
    }
    else
    {
      localWheelView.setVisibility(0);
      setupWheel(localWheelView, 3);
    }
  }
  
  /**
   * Puts the wheel and a new adapter at the column index, tags the wheel with that index, and
   * attaches the shared listeners plus an end-movement listener bound to this column.
   */
  private void setupWheel(WheelView paramWheelView, int paramInt)
  {
    paramWheelView.setTag(Integer.valueOf(paramInt));
    TimeSelectColumnAdapter localTimeSelectColumnAdapter = new TimeSelectColumnAdapter(this, paramInt, 25);
    wheelViews[paramInt] = paramWheelView;
    columnAdapters[paramInt] = localTimeSelectColumnAdapter;
    paramWheelView.setAdapter(localTimeSelectColumnAdapter);
    paramWheelView.setOnItemSelectedListener(itemSelectedListener);
    paramWheelView.setOnSelectViewDataUpdateListener(dataUpdateListener);
    paramWheelView.setOnEndMovementListener(new TimeSelectEndMovementListener(this, paramInt));
  }
  
  public void setSelection(int paramInt1, int paramInt2)
  {
    // Valid columns run from 0 to columnCount - 1; the row position goes to the wheel unchecked.
    if ((paramInt1 < 0) || (paramInt1 >= wheelViews.length)) {
      throw new IllegalArgumentException("Error column index " + paramInt1);
    }
    wheelViews[paramInt1].setSelection(paramInt2, true);
  }
  
  public void notifyColumnChanged(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= columnAdapters.length)) {
      throw new IllegalArgumentException("Error column index " + paramInt);
    }
    // Refreshes only this column's adapter; other columns are redrawn only when notified
    // themselves.
    columnAdapters[paramInt].notifyDataSetChanged();
  }
  
  public void setTips(int paramInt)
  {
    // The argument is used as a string resource id.
    tipsView.setText(paramInt);
  }
  
  public void setPickListener(TimeSelectPickListener paramTimeSelectPickListener)
  {
    pickListener = paramTimeSelectPickListener;
  }
  
  /**
   * Copies the item's current text into its accessibility description; other view types are
   * ignored.
   */
  private void updateContentDescription(View paramView, boolean paramBoolean)
  {
    if ((paramView instanceof WheelTextView))
    {
      StringBuilder localStringBuilder = new StringBuilder(((WheelTextView)paramView).getText());
      ((WheelTextView)paramView).setContentDescription(localStringBuilder);
    }
  }
  
  /**
   * Both branches use size 20; exactly 0 selects selectedTextColor, and any other value, such as 1
   * or -1, uses normalTextColor.
   */
  private void applyTextStyle(View paramView, int paramInt)
  {
    if ((paramView instanceof WheelTextView))
    {
      if (paramInt == 0)
      {
        ((WheelTextView)paramView).setTextSize(20.0F);
        ((WheelTextView)paramView).setTextColor(selectedTextColor);
      }
      else
      {
        ((WheelTextView)paramView).setTextSize(20.0F);
        ((WheelTextView)paramView).setTextColor(normalTextColor);
      }
    }
  }
}

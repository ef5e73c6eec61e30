/*
 * Builds a wheel-style picker of one to three columns inside this LinearLayout, with the contents
 * supplied by a column provider passed to setup. setup applies theme colors, reads the column
 * count from the provider, and wires each used WheelView to its own IphonePickerColumnAdapter plus
 * the shared selection and data-update listeners, hiding the wheels that are not needed. The
 * listener objects reach back through the public static helpers to read the provider and pick
 * listener and to style or describe item views. setup must run before setSelection,
 * notifyColumnChanged, getSelectedPosition or setTips, because the wheel arrays and the tips view
 * are only filled there.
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

import unnamed.IphonePickerColumnAdapter;
import unnamed.IphonePickerColumnProvider;
import unnamed.IphonePickerConfirmClickListener;
import unnamed.IphonePickerDataUpdateListener;
import unnamed.IphonePickerEndMovementListener;
import unnamed.IphonePickerItemSelectedListener;
import unnamed.IphonePickerPickListener;
import unnamed.WheelItemSelectedListener;
import unnamed.WheelDataUpdateListener;

public class IphonePickerView
  extends LinearLayout
{
  /**
   * Both colors are static and so shared by every instance; each call to setup overwrites them
   * from resources, and the public one can also be changed from outside.
   */
  public static int selectedTextColor = -7829368;
  private static int normalTextColor = -12303292;
  private Button confirmButton;
  /**
   * One listener instance serves all wheels; each wheel carries its column index as its tag so the
   * columns can be told apart.
   */
  private WheelItemSelectedListener itemSelectedListener = new IphonePickerItemSelectedListener(this);
  private IphonePickerPickListener pickListener;
  private TextView tipsView;
  private IphonePickerColumnProvider columnProvider;
  /**
   * Set in setup and kept between 1 and 3; wheelViews and columnAdapters have exactly this length
   * and are indexed by column.
   */
  private int columnCount;
  private WheelView[] wheelViews;
  private IphonePickerColumnAdapter[] columnAdapters;
  private WheelDataUpdateListener dataUpdateListener = new IphonePickerDataUpdateListener(this);
  
  // Static helpers used by the listener classes to reach this view's private state
  public static IphonePickerPickListener getPickListener(IphonePickerView paramIphonePickerView)
  {
    return paramIphonePickerView.pickListener;
  }
  
  public static IphonePickerColumnProvider getColumnProvider(IphonePickerView paramIphonePickerView)
  {
    return paramIphonePickerView.columnProvider;
  }
  
  public static void styleItem(IphonePickerView paramIphonePickerView, View paramView, int paramInt)
  {
    paramIphonePickerView.applyTextStyle(paramView, paramInt);
  }
  
  public static void describeItem(IphonePickerView paramIphonePickerView, View paramView, boolean paramBoolean)
  {
    paramIphonePickerView.updateContentDescription(paramView, paramBoolean);
  }
  
  public static WheelView[] getWheelViews(IphonePickerView paramIphonePickerView)
  {
    return paramIphonePickerView.wheelViews;
  }
  
  public IphonePickerView(Context paramContext)
  {
    super(paramContext);
  }
  
  public IphonePickerView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public void setup(IphonePickerColumnProvider paramIphonePickerColumnProvider)
  {
    // Colors and the background are applied before the column count is checked, and columnProvider
    // is assigned before the check too, so a rejected provider still leaves these changed.
    Resources localResources = getContext().getResources();
    selectedTextColor = localResources.getColor(2131167080);
    normalTextColor = localResources.getColor(2131167036);
    setBackgroundColor(localResources.getColor(2131167041));
    // These four views are optional in the layout and are recolored only when found.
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
    columnProvider = paramIphonePickerColumnProvider;
    columnCount = columnProvider.getColumnCount();
    // Only 1, 2 or 3 columns fit the three wheels; 0, a negative count or 4 and up throw before
    // any wheel is set up.
    if ((columnCount <= 0) || (columnCount > 3)) {
      throw new RuntimeException("Unsupportted column count " + columnCount);
    }
    wheelViews = new WheelView[columnCount];
    columnAdapters = new IphonePickerColumnAdapter[columnCount];
    // The wheels and the tips view are used without null checks, so the layout must contain them;
    // only the confirm button may be absent.
    WheelView firstWheel = (WheelView)findViewById(2131365298);
    WheelView secondWheel = (WheelView)findViewById(2131368188);
    WheelView thirdWheel = (WheelView)findViewById(2131371315);
    confirmButton = ((Button)findViewById(2131378869));
    tipsView = ((TextView)findViewById(2131378896));
    if (confirmButton != null) {
      confirmButton.setOnClickListener(new IphonePickerConfirmClickListener(this));
    }
    // Wheels are filled in order: with a count of 2, the first and second are set up and shown,
    // while the third is set GONE and never enters wheelViews.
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
  }
  
  /**
   * Stores the wheel and a fresh adapter at the column index, tags the wheel with that index, and
   * attaches the shared item-selected and data-update listeners plus an end-movement listener
   * bound to this column.
   */
  private void setupWheel(WheelView paramWheelView, int paramInt)
  {
    paramWheelView.setTag(Integer.valueOf(paramInt));
    IphonePickerColumnAdapter localIphonePickerColumnAdapter = new IphonePickerColumnAdapter(this, paramInt, 25);
    wheelViews[paramInt] = paramWheelView;
    columnAdapters[paramInt] = localIphonePickerColumnAdapter;
    paramWheelView.setAdapter(localIphonePickerColumnAdapter);
    paramWheelView.setOnItemSelectedListener(itemSelectedListener);
    paramWheelView.setOnSelectViewDataUpdateListener(dataUpdateListener);
    paramWheelView.setOnEndMovementListener(new IphonePickerEndMovementListener(this, paramInt));
  }
  
  public void setSelection(int paramInt1, int paramInt2)
  {
    // The column must lie between 0 and columnCount - 1; the row position is handed to the wheel
    // without a range check here.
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
    // Only this column's adapter is refreshed; other columns keep showing their data until
    // notified separately.
    columnAdapters[paramInt].notifyDataSetChanged();
  }
  
  public int getSelectedPosition(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= wheelViews.length)) {
      throw new IllegalArgumentException("Error column index " + paramInt);
    }
    return wheelViews[paramInt].getSelectedItemPosition();
  }
  
  public void setTips(int paramInt)
  {
    // setText(int) takes the argument as a string resource id.
    tipsView.setText(paramInt);
  }
  
  public void hideHeader()
  {
    // Looks the header up directly, so it works without setup, but the view must exist in the
    // layout.
    findViewById(2131379047).setVisibility(8);
  }
  
  public void setPickListener(IphonePickerPickListener paramIphonePickerPickListener)
  {
    pickListener = paramIphonePickerPickListener;
  }
  
  /**
   * Sets the item's accessibility description to a copy of its current text; views that are not a
   * WheelTextView are left unchanged.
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
   * Text size is 20 either way; only an argument of exactly 0 gives selectedTextColor, so 0 gets
   * the selected color while 1 or -2 both get normalTextColor.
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

/*
 * Presents up to four candidate numbers in fixed slots, along with refresh and confirm controls
 * and a title, all inflated from one layout. Clicks on a slot's parent row, on refresh and on
 * confirm all arrive at onClick, which passes them to the LiangHaoHelper set by setLiangHaoHelper.
 * Until a helper is set, clicks do nothing. setChoice fills the slots in list order and hides the
 * unused ones, and setItemsEnabled locks or unlocks all the controls together.
 */
package com.tencent.mobileqq.vip.lianghao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LiangHaoChoice;
import unnamed.LiangHaoHelper;
import unnamed.LiangHaoInfo;

public class RegisterLiangHaoChoiceLayoutView
  extends LinearLayout
  implements View.OnClickListener
{
  private View confirmView;
  private LiangHaoHelper liangHaoHelper;
  /**
   * Each slot index matches the position in the choice's uinList and the index passed to
   * onItemSelected.
   */
  private LiangHaoView[] liangHaoViews = new LiangHaoView[4];
  private View refreshView;
  private TextView titleText;
  
  public RegisterLiangHaoChoiceLayoutView(Context paramContext)
  {
    super(paramContext);
    init();
  }
  
  public RegisterLiangHaoChoiceLayoutView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }
  
  public RegisterLiangHaoChoiceLayoutView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.liangHaoHelper == null) {
      return;
    }
    // Each of the four slot row ids maps to its slot index. Any other id, such as the title's,
    // falls to default and is ignored.
    switch (view.getId())
    {
    default:
      break;
    case 2131369395: 
      onItemSelected(3);
      return;
    case 2131369394: 
      onItemSelected(2);
      return;
    case 2131369393: 
      onItemSelected(1);
      return;
    case 2131369392: 
      onItemSelected(0);
      return;
    case 2131369385: 
      this.liangHaoHelper.refresh();
      return;
    case 2131369383: 
      this.liangHaoHelper.confirm();
      return;
    }
  }
  
  private void onItemSelected(int paramInt)
  {
    LiangHaoView localLiangHaoView = this.liangHaoViews[paramInt];
    // A slot whose view has never received a valid info has a null uinInfo, so clicking it selects
    // nothing.
    if ((localLiangHaoView == null) || (localLiangHaoView.uinInfo == null) || (this.liangHaoHelper == null)) {
      return;
    }
    this.liangHaoHelper.select(localLiangHaoView.uinInfo);
  }
  
  public void init()
  {
    setOrientation(1);
    LayoutInflater.from(getContext()).inflate(2131561712, this, true);
    this.refreshView = findViewById(2131369385);
    this.titleText = ((TextView)findViewById(2131369384));
    this.confirmView = findViewById(2131369383);
    this.liangHaoViews[0] = ((LiangHaoView)findViewById(2131369388));
    this.liangHaoViews[1] = ((LiangHaoView)findViewById(2131369389));
    this.liangHaoViews[2] = ((LiangHaoView)findViewById(2131369390));
    this.liangHaoViews[3] = ((LiangHaoView)findViewById(2131369391));
    this.refreshView.setOnClickListener(this);
    this.titleText.setOnClickListener(this);
    this.confirmView.setOnClickListener(this);
    LiangHaoView[] arrayOfLiangHaoView = this.liangHaoViews;
    int j = arrayOfLiangHaoView.length;
    int i = 0;
    // The listener goes on each slot's parent, so the whole row is clickable rather than just the
    // number view; every slot must therefore have been found in the inflated layout.
    while (i < j)
    {
      ((ViewGroup)arrayOfLiangHaoView[i].getParent()).setOnClickListener(this);
      i += 1;
    }
  }
  
  public void setChoice(LiangHaoChoice paramLiangHaoChoice)
  {
    // A null or empty list returns early, leaving the slots, their visibility and the title
    // unchanged from the last call.
    if ((paramLiangHaoChoice == null) || (paramLiangHaoChoice.uinList == null) || (paramLiangHaoChoice.uinList.size() == 0)) {
      return;
    }
    int i = 0;
    while (i < this.liangHaoViews.length)
    {
      // Slots past the end of the list hide their whole row. For example, a list of two shows
      // slots 0 and 1 and sets slots 2 and 3 to GONE. Entries beyond the fourth are never shown.
      if (paramLiangHaoChoice.uinList.size() <= i)
      {
        ((ViewGroup)this.liangHaoViews[i].getParent()).setVisibility(8);
      }
      else
      {
        LiangHaoInfo localLiangHaoInfo = paramLiangHaoChoice.uinList.get(i);
        this.liangHaoViews[i].setUin(localLiangHaoInfo);
        ((ViewGroup)this.liangHaoViews[i].getParent()).setVisibility(0);
      }
      i += 1;
    }
    this.titleText.setText(paramLiangHaoChoice.title);
  }
  
  public void setItemsEnabled(boolean paramBoolean)
  {
    LiangHaoView[] views = this.liangHaoViews;
    int j = views.length;
    int i = 0;
    while (i < j)
    {
      LiangHaoView itemView = views[i];
      // The item view fades itself through its own setEnabled, and the parent row is toggled as
      // well so that it stops taking clicks.
      itemView.setEnabled(paramBoolean);
      ((ViewGroup)itemView.getParent()).setEnabled(paramBoolean);
      i += 1;
    }
    this.refreshView.setEnabled(paramBoolean);
    this.confirmView.setEnabled(paramBoolean);
    float f;
    if (paramBoolean) {
      f = 1.0F;
    } else {
      f = 0.5F;
    }
    // Only the confirm control is faded here; the refresh control is disabled without any change
    // to its alpha.
    this.confirmView.setAlpha(f);
  }
  
  public void setLiangHaoHelper(LiangHaoHelper paramLiangHaoHelper)
  {
    this.liangHaoHelper = paramLiangHaoHelper;
  }
}

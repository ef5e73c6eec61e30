/*
 * Panel that inflates a layout with four clickable views and turns a click on one of them into an
 * integer speed code for the registered SpeedEditListener. Clicks can only arrive after initView,
 * because initView makes this object each view's click listener.
 */
package dov.com.qq.im.capture.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import unnamed.SpeedEditListener;

/**
* 变速选择面板。
*/
public class SpeedProviderView extends ProviderView
 implements View.OnClickListener
{
  private SpeedEditListener editSpeedListener;
  protected View speedZeroView;
  protected View speedDoubleView;
  protected View speedHalfView;
  protected View speedFastView;

  public SpeedProviderView(Context context)
  {
    super(context);
  }

  @Override
  protected int getLayoutId()
  {
    return 2131560974;
  }

  @Override
  public void initView(Bundle paramBundle)
  {
    super.initView(paramBundle);
    // Reuses a content view that already exists instead of inflating a second one.
    if (contentView == null)
      contentView = LayoutInflater.from(getContext()).inflate(2131560974, this, false);
    attachContentView(contentView);
    this.speedZeroView = contentView.findViewById(2131372661);
    this.speedZeroView.setOnClickListener(this);
    this.speedDoubleView = contentView.findViewById(2131372660);
    this.speedDoubleView.setOnClickListener(this);
    this.speedHalfView = contentView.findViewById(2131372662);
    this.speedHalfView.setOnClickListener(this);
    this.speedFastView = contentView.findViewById(2131372663);
    this.speedFastView.setOnClickListener(this);
  }

  @Override
  public void onClick(View paramView)
  {
    // The view stored in speedZeroView has no case below, so a click on it reports 0, the same as
    // any unknown id.
    int i = 0;
    switch (paramView.getId())
    {
    case 2131372660:
      i = 2;
      break;
    case 2131372662:
      i = 1;
      break;
    case 2131372663:
      i = 3;
      break;
    default:
      break;
    }
    // With no listener set the choice is dropped, but the click is still reported to
    // EventCollector.
    if (this.editSpeedListener != null)
      this.editSpeedListener.onSpeedChanged(i);
    EventCollector.getInstance().onViewClicked(paramView);
  }

  public void setEditSpeedListener(SpeedEditListener paramSpeedEditListener)
  {
    this.editSpeedListener = paramSpeedEditListener;
  }
}

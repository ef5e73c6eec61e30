package com.tencent.huanji.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.huanji.component.txscrollview.TXLoadingLayoutBase;

/**
 * A load-more footer that only shows a loading message and a spinner; pull and release states have
 * no visual effect.
 */
public class CommentFooterView
  extends TXLoadingLayoutBase
{
  private LinearLayout footerContainer;
  private ProgressBar progressBar;
  private TextView messageView;
  private CharSequence pullText;
  private CharSequence releaseText;
  private CharSequence loadingText;
  
  public CommentFooterView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }
  
  private void initView(Context paramContext)
  {
    this.loadingText = paramContext.getString(1963720769);
    this.pullText = paramContext.getString(1963720963);
    this.releaseText = paramContext.getString(1963720964);
    View localView = LayoutInflater.from(paramContext).inflate(1963130902, this);
    
    this.messageView = ((TextView)localView.findViewById(1963393178));
    this.footerContainer = ((LinearLayout)localView.findViewById(1963393176));
    
    this.progressBar = ((ProgressBar)localView.findViewById(1963393177));
    
    // Starts in the loading state.
    reset();
  }
  
  @Override
  public void reset()
  {
    this.messageView.setText(this.loadingText);
    this.progressBar.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onRefreshing() {}
  
  @Override
  public void onPull() {}
  
  @Override
  public void onRelease() {}
  
  /**
   * Despite its name, this clears the message and hides the spinner; it does not show any label.
   */
  @Override
  public void setLastUpdatedLabel(String paramString)
  {
    this.messageView.setText("");
    this.progressBar.setVisibility(View.GONE);
  }
  
  @Override
  public void setTextResId(int paramInt) {}
  
  @Override
  public void showLoading() {}
  
  @Override
  public void hideLoading() {}
  
  @Override
  public void onPullStart() {}
  
  @Override
  public void onPullEnd() {}
  
  /**
   * Requires layout params to be set already, so it must be called after the view is attached to a
   * parent.
   */
  @Override
  public void setWidth(int paramInt)
  {
    getLayoutParams().width = paramInt;
    requestLayout();
  }
  
  @Override
  public void setHeight(int paramInt)
  {
    getLayoutParams().height = paramInt;
    requestLayout();
  }
  
  /**
   * Measured height of the inner container, which is 0 before the first layout.
   */
  @Override
  public int getContentSize()
  {
    return this.footerContainer.getHeight();
  }
  
  @Override
  public int getHeaderSize()
  {
    return getResources().getDimensionPixelSize(1963589662);
  }
}

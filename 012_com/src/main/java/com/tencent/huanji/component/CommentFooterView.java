/*
 * A list footer on TXLoadingLayoutBase that shows a message and a spinner. It inflates its layout
 * into itself and starts in the loading state; setLastUpdatedLabel clears the message and hides
 * the spinner, and reset restores them. The pull, release and loading callbacks are empty, so it
 * does not react to them. Its content size comes from the inflated container and its header size
 * from a dimension resource.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.huanji.component.txscrollview.TXLoadingLayoutBase;

public class CommentFooterView
  extends TXLoadingLayoutBase
{
  private LinearLayout footerContainer;
  private ProgressBar progressBar;
  private TextView messageView;
  private CharSequence pullText;
  private CharSequence releaseText;
  private CharSequence loadingText;
  
  public CommentFooterView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }
  
  private void initView(Context context)
  {
    this.loadingText = context.getString(1963720769);
    this.pullText = context.getString(1963720963);
    this.releaseText = context.getString(1963720964);
    // Inflating with this as root attaches the layout to the view, so the lookups below find the
    // children.
    View root = LayoutInflater.from(context).inflate(1963130902, this);
    
    this.messageView = ((TextView)root.findViewById(1963393178));
    this.footerContainer = ((LinearLayout)root.findViewById(1963393176));
    
    this.progressBar = ((ProgressBar)root.findViewById(1963393177));
    
    // reset uses messageView and progressBar, so it must run after the lookups.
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
  
  @Override
  public void setLastUpdatedLabel(String label)
  {
    // The label argument is ignored; this call switches the footer out of its loading look.
    this.messageView.setText("");
    this.progressBar.setVisibility(View.GONE);
  }
  
  @Override
  public void setTextResId(int resId) {}
  
  @Override
  public void showLoading() {}
  
  @Override
  public void hideLoading() {}
  
  @Override
  public void onPullStart() {}
  
  @Override
  public void onPullEnd() {}
  
  @Override
  public void setWidth(int width)
  {
    // Needs layout params already set, as after inflation or adding to a parent.
    getLayoutParams().width = width;
    requestLayout();
  }
  
  @Override
  public void setHeight(int height)
  {
    getLayoutParams().height = height;
    requestLayout();
  }
  
  @Override
  public int getContentSize()
  {
    // The container's height is 0 until layout has run.
    return this.footerContainer.getHeight();
  }
  
  @Override
  public int getHeaderSize()
  {
    return getResources().getDimensionPixelSize(1963589662);
  }
}

/*
 * Shows a tip as an image and a line of text. BaseWidgetView inflates getLayoutId() during
 * construction and then calls initViews, which finds both views and loads a fixed error image from
 * SubscribeDetailBaseFragment.resourceDir. bindData ignores its argument, so the content changes
 * only through setImageFilePath and setTextHint.
 */
package com.tencent.biz.subscribe.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.subscribe.fragments.SubscribeDetailBaseFragment;
import com.tencent.biz.subscribe.widget.base.BaseWidgetView;

import java.io.File;

public class SubscribeTipsView
  extends BaseWidgetView
{
  private ImageView imageView;
  private TextView textView;
  
  public SubscribeTipsView(@NonNull Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public SubscribeTipsView(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  public void bindData(Object paramObject) {}
  
  @Override
  public int getLayoutId()
  {
    return 2130903260;
  }
  
  @Override
  public void initViews(Context paramContext, View paramView)
  {
    this.imageView = ((ImageView)paramView.findViewById(2131429493));
    this.textView = ((TextView)paramView.findViewById(2131429494));
    String imagePath = SubscribeDetailBaseFragment.resourceDir.getAbsoluteFile() + "/certified_account_feed_error.png";
    setImageFilePath(imagePath);
  }
  
  public void setImageFilePath(String paramString)
  {
    // Before initViews has run, imageView is null and the call does nothing. A missing file keeps
    // the current image, and any exception is only printed.
    if (this.imageView != null) {
      try
      {
        File localFile = new File(paramString);
        if (localFile.exists()) {
          this.imageView.setImageURI(Uri.fromFile(localFile));
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
  
  public void setTextHint(String paramString)
  {
    // Does nothing until initViews has found the text view.
    if (this.textView != null) {
      this.textView.setText(paramString);
    }
  }
}

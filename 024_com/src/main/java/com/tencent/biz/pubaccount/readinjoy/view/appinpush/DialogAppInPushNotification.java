/*
 * Shows the notification as a themed Dialog holding an optional image, title, avatar, nickname, an
 * action button and a close icon. All views are filled in the constructor, so showView() and
 * hideView() only show and dismiss the dialog.
 */
package com.tencent.biz.pubaccount.readinjoy.view.appinpush;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyHeadImageView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyNickNameTextView;
import com.tencent.image.URLDrawable;

import unnamed.DialogPushButtonClickListener;
import unnamed.DialogPushCloseClickListener;
import unnamed.DialogPushCloseTouchListener;

public class DialogAppInPushNotification
  extends AppInPushNotification
{
  private Dialog dialog;
  
  DialogAppInPushNotification(AppInPushNotification.Builder paramBuilder)
  {
    super(paramBuilder);
    initViews();
  }
  
  private void initViews()
  {
    this.dialog = new Dialog(this.context, 2131624767);
    this.dialog.setContentView(2130904211);
    ImageView localImageView = (ImageView)this.dialog.findViewById(2131432989);
    TextView localTextView = (TextView)this.dialog.findViewById(2131432987);
    ReadInJoyHeadImageView localReadInJoyHeadImageView = (ReadInJoyHeadImageView)this.dialog.findViewById(2131432992);
    ReadInJoyNickNameTextView localReadInJoyNickNameTextView = (ReadInJoyNickNameTextView)this.dialog.findViewById(2131432985);
    Button localButton = (Button)this.dialog.findViewById(2131433194);
    ImageView localImageView2 = (ImageView)this.dialog.findViewById(2131433195);
    // Without a URL the image view is hidden; otherwise it loads a 640x356 request, with one solid
    // colour as placeholder both while loading and on failure.
    if (TextUtils.isEmpty(this.imageUrl))
    {
      localImageView.setVisibility(8);
    }
    else
    {
      localImageView.setVisibility(0);
      this.drawableOptions.mLoadingDrawable = new ColorDrawable(-1513241);
      this.drawableOptions.mFailedDrawable = new ColorDrawable(-1513241);
      localImageView.setImageDrawable(URLDrawable.getDrawable(ReadInJoyUtils.buildImageUrl(this.imageUrl, 640, 356), this.drawableOptions));
    }
    localTextView.setText(this.title);
    // Unlike the bubble, uin and nickname are set here without checking for empty values.
    localReadInJoyHeadImageView.setHeadImgByUin(this.uin);
    localReadInJoyNickNameTextView.setText(this.nickname);
    localButton.setOnClickListener(new DialogPushButtonClickListener(this));
    localImageView2.setOnClickListener(new DialogPushCloseClickListener(this));
    // The close icon gets both a click and a touch listener, each holding this notification.
    localImageView2.setOnTouchListener(new DialogPushCloseTouchListener(this, localImageView2));
  }
  
  @Override
  protected void showView()
  {
    this.dialog.show();
  }
  
  @Override
  protected void hideView()
  {
    this.dialog.dismiss();
  }
  
  @Override
  protected void animateDismiss(boolean paramBoolean, Runnable paramRunnable)
  {
    // No exit animation: with the flag false the completion runnable runs at once on the calling
    // thread; with it true the runnable is not run here, so this path alone does not finish the
    // dismissal.
    if (!paramBoolean) {
      paramRunnable.run();
    }
  }
  
  @Override
  public boolean isShowing()
  {
    // Negated like the other subclasses: true means the dialog is not showing.
    return !this.dialog.isShowing();
  }
}

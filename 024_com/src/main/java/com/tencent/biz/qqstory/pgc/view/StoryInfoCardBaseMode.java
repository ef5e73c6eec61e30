/*
 * Supplies the content of a StoryInfoCardDialog: it owns the dialog's views, binds a UserInfo to
 * them and routes clicks to hooks that subclasses override. The dialog calls setDialog at
 * construction and initDialog from onCreate; initDialog sets the content view and measuring paint,
 * finds the views in initViews and binds through bindData, which runs bindHeader, bindBasicInfo
 * and bindFooter in that order. Both the app interface chosen in the constructor and the userInfo
 * must be non-null, or the dialog is dismissed.
 */
package com.tencent.biz.qqstory.pgc.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.pgc.model.UserInfo;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.app.ToolAppRuntime;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.widget.EllipsizingTextView;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.qphone.base.util.QLog;

import mqq.app.AppRuntime;

public abstract class StoryInfoCardBaseMode
  implements View.OnClickListener
{
  protected View bottomView;
  protected View closeView;
  protected Context context;
  protected Dialog dialog;
  public EllipsizingTextView descText;
  protected View divider;
  protected URLImageView headView;
  protected URLImageView backgroundView;
  protected TextView nickText;
  protected TextView actionText;
  protected TextView extraText;
  protected Paint paint = new Paint();
  public AppInterface appInterface;
  public StoryInfoCardDialog$InfoCardOutsideListener outsideListener;
  public int sceneType;
  public TextView hostText;
  protected URLDrawable headDrawable;
  public UserInfo userInfo;
  protected ImageView iconView;
  protected ImageView actionButton;
  protected LinearLayout infoLayout;
  protected LinearLayout hostLayout;
  
  /**
   * A tool runtime yields its "modular_web" sub-runtime, an app-interface runtime is used
   * directly, and any other runtime leaves appInterface null, which makes initDialog dismiss the
   * dialog.
   */
  public StoryInfoCardBaseMode(Context context, UserInfo userInfo, int sceneType)
  {
    this.context = context;
    AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime();
    if ((runtime instanceof ToolAppRuntime)) {
      this.appInterface = ((AppInterface)runtime.getAppRuntime("modular_web"));
    } else if ((runtime instanceof QQAppInterface)) {
      this.appInterface = ((QQAppInterface)runtime);
    }
    this.userInfo = userInfo;
    this.sceneType = sceneType;
  }
  
  /**
   * Called by StoryInfoCardDialog.show after the window is shown; centers the window vertically
   * and sets the card animation.
   */
  public void applyWindowStyle()
  {
    Window window = this.dialog.getWindow();
    window.setGravity(16);
    window.setWindowAnimations(R.style.qqstory_info_card_anim);
  }
  
  /**
   * Hides the background image and extra text, and shows remark over nick and up to three lines of
   * the description from getDesc.
   */
  protected void bindBasicInfo(UserInfo info)
  {
    this.backgroundView.setVisibility(View.GONE);
    String nick = info.nick;
    if (!TextUtils.isEmpty(info.remark)) {
      nick = info.remark;
    }
    this.nickText.setText(nick);
    String desc = getDesc(info);
    this.descText.setMaxLines(3);
    this.descText.setText(desc);
    if (desc != null)
    {
      // Measured with paint, whose 14dp size is set in initDialog before bindData, so initDialog
      // must run first.
      int textWidth = (int)this.paint.measureText(desc, 0, desc.length());
      // The space is screen width less 137dp: on a 1080 px screen at density 3 that is 1080 - 411
      // = 669 px, so a 700 px text stays uncentered and a 500 px text is centered.
      int maxWidth = this.context.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(this.context, 137.0F);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.descText.getLayoutParams();
      // center the description only when it fits on one line
      if (textWidth >= maxWidth) {
        layoutParams.addRule(14, 0);
      } else {
        layoutParams.addRule(14);
      }
      this.descText.setVisibility(View.VISIBLE);
    }
    else
    {
      // Only a null description hides the view; an empty string is still shown.
      this.descText.setVisibility(View.GONE);
    }
    this.extraText.setVisibility(View.GONE);
  }
  
  public void bindData(UserInfo info)
  {
    bindHeader(info);
    bindBasicInfo(info);
    bindFooter(info);
    // Scene 1002 hides the host row and divider, and also the action text and info area unless the
    // user is a friend; a missing friends manager counts as not a friend.
    if (1002 == this.sceneType)
    {
      this.hostLayout.setVisibility(View.GONE);
      this.divider.setVisibility(View.GONE);
      FriendsManager friendsManager = (FriendsManager)this.appInterface.getManager(50);
      if ((friendsManager == null) || (!friendsManager.isFriend(String.valueOf(this.userInfo.uid))))
      {
        this.actionText.setVisibility(View.GONE);
        this.infoLayout.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Empty hooks for subclasses; bindData calls them before and after bindBasicInfo.
   */
  protected void bindFooter(UserInfo info) {}
  
  protected void bindHeader(UserInfo info) {}
  
  /**
   * Subclasses may override this to supply a different description.
   */
  protected String getDesc(UserInfo info)
  {
    return info.desc;
  }
  
  /**
   * Must run after setDialog, since every view lookup goes through dialog.
   */
  protected void initDialog()
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.qqstory.infoCard", 2, String.valueOf(this.userInfo));
    }
    if ((this.userInfo == null) || (this.appInterface == null))
    {
      if (QLog.isColorLevel()) {
        QLog.e("Q.qqstory.infoCard", 2, "UserInfo or mApp is null");
      }
      this.dialog.dismiss();
      return;
    }
    this.dialog.setContentView(R.layout.qqstory_info_card);
    this.paint.setTextSize(DisplayUtil.dip2px(this.context, 14.0F));
    this.paint.setTypeface(Typeface.create(Typeface.DEFAULT, 0));
    initViews();
    bindData(this.userInfo);
  }
  
  /**
   * Only close, more, host and action get this listener; onClick sends each to its own handler.
   */
  protected void initViews()
  {
    this.headView = ((URLImageView)this.dialog.findViewById(R.id.qqstory_info_card_head));
    this.backgroundView = ((URLImageView)this.dialog.findViewById(R.id.qqstory_info_card_background));
    this.nickText = ((TextView)this.dialog.findViewById(R.id.qqstory_info_card_nick));
    this.descText = ((EllipsizingTextView)this.dialog.findViewById(R.id.qqstory_info_card_desc));
    this.actionButton = ((ImageView)this.dialog.findViewById(R.id.qqstory_info_card_more));
    this.closeView = this.dialog.findViewById(R.id.qqstory_info_card_close);
    this.infoLayout = ((LinearLayout)this.dialog.findViewById(R.id.qqstory_info_card_info));
    this.hostLayout = ((LinearLayout)this.infoLayout.findViewById(R.id.qqstory_info_card_host));
    this.iconView = ((ImageView)this.hostLayout.findViewById(R.id.qqstory_info_card_host_icon));
    this.hostText = ((TextView)this.hostLayout.findViewById(R.id.qqstory_info_card_host_text));
    this.actionText = ((TextView)this.infoLayout.findViewById(R.id.qqstory_info_card_action));
    this.divider = this.infoLayout.findViewById(R.id.qqstory_info_card_divider);
    this.bottomView = this.dialog.findViewById(R.id.qqstory_info_card_bottom);
    this.extraText = ((TextView)this.dialog.findViewById(R.id.qqstory_info_card_extra));
    this.closeView.setOnClickListener(this);
    this.actionButton.setOnClickListener(this);
    this.hostLayout.setOnClickListener(this);
    this.actionText.setOnClickListener(this);
  }
  
  /**
   * Called from StoryInfoCardDialog.dismiss; passes code 1 to the outside listener.
   */
  public void notifyDismiss()
  {
    if (this.outsideListener != null) {
      this.outsideListener.onOutsideClick(1);
    }
  }
  
  public void onActionClick() {}
  
  @Override
  public void onClick(View view)
  {
    if ((this.context instanceof ContextThemeWrapper)) {
      ((ContextThemeWrapper)this.context).getBaseContext();
    } else {
      Context localContext = this.context;
    }
    // Close dismisses the dialog; host, action and more go to hooks that do nothing in this base
    // class.
    switch (view.getId())
    {
    case R.id.qqstory_info_card_close: 
      this.dialog.dismiss();
      break;
    case R.id.qqstory_info_card_host: 
      onHostClick();
      break;
    case R.id.qqstory_info_card_action: 
      onActionClick();
      break;
    case R.id.qqstory_info_card_more: 
      onMoreClick();
      break;
    default: 
      break;
    }
  }
  
  public void onHostClick() {}
  
  public void onMoreClick() {}
  
  /**
   * Must be called before initDialog; StoryInfoCardDialog does this in its constructor.
   */
  public void setDialog(Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void setOutsideListener(StoryInfoCardDialog$InfoCardOutsideListener listener)
  {
    this.outsideListener = listener;
  }
}

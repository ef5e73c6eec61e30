/*
 * Builds and refreshes the guest-side dating detail page. One inflated layout, wrapped in an
 * XSimpleListAdapter, holds the publisher card, a content section, a footer and a photo grid whose
 * cells may carry DatingStranger tags. initListView has to run first: it binds the card views,
 * footerText, photoGrid and photoAdapter, which updateData, onAvatarLoaded and updateHeaderInfo
 * later use. User actions arrive in onActionClicked and become handler, manager or activity calls.
 * onDatingResult then writes datingInfo.datingApply, the manager's records and the bottom bar. The
 * apply-tip dialog calls back through onClick, which re-enters onActionClicked.
 */
package com.tencent.mobileqq.dating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.data.DatingInfo;
import com.tencent.mobileqq.util.NearbyProfileUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.widget.CustomImgView;
import com.tencent.widget.XListView;
import com.tencent.widget.XSimpleListAdapter;

import java.util.List;

import unnamed.DialogDismissListener;
import unnamed.GridItemClickListener;
import unnamed.NegativeClickListener;
import unnamed.PhotoGridAdapter;
import unnamed.PositiveClickListener;

/**
 * Serves as the DialogInterface listener for the apply-tip dialog that onActionClicked builds with
 * this as its click callback.
 */
public class DetailGuest
  extends DetailModel
  implements DialogInterface.OnClickListener
{
  /**
   * Built lazily on the first result with code 3 and reused after that, so its dismiss listener is
   * attached only once.
   */
  public Dialog giveUpDialog;
  /**
   * Created in initPhotoGrid; updateData calls setData on it with no null check.
   */
  public PhotoGridAdapter photoAdapter;
  protected GridView photoGrid;
  protected View publisherCard;
  protected TextView tagTextView;
  protected ImageView vipIcon;
  protected CustomImgView avatarView;
  protected ImageView nearbyBadge;
  protected TextView payTypeText;
  protected TextView nicknameText;
  protected TextView ageText;
  protected TextView constellationText;
  protected TextView professionText;
  protected TextView distanceText;
  protected TextView emotionText;
  public TextView footerText;
  
  protected DetailGuest(DatingDetailActivity paramDatingDetailActivity, DatingInfo paramDatingInfo)
  {
    super(paramDatingDetailActivity, 0, paramDatingInfo);
  }
  
  @Override
  protected void initListView(XListView paramXListView)
  {
    // With a null list view nothing is bound, so every view field and photoAdapter stays null.
    if (paramXListView != null)
    {
      View localView1 = View.inflate(this.activity, 2130903749, null);
      // The whole page is a single inflated view handed to the list adapter, so it scrolls as one
      // block.
      paramXListView.setAdapter(new XSimpleListAdapter(localView1));
      View localView2 = localView1.findViewById(2131299386);
      localView2.setBackgroundResource(2130839626);
      // bindHeader must come before updateHeaderInfo, because updateHeaderInfo returns early while
      // publisherCard is null.
      bindHeader(localView2);
      updateHeaderInfo();
      localView1.findViewById(2131299387).setBackgroundColor(this.activity.getResources().getColor(2131427766));
      localView2 = localView1.findViewById(2131299388);
      localView2.setBackgroundResource(2130839617);
      // The content section follows the same order: bind first, then fill.
      bindContent(localView2);
      updateContentInfo();
      this.footerText = ((TextView)localView1.findViewById(2131299389));
      this.footerText.setContentDescription(this.activity.getString(2131368928));
      // Done last; the adapter is created from the datingInfo list as it stands at this moment.
      initPhotoGrid((GridView)localView1.findViewById(2131299390));
    }
  }
  
  @Override
  protected void updateData(DatingInfo paramDatingInfo, int paramInt)
  {
    // A null argument keeps the current datingInfo; paramInt is not read in this method.
    if (paramDatingInfo != null) {
      this.datingInfo = paramDatingInfo;
    }
    // Until datingInfo has a non-empty datingId, the loading view stays up and no section is
    // refreshed.
    if (!TextUtils.isEmpty(this.datingInfo.datingId))
    {
      this.activity.hideLoadingView();
      updateBottomBar();
      updateHeaderInfo();
      updateContentInfo();
      this.photoAdapter.setData(this.datingInfo.getList(true));
    }
  }
  
  @Override
  protected void onDatingResult(int paramInt, Object paramObject)
  {
    // Code 3 marks the user as applied (datingApply = 1), records the publisher uin in the
    // manager's applied record, switches action button 3 and shows the dialog.
    if (paramInt == 3)
    {
      this.activity.dismissProgressDialog();
      this.datingInfo.datingApply = 1;
      if (this.datingManager != null) {
        this.datingManager.addToRecord(String.valueOf(this.datingInfo.detailPubUin), this.datingManager.getAppliedRecord());
      }
      // The first argument is the same action id that onActionClicked handles as apply.
      updateActionButton(3, 2131368930, 2130839581, true);
      if (this.giveUpDialog == null)
      {
        this.giveUpDialog = DialogUtil.createButtonDialog(this.activity, 2131369026, 2131365231, 2131369027, new PositiveClickListener(this), new NegativeClickListener(this));
        this.giveUpDialog.setOnDismissListener(new DialogDismissListener(this));
      }
      this.giveUpDialog.show();
      return;
    }
    // Code 4 reverses the apply: datingApply goes back to 0 and the uin is added to the canceled
    // record. Unlike the other branches, it does not dismiss the progress dialog.
    if (paramInt == 4)
    {
      this.activity.showToast(1, "已放弃报名该约会", 0);
      this.datingInfo.datingApply = 0;
      if (this.datingManager != null) {
        this.datingManager.addToRecord(String.valueOf(this.datingInfo.detailPubUin), this.datingManager.getCanceledRecord());
      }
      // A fresh DatingInfo in the result replaces the current one through updateData, which also
      // redraws the bottom bar. Otherwise only the bottom bar is redrawn.
      if ((paramObject instanceof DatingInfo))
      {
        updateData((DatingInfo)paramObject, 2);
        return;
      }
      updateBottomBar();
      return;
    }
    // Any code other than 3 or 4 only dismisses the progress dialog.
    this.activity.dismissProgressDialog();
  }
  
  /**
   * Left empty, so this view ignores list-load results.
   */
  @Override
  protected void onListLoaded(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4, List paramList) {}
  
  @Override
  protected void onActionClicked(int paramInt, Object paramObject)
  {
    // No action is taken until datingInfo has a datingId. Action 2 chats, 3 applies, 4 cancels and
    // 8 opens the publisher profile; any other id goes to DetailModel.
    if (TextUtils.isEmpty(this.datingInfo.datingId)) {
      return;
    }
    switch (paramInt)
    {
    case 2: 
      this.activity.reportClick("0X8004943");
      // Chat opens only when detailCanAio is 1. Otherwise detailAioTip is shown as a toast, or a
      // fallback resource string when it is empty.
      if (this.datingInfo.detailCanAio == 1)
      {
        DatingUtil.openChat(this.activity.app, this.activity, String.valueOf(this.datingInfo.detailPubUin), this.datingInfo.publisherNickname, this.datingInfo.detailSigC2C, 1);
        return;
      }
      String str = this.datingInfo.detailAioTip;
      if (TextUtils.isEmpty(str)) {
        str = this.activity.getString(2131369011);
      }
      this.activity.showToast(2, str, 0);
      return;
    case 3: 
      // Already applied, so repeated taps are ignored.
      if (this.datingInfo.datingApply == 1) {
        return;
      }
      // The tip dialog takes precedence over applying. Confirming it in onClick turns the tip off
      // and re-enters this case, so the second pass goes on to apply.
      if ((this.datingManager != null) && (this.datingManager.needShowApplyTip()))
      {
        DialogUtil.createCustomDialog(this.activity, 230, this.activity.getString(2131369018), this.activity.getString(2131369019), 0, 2131365232, this, null).show();
        return;
      }
      this.activity.reportClick("0X8004948");
      // A non-zero datingGender limits who may apply. If the user's gender differs, a tip is shown
      // and no request is sent: datingGender 1 picks one string and any other value picks the
      // other.
      if ((this.datingManager != null) && (this.datingInfo.datingGender != 0) && (this.datingInfo.datingGender != this.datingManager.getSelfGender()))
      {
        if (this.datingInfo.datingGender == 1) {
          // paramInt is reused here to hold the tip's resource id.
          paramInt = 2131368976;
        } else {
          paramInt = 2131368977;
        }
        this.activity.showTip(paramInt);
        return;
      }
      if (!NetworkUtil.isNetworkAvailable(this.activity.getApplicationContext()))
      {
        this.activity.showTip(2131369000);
        return;
      }
      // Only the request is sent here; datingApply is left unchanged, and onDatingResult sets it.
      if (this.datingHandler != null)
      {
        this.datingHandler.applyDating(this.datingInfo.datingId, 0);
        this.activity.showResToast(0, 2131368999, 1000);
        return;
      }
      this.activity.showTip(2131369001);
      return;
    case 4: 
      // Not applied, so there is nothing to cancel.
      if (this.datingInfo.datingApply == 0) {
        return;
      }
      if (this.datingHandler != null)
      {
        this.activity.showCancelApplyDialog(this.datingHandler, this.datingInfo.datingId);
        return;
      }
      this.activity.showTip(2131369004);
      return;
    case 8: 
      // Action 8 is the value bindHeader stores as the publisher card's tag.
      DatingUtil.openProfile(this.activity, this.datingInfo.publisherID, this.datingInfo.datingId, this.datingInfo.detailSigC2C, 18, this.datingInfo.publisherNickname, this.datingInfo.publisherAge, this.datingInfo.publisherGender);
      return;
    default: 
      super.onActionClicked(paramInt, paramObject);
    }
  }
  
  @Override
  protected void onAvatarLoaded(long paramLong, Drawable paramDrawable)
  {
    if (TextUtils.isEmpty(this.datingInfo.datingId)) {
      return;
    }
    // Long.MAX_VALUE with a null drawable refreshes every face. The publisher avatar and each
    // visible grid cell tagged with a DatingStranger are fetched again through faceDecoder.
    if ((paramLong == Long.MAX_VALUE) && (paramDrawable == null))
    {
      Drawable localDrawable = DatingUtil.getFaceDrawable(String.valueOf(this.datingInfo.publisherID), this.activity.app, this.faceDecoder, 3001);
      this.avatarView.setImageDrawable(localDrawable);
      int j = this.photoGrid.getChildCount();
      int i = 0;
      while (i < j)
      {
        View localView = this.photoGrid.getChildAt(i);
        if ((localView instanceof CustomImgView))
        {
          CustomImgView localCustomImgView = (CustomImgView)localView;
          Object localObject = localView.getTag();
          if ((localObject instanceof DatingStranger)) {
            localCustomImgView.setImageDrawable(DatingUtil.getFaceDrawable(String.valueOf(((DatingStranger)localObject).uin), this.activity.app, this.faceDecoder, 3001));
          }
        }
        i += 1;
      }
    }
    else if ((paramDrawable != null) && (paramLong != 0L))
    {
      // A publisher match returns at once, so the grid is not searched for the same uin.
      if (this.datingInfo.publisherID == paramLong)
      {
        this.avatarView.setImageDrawable(paramDrawable);
        return;
      }
      // The loop runs to the adapter count but reads children. Past the visible children,
      // getChildAt returns null, and the instanceof check skips it.
      int k = this.photoGrid.getCount();
      int i = 0;
      while (i < k)
      {
        View localView = this.photoGrid.getChildAt(i);
        if ((localView instanceof CustomImgView))
        {
          CustomImgView localCustomImgView = (CustomImgView)localView;
          Object localObject = localView.getTag();
          if (((localObject instanceof DatingStranger)) && (((DatingStranger)localObject).uin == paramLong)) {
            localCustomImgView.setImageDrawable(paramDrawable);
          }
        }
        i += 1;
      }
    }
  }
  
  /**
   * Caches the card's child views and hides them until updateHeaderInfo fills them in. vipIcon and
   * most texts become INVISIBLE, and nearbyBadge becomes GONE.
   */
  protected void bindHeader(View paramView)
  {
    if (paramView == null) {
      return;
    }
    this.publisherCard = paramView;
    this.publisherCard.setOnClickListener(this);
    // Tag value 8 is the action id that onActionClicked maps to opening the publisher profile.
    this.publisherCard.setTag(-1, Integer.valueOf(8));
    this.avatarView = ((CustomImgView)this.publisherCard.findViewById(2131298185));
    Drawable localDrawable = this.activity.getResources().getDrawable(2130839635);
    this.avatarView.setBackground(localDrawable);
    this.vipIcon = ((ImageView)this.publisherCard.findViewById(2131299397));
    this.vipIcon.setVisibility(4);
    this.nearbyBadge = ((ImageView)this.publisherCard.findViewById(2131299396));
    this.nearbyBadge.setVisibility(8);
    this.tagTextView = ((TextView)this.publisherCard.findViewById(2131299398));
    this.tagTextView.setVisibility(4);
    this.emotionText = ((TextView)this.publisherCard.findViewById(2131299401));
    this.emotionText.setVisibility(4);
    this.payTypeText = ((TextView)this.publisherCard.findViewById(2131299373));
    this.payTypeText.setVisibility(4);
    this.nicknameText = ((TextView)this.publisherCard.findViewById(2131299395));
    this.nicknameText.setVisibility(4);
    this.ageText = ((TextView)this.publisherCard.findViewById(2131297743));
    this.ageText.setVisibility(4);
    this.constellationText = ((TextView)this.publisherCard.findViewById(2131299403));
    this.constellationText.setVisibility(4);
    this.professionText = ((TextView)this.publisherCard.findViewById(2131299402));
    this.professionText.setVisibility(4);
    this.distanceText = ((TextView)this.publisherCard.findViewById(2131299400));
    this.distanceText.setVisibility(4);
  }
  
  protected void updateHeaderInfo()
  {
    // These defaults remain for any datingPayType other than 0 or 1.
    int j = 2131427767;
    int i = 2131368905;
    // Returns early if the card is not yet bound or the detail has no datingId.
    if ((this.publisherCard == null) || (TextUtils.isEmpty(this.datingInfo.datingId))) {
      return;
    }
    Resources localResources = this.activity.getResources();
    Drawable localDrawable = DatingUtil.getFaceDrawable(String.valueOf(this.datingInfo.publisherID), this.activity.app, this.faceDecoder, 3001);
    this.avatarView.setImageDrawable(localDrawable);
    switch (this.datingInfo.datingPayType)
    {
    case 0: 
      i = 2131368904;
      j = 2131427768;
      break;
    case 1: 
      i = 2131368906;
      j = 2131427769;
      break;
    default: 
      break;
    }
    String str = localResources.getString(i);
    // Text, color and tag are rewritten only when the pay-type string changes; visibility is set
    // on every call.
    if (!str.equals(this.payTypeText.getText().toString()))
    {
      this.payTypeText.setText(str);
      this.payTypeText.setTextColor(localResources.getColorStateList(j));
      // tagTextView mirrors the pay-type text, but this method never changes its visibility.
      this.tagTextView.setText(str);
    }
    this.payTypeText.setVisibility(0);
    str = this.datingInfo.publisherNickname;
    setTextOrHide(this.nicknameText, str, false);
    str = this.datingInfo.publisherVip;
    // The match ignores case; a null or unknown value hides the icon.
    if ("svip".equalsIgnoreCase(str))
    {
      this.vipIcon.setImageResource(2130841409);
      this.vipIcon.setVisibility(0);
    }
    else if ("vip".equalsIgnoreCase(str))
    {
      this.vipIcon.setImageResource(2130841535);
      this.vipIcon.setVisibility(0);
    }
    else
    {
      this.vipIcon.setVisibility(8);
    }
    if (this.datingInfo.publisherNBflag == 1) {
      this.nearbyBadge.setVisibility(0);
    } else {
      this.nearbyBadge.setVisibility(8);
    }
    i = this.datingInfo.publisherAge;
    // An age of 0 or less gives an empty string, so only the gender icon can keep the view shown.
    if (i <= 0) {
      str = "";
    } else {
      str = String.format(this.activity.getString(2131368903), new Object[] { Integer.valueOf(i) });
    }
    i = DatingUtil.getGenderIconRes(this.datingInfo.publisherGender);
    // ageText is hidden only when there is neither a gender icon nor an age string.
    if ((i == 0) && (str.length() == 0))
    {
      this.ageText.setVisibility(8);
    }
    else
    {
      this.ageText.setVisibility(0);
      this.ageText.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
      setTextOrHide(this.ageText, str, false);
    }
    str = this.datingInfo.publisherDistance;
    setTextOrHide(this.distanceText, str, true);
    // publisherEmo is shifted down by one before the lookup. For example, emo 3 gives index 2; emo
    // 1 gives index 0, which fails i > 0 and hides the text.
    i = this.datingInfo.publisherEmo - 1;
    if ((i > 0) && (i < NearbyProfileUtil.emotionNames.length)) {
      str = NearbyProfileUtil.emotionNames[i];
    } else {
      str = null;
    }
    setTextOrHide(this.emotionText, str, true);
    i = this.datingInfo.publisherProfession;
    if ((i >= 0) && (i < NearbyProfileUtil.professionNames.length)) {
      str = NearbyProfileUtil.professionNames[i];
    } else {
      str = null;
    }
    // An out-of-range index or a negative table entry becomes 0, which clears the background.
    if ((i >= 0) && (i < NearbyProfileUtil.professionBackgrounds.length))
    {
      j = NearbyProfileUtil.professionBackgrounds[i];
      if (j < 0) {
        j = 0;
      }
    }
    else
    {
      j = 0;
    }
    this.professionText.setBackgroundResource(j);
    setTextOrHide(this.professionText, str, true);
    str = this.datingInfo.publisherConstellation;
    setTextOrHide(this.constellationText, str, true);
    // Accessibility description of the publisher card
    StringBuilder localStringBuilder = this.descBuilder;
    // The shared builder is cleared before each rebuild.
    localStringBuilder.setLength(0);
    localStringBuilder.append("约会发布人");
    str = this.datingInfo.publisherNickname;
    if (!TextUtils.isEmpty(str)) {
      localStringBuilder.append(",").append(str);
    }
    // Texts are read back from the views, so only fields that ended up non-empty are spoken.
    str = this.ageText.getText().toString();
    if (!TextUtils.isEmpty(str)) {
      localStringBuilder.append(",").append(str);
    }
    str = this.constellationText.getText().toString();
    if (!TextUtils.isEmpty(str)) {
      localStringBuilder.append(",").append(str);
    }
    str = this.professionText.getText().toString();
    if (!TextUtils.isEmpty(str)) {
      localStringBuilder.append(",").append(str);
    }
    str = this.distanceText.getText().toString();
    if (!TextUtils.isEmpty(str)) {
      localStringBuilder.append(",").append(str);
    }
    str = this.payTypeText.getText().toString();
    if (!TextUtils.isEmpty(str)) {
      localStringBuilder.append(",").append(str);
    }
    localStringBuilder.append(",").append("连按两次进入发布者个人资料");
    this.publisherCard.setContentDescription(localStringBuilder.toString());
  }
  
  protected void initPhotoGrid(GridView paramGridView)
  {
    int i = 7;
    if (paramGridView == null) {
      return;
    }
    Resources localResources = this.activity.getResources();
    DisplayMetrics localDisplayMetrics = localResources.getDisplayMetrics();
    // Uses the shorter screen side, so the column count stays the same when the screen rotates.
    int k = Math.min(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
    int cellSize = localResources.getDimensionPixelSize(2131493323);
    int j = localResources.getDimensionPixelSize(2131493324);
    int m = localResources.getDimensionPixelSize(2131493325);
    // Fixed fallbacks apply when a dimension resolves to zero or less.
    if (j <= 0) {
      j = 20;
    }
    if (cellSize <= 0) {
      cellSize = 60;
    }
    // As many columns as fit the screen, kept between 3 and 7
    int n = (k - m * 2 + j) / (j + cellSize);
    // n cells need n*(cell+gap) minus one gap, so one gap is added before dividing. For example,
    // 720 px with margin 30, gap 20 and cell 60 gives (720-60+20)/80 = 8, which is clamped to 7.
    if (n <= 7)
    {
      if (n < 3) {
        i = 3;
      } else {
        i = n;
      }
    }
    this.photoGrid = paramGridView;
    this.photoGrid.setNumColumns(i);
    this.photoGrid.setColumnWidth(cellSize);
    // The adapter gets this model and the computed cell size, so its cells match the column width.
    this.photoAdapter = new PhotoGridAdapter(this, this.activity, this.datingInfo.getList(true), cellSize);
    this.photoGrid.setAdapter(this.photoAdapter);
    this.photoGrid.setOnItemClickListener(new GridItemClickListener(this));
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only value 1 continues the apply; it turns the tip off first, so the second pass through
    // case 3 skips the dialog.
    if (paramInt == 1)
    {
      if (this.datingManager != null) {
        this.datingManager.setNeedShowApplyTip(false);
      }
      onActionClicked(3, null);
    }
  }
}

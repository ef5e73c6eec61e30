/*
 * Turns a list of StrangerInfo visitor records into list rows, reusing the parent adapter's
 * ViewHolder, inflater, face decoder and shared StringBuilder fields. getView returns the parent's
 * empty view when there are no records; otherwise it inflates or reuses a row, stores the item in
 * the holder and passes control to bindItem. bindItem fills the nickname, badges, time, a profile
 * line, either a label or a shared-interests line, VIP styling, the declaration through
 * bindRichStatus and the avatar through loadAvatar. The builders (talkbackText, profileText,
 * interestText and the interest buffers) are adapter fields shared by every row, so each one is
 * cleared before use.
 */
package com.tencent.mobileqq.nearby.myvistor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.adapter.PeopleAroundAdapter;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.StrangerInfo;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.nearby.NearbyUtils;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.util.IIconDecoder;
import com.tencent.mobileqq.util.NearbyProfileUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.SimpleTextView;
import com.tencent.widget.SingleLineTextView;

import java.util.List;

public class MyVistorAdapter extends PeopleAroundAdapter
{
  public MyVistorAdapter(BaseActivity paramBaseActivity, FaceDecoder paramFaceDecoder, IIconDecoder paramIIconDecoder, View.OnClickListener paramOnClickListener)
  {
    super(paramBaseActivity, paramFaceDecoder, paramIIconDecoder, paramOnClickListener);
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
  }

  /**
   * A null list is ignored and the previous list stays in place; a non-null list is stored by
   * reference.
   */
  public void setStrangers(List paramList)
  {
    if (paramList != null)
      this.strangerList = paramList;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localObject = paramView;
    // The empty view is used only when one has been set; with no empty view, an empty list falls
    // through to normal row binding.
    if ((this.strangerList.size() == 0) && (this.emptyView != null))
    {
      localObject = this.emptyView;
      return localObject;
    }
    PeopleAroundAdapter.ViewHolder localViewHolder;
    // Any convertView whose tag is null, including a fresh call with no convertView, causes a new
    // row to be inflated instead of reused.
    if (localObject != null)
      localViewHolder = (PeopleAroundAdapter.ViewHolder)localObject.getTag();
    else
      localViewHolder = null;
    if (localViewHolder == null)
    {
      // attachToRoot is false so that the list, not the inflater, attaches the row to the parent.
      localObject = this.inflater.inflate(2130903408, paramViewGroup, false);
      localViewHolder = new PeopleAroundAdapter.ViewHolder();
      localObject.setTag(localViewHolder);
      localViewHolder.faceView = ((ImageView)localObject.findViewById(android.R.id.icon));
      localViewHolder.contentLayout = ((RelativeLayout)localObject.findViewById(2131298418));
      localViewHolder.nameLayout = ((LinearLayout)localObject.findViewById(2131298319));
      localViewHolder.nickView = ((SingleLineTextView)localObject.findViewById(2131297636));
      localViewHolder.godFlagView = ((ImageView)localObject.findViewById(2131298419));
      localViewHolder.timeView = ((SingleLineTextView)localObject.findViewById(2131298422));
      localViewHolder.infoLayout = ((LinearLayout)localObject.findViewById(2131298423));
      localViewHolder.profileInfoView = ((SimpleTextView)localObject.findViewById(2131298425));
      localViewHolder.labelView = ((TextView)localObject.findViewById(2131298427));
      localViewHolder.labelPlaceholder = localObject.findViewById(2131297453);
      localViewHolder.charmView = ((ImageView)localObject.findViewById(2131298426));
      localViewHolder.vipView = ((ImageView)localObject.findViewById(2131298320));
      localViewHolder.declarationView = ((SingleLineTextView)localObject.findViewById(2131298324));
      localViewHolder.interestLayout = ((LinearLayout)localObject.findViewById(2131298429));
      localViewHolder.interestTitleView = ((SimpleTextView)localViewHolder.interestLayout.findViewById(2131298430));
      localViewHolder.interestView = ((SingleLineTextView)localViewHolder.interestLayout.findViewById(2131298431));
      // Text size, color and gravity are the same for every item, so they are set once when the
      // row is created. Unit 1 is dip, and gravity 19 is CENTER_VERTICAL combined with LEFT.
      int color = this.activity.getResources().getColor(2131428207);
      localViewHolder.profileInfoView.setTextSize(1, 13.0F);
      localViewHolder.profileInfoView.setTextColor(color);
      localViewHolder.profileInfoView.setGravity(19);
      localViewHolder.interestTitleView.setTextSize(1, 11.0F);
      localViewHolder.interestTitleView.setTextColor(this.activity.getResources().getColor(2131427406));
      localViewHolder.interestTitleView.setGravity(19);
      // One listener is attached to the whole row; the holder in its tag carries the bound item.
      localObject.setOnClickListener(this.onClickListener);
    }
    // The item is stored before binding, so a recycled holder always carries the record it
    // currently shows.
    localViewHolder.data = getItem(paramInt);
    bindItem(paramInt, localViewHolder);
    return localObject;
  }

  protected void bindItem(int paramInt, PeopleAroundAdapter.ViewHolder paramViewHolder)
  {
    // These are reset because a recycled row may have been hidden or decorated by an earlier bind.
    paramViewHolder.faceView.setVisibility(0);
    paramViewHolder.nameLayout.setVisibility(0);
    paramViewHolder.infoLayout.setVisibility(0);
    this.talkbackText.setLength(0);
    paramViewHolder.nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0);
    StrangerInfo localStrangerInfo = (StrangerInfo)getItem(paramInt);
    // A positive tinyId becomes the holder's uin. Any other value is set to 0 on the record, which
    // makes loadAvatar show the default face.
    if (localStrangerInfo.tinyId > 0L)
      paramViewHolder.uin = String.valueOf(localStrangerInfo.tinyId);
    else
      localStrangerInfo.tinyId = 0L;
    // 32 matches the face type that loadAvatar passes to getBitmapFromCache.
    paramViewHolder.faceType = 32;
    if (!TextUtils.isEmpty(localStrangerInfo.nickName))
    {
      paramViewHolder.nickView.setText(localStrangerInfo.nickName.trim());
      if (AppSetting.enableTalkBack)
        this.talkbackText.append(localStrangerInfo.nickName.trim());
    }
    else
    {
      paramViewHolder.nickView.setText("");
    }
    // The flag icon appears only when godFlag is 1; its image depends on whether gender is 1.
    if (localStrangerInfo.godFlag == 1)
    {
      paramViewHolder.godFlagView.setVisibility(0);
      if (localStrangerInfo.gender == 1)
        paramViewHolder.godFlagView.setImageResource(2130840855);
      else
        paramViewHolder.godFlagView.setImageResource(2130840854);
    }
    else
    {
      paramViewHolder.godFlagView.setVisibility(8);
    }
    paramViewHolder.timeView.setText(localStrangerInfo.timeStr);
    paramViewHolder.timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0);
    // The nickname width leaves room for the other row parts and for a VIP icon. With screenWidth
    // 1080 and density 3 this gives 1080 − 567 = 513 px; svip subtracts ceil(100.5) = 101 (412),
    // and vip subtracts ceil(85.5) = 86 (427).
    int maxWidth = this.screenWidth - (int)(189.0F * this.density);
    if (!TextUtils.isEmpty(localStrangerInfo.vipInfo))
    {
      if ("svip".equalsIgnoreCase(localStrangerInfo.vipInfo))
        maxWidth -= (int)Math.ceil(33.5F * this.density);
      if ("vip".equalsIgnoreCase(localStrangerInfo.vipInfo))
        maxWidth -= (int)Math.ceil(28.5F * this.density);
    }
    paramViewHolder.nickView.setMaxWidth(maxWidth);
    this.profileText.setLength(0);
    // Only gender 0 and 1 add a word; any other value adds nothing, so the profile line starts
    // with the age, if there is one.
    switch (localStrangerInfo.gender)
    {
    case 0:
      this.profileText.append("男");
      if (AppSetting.enableTalkBack)
        this.talkbackText.append(",").append("男");
      break;
    case 1:
      this.profileText.append("女");
      if (AppSetting.enableTalkBack)
        this.talkbackText.append(",").append("女");
      break;
    default:
      break;
    }
    // A leading space is always added, so with no gender word and age 25 the profile text starts
    // with a space.
    if (localStrangerInfo.age > 0)
    {
      this.profileText.append(' ').append(localStrangerInfo.age).append('岁');
      if (AppSetting.enableTalkBack)
        this.talkbackText.append(",").append(localStrangerInfo.age).append("岁");
    }
    this.interestText.setLength(0);
    // labelText is filled only when talkback is on and is spoken later, after the charm
    // announcement.
    String labelText = "";
    int showDeclaration;
    int hasLabel;
    int infoCount;
    // Each branch sets three flags. showDeclaration picks the declaration or the interests line,
    // hasLabel picks the label or its placeholder, and infoCount starts the count that decides
    // whether infoLayout is visible.
    if ((localStrangerInfo != null) && (localStrangerInfo.lableId > 0))
    {
      // Any positive label id other than 5 shows a label built from an optional prefix and a
      // suffix; null parts become empty strings.
      if (localStrangerInfo.lableId != 5)
      {
        paramViewHolder.labelPlaceholder.setVisibility(8);
        paramViewHolder.labelView.setVisibility(0);
        String str1;
        if (localStrangerInfo.lableMsgPre != null)
          str1 = new String(localStrangerInfo.lableMsgPre);
        else
          str1 = "";
        String str2;
        if (localStrangerInfo.lableMsgLast != null)
          str2 = new String(localStrangerInfo.lableMsgLast);
        else
          str2 = "";
        // The prefix appears on screen only when showLabelPrefix is set, but the talkback text
        // always includes it.
        if (this.showLabelPrefix)
          paramViewHolder.labelView.setText(str1 + str2);
        else
          paramViewHolder.labelView.setText(str2);
        // The tag holds the label id; rows without a label get tag 0 further down.
        paramViewHolder.labelView.setTag(Integer.valueOf(localStrangerInfo.lableId));
        if (AppSetting.enableTalkBack)
          labelText = str1 + str2;
        showDeclaration = 1;
        hasLabel = 1;
        infoCount = 1;
      }
      else if ((localStrangerInfo.interestNames != null) && (localStrangerInfo.interestTypes != null))
      {
        // label 5 lists the interests shared with the visitor
        this.interestText.append("共同爱好：");
        // Type 1 names go to commonInterests, and all other names go to otherInterests, joined by
        // the enumeration comma. Type 2 names also lose a leading prefix character.
        // commonInterestFirst is true only when the first entry is type 1. For example, names X,
        // PY, Z with types 1, 2, 3 (P being the prefix) give common "X", other "Y、Z" and the flag
        // true. interestTypes must be at least as long as interestNames.
        this.commonInterestFirst = false;
        this.commonInterests.setLength(0);
        this.otherInterests.setLength(0);
        List interestNames = localStrangerInfo.interestNames;
        List interestTypes = localStrangerInfo.interestTypes;
        for (int index = 0; index < interestNames.size(); index++)
        {
          if ((index == 0) && (((Integer)interestTypes.get(0)).intValue() == 1))
            this.commonInterestFirst = true;
          if (((Integer)interestTypes.get(index)).intValue() == 1)
          {
            if (this.commonInterests.length() > 0)
              this.commonInterests.append("、");
            this.commonInterests.append((String)interestNames.get(index));
          }
          else if (((Integer)interestTypes.get(index)).intValue() == 2)
          {
            if (this.otherInterests.length() > 0)
              this.otherInterests.append("、");
            String name = (String)interestNames.get(index);
            if (name.startsWith("爱"))
              this.otherInterests.append(name.substring("爱".length()));
            else
              this.otherInterests.append(name);
          }
          else
          {
            if (this.otherInterests.length() > 0)
              this.otherInterests.append("、");
            this.otherInterests.append((String)interestNames.get(index));
          }
        }
        // buildInterestText receives the order flag and both buffers and writes into interestText
        // after the heading already appended.
        buildInterestText(this.commonInterestFirst, this.commonInterests, this.otherInterests, this.interestText);
        // The interests line replaces the declaration, and no label is shown in this case.
        showDeclaration = 0;
        hasLabel = 0;
        infoCount = 0;
      }
      else
      {
        // Label 5 without both interest lists is treated the same as having no label.
        showDeclaration = 1;
        hasLabel = 0;
        infoCount = 0;
      }
    }
    else
    {
      showDeclaration = 1;
      hasLabel = 0;
      infoCount = 0;
    }
    // With no label, the placeholder takes the label's place and the tag is reset to 0 so it
    // matches the hidden label.
    if (hasLabel == 0)
    {
      paramViewHolder.labelView.setTag(Integer.valueOf(0));
      paramViewHolder.labelView.setVisibility(8);
      paramViewHolder.labelPlaceholder.setVisibility(0);
    }
    // Constellation appears in the profile line only when there is no label, but it is always
    // added to the talkback text.
    if (!TextUtils.isEmpty(localStrangerInfo.constellation))
    {
      if (hasLabel == 0)
        this.profileText.append(' ').append(localStrangerInfo.constellation);
      if (AppSetting.enableTalkBack)
        this.talkbackText.append(",").append(localStrangerInfo.constellation);
    }
    // Only profession values 1 to 13 index professionNames; 0 and larger values are skipped.
    if ((localStrangerInfo.profession > 0) && (localStrangerInfo.profession < 14))
    {
      String profession = NearbyProfileUtil.professionNames[localStrangerInfo.profession];
      this.profileText.append(' ').append(profession);
      if (AppSetting.enableTalkBack)
        this.talkbackText.append(",").append("职业").append(" ").append(profession);
    }
    // infoCount reaches at most 2 (label plus profile line); infoLayout stays visible whenever it
    // is above 0.
    if (this.profileText.length() > 0)
    {
      infoCount++;
      paramViewHolder.profileInfoView.setText(this.profileText.toString());
      paramViewHolder.profileInfoView.setVisibility(0);
    }
    else
    {
      paramViewHolder.profileInfoView.setVisibility(8);
    }
    // Charm levels 4, 5 and 6 have their own icons, and any level from 7 up uses the default icon.
    // The parent's visibility is changed only when it differs from the target.
    if (localStrangerInfo.charmLevel >= 4)
    {
      if (((View)paramViewHolder.charmView.getParent()).getVisibility() != 0)
        ((View)paramViewHolder.charmView.getParent()).setVisibility(0);
      switch (localStrangerInfo.charmLevel)
      {
      case 4:
        paramViewHolder.charmView.setImageResource(2130840642);
        break;
      case 5:
        paramViewHolder.charmView.setImageResource(2130840643);
        break;
      case 6:
        paramViewHolder.charmView.setImageResource(2130840644);
        break;
      default:
        paramViewHolder.charmView.setImageResource(2130840637);
        break;
      }
      if (AppSetting.enableTalkBack)
        this.talkbackText.append(",").append("拥有魅力勋章");
    }
    else if (((View)paramViewHolder.charmView.getParent()).getVisibility() != 8)
    {
      ((View)paramViewHolder.charmView.getParent()).setVisibility(8);
    }
    if ((AppSetting.enableTalkBack) && (!TextUtils.isEmpty(labelText)))
      this.talkbackText.append(",").append(labelText);
    if (infoCount > 0)
      paramViewHolder.infoLayout.setVisibility(0);
    else
      paramViewHolder.infoLayout.setVisibility(8);
    // The VIP icon is hidden first and then shown for svip or vip. Non-VIP rows reset the nickname
    // color so that a recycled VIP row's color does not carry over.
    paramViewHolder.vipView.setVisibility(8);
    if (!TextUtils.isEmpty(localStrangerInfo.vipInfo))
    {
      if ("svip".equalsIgnoreCase(localStrangerInfo.vipInfo))
      {
        paramViewHolder.vipView.setVisibility(0);
        paramViewHolder.vipView.setImageResource(2130842814);
        setVipNickColor(paramViewHolder.nickView, true);
      }
      else if ("vip".equalsIgnoreCase(localStrangerInfo.vipInfo))
      {
        paramViewHolder.vipView.setVisibility(0);
        paramViewHolder.vipView.setImageResource(2130842944);
        setVipNickColor(paramViewHolder.nickView, true);
      }
      else
      {
        setVipNickColor(paramViewHolder.nickView, false);
      }
    }
    else
    {
      setVipNickColor(paramViewHolder.nickView, false);
    }
    String interestString = this.interestText.toString();
    paramViewHolder.interestTitleView.setVisibility(8);
    paramViewHolder.interestView.setCompoundDrawablesWithIntrinsicBounds(2130840683, 0);
    paramViewHolder.interestView.setCompoundDrawablePadding((int)(5.0F * this.density));
    // setText is skipped when the interest view already shows the same string.
    if (!paramViewHolder.interestView.getText().equals(interestString))
      paramViewHolder.interestView.setText(interestString);
    // The label 5 path always writes a heading into interestText, so its interests line is never
    // empty when shown here.
    if (showDeclaration != 0)
    {
      paramViewHolder.interestLayout.setVisibility(8);
      paramViewHolder.declarationView.setVisibility(0);
      bindRichStatus(paramViewHolder, localStrangerInfo);
    }
    else if (interestString.length() > 0)
    {
      paramViewHolder.interestLayout.setVisibility(0);
      paramViewHolder.declarationView.setVisibility(8);
    }
    // The face view's tag is reset to false on every bind, before the avatar is loaded.
    paramViewHolder.faceView.setTag(Boolean.valueOf(false));
    loadAvatar(localStrangerInfo, paramViewHolder.faceView);
    if (AppSetting.enableTalkBack)
    {
      // The spoken order is nickname, gender, age, constellation, profession, charm, label, then
      // either the declaration or the interests, then the time.
      if (showDeclaration != 0)
        this.talkbackText.append(",").append("交友宣言").append(paramViewHolder.declarationView.getText()).append(" ");
      else
        this.talkbackText.append(",").append(paramViewHolder.interestView.getText()).append(" ");
      this.talkbackText.append(",").append(paramViewHolder.timeView.getText());
      paramViewHolder.contentLayout.setContentDescription(this.talkbackText.toString());
      if (QLog.isColorLevel())
        NearbyUtils.log("PeopleAroundAdapter", "talckback", new Object[] { this.talkbackText.toString() });
    }
  }

  /**
   * On a cache hit the cached bitmap is shown. On a miss, a decode is requested unless the decoder
   * is pausing, and a default face is shown meanwhile; that drawable is created once and shared
   * across rows. Any Throwable is printed and swallowed, so a failed load leaves the image view as
   * it was.
   */
  public void loadAvatar(StrangerInfo paramStrangerInfo, ImageView paramImageView)
  {
    try
    {
      if ((paramStrangerInfo != null) && (paramStrangerInfo.tinyId > 0L))
      {
        String str = String.valueOf(paramStrangerInfo.tinyId);
        Bitmap localBitmap = this.faceDecoder.getBitmapFromCache(32, str, 202);
        if (localBitmap == null)
        {
          if (!this.faceDecoder.isPausing())
            this.faceDecoder.requestDecodeFace(str, 202, true, false);
          if (this.defaultFace == null)
            this.defaultFace = ((BitmapDrawable)ImageUtil.getDefaultFaceDrawable());
          paramImageView.setImageDrawable(this.defaultFace);
        }
        else
        {
          paramImageView.setImageBitmap(localBitmap);
        }
      }
      else
      {
        if (this.defaultFace == null)
          this.defaultFace = ((BitmapDrawable)ImageUtil.getDefaultFaceDrawable());
        paramImageView.setImageDrawable(this.defaultFace);
      }
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }

  /**
   * An absent, empty or unparseable declaration hides the view and resets statusActionId to 0.
   * Otherwise the text is set from the parsed status, and the action icon appears only when the
   * status has action text.
   */
  private void bindRichStatus(PeopleAroundAdapter.ViewHolder paramViewHolder, StrangerInfo paramStrangerInfo)
  {
    SingleLineTextView localSingleLineTextView = paramViewHolder.declarationView;
    RichStatus localRichStatus;
    if ((paramStrangerInfo.strangerDeclare != null) && (paramStrangerInfo.strangerDeclare.length > 0))
      localRichStatus = RichStatus.parseStatus(paramStrangerInfo.strangerDeclare);
    else
      localRichStatus = null;
    if ((localRichStatus != null) && (!localRichStatus.isEmpty()))
    {
      if (!TextUtils.isEmpty(localRichStatus.actionText))
        setStatusIcon(localSingleLineTextView, localRichStatus.actionId);
      else
        localSingleLineTextView.setCompoundDrawables(null, null);
      paramViewHolder.statusActionId = localRichStatus.actionId;
      localSingleLineTextView.setText(localRichStatus.toSpannableString(null));
      localSingleLineTextView.setVisibility(0);
    }
    else
    {
      paramViewHolder.statusActionId = 0;
      localSingleLineTextView.setVisibility(8);
    }
  }
}

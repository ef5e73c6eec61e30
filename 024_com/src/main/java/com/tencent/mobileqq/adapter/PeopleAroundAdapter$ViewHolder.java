/*
 * Caches a people row's child views and the values the adapter last bound into them. It is stored
 * as the row view's tag, so a recycled row skips its view lookups.
 */
package com.tencent.mobileqq.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.avatar.dynamicavatar.DynamicAvatarView;
import com.tencent.widget.BorderTextView;
import com.tencent.widget.SimpleTextView;
import com.tencent.widget.SingleLineTextView;

public class PeopleAroundAdapter$ViewHolder
{
  public int faceType;
  public View voteAnimView;
  public ImageView realVideoIcon;
  public LinearLayout infoLayout;
  public RelativeLayout itemLayout;
  public TextView voteTextView;
  public URLImageView liveBroadcastGifView;
  public DynamicAvatarView avatarView;
  public BorderTextView borderLabel;
  public SimpleTextView interestTagView;
  public SingleLineTextView nickView;
  /**
   * The list item bound to this row; getView sets it before binding because bindDeclaration reads
   * it back.
   */
  public Object data;
  public String uin;
  public int viewType;
  public View secondLineView;
  public ImageView extraIcon;
  public LinearLayout tagsLayout;
  public TextView genderAgeView;
  public URLImageView liveAvatarGifView;
  public SingleLineTextView declarationView;
  public int declarationIconId;
  public View extraView;
  public ImageView godIcon;
  public TextView professionView;
  public SingleLineTextView descriptionView;
  public View recommendDivider;
  public ImageView vipBadge;
  public TextView charmView;
  public SingleLineTextView thirdLineView;
  public ImageView vipIcon;
  public TextView commonView;
  public TextView liveWordingView;
  public TextView godLabel;
  /**
   * Written only for rows inside a recommendation range; elsewhere it keeps whatever the recycled
   * row last held.
   */
  public String recommendName = "";
}

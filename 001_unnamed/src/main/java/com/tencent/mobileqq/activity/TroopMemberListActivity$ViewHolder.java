package com.tencent.mobileqq.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter$ViewHolder;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

/**
 * Row holder for the member list. Same fields as the search holder. Its uin, inherited from the
 * base holder, is what the delete and self-row logic read.
 */
public class TroopMemberListActivity$ViewHolder
  extends FacePreloadBaseAdapter$ViewHolder
{
  public ImageView avatarImage;
  public RelativeLayout contentLayout;
  public TextView nameText;
  public TextView statusText;
  public TextView subText;
  public TextView tipText;
  /** Letter title of a divider row (shown instead of the member content). */
  public TextView sectionText;
  /** The member's role, such as the owner label. */
  public TextView roleText;
  /** Delete action shown in delete mode. */
  public TextView deleteText;
  /** Icon that opens the row's delete button in manage mode. */
  public ImageView deleteIcon;
  private Button actionButton;
  private RelativeLayout rightLayout;
  private ShaderAnimLayout shaderLayout;

  public static Button getActionButton(TroopMemberListActivity$ViewHolder holder)
  {
    return holder.actionButton;
  }

  /**
   * The setter returns its argument, so a call can be chained in one expression.
   */
  public static Button setActionButton(TroopMemberListActivity$ViewHolder holder, Button actionButton)
  {
    holder.actionButton = actionButton;
    return actionButton;
  }

  public static RelativeLayout getRightLayout(TroopMemberListActivity$ViewHolder holder)
  {
    return holder.rightLayout;
  }

  public static RelativeLayout setRightLayout(TroopMemberListActivity$ViewHolder holder, RelativeLayout rightLayout)
  {
    holder.rightLayout = rightLayout;
    return rightLayout;
  }

  public static ShaderAnimLayout getShaderLayout(TroopMemberListActivity$ViewHolder holder)
  {
    return holder.shaderLayout;
  }

  public static ShaderAnimLayout setShaderLayout(TroopMemberListActivity$ViewHolder holder, ShaderAnimLayout shaderLayout)
  {
    holder.shaderLayout = shaderLayout;
    return shaderLayout;
  }
}

/*
 * Holds the views of one row in the member search result list, on top of the face-preloading
 * holder it extends. Public fields are read and written directly. The action button, right layout
 * and shader layout are private and are reached only through static get and set pairs that take
 * the holder as their first argument.
 */
package com.tencent.mobileqq.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter$ViewHolder;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

public class TroopMemberListActivity$SearchViewHolder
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
  /**
   * These three views have no public access, so code outside the class goes through the static
   * accessors below.
   */
  private Button actionButton;
  private RelativeLayout rightLayout;
  private ShaderAnimLayout shaderLayout;

  public static Button getActionButton(TroopMemberListActivity$SearchViewHolder holder)
  {
    return holder.actionButton;
  }

  /**
   * Each static setter stores the value on the given holder and returns that same value, so a
   * caller can assign and use it in one expression.
   */
  public static Button setActionButton(TroopMemberListActivity$SearchViewHolder holder, Button actionButton)
  {
    holder.actionButton = actionButton;
    return actionButton;
  }

  public static RelativeLayout getRightLayout(TroopMemberListActivity$SearchViewHolder holder)
  {
    return holder.rightLayout;
  }

  public static RelativeLayout setRightLayout(TroopMemberListActivity$SearchViewHolder holder, RelativeLayout rightLayout)
  {
    holder.rightLayout = rightLayout;
    return rightLayout;
  }

  public static ShaderAnimLayout getShaderLayout(TroopMemberListActivity$SearchViewHolder holder)
  {
    return holder.shaderLayout;
  }

  public static ShaderAnimLayout setShaderLayout(TroopMemberListActivity$SearchViewHolder holder, ShaderAnimLayout shaderLayout)
  {
    holder.shaderLayout = shaderLayout;
    return shaderLayout;
  }
}

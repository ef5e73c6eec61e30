/*
 * Binds and handles a third-level row for one user: name, avatar and a selection button. onBind
 * prefers a UserViewModelNode's display name. It loads the avatar from a FollowingMember's URL, or
 * otherwise from the app runtime's face bitmap for the user id. onClick toggles the node's
 * selection and checks the 1000 limit against the grandparent's count. It also keeps the parent's
 * marked state in step with whether all of the parent's children are selected.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.privacy.viewholders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.struct.FollowingMember;
import com.tencent.biz.pubaccount.readinjoy.ugc.privacy.nodes.Node;
import com.tencent.biz.pubaccount.readinjoy.ugc.privacy.nodes.UserViewModelNode;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.qphone.base.util.QLog;

import java.util.Set;

public class Level3ViewHolder
  extends NodeViewHolder
{
  private final Button actionButton;
  private final ImageView avatarView;
  private final TextView nameView;
  
  public Level3ViewHolder(View paramView, Set<Long> paramSet)
  {
    super(paramView, paramSet);
    this.avatarView = ((ImageView)paramView.findViewById(2131433425));
    this.nameView = ((TextView)paramView.findViewById(2131429044));
    this.actionButton = ((Button)paramView.findViewById(2131429709));
    // Both this button and the whole item view, wired by the base class, reach onClick below.
    // Either tap toggles selection, and this class never expands or collapses.
    this.actionButton.setOnClickListener(this);
  }
  
  private boolean canSelect(Context paramContext, @NonNull Node paramNode)
  {
    // Counts against the grandparent, one level above the group. With 1000 already selected there,
    // 1000 + 1 exceeds the limit and the tap is refused with a toast.
    if (paramNode.getParent().getParent().getSelectedCount() + 1 > 1000)
    {
      showLimitToast(paramContext);
      return false;
    }
    return true;
  }
  
  @Override
  protected void onBind(@NonNull Node paramNode, int paramInt)
  {
    QLog.d("Level3ViewHolder", 2, "[doBind] ");
    super.onBind(paramNode, paramInt);
    Object localObject2 = paramNode.getData();
    this.actionButton.setSelected(paramNode.isSelected());
    if (this.nameView != null)
    {
      String str1 = localObject2.toString();
      if ((paramNode instanceof UserViewModelNode)) {
        str1 = ((UserViewModelNode)paramNode).getDisplayName();
      }
      // A blank or whitespace-only name falls back to a fixed string resource instead of showing
      // an empty label.
      if (str1.trim().isEmpty()) {
        this.nameView.setText(2131504994);
      } else {
        this.nameView.setText(str1);
      }
    }
    if ((this.avatarView != null) && ((paramNode instanceof UserViewModelNode)))
    {
      Long localLong = ((UserViewModelNode)paramNode).getUserId();
      if ((localObject2 instanceof FollowingMember))
      {
        Drawable localDrawable = this.itemView.getResources().getDrawable(2130839312);
        URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
        // Requests the view's current size, which is 0 if the view has not been laid out yet.
        localURLDrawableOptions.mRequestWidth = Math.round(this.avatarView.getWidth());
        localURLDrawableOptions.mRequestHeight = Math.round(this.avatarView.getHeight());
        localURLDrawableOptions.mLoadingDrawable = localDrawable;
        localURLDrawableOptions.mFailedDrawable = localDrawable;
        // If building the URL drawable throws, the placeholder is shown and the error is logged,
        // so the row still gets an image.
        try
        {
          URLDrawable localURLDrawable = URLDrawable.getDrawable(((FollowingMember)localObject2).getAvatarUrl(), localURLDrawableOptions);
          localURLDrawable.setDecodeHandler(URLDrawableDecodeHandler.AVATAR_DECODE_HANDLER);
          this.avatarView.setImageDrawable(localURLDrawable);
        }
        catch (Exception localException)
        {
          this.avatarView.setImageDrawable(localDrawable);
          QLog.e("Level3ViewHolder", 1, "[doBind] ", localException);
        }
      }
      else
      {
        Bitmap localBitmap = ((QQAppInterface)ReadInJoyUtils.getAppRuntime()).getFaceBitmap(localLong.toString(), true);
        // When no bitmap exists for this id, the placeholder resource is shown.
        if (localBitmap == null) {
          this.avatarView.setImageResource(2130839312);
        } else {
          this.avatarView.setImageBitmap(localBitmap);
        }
      }
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    Node localNode = getNode();
    if (localNode == null) {
      return;
    }
    if (localNode.isSelected())
    {
      localNode.setSelected(false);
      // Deselecting any member unmarks the group, because the group no longer has every member
      // selected.
      localNode.getParent().markSelected(false);
    }
    else if (canSelect(paramView.getContext(), localNode))
    {
      localNode.setSelected(true);
      // mark the group as selected once all of its members are selected
      Node localParent = localNode.getParent();
      if (localParent.getSelectedCount() == localParent.getChildren().size()) {
        localParent.markSelected(true);
      }
    }
  }
}

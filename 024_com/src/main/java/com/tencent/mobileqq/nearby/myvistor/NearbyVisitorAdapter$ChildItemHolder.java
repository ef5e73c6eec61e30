/*
 * Holds the looked-up views of one visitor row so they are found once per inflated row and reused
 * on every rebind. It is stored as the row's tag, and bindChildView fills its info, flags, id-text
 * and action fields on each bind.
 */
package com.tencent.mobileqq.nearby.myvistor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.data.StrangerInfo;
import com.tencent.widget.SingleLineTextView;

public class NearbyVisitorAdapter$ChildItemHolder
{
    public ImageView avatarView;
    public RelativeLayout rootLayout;
    public LinearLayout infoRow;
    public SingleLineTextView nameView;
    public ImageView godBadgeView;
    public TextView godTitleView;
    public SingleLineTextView timeView;
    public SingleLineTextView declareView;
    public LinearLayout badgeContainer;
    public LinearLayout tagsLayout;
    public SingleLineTextView interestView;
    public TextView labelMessageView;
    public View dividerView;
    public int flags;
    public StrangerInfo info;
    public String tinyIdText;
    /**
     * Set from the parsed declaration's action id, or 0 when the row shows no declaration.
     */
    public int richActionId;

    public NearbyVisitorAdapter$ChildItemHolder()
    {

    }
}

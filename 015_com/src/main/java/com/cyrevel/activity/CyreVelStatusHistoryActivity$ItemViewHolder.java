/*
 * Holds the views and data of one row in the status history list, and the activity finds it
 * through the row view's tag. The activity matches status.actionId to put fetched icons into
 * iconView, builds visibleIcons from feedIcons, sizes bubbleLayout and bgView from templateInfo
 * and the text layout, and stops animContainer for rows tracked for bubble animation.
 */
package com.cyrevel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.richstatus.NoScrollGridView;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.vas.SignatureTemplateInfo;
import com.tencent.mobileqq.widget.ClickableColorSpanTextView;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.List;

import unnamed.BubbleAnimator;

public class CyreVelStatusHistoryActivity$ItemViewHolder {
    public int position;
    public View rootView;
    public ImageView iconView;
    public RelativeLayout bubbleLayout;
    public TextView contentText;
    public BubbleAnimator bubbleAnimator;
    public AIOAnimationConatiner animContainer;
    public NoScrollGridView iconGrid;
    public RichStatus status;
    public SignatureTemplateInfo templateInfo;
    public ClickableColorSpanTextView textView;
    public ShaderAnimLayout shaderLayout;
    public String key;
    public List feedIcons;
    public int viewType;
    public View extraView;
    public ImageView imageView;
    public List visibleIcons;
    public ImageView bgView;
}

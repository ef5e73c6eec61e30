/*
 * Lays out the action bar under a feed detail (like, comment, delete, permission lock, a "来自"
 * source line and location text) and turns taps into messages on the handler passed in. The host
 * pushes state in through the setters, and some of them read what earlier ones left: setFeedRefer
 * picks its view by the permission text's visibility, and setLBSDesc by both permission and delete
 * visibility, so setPermission and setDelete need to run first. Button taps and source-cell taps
 * all meet in onClick, which sends a FeedDetailMainAction code, attaching the refer info for
 * source taps. Like icons and the like animation are loaded on first use and cached.
 */
package com.syteria.detail.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.CellPermissionInfo;
import com.syteria.business.datamodel.CellReferInfo;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.TextCell;

import java.util.ArrayList;

public class FeedDetailOperation extends LinearLayout implements
		View.OnClickListener, CellTextView$OnCellClickListener {

	private Handler handler;

	/** 赞控件 */
	private View likeButton;
	private ImageView likeIcon;// 赞图标
	private TextView likeText;// 赞文字

	/** 评论按钮 */
	private View commentButton;
	private TextView commentText;// 评论文字
	private View contentLayout;// 整个内容布局（用来隐藏/显示之用）

	/** 权限控件 */
	private ImageView permissionIcon;
	private TextView permissionText;

	/** 删除按钮 */
	private TextView deleteText;

	private TextView lbsTextFirst;
	private TextView lbsTextSecond;
	/** 来自控件 */
	private CellTextView referCellAlt;
	private CellTextView referCell;// 点击显示原文控件，如果有权限控件则显示该控件，否则直接显示referCellAlt

	/** 是否缩进 */
	private boolean indented;

	private int accentColor;
	private float density;
	/**
	 * Like state as last passed to setLiked; onClick reads it but never changes it.
	 */
	private boolean liked;

	Animation likeAnimation;// 赞动画
	Drawable unlikedDrawable;// 未赞状态图标
	Drawable likedDrawable;// 赞状态图标

	/**
	 * 构造方法
	 */
	public FeedDetailOperation(Context context, Handler handler, boolean indent) {
		super(context);
		this.handler = handler;
		// Must be stored before initView, which reads indented to choose the left margin.
		indented = indent;
		initView(context);
	}

	/**
	 * 隐藏点赞选项
	 */
	public void hideLikeButton() {
		if (likeButton != null)
			likeButton.setVisibility(View.GONE);
	}

	/** The detail screen hides commenting for appid 334 unless the viewer is the host or the author. */
	public void hideCommentButton() {
		if (commentButton != null)
			commentButton.setVisibility(View.GONE);
	}

	public void showCommentButton() {
		if (commentButton != null)
			commentButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏内容布局
	 */
	public void hideContent() {
		if (contentLayout != null)
			contentLayout.setVisibility(View.GONE);
	}

	/**
	 * 设置评论控件的显示文本
	 */
	public void setCommentButtonText(String text) {
		if (!TextUtils.isEmpty(text) && commentText != null)
			commentText.setText(text);
	}

	/**
	 * 初始化控件
	 */
	private void initView(Context context) {

		// Inflated straight into this layout, so the views become children of this and the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(
				R.layout.item_mood_feeddetail_operation, this);
		accentColor = getResources().getColor(R.color.text_c5);
		density = context.getResources().getDisplayMetrics().density;

		contentLayout = findViewById(R.id.feed_main);
		int marginLeft = context.getResources().getDimensionPixelSize(
				R.dimen.cell_icon_padding_right);
		if (!indented) {
			int iconWidth = context.getResources().getDimensionPixelSize(
					R.dimen.feed_avatar_size);
			// Without indent the content clears an avatar column: with a 10px padding and a 40px
			// avatar, the margin is 2*10+40 = 60px; with indent it is only the 10px padding.
			marginLeft = 2 * marginLeft + iconWidth;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(marginLeft, 0, 0, 0);
		((LinearLayout) contentLayout).setLayoutParams(layoutParams);

		commentText = (TextView) findViewById(R.id.comment_text);
		commentButton = findViewById(R.id.feed_comment_button);

		likeButton = findViewById(R.id.feed_like_button);
		likeIcon = (ImageView) findViewById(R.id.like_icon);
		permissionIcon = (ImageView) findViewById(R.id.icon_lock_text);
		permissionText = (TextView) findViewById(R.id.feed_detail_permission_notify);
		likeText = (TextView) findViewById(R.id.like_text);
		deleteText = (TextView) findViewById(R.id.delete_btn);

		referCell = (CellTextView) findViewById(R.id.feed_from_text);

		lbsTextSecond = (TextView) findViewById(R.id.from_lbs_text);
		lbsTextFirst = (TextView) findViewById(R.id.from_lbs_text_alt);
		referCellAlt = (CellTextView) findViewById(R.id.feed_from_text_no_permission);

		// Both refer views and their cells report to this class; setFeedRefer shows at most one of
		// the two at a time.
		referCell.setOnClickListener(this);
		referCell.setOnCellClickListener(this);

		referCellAlt.setOnClickListener(this);
		referCellAlt.setOnCellClickListener(this);
		deleteText.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
	}

	/**
	 * 设置点赞状态
	 */
	public void setLiked(boolean flag) {
		liked = flag;
		updateLikeState(liked);
	}

	/**
	 * 播放点赞动画
	 */
	public void startLikeAnimation() {
		// Only the icon switches to the liked look here; the label text and the liked field stay
		// as they were.
		if (likedDrawable == null) {
			likedDrawable = getResources().getDrawable(R.drawable.mood_liked);
		}
		if (likeAnimation == null) {
			likeAnimation = AnimationUtils.loadAnimation(getContext(),
					R.anim.like);
		}
		likeIcon.setImageDrawable(likedDrawable);
		likeIcon.startAnimation(likeAnimation);
	}

	/**
	 * 更新点赞状态
	 */
	private void updateLikeState(boolean flag) {
		// Each drawable is fetched once and reused for later state changes.
		if (flag) {
			if (likedDrawable == null) {
				likedDrawable = getResources().getDrawable(R.drawable.mood_liked);
			}
			likeIcon.setImageDrawable(likedDrawable);
			likeText.setText("已赞");
		} else {
			if (unlikedDrawable == null) {
				unlikedDrawable = getResources().getDrawable(
						R.drawable.mood_like);
			}
			likeIcon.setImageDrawable(unlikedDrawable);
			likeText.setText("赞");
		}
	}

	/**
	 * 设置权限控制功能
	 */
	public void setPermission(CellPermissionInfo permInfo) {
		// A null info or an empty permissionValue hides both the lock icon and its text.
		if (permInfo == null || TextUtils.isEmpty(permInfo.permissionValue)) {
			// 不显示权限控件
			permissionText.setVisibility(View.GONE);
			permissionIcon.setVisibility(View.GONE);
		} else {
			permissionText.setVisibility(View.VISIBLE);
			permissionText.setText(permInfo.permissionValue);
			permissionIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置是否显示删除按钮
	 */
	public void setDelete(boolean flag) {
		if (flag) {
			deleteText.setVisibility(View.VISIBLE);
		} else {
			deleteText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {

		// Used only by the two refer cases; the other cases send empty messages carrying just the
		// code.
		Message msg = new Message();
		switch (view.getId()) {
		/** 点赞控件 */
		case R.id.feed_like_button: {
			// Shows the opposite of liked at once, before sending BEFORE_LIKE; since only setLiked
			// changes liked, a second tap before that call shows the same flipped state again.
			if (liked) {
				updateLikeState(false);
			} else {
				updateLikeState(true);
			}
			handler.sendEmptyMessage(FeedDetailMainAction.BEFORE_LIKE);
			break;
		}
		/** 评论 */
		case R.id.feed_comment_button: {
			handler.sendEmptyMessage(FeedDetailMainAction.BEFORE_COMMENT);
			break;
		}
		/** 删除 */
		case R.id.delete_btn: {
			handler.sendEmptyMessage(FeedDetailMainAction.BEFORE_DELFEED);
			break;
		}
		/** 引用原文,有权限处理的控件 */
		case R.id.feed_from_text: {
			msg.what = FeedDetailMainAction.BEFORE_JUMPREFER;
			msg.obj = referCell.getTag();
			handler.sendMessage(msg);
			break;
		}
		/** 引用原文 */
		case R.id.feed_from_text_no_permission: {
			msg.what = FeedDetailMainAction.BEFORE_JUMPREFER;
			msg.obj = referCellAlt.getTag();
			handler.sendMessage(msg);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 设置引用原文信息
	 */
	public void setFeedRefer(CellReferInfo referInfo) {
		// A null referInfo or an empty referTitle hides the "来自" line. The cells are still built
		// with an empty name.
		boolean autoHide = TextUtils.isEmpty(referInfo != null ? referInfo.referTitle : "");
		ArrayList<TextCell> refetText = new ArrayList<TextCell>();
		refetText.add(new TextCell(0, "来自"));
		ColorTextCell sourceNameCell = new ColorTextCell(3,
				referInfo != null ? referInfo.referTitle : "");
		sourceNameCell.color = getResources().getColor(R.color.text_dark_blue);
		refetText.add(sourceNameCell);
		// Relies on setPermission having run: with the lock text visible referCell is used,
		// otherwise referCellAlt, and the other one is hidden. The chosen view is tagged with
		// referInfo, which onClick sends as the message object.
		if (permissionText.getVisibility() == View.VISIBLE) {
			referCellAlt.setVisibility(View.GONE);
			referCell.setVisibility(autoHide ? View.GONE
					: View.VISIBLE);
			referCell.setTag(referInfo);
			referCell.setText(refetText);
		} else {
			referCellAlt.setVisibility(autoHide ? View.GONE
					: View.VISIBLE);
			referCell.setVisibility(View.GONE);
			referCellAlt.setTag(referInfo);
			referCellAlt.setText(refetText);
		}
	}

	/**
	 * 设置lbs文字
	 */
	public void setLBSDesc(String lbs_desc) {
		boolean autoHide = TextUtils.isEmpty(lbs_desc);
		// The first location view is used only when neither the lock text nor the delete button is
		// visible, otherwise the second; a null or empty text hides whichever is chosen and clears
		// it.
		if (permissionText.getVisibility() == View.GONE
				&& deleteText.getVisibility() == View.GONE) {
			// 显示lbsTextFirst
			lbsTextFirst.setVisibility(autoHide ? View.GONE
					: View.VISIBLE);
			lbsTextFirst.setText(autoHide ? "" : lbs_desc);
			lbsTextSecond.setVisibility(View.GONE);
		} else {
			lbsTextFirst.setVisibility(View.GONE);
			lbsTextSecond.setVisibility(autoHide ? View.GONE
					: View.VISIBLE);
			lbsTextSecond.setText(autoHide ? "" : lbs_desc);
		}
	}

	@Override
	public void onCellClick(TextCell cell, View cellView) {
		// Hands the cell's view to onClick, so dispatch follows that view's id; the cell object
		// itself is not used.
		onClick(cellView);
	}

}

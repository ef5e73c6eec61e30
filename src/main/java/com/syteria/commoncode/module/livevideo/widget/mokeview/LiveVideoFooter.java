package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.CommentListInfo;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;

/**
 * The buttons along the bottom of a live room (LiveVideoFloatContentView makes it in its footer
 * container). A host gets beautify, music, shopping, share and more; a viewer gets comment, video,
 * praise, gift and share. The float view sets what each button does; the footer keeps whether
 * commenting is on and which praise was picked.
 */
public class LiveVideoFooter {

	public LiveVideoViewController mAttachActivity;
	public View mRoot;
	public TextView mClientComment;
	public TextView mClientVideo;
	public View mPraiseScrollView;
	public ImageView mClientSendGift;
	public TextView mHostBeautify;
	public TextView mHostMusicSwitch;
	public TextView mHostShopping;
	public TextView mShare;
	public TextView mMore;
	public boolean isNormalAnchorPraisePannel;

	private final View mFloatRootView;
	private LinearLayout mButtons;
	private boolean mCommentEnable = true;
	private int mSelectedPraise = -1;
	private LiveShowRoomInfo mRoomInfo;
	private int mMode;

	public LiveVideoFooter(LiveVideoViewController attachActivity, View floatRootView, View footerContainer) {
		mAttachActivity = attachActivity;
		mFloatRootView = floatRootView;
		mRoot = footerContainer;
	}

	/** Makes the buttons of the host's footer (hostMode) or of a viewer's. */
	public void inflate(boolean hostMode) {
		if (!(mRoot instanceof ViewGroup)) {
			return;
		}
		Context context = mRoot.getContext();
		mButtons = new LinearLayout(context);
		mButtons.setOrientation(LinearLayout.HORIZONTAL);
		mButtons.setGravity(Gravity.CENTER_VERTICAL);
		if (hostMode) {
			mHostBeautify = addButton(context, "美颜");
			mHostMusicSwitch = addButton(context, "音乐");
			mHostShopping = addButton(context, "商品");
		} else {
			mClientComment = addButton(context, "评论");
			mClientVideo = addButton(context, "视频");
			mPraiseScrollView = addButton(context, "点赞");
			mClientSendGift = new ImageView(context);
			mClientSendGift.setImageDrawable(new ColorDrawable(Color.rgb(0xE0, 0x60, 0x40)));
			mClientSendGift.setContentDescription("礼物");
			mButtons.addView(mClientSendGift, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		mShare = addButton(context, "分享");
		mMore = addButton(context, "更多");
		((ViewGroup) mRoot).addView(mButtons, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private TextView addButton(Context context, String word) {
		TextView button = new TextView(context);
		button.setText(word);
		button.setTextColor(Color.WHITE);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
		mButtons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private static void setClick(View view, View.OnClickListener listener) {
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	public void setOnCommentClickListener(View.OnClickListener listener) {
		setClick(mClientComment, listener);
	}

	public void setOnVideoClickListener(View.OnClickListener listener) {
		setClick(mClientVideo, listener);
	}

	public void setOnSendGiftClickListener(View.OnClickListener listener) {
		setClick(mClientSendGift, listener);
	}

	public void setClientSelectPraiseListener(View.OnClickListener listener) {
		setClick(mPraiseScrollView, listener);
	}

	public void setOnShareClickListener(View.OnClickListener listener) {
		setClick(mShare, listener);
	}

	public void setOnMoreClickListener(View.OnClickListener listener) {
		setClick(mMore, listener);
	}

	public void setOnBeautifyClickListener(View.OnClickListener listener) {
		setClick(mHostBeautify, listener);
	}

	public boolean isCommentEnable() {
		return mCommentEnable;
	}

	public void setCommentEnabled(boolean enable) {
		mCommentEnable = enable;
		if (mClientComment != null) {
			mClientComment.setEnabled(enable);
		}
	}

	public void setBeautifySelected(boolean selected) {
		if (mHostBeautify != null) {
			mHostBeautify.setSelected(selected);
		}
	}

	/** Hides the footer but keeps its place (hide), or shows it again. */
	public void setOccupyVisible(boolean hide) {
		if (mButtons != null) {
			mButtons.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/** The gift button the float view moved out of the footer goes. */
	public void hideOutsideGiftLayer() {
		if (mClientSendGift != null && mClientSendGift.getParent() != mButtons) {
			mClientSendGift.setVisibility(View.GONE);
		}
	}

	public void setData(CommentListInfo info) {
	}

	public void OnLiveInfoGetFinish(LiveShowRoomInfo roomInfo, int mode) {
		mRoomInfo = roomInfo;
		mMode = mode;
	}

	/** The first video frame arrived: the buttons can be used. */
	public void onReciveFirstFrame() {
		setOccupyVisible(false);
	}

	public void onPraiseItemClickListener(int position) {
		mSelectedPraise = position;
	}

	public void OnPraiseItemTouch(View v, MotionEvent event) {
		if (v != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setPressed(true);
		} else if (v != null && event.getAction() != MotionEvent.ACTION_MOVE) {
			v.setPressed(false);
		}
	}

	public void updateCustomResource() {
	}

	public void onDestory() {
		if (mButtons != null && mRoot instanceof ViewGroup) {
			((ViewGroup) mRoot).removeView(mButtons);
		}
		mButtons = null;
		mAttachActivity = null;
	}
}

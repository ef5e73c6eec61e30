package com.tencent.mobileqq.activity.aio;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.utils.TimeFormatterUtils;

/**
 * One row of the chat list: an optional time stamp and gray tip on top, then the sender's head
 * icon on one side (left for received, right for sent messages), the sender's name (with troop
 * rank title and extra info) and the message bubble beside it, and next to the bubble an indicator
 * area holding the sending progress or the failed icon. The item builders make the bubble view;
 * the sizes they lay it out with are the static fields below, worked out from the screen.
 */
public class BaseChatItemLayout extends RelativeLayout
{
	/** View id of the name: a click on it opens the sender's profile card. */
	public static final int ID_NAME = R.id.chat_item_nick_name;
	/** View id of the failed icon: a click on it goes to the builder's onExtraClick. */
	public static final int ID_FAILED_ICON = R.id.chat_item_fail_icon;
	public static final int HEAD_LEFT = 0;
	public static final int HEAD_RIGHT = 1;

	private static final int ID_TIME = 0x10001;
	private static final int ID_GRAY_TIPS = 0x10002;
	private static final int ID_HEAD = 0x10003;
	private static final int ID_NAME_ROW = 0x10004;
	private static final int ID_BUBBLE = 0x10005;
	private static final int ID_INDICATOR = 0x10006;

	public static float mDensity;
	/** Width of the screen in portrait, in pixels. */
	public static int displayWidth;
	public static int paddingLeft;
	public static int paddingTop;
	public static int paddingRight;
	public static int headSize;
	public static int bubblePaddingTop;
	public static int bubblePaddingBottom;
	/** Bubble padding on the side facing the head icon (where the bubble's arrow is). */
	public static int bubblePaddingAlignHead;
	/** Bubble padding on the side facing the failed icon. */
	public static int bubblePaddingAlignError;
	public static int bubblePaddingArrow;
	public static int bubblePaddingSide;
	public static int bubblePaddingHeadSide;
	public static int bubblePaddingOtherSide;
	public static int bubblePaddingStart;
	public static int bubblePaddingEnd;
	public static int textPaddingTop;
	public static int textPaddingBottom;
	public static int textPaddingStart;
	public static int textPaddingEnd;
	public static int horizontalPadding;
	/** Widest a bubble may be. */
	public static int contentMaxWidth;
	public static int bubbleMaxWidth;
	public static int maxContentWidth;
	public static int maxWidth;
	/** Widest the text inside a bubble may be. */
	public static int textMaxWidth;
	public static int textViewMaxWidth;

	/**
	 * Texts of the gray tip by message source. The parts hold no such table, so it starts empty
	 * and no gray tip shows.
	 */
	private static final SparseArray<String> GRAY_TIPS = new SparseArray<String>();

	static
	{
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		initSizes(dm.density, Math.min(dm.widthPixels, dm.heightPixels));
	}

	public TextView timeStampView;
	public TextView grayTipsView;
	public ImageView headIcon;
	public TextView troopRankTitleView;
	public TextView nameView;
	public TextView extraInfoView;
	public View bubbleView;
	public FrameLayout indicatorView;
	public ProgressBar progressView;
	public ImageView failedIcon;
	private View nameRow;
	private int headPosition = HEAD_LEFT;

	public BaseChatItemLayout(Context context)
	{
		super(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		if (dm.density != mDensity || Math.min(dm.widthPixels, dm.heightPixels) != displayWidth)
		{
			initSizes(dm.density, Math.min(dm.widthPixels, dm.heightPixels));
		}
		buildViews(context);
	}

	private static void initSizes(float density, int screenWidth)
	{
		mDensity = density;
		displayWidth = screenWidth;
		paddingLeft = dp(10);
		paddingRight = dp(10);
		paddingTop = dp(10);
		headSize = dp(40);
		bubblePaddingTop = dp(10);
		bubblePaddingBottom = dp(10);
		bubblePaddingAlignHead = dp(18);
		bubblePaddingAlignError = dp(12);
		bubblePaddingArrow = bubblePaddingAlignHead;
		bubblePaddingHeadSide = bubblePaddingAlignHead;
		bubblePaddingStart = bubblePaddingAlignHead;
		bubblePaddingSide = bubblePaddingAlignError;
		bubblePaddingOtherSide = bubblePaddingAlignError;
		bubblePaddingEnd = bubblePaddingAlignError;
		textPaddingTop = bubblePaddingTop;
		textPaddingBottom = bubblePaddingBottom;
		textPaddingStart = bubblePaddingAlignHead;
		textPaddingEnd = bubblePaddingAlignError;
		horizontalPadding = bubblePaddingAlignHead + bubblePaddingAlignError;
		// The bubble leaves room for the head icon and its margin on one side, and for the
		// indicator and a head-sized margin on the other.
		contentMaxWidth = displayWidth - paddingLeft - paddingRight - 2 * (headSize + dp(5));
		bubbleMaxWidth = contentMaxWidth;
		maxContentWidth = contentMaxWidth;
		maxWidth = contentMaxWidth;
		textMaxWidth = contentMaxWidth - horizontalPadding;
		textViewMaxWidth = textMaxWidth;
	}

	private static int dp(float value)
	{
		return (int) (value * mDensity + 0.5F);
	}

	private void buildViews(Context context)
	{
		timeStampView = new TextView(context);
		timeStampView.setId(ID_TIME);
		timeStampView.setGravity(Gravity.CENTER);
		timeStampView.setTextSize(12);
		timeStampView.setVisibility(GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.bottomMargin = dp(5);
		addView(timeStampView, lp);

		grayTipsView = new TextView(context);
		grayTipsView.setId(ID_GRAY_TIPS);
		grayTipsView.setGravity(Gravity.CENTER);
		grayTipsView.setTextSize(12);
		grayTipsView.setVisibility(GONE);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.addRule(BELOW, ID_TIME);
		lp.bottomMargin = dp(5);
		addView(grayTipsView, lp);

		headIcon = new ImageView(context);
		headIcon.setId(ID_HEAD);
		headIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(headIcon, new LayoutParams(headSize, headSize));

		android.widget.LinearLayout row = new android.widget.LinearLayout(context);
		row.setId(ID_NAME_ROW);
		row.setGravity(Gravity.CENTER_VERTICAL);
		troopRankTitleView = new TextView(context);
		troopRankTitleView.setTextSize(11);
		troopRankTitleView.setPadding(0, 0, dp(4), 0);
		troopRankTitleView.setVisibility(GONE);
		row.addView(troopRankTitleView);
		nameView = new TextView(context);
		nameView.setId(ID_NAME);
		nameView.setTextSize(12);
		nameView.setSingleLine(true);
		row.addView(nameView);
		extraInfoView = new TextView(context);
		extraInfoView.setTextSize(11);
		extraInfoView.setPadding(dp(4), 0, 0, 0);
		extraInfoView.setVisibility(GONE);
		row.addView(extraInfoView);
		row.setVisibility(GONE);
		nameRow = row;
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		indicatorView = new FrameLayout(context);
		indicatorView.setId(ID_INDICATOR);
		progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressView.setVisibility(GONE);
		indicatorView.addView(progressView, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.CENTER));
		failedIcon = new ImageView(context);
		failedIcon.setId(ID_FAILED_ICON);
		failedIcon.setImageResource(android.R.drawable.ic_dialog_alert);
		failedIcon.setVisibility(GONE);
		indicatorView.addView(failedIcon, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.CENTER));
		addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		placeViews();
	}

	/** 0 puts the head icon on the left (received), 1 on the right (sent). */
	public void setHearIconPosition(int position)
	{
		if (headPosition != position)
		{
			headPosition = position;
			placeViews();
		}
	}

	private void placeViews()
	{
		boolean right = headPosition == HEAD_RIGHT;
		int headSide = right ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT;
		int towardsHead = right ? LEFT_OF : RIGHT_OF;

		LayoutParams lp = (LayoutParams) headIcon.getLayoutParams();
		clearRules(lp);
		lp.addRule(headSide);
		lp.addRule(BELOW, ID_GRAY_TIPS);
		headIcon.setLayoutParams(lp);

		lp = (LayoutParams) nameRow.getLayoutParams();
		clearRules(lp);
		lp.addRule(towardsHead, ID_HEAD);
		lp.addRule(BELOW, ID_GRAY_TIPS);
		lp.leftMargin = dp(5);
		lp.rightMargin = dp(5);
		nameRow.setLayoutParams(lp);

		if (bubbleView != null)
		{
			lp = (LayoutParams) bubbleView.getLayoutParams();
			clearRules(lp);
			lp.addRule(towardsHead, ID_HEAD);
			lp.addRule(BELOW, ID_NAME_ROW);
			bubbleView.setLayoutParams(lp);
		}

		lp = (LayoutParams) indicatorView.getLayoutParams();
		clearRules(lp);
		if (bubbleView != null)
		{
			// On the far side of the bubble from the head.
			lp.addRule(towardsHead, ID_BUBBLE);
			lp.addRule(ALIGN_BOTTOM, ID_BUBBLE);
		} else
		{
			lp.addRule(towardsHead, ID_HEAD);
			lp.addRule(BELOW, ID_NAME_ROW);
		}
		indicatorView.setLayoutParams(lp);
	}

	private static void clearRules(LayoutParams lp)
	{
		int[] rules = lp.getRules();
		for (int i = 0; i < rules.length; i++)
		{
			lp.addRule(i, 0);
		}
	}

	/** Puts the builder's bubble in the row, replacing the earlier one. */
	public void setBubbleView(View view)
	{
		if (view == bubbleView && view != null && view.getParent() == this)
		{
			return;
		}
		if (bubbleView != null && bubbleView.getParent() == this)
		{
			removeView(bubbleView);
		}
		bubbleView = view;
		if (view != null)
		{
			if (view.getParent() instanceof android.view.ViewGroup)
			{
				((android.view.ViewGroup) view.getParent()).removeView(view);
			}
			view.setId(ID_BUBBLE);
			android.view.ViewGroup.LayoutParams old = view.getLayoutParams();
			LayoutParams lp = old == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
					: new LayoutParams(old.width, old.height);
			addView(view, lp);
		}
		placeViews();
	}

	public void setHeaderIcon(Drawable drawable)
	{
		headIcon.setImageDrawable(drawable);
	}

	public void setHeadIconVisible(boolean visible)
	{
		headIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	/** Shows the time (seconds since 1970) above the row when asked. */
	public void setTimeStamp(boolean show, long time, ColorStateList textColor)
	{
		if (!show || time <= 0L)
		{
			timeStampView.setVisibility(GONE);
			return;
		}
		timeStampView.setText(TimeFormatterUtils.formatDateTime(getContext(), TimeFormatterUtils.FORMAT_RELATIVE, time * 1000L));
		if (textColor != null)
		{
			timeStampView.setTextColor(textColor);
		}
		timeStampView.setVisibility(VISIBLE);
	}

	/** Shows the gray tip of the message's source, when asked and the source has one. */
	public void setGrayTipsText(boolean show, int source, ColorStateList textColor)
	{
		String text = show ? GRAY_TIPS.get(source) : null;
		if (text == null)
		{
			grayTipsView.setVisibility(GONE);
			return;
		}
		grayTipsView.setText(text);
		if (textColor != null)
		{
			grayTipsView.setTextColor(textColor);
		}
		grayTipsView.setVisibility(VISIBLE);
	}

	public void setNickName(boolean show, String name, ColorStateList textColor)
	{
		extraInfoView.setVisibility(GONE);
		if (!show)
		{
			nameView.setText(null);
			updateNameRow();
			return;
		}
		nameView.setText(name);
		if (textColor != null)
		{
			nameView.setTextColor(textColor);
		}
		updateNameRow();
	}

	/**
	 * The name with the sender's sex (0 male, 1 female), age and distance (in meters) after it,
	 * as shown in nearby-people troops.
	 */
	public void setNickNameWithExtraInfo(boolean show, String name, ColorStateList textColor, boolean showExtra, int age, int sex, int distance)
	{
		setNickName(show, name, textColor);
		if (!show || !showExtra)
		{
			return;
		}
		StringBuilder sb = new StringBuilder();
		if (sex == 0)
		{
			sb.append('\u2642');
		} else if (sex == 1)
		{
			sb.append('\u2640');
		}
		if (age > 0)
		{
			sb.append(age);
		}
		if (distance > 0)
		{
			if (sb.length() > 0)
			{
				sb.append(' ');
			}
			if (distance >= 1000)
			{
				sb.append(String.format("%.1fkm", distance / 1000.0F));
			} else
			{
				sb.append(distance).append('m');
			}
		}
		if (sb.length() > 0)
		{
			extraInfoView.setText(sb);
			if (textColor != null)
			{
				extraInfoView.setTextColor(textColor);
			}
			extraInfoView.setVisibility(VISIBLE);
		}
	}

	public void setTroopRankTitle(boolean show, String title)
	{
		if (show && title != null && title.length() > 0)
		{
			troopRankTitleView.setText(title);
			troopRankTitleView.setVisibility(VISIBLE);
		} else
		{
			troopRankTitleView.setVisibility(GONE);
		}
		updateNameRow();
	}

	private void updateNameRow()
	{
		boolean hasName = nameView.getText() != null && nameView.getText().length() > 0;
		nameView.setVisibility(hasName ? VISIBLE : GONE);
		nameRow.setVisibility(hasName || troopRankTitleView.getVisibility() == VISIBLE ? VISIBLE : GONE);
	}

	/** Shows the sending spinner beside the bubble. */
	public void setProgressVisable(boolean visible)
	{
		progressView.setVisibility(visible ? VISIBLE : GONE);
	}

	/** Shows the failed icon; a click on it goes to the listener (the item builder). */
	public void setFailedIconVisable(boolean visible, View.OnClickListener listener)
	{
		failedIcon.setVisibility(visible ? VISIBLE : GONE);
		failedIcon.setOnClickListener(visible ? listener : null);
		failedIcon.setClickable(visible && listener != null);
	}

	public View getIndicatorView()
	{
		return indicatorView;
	}
}

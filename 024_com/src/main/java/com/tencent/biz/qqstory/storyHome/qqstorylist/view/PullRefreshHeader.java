/*
 * Drives a pull-to-refresh header whose arrow, spinner, status line and update-time line are
 * looked up from the inflated layout in onFinishInflate. After that, a caller moves it through
 * pulling, ready-to-release, refreshing and result states, and each state method rewrites which
 * children are visible and what they say. pullType picks whether the content sits at the bottom
 * with a down arrow (0) or at the top with an up arrow (anything else). The color fields are
 * shared by every state method; a color is only applied when it is not -1.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.TimeFormatterUtils;

public class PullRefreshHeader  extends RelativeLayout {
	protected RotateAnimation rotateUpAnimation;
	protected RotateAnimation rotateDownAnimation;
	protected RelativeLayout contentLayout;
	protected ProgressBar loadingProgress;
	protected ImageView arrowImage;
	protected TextView statusText;
	protected TextView  timeText;
	protected Context context;
	/**
	 * Within this class it is only returned by getLastUpdateTime; the time line is built from the
	 * hideTime argument each state method receives, not from this field.
	 */
	public long lastUpdateTime;
    public int pullType = 0;
	
    /**
     * A value of -1 means keep the layout's color. Any other value, including opaque ARGB colors,
     * which are negative ints, is applied.
     */
    protected int normalTextColor = -1;
    protected int releaseTextColor = -1;
    protected int loadingTextColor = -1;
    protected int messageTextColor = -1;
    protected int timeTextColor = -1;
    
    public PullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The up rotation flips the arrow 180 degrees about its own center in 100 ms, and
        // fillAfter keeps it flipped after the animation ends. The down rotation runs from -180
        // back to 0.
        rotateUpAnimation = new RotateAnimation(0.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setDuration(100);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(100);
        rotateDownAnimation.setFillAfter(true);
    }
    
    /**
     * Relayout only happens on a real change. Before inflation contentLayout is null, so
     * adjustContentLayout does nothing then, and onFinishInflate applies the stored type later.
     */
    public void setPullType(int type) {
        if (this.pullType != type) {
            this.pullType = type;
            adjustContentLayout();
        }
    }
    
    /**
     * The opposite rule is cleared before the new one is added, because a RelativeLayout child
     * aligned to both parent top and bottom is stretched between them. setLayoutParams is called
     * again so the changed rules trigger a relayout.
     */
    private void adjustContentLayout() {
    	if (contentLayout != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
            if (pullType == 0) {
                clearLayoutRule(lp, RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                clearLayoutRule(lp, RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            contentLayout.setLayoutParams(lp);
    	}
    }
    
    /**
     * removeRule only exists from API 17. On older versions, addRule(rule, 0) sets the rule's
     * anchor to 0, which RelativeLayout treats as not set.
     */
    public static void clearLayoutRule(LayoutParams lp, int rule) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.removeRule(rule);
        } else {
            lp.addRule(rule, 0);
        }
    }
    
    /**
     * The state methods use these views without null checks, so no show method may run before this
     * lookup. showPullToRefresh(0) then sets the starting state with the time line hidden.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.contentLayout           = (RelativeLayout) findViewById(R.id.refresh_header_content_layout);
        this.loadingProgress         = (ProgressBar  )  findViewById(R.id.refresh_header_loading_progressbar);
        this.arrowImage              = (ImageView    )  findViewById(R.id.refresh_header_arrow_imageview);
        this.statusText              = (TextView     )  findViewById(R.id.refresh_header_text_prompt);
        this.timeText                = (TextView     )  findViewById(R.id.refresh_header_text_time);
        // With pullType 0, the layout's own alignment rules are left as inflated.
        if (pullType != 0) {
            adjustContentLayout();
        }
        showPullToRefresh(0);
    }

    
	/** The header is being pulled, not yet far enough to refresh. */
	public void onPulling(long hideTime) {
		showPullToRefresh(hideTime);
	}

	/** The header is out far enough: letting go refreshes. */
	public void onReadyToRelease(long hideTime) {
		showReleaseToRefresh(hideTime);
	}

	/** The header was let go: the refresh runs. */
	public void onReleased(long hideTime) {
		showRefreshing(hideTime);
	}

	/** How the refresh ended: 0 it worked (the success mark), otherwise it failed (the grey mark). */
	public void onRefreshResult(int result) {
		if (result == 0) {
			showMessage(2, "刷新成功");
		} else {
			showMessage(1, "刷新失败");
		}
	}

	/**
	 * The text update is wrapped so that an exception there is swallowed and the spinner is still
	 * shown. The arrow is hidden and its rotation cleared so it does not stay flipped.
	 */
	public void showRefreshing(long hideTime){
    	try {
			this.statusText.setText(R.string.storylist_prompt_loading);
			setStatusTextColor(loadingTextColor);
		} catch (Exception e) {}
    	updateTimeText(hideTime);
    	arrowImage.setVisibility(View.GONE);
        arrowImage.clearAnimation();
    	loadingProgress.setVisibility(View.VISIBLE);
    };
	
	public void showReleaseToRefresh(long hideTime){
    	// Clearing first makes the flip start from 0 degrees each time this state is entered.
    	arrowImage.clearAnimation();
    	arrowImage.startAnimation(rotateUpAnimation);
        statusText.setText(R.string.storylist_prompt_release);
        setStatusTextColor(releaseTextColor);
        updateTimeText(hideTime);
    };
    
	/**
	 * Hides and then shows the spinner in one pass. It is skipped when called before inflation,
	 * while loadingProgress is still null.
	 */
	public void restartProgress(){
    	if (loadingProgress != null) {
    	    loadingProgress.setVisibility(GONE);
            loadingProgress.setVisibility(VISIBLE);
    	}
    };
	
    /**
     * A hideTime of 0 hides the line. Any other value shows the update prompt string directly
     * followed by the time formatted by TimeFormatterUtils, and timeTextColor is applied only if
     * it is not -1.
     */
    private void updateTimeText(long hideTime)
    {
        if (hideTime == 0)
        {
            timeText.setVisibility(GONE);
        } else
        {
            timeText.setVisibility(VISIBLE);
            timeText.setText(String.format("%s%s", new Object[]
            {
                context.getString(R.string.storylist_prompt_update), TimeFormatterUtils.formatTime(hideTime, true, "yyyy-MM-dd")
            }));
            if (timeTextColor != -1) {
                timeText.setTextColor(timeTextColor);
            }
        }
    }
    

	public void showPullToRefresh(long hideTime) {
        // INVISIBLE keeps the spinner's space in the layout. The arrow's leftover flip from the
        // release state is cleared, and the arrow image and prompt follow pullType.
        loadingProgress.setVisibility(View.INVISIBLE);
        arrowImage.setVisibility(View.VISIBLE);
        arrowImage.clearAnimation();
        if (pullType == 0) {
            arrowImage.setImageResource(R.drawable.pull_to_refresh_arrow_down);
            statusText.setText(R.string.storylist_prompt_flipdown);
        } else {
            arrowImage.setImageResource(R.drawable.pull_to_refresh_arrow_up);
            statusText.setText(R.string.storylist_prompt_up);
        }
        setStatusTextColor(normalTextColor);
        updateTimeText(hideTime);
    }

    /**
     * Status 0 gives the red icon with the network-unavailable text. Status 1 gives the grey icon
     * and status 2 the success icon, both with the same network text. Any other status gives no
     * icon and empty text. Arrow, spinner and time line are all hidden.
     */
    public void showStatus(int status) {
        Drawable statusDrawable;
        CharSequence statusString;
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        loadingProgress.setVisibility(View.INVISIBLE);
        statusDrawable = null;
        statusString = "";
        
        switch (status) {
		case 0:
            statusDrawable = getResources().getDrawable(R.drawable.ic_error_red);
            statusString = getResources().getString(R.string.storylist_header_network_uavailable);
			break;
		case 1:
			statusDrawable = getResources().getDrawable(R.drawable.ic_error_grey);
			statusString = getResources().getString(R.string.storylist_header_network_network_sharp);
			break;
		case 2:
            statusDrawable = getResources().getDrawable(R.drawable.ic_funtips_success);
            statusString = getResources().getString(R.string.storylist_header_network_network_sharp);
			break;
		default:
			break;
		}
        
        if (statusDrawable != null)
        {
            // The icon is a square a little larger than the status text. For example, a 14 px text
            // size gives 14 + 2 = 16, so the bounds are 16 by 16.
            int imageLength = (int)statusText.getTextSize() + 2;
            statusDrawable.setBounds(0, 0, imageLength, imageLength);
            // The three-character placeholder "[O]" at positions 0 to 3 is drawn as the icon
            // through the ImageSpan, and the space keeps the icon apart from the text.
            String text = "[O] " + statusString;
            SpannableString spannableString = new SpannableString(text);
            ImageSpan span = new ImageSpan(statusDrawable, ImageSpan.ALIGN_BOTTOM);
            spannableString.setSpan(span, 0, "[O]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            statusString = spannableString;
        }
        statusText.setText(statusString);
        setStatusTextColor(messageTextColor);
        timeText.setVisibility(View.GONE);    
    
    }

	/**
	 * Uses the same icon choice as showStatus but shows the caller's text. For a status other than
	 * 0, 1 or 2, the text is shown without an icon. onRefreshResult passes 2 on success and 1 on
	 * failure.
	 */
	public void showMessage(int status, String text) {
        CharSequence displayText = text;
        Drawable statusDrawable;
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        loadingProgress.setVisibility(View.INVISIBLE);
        statusDrawable = null;
        
        switch (status) {
		case 0:
            statusDrawable = getResources().getDrawable(R.drawable.ic_error_red);
            break;
		case 1:
            statusDrawable = getResources().getDrawable(R.drawable.ic_error_grey);
			break;
		case 2:
            statusDrawable = getResources().getDrawable(R.drawable.ic_funtips_success);
            break;
		default:
			break;
		}
        // Same placeholder-and-span layout as in showStatus: a 16 px icon for a 14 px text size,
        // taking the place of "[O]" before the message.
        if (statusDrawable != null)
        {
            int imageLength = (int)statusText.getTextSize() + 2;
            statusDrawable.setBounds(0, 0, imageLength, imageLength);
            text = "[O] " + text;
            SpannableString spannableString = new SpannableString(text);
            ImageSpan span = new ImageSpan(statusDrawable, ImageSpan.ALIGN_BOTTOM);
            spannableString.setSpan(span, 0, "[O]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            displayText = spannableString;
        }
        statusText.setText(displayText);
        setStatusTextColor(messageTextColor);
        timeText.setVisibility(View.GONE);    
	}

	/**
	 * Returns this view itself, since the header is its own view.
	 */
	public View getHeaderView() {
		return this;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
	/**
	 * The colors are only stored. Each one takes effect the next time its matching state method
	 * runs, and timeColor is used whenever the time line is shown.
	 */
	public void setTextColor(int normalColor, int releaseColor,
			int loadingColor, int messageColor, int timeColor) {
    	this.normalTextColor = normalColor;
    	this.releaseTextColor = releaseColor;
    	this.loadingTextColor = loadingColor;
    	this.messageTextColor = messageColor;
    	this.timeTextColor = timeColor;
	}

	@SuppressWarnings("deprecation")
	public void setHeaderBgRes(int resId) {
		super.setBackgroundResource(resId);
	}

	public void setHeaderBgDrawable(Drawable drawable) {
        // setBackground was added in API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	super.setBackground(drawable);
        } else {
        	super.setBackgroundDrawable(drawable);
        }
	}

	public void setHeaderBgColor(int color) {
		super.setBackgroundColor(color);
	}
	
	/**
	 * -1 is the marker for keeping the current color, so a color equal to -1 (opaque white,
	 * 0xFFFFFFFF) leaves the status text unchanged.
	 */
	private void setStatusTextColor(int color) {
		if (color != -1) {
			statusText.setTextColor(color);
		}
	}
}

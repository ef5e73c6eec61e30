package com.tencent.mobileqq.app;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A screen of the main app with the title bar on top. The content a subclass sets goes below a bar
 * that holds the back button on the left (leftView, it closes the screen), the title in the middle
 * (centerView) and a text button and an image button on the right (rightViewText, rightViewImg;
 * hidden until a subclass shows them).
 */
public class IphoneTitleBarActivity extends BaseActivity {
	/** What the back button says until a subclass sets it. */
	static final String BACK_TEXT = "返回";

	public TextView leftView;
	public TextView centerView;
	public TextView rightViewText;
	public ImageView rightViewImg;
	/** The title that centerView was given last by the bar or by setTitle. */
	private CharSequence barTitle;

	/** Sets the layer type of a view when the platform has it (API 11 and up). */
	public static void setLayerType(android.view.View view) {
		if (view != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			view.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Gives the window's content back the default layer type (none), for screens whose content must
	 * not be drawn into a software layer (see setLayerType).
	 */
	public void removeWebViewLayerType() {
		View content = findViewById(android.R.id.content);
		if (content != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			content.setLayerType(View.LAYER_TYPE_NONE, null);
	}

	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = createRoot();
		LayoutInflater.from(this).inflate(layoutResID, root, true);
		stretchContent(root);
		super.setContentView(root);
	}

	@Override
	public void setContentView(View view) {
		LinearLayout root = createRoot();
		root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
		super.setContentView(root);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		setContentView(view);
	}

	/** Like setContentView(layoutResID), on a black window, for screens that show a picture. */
	public void setContentViewForImage(int layoutResID) {
		setContentView(layoutResID);
		getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.BLACK));
	}

	/** Sets layout layoutResID as the content below the title bar and gives back its inflated view. */
	public View setContentViewB(int layoutResID) {
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(view);
		return view;
	}

	/** With showTitleBar false the view fills the window by itself, with no title bar above it. */
	public void setContentView(View view, boolean showTitleBar) {
		if (showTitleBar) setContentView(view);
		else super.setContentView(view);
	}

	/** Puts the text of string resId on the back button on the left. */
	public void setLeftViewName(int resId) {
		if (this.leftView != null) {
			this.leftView.setText(resId);
		}
	}

	/** Puts the text of string resId on the left button; a null listener keeps its default (closing the screen). */
	public void setLeftButton(int resId, View.OnClickListener listener) {
		setLeftViewName(resId);
		if (this.leftView != null && listener != null) {
			this.leftView.setOnClickListener(listener);
		}
	}

	/** Shows the text button on the right with the text of string resId and the given action. */
	public void setRightButton(int resId, View.OnClickListener listener) {
		if (this.rightViewText != null) {
			this.rightViewText.setText(resId);
			this.rightViewText.setVisibility(View.VISIBLE);
			this.rightViewText.setEnabled(true);
			if (listener != null) {
				this.rightViewText.setOnClickListener(listener);
			}
		}
	}

	/** The right text button as the screen's main action (send, done). */
	public void setRightHighlightButton(int resId, View.OnClickListener listener) {
		setRightButton(resId, listener);
	}

	/** Enables or disables the right text button. */
	public void enableRightHighlight(boolean enabled) {
		if (this.rightViewText != null) {
			this.rightViewText.setEnabled(enabled);
		}
	}

	/** Sets the title, and description as what talkback reads for it. */
	public void setTitle(CharSequence title, String description) {
		setTitle(title);
		if (this.centerView != null) {
			this.centerView.setContentDescription(description);
		}
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// Only a new title is shown: the start's repeat of the title that the bar was built with
		// keeps a text that the screen put in centerView itself.
		if (this.centerView != null && !android.text.TextUtils.equals(title, this.barTitle)) {
			this.centerView.setText(title);
		}
		this.barTitle = title;
	}

	/** A vertical frame with the title bar as its first child. */
	private LinearLayout createRoot() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(createTitleBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
		return root;
	}

	/** The inflated content (the frame's second child) takes the room below the bar. */
	private static void stretchContent(LinearLayout root) {
		if (root.getChildCount() > 1) {
			View content = root.getChildAt(1);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = 0;
			lp.weight = 1.0F;
			content.setLayoutParams(lp);
		}
	}

	private View createTitleBar() {
		RelativeLayout bar = new RelativeLayout(this);
		this.titleBar = bar;
		bar.setBackgroundColor(0xFF1E9BE8);

		this.leftView = new TextView(this);
		this.leftView.setId(com.tencent.mobileqq.R.id.leftView);
		this.leftView.setText(BACK_TEXT);
		this.leftView.setTextColor(Color.WHITE);
		this.leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		this.leftView.setGravity(Gravity.CENTER_VERTICAL);
		this.leftView.setPadding(dp(12), 0, dp(12), 0);
		this.leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bar.addView(this.leftView, left);

		this.centerView = new TextView(this);
		this.centerView.setTextColor(Color.WHITE);
		this.centerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		this.centerView.setSingleLine(true);
		CharSequence title = getTitle();
		this.barTitle = title;
		this.centerView.setText(title == null ? "" : title);
		RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		center.addRule(RelativeLayout.CENTER_IN_PARENT);
		bar.addView(this.centerView, center);

		this.rightViewText = new TextView(this);
		this.rightViewText.setTextColor(Color.WHITE);
		this.rightViewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		this.rightViewText.setGravity(Gravity.CENTER_VERTICAL);
		this.rightViewText.setPadding(dp(12), 0, dp(12), 0);
		this.rightViewText.setVisibility(View.GONE);
		RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bar.addView(this.rightViewText, right);

		this.rightViewImg = new ImageView(this);
		this.rightViewImg.setPadding(dp(12), 0, dp(12), 0);
		this.rightViewImg.setVisibility(View.GONE);
		RelativeLayout.LayoutParams img = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bar.addView(this.rightViewImg, img);
		View custom = onCreateRightView();
		if (custom != null && custom.getParent() == null) {
			RelativeLayout.LayoutParams rightCustom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			rightCustom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			bar.addView(custom, rightCustom);
		}
		return bar;
	}

	/** The title bar itself (its background, its height), once the content is set. */
	private View titleBar;

	public View getTitleBarView() {
		return this.titleBar;
	}

	/**
	 * The view at the right of the title bar, asked for while the bar is made: the bar's own right
	 * text by default; a screen may return a view of its own, which the bar then shows.
	 */
	protected View onCreateRightView() {
		return this.rightViewText;
	}

	/** The wheel left of the title while the screen loads; made on the first start. */
	private android.widget.ProgressBar titleProgress;

	/** Shows the wheel left of the title. Returns true. */
	public boolean startTitleProgress() {
		if (this.titleProgress == null && this.centerView != null && this.centerView.getParent() instanceof RelativeLayout) {
			if (this.centerView.getId() == View.NO_ID) {
				this.centerView.setId(View.generateViewId());
			}
			this.titleProgress = new android.widget.ProgressBar(this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(20), dp(20));
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.addRule(RelativeLayout.LEFT_OF, this.centerView.getId());
			lp.rightMargin = dp(6);
			((RelativeLayout) this.centerView.getParent()).addView(this.titleProgress, lp);
		}
		if (this.titleProgress != null) {
			this.titleProgress.setVisibility(View.VISIBLE);
		}
		return true;
	}

	/** Hides the wheel beside the title. Returns true. */
	public boolean stopTitleProgress() {
		if (this.titleProgress != null) {
			this.titleProgress.setVisibility(View.GONE);
		}
		return true;
	}

	/** Sets layout resId as the whole window's content, with no title bar above it. */
	public void setContentViewNoTitle(int resId) {
		super.setContentView(resId);
	}

	/** Sets layout resId as the content below the title bar, with no window background behind it. */
	public void setContentViewNoBackground(int resId) {
		setContentView(resId);
		getWindow().setBackgroundDrawable(null);
	}

	/** Gives the content below the title bar the background of drawable resId. */
	public void setContentBackgroundResource(int resId) {
		ViewGroup frame = (ViewGroup) findViewById(android.R.id.content);
		View root = frame == null || frame.getChildCount() == 0 ? null : frame.getChildAt(0);
		if (root instanceof LinearLayout && ((LinearLayout) root).getChildCount() > 1) {
			((LinearLayout) root).getChildAt(1).setBackgroundResource(resId);
		} else if (root != null) {
			root.setBackgroundResource(resId);
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
	}
}

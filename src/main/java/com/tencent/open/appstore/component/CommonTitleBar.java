package com.tencent.open.appstore.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The app centre's title bar: a back button on the left, the title in the middle with a loading
 * circle beside it, and a search button on the right that a screen turns on.
 */
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {

	/** What the title bar's buttons ask of the screen. */
	public interface IClick {
		void onBackClick();

		void openSearch();
	}

	private final TextView backView;
	private final TextView titleView;
	private final ProgressBar loadingView;
	private final TextView rightButton;
	private IClick iClick;

	public CommonTitleBar(Context context) {
		this(context, null);
	}

	public CommonTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0x12, 0x96, 0xdb));

		backView = newText(context);
		backView.setId(View.generateViewId());
		backView.setOnClickListener(this);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		addView(backView, lp);

		titleView = newText(context);
		titleView.setId(View.generateViewId());
		titleView.setTextSize(18);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(titleView, lp);

		loadingView = new ProgressBar(context);
		loadingView.setVisibility(View.GONE);
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		lp = new LayoutParams(size, size);
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(LEFT_OF, titleView.getId());
		addView(loadingView, lp);

		rightButton = newText(context);
		rightButton.setText("搜索");
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(rightButton, lp);
	}

	private static TextView newText(Context context) {
		TextView view = new TextView(context);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, 0, pad, 0);
		return view;
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	/** The back button shows "<" followed by the text, so an empty text still leaves a button. */
	public void setBackText(String text) {
		backView.setText(TextUtils.isEmpty(text) ? "<" : "< " + text);
	}

	public void setIClickListener(IClick iClick) {
		this.iClick = iClick;
	}

	/** Shows the search button. */
	public void setupRightButton() {
		rightButton.setVisibility(View.VISIBLE);
	}

	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (iClick == null) {
			return;
		}
		if (v == backView) {
			iClick.onBackClick();
		} else if (v == rightButton) {
			iClick.openSearch();
		}
	}
}

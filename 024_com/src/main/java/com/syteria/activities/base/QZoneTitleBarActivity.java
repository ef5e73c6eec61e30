/*
 * Base activity that wraps content in a skinned custom title bar with a back button, a title, a
 * right button and an optional alternate right button, plus a loading bar inflated on demand. The
 * setContentView overloads request a window feature before setting content, then call
 * initTitleBar. initTitleBar sets the skin foreground and, on its first run only, looks up the
 * bar's views. The show/switch helpers then swap which left or right view is visible. setLayerType
 * applies a layer type to bar views through reflection, and does nothing on SDK 10 and below.
 */
package com.syteria.activities.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.mobileqq.utils.FontUtils;

import java.lang.reflect.Method;

import unnamed.LeftClickListener;

public class QZoneTitleBarActivity extends BaseActivity {

	public static final int LAYER_TYPE_SOFTWARE = 1;
	protected ViewGroup contentContainer;
	protected TextView leftTextView;
	protected TextView titleView;
	protected TextView rightView;
	protected TextView altRightView;
	/**
	 * True after showAltRightText and false after showRightText. switchRightView acts only while
	 * it is true.
	 */
	private boolean altTextShown;
	protected ProgressBar loadingBar;
	protected View.OnClickListener leftClickListener;
	/**
	 * Set only by setContentView(int), so it stays 0 when only the View overload is used.
	 */
	protected float density;

	public QZoneTitleBarActivity() {

		// Created once and shared by initLeftView and by showLeftText when no listener is given.
		leftClickListener = new LeftClickListener(this);
	}

	/**
	 * The feature request must come before super.setContentView, because Android rejects feature
	 * requests after content is added. initTitleBar then needs the inflated views to be in place.
	 */
	public void setContentView(int layoutId) {
		requestWindowFeature(7);
		super.setContentView(layoutId);
		getWindow().setFeatureInt(7, 2130903340);
		density = getResources().getDisplayMetrics().density;
		initTitleBar(getIntent());
	}

	/**
	 * Same sequence as the int overload, but density is not set here.
	 */
	public void setContentView(View contentView) {
		requestWindowFeature(7);
		super.setContentView(contentView);
		getWindow().setFeatureInt(7, 2130903340);
		initTitleBar(getIntent());
	}

	/**
	 * Requests a different window feature and sets no custom title layout, but still runs
	 * initTitleBar.
	 */
	private void setContentViewPlain(int layoutId) {
		requestWindowFeature(1);
		super.setContentView(layoutId);
		initTitleBar(getIntent());
	}

	private void initTitleBar(Intent intent) {
		FrameLayout layout = (FrameLayout)findViewById(android.R.id.content);
		// The skin drawable wins when present; otherwise a fixed resource is used. A skin drawable
		// that is not a BitmapDrawable makes the cast throw.
		BitmapDrawable bmd = (BitmapDrawable)SkinEngine.getSkinDrawable(
				getResources(), 2131624489, "background", null);
    	if (bmd != null)
    		layout.setForeground(bmd);
    	else
    		layout.setForeground(getResources().getDrawable(2130837785));

		// The null check means views are looked up once; later setContentView calls only refresh
		// the foreground.
		if (leftTextView == null){
			contentContainer = (ViewGroup)findViewById(R.id.QZoneLayout);
			setLayerType(contentContainer);
			initLeftView();
			initTitleView();
			initRightView();
			// Left text changes only when the intent has extras: it uses the "leftViewText" string
			// if present, otherwise a default string resource.
			if ((leftTextView instanceof TextView) && (intent != null) && (intent.getExtras() != null)){
				String text = intent.getExtras().getString("leftViewText");
				if (text == null)
					leftTextView.setText(2131427966);
				else
					leftTextView.setText(text);
			}
		}
	}

	/**
	 * Does nothing before initTitleView has run. The skin text color is applied only when the skin
	 * supplies one.
	 */
	public void setTitle(CharSequence text) {
		if ((titleView == null) || (!(titleView instanceof TextView))) {
			return;
		}
		TextView view = (TextView)titleView;
		view.setText(text);

		Integer color = (Integer)SkinEngine.getSkinData("header_name",  "textColor");
   	 	if (color != null)
   	 		view.setTextColor(color);
	}

	/**
	 * Returns null when there is no title view or its text is null.
	 */
	private String getTitleText() {
		String text = null;
		if ((titleView != null) && (titleView instanceof TextView)) {
			CharSequence charSequence = ((TextView)titleView).getText();
			if (charSequence != null)
				text = charSequence.toString();
		}

		return text;
	}

	public int getTitleBarHeight() {
		return super.getResources().getDimensionPixelSize(2131361850);
	}

	public void setTitle(int resId) {
		setTitle(getString(resId));
	}

	/**
	 * Assumes the layout contains header_btn_back; otherwise setOnClickListener throws
	 * NullPointerException.
	 */
	public View initLeftView() {
		leftTextView = ((TextView)findViewById(R.id.header_btn_back));
		leftTextView.setOnClickListener(leftClickListener);
		setLayerType(leftTextView);
		return leftTextView;
	}

	/**
	 * Follows the same extras rule as initTitleBar, but can be called again later.
	 */
	private void updateLeftText(Intent intent) {
		if (leftTextView == null)
			return;
		if ((leftTextView instanceof TextView) && (intent != null) && (intent.getExtras() != null)) {
			String text = intent.getExtras().getString("leftViewText");
			if (text == null)
				((TextView)leftTextView).setText(2131427966);
			else
				((TextView)leftTextView).setText(text);
		}
	}

	public boolean onLeftClick() {
		finish();
		return false;
	}

	protected View initTitleView() {
		titleView = (TextView)findViewById(R.id.header_title);
		return titleView;
	}

	public View initRightView() {
		rightView = (TextView)findViewById(R.id.right_view);
		setLayerType(rightView);
		return rightView;
	}

	/**
	 * The stub is inflated at most once, guarded by the loadingBar field, and starts hidden.
	 */
	private void ensureLoadingBar() {
		if (loadingBar == null) {
			loadingBar = ((ProgressBar)((ViewStub)findViewById(R.id.loading)).inflate());
			if (loadingBar != null)
			 	loadingBar.setVisibility(View.GONE);
		}
	}

	protected final void showLoading() {
		ensureLoadingBar();
		if (loadingBar != null)
			loadingBar.setVisibility(View.VISIBLE);
	}

	public final void hideLoading() {
		if (loadingBar != null)
			loadingBar.setVisibility(View.GONE);
	}

	/**
	 * True only once the bar has been inflated and its visibility is 0.
	 */
	protected final boolean isLoading() {
		return (this.loadingBar != null) && (this.loadingBar.getVisibility() == 0);
	}

	/**
	 * Hides the current left view and repoints leftTextView at left_text_btn, so later left-text
	 * updates go to that view. A null listener falls back to the default finishing listener.
	 */
	private void showLeftText(int textId, View.OnClickListener listener) {
		leftTextView.setVisibility(View.GONE);
		leftTextView = (TextView)findViewById(R.id.left_text_btn);
		setLayerType(leftTextView);

		leftTextView.setVisibility(View.VISIBLE);
		leftTextView.setText(textId);

		if (listener == null)
			leftTextView.setOnClickListener(this.leftClickListener);
		else
			leftTextView.setOnClickListener(listener);
	}

	/**
	 * Shows rightView disabled and adds a hidden copy with the same layout params to
	 * contentContainer. switchRightView later toggles between the two.
	 */
	private void showAltRightText(int textId, View.OnClickListener listener) {
		altTextShown = true;
		rightView.setVisibility(View.VISIBLE);
		rightView.setText(textId);
		rightView.setEnabled(false);
		FontUtils.setFontStyle(rightView, 2131492936);
		altRightView = ((TextView)getLayoutInflater().inflate(
				2130903150, null));
		setLayerType(altRightView);
		altRightView.setText(textId);
		FontUtils.setFontStyle(altRightView, 2131492893);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rightView.getLayoutParams();
		contentContainer.addView(altRightView, params);

		altRightView.setVisibility(View.GONE);
		if (listener != null)
			altRightView.setOnClickListener(listener);
	}

	/**
	 * Clearing altTextShown makes switchRightView a no-op, even though any earlier alt view stays
	 * in the container.
	 */
	private void showRightText(int textId, View.OnClickListener listener) {
		altTextShown = false;
		rightView.setVisibility(View.VISIBLE);
		rightView.setText(textId);
		rightView.setEnabled(true);
		if (listener != null)
			this.rightView.setOnClickListener(listener);
	}

	/**
	 * Passing true shows the alt view and hides rightView; false does the reverse.
	 */
	private void switchRightView(boolean enabled) {
		if ((altRightView == null) || (!altTextShown))
			return;
		if (enabled) {
			rightView.setVisibility(View.GONE);
			altRightView.setVisibility(View.VISIBLE);
		}
		else{
			rightView.setVisibility(View.VISIBLE);
			altRightView.setVisibility(View.GONE);
		}
	}

	// Invoked reflectively so that it also runs on SDKs without View.setLayerType.
	public static void setLayerType(View view) {
		// Passes 1, the same value as LAYER_TYPE_SOFTWARE above. Any reflection failure is
		// swallowed, leaving the view unchanged.
		if ((view == null) || (Build.VERSION.SDK_INT <= 10))
			return;
		try {
			Method method = view.getClass().getMethod("setLayerType",
					new Class[] { Integer.TYPE, Paint.class });
			method.invoke(view, new Object[] { Integer.valueOf(1), null });
		} catch (Exception e) {
		}
	}

	@Override
	protected final String getBackTitle() {
		// Falls back to the same default string resource used for the left text when the title is
		// missing or empty.
		if ((titleView != null) && (titleView.getText() != null)
				&& (titleView.getText().length() != 0))
			return titleView.getText().toString();

		return getString(2131427966);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void disableHardwareLayer() {
        // Acts only on SDK 16, and requires contentContainer to have been set by initTitleBar;
        // otherwise it throws NullPointerException.
        if (Build.VERSION.SDK_INT == 16) {
            contentContainer.setLayerType(View.LAYER_TYPE_NONE, null);
        }
	}
}

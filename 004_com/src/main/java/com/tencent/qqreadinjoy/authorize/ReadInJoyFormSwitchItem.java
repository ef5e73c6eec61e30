/*
 * A settings row: a RelativeLayout with a single-line title on the left (optionally with an icon)
 * and a Switch on the right, on a background chosen by the row's position type. The constructor
 * reads styled attributes into fields, then initViews builds the child views from those fields.
 * Later setters update the children and check for null children before touching them. onMeasure
 * pins the row to the stored height. Loading mode swaps the switch for a spinner that is created
 * on first use. With accessibility enabled, the row itself handles taps to toggle the switch and
 * announce its state.
 */
package com.tencent.qqreadinjoy.authorize;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.widget.FormItemConstants;
import com.tencent.qqreadinjoy.R;
import com.tencent.widget.Switch;

import unnamed.HideFromAccessibilityDelegate;

public class ReadInJoyFormSwitchItem extends RelativeLayout implements
		FormItemConstants {
	private TextView titleView;
	private Switch switchView;
	/**
	 * Used as the title's left margin, the right margin of the switch and the spinner, and the gap
	 * between the icon and the text.
	 */
	private int padding = getResources().getDimensionPixelSize(
			R.dimen.qq_form_item_padding);

	/**
	 * Fixed row height in pixels. onMeasure forces it, and icon heights are clamped to it.
	 */
	private int height;

	private CharSequence text;
	private Drawable leftIcon;
	private int leftIconWidth;
	private int leftIconHeight;
	private boolean checked;
	/**
	 * 0 is single, 1 top, 2 middle and 3 bottom, resolved to a drawable by backgroundForType.
	 */
	private int bgType;

	/** 进度条 */
	private ProgressBar progressBar;

	public ReadInJoyFormSwitchItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		final int height_default = getResources().getDimensionPixelSize(
				R.dimen.qq_form_item_height);
		final TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.ReadInJoyFormSwitchItem);
		height = t.getDimensionPixelSize(R.styleable.ReadInJoyFormSwitchItem_switchHeight, height_default);
		text = t
				.getString(R.styleable.ReadInJoyFormSwitchItem_switchText);
		leftIcon = t.getDrawable(R.styleable.ReadInJoyFormSwitchItem_leftIcon);
		leftIconWidth = t.getDimensionPixelSize(R.styleable.ReadInJoyFormSwitchItem_leftIconWidth, 0);
		leftIconHeight = t.getDimensionPixelSize(R.styleable.ReadInJoyFormSwitchItem_leftIconHeight, 0);
		// Clamps the icon before initViews uses it. The three-argument setLeftIcon clamps again
		// with Math.min.
		if (leftIconHeight > height) {
			leftIconHeight = height;
		}
		checked = t.getBoolean(R.styleable.ReadInJoyFormSwitchItem_switchChecked, false);
		bgType = t.getInt(R.styleable.ReadInJoyFormSwitchItem_bgType, 0);
		t.recycle();

		// Must come after every attribute is read, because initViews builds the children from
		// text, leftIcon, checked and bgType.
		initViews();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Replaces the parent's height spec with EXACTLY, so children are laid out against the
		// fixed height even when the parent offers wrap_content or more space.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	public void setCustomHeight(int height) {
		// Zero or negative values are ignored. requestLayout makes onMeasure pick up the new
		// height, but existing icon bounds are not recomputed.
		if (height > 0) {
			this.height = height;
			this.requestLayout();
		}
	}

	public static Drawable backgroundForType(Resources res, int bgType) {
		Drawable bg;

		switch (bgType) {
		case 0: {
			bg = res.getDrawable(R.drawable.readinjoy_form_bg_single);
			break;
		}
		case 1: {
			bg = res.getDrawable(R.drawable.readinjoy_form_bg_top);
			break;
		}
		case 2: {
			bg = res.getDrawable(R.drawable.readinjoy_form_bg_middle);
			break;
		}
		case 3: {
			bg = res.getDrawable(R.drawable.readinjoy_form_bg_bottom);
			break;
		}
		// Unknown types fall back to the single-row background here, whereas setBgType throws
		// instead.
		default: {
			bg = res.getDrawable(R.drawable.readinjoy_form_bg_single);
			break;
		}
		}

		return bg;
	}

	private void initViews() {

		// title
		titleView = new TextView(getContext());
		titleView.setId(R.id.left_text);
		// Empty text leaves the title blank but visible, unlike setText, which hides it.
		if (!TextUtils.isEmpty(text)) {
			titleView.setText(text);
		}
		titleView.setSingleLine(true);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(getResources().getColor(R.color.qqreadinjoy_dark_grey));
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleView.setEllipsize(TextUtils.TruncateAt.END);

		// Both sizes default to 0, so without size attributes this falls through to intrinsic
		// sizing. A null icon returns early.
		setLeftIcon(leftIcon, leftIconWidth, leftIconHeight);

		LayoutParams titleParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin = padding;
		titleParams.addRule(ALIGN_PARENT_LEFT);
		titleParams.addRule(CENTER_VERTICAL);
		// Refers to the switch id before the switch is added; RelativeLayout resolves rules at
		// layout time. The title therefore stops short of the switch and ellipsizes rather than
		// overlapping it.
		titleParams.addRule(LEFT_OF, R.id.right_switch);
		addView(titleView, titleParams);

		// SwitchView
		switchView = new Switch(getContext());
		switchView.setChecked(checked);
		// Hides the switch from accessibility so the whole row acts as one accessible element.
		// Taps are then handled in onTouchEvent.
		if (AppSetting.accessibilityEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			switchView.setAccessibilityDelegate(new HideFromAccessibilityDelegate(this));
		}
		switchView.setId(R.id.right_switch);
		LayoutParams SwitchViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		SwitchViewParams.rightMargin = padding;
		SwitchViewParams.addRule(ALIGN_PARENT_RIGHT);
		SwitchViewParams.addRule(CENTER_VERTICAL);
		addView(switchView, SwitchViewParams);

		// background
		setBackgroundDrawable(ReadInJoyFormSwitchItem.backgroundForType(
				getResources(), bgType));
	}

	public void setText(CharSequence text) {
		if (titleView != null) {
			// Null or empty text hides the title (GONE) and keeps the previous text in the field.
			if (!TextUtils.isEmpty(text)) {
				this.text = text;
				titleView.setText(this.text);
				titleView.setVisibility(View.VISIBLE);
				titleView.setTextColor(getResources().getColor(R.color.qqreadinjoy_dark_grey));
			} else {
				titleView.setVisibility(View.GONE);
			}
		}
	}

	public void setLeftIcon(Drawable leftIcon) {
		if (titleView != null) {
			this.leftIcon = leftIcon;
			if (leftIcon == null) {
				titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, null);
			} else {
				// A taller icon keeps its intrinsic width but is squashed to the row height
				// without keeping its aspect ratio. For example, a 48x60 icon in a 50px row gets
				// 48x50 bounds.
				if (leftIcon.getIntrinsicHeight() > height) {
					leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(),
							height);
					titleView.setCompoundDrawables(leftIcon, null, null, null);
				} else {
					titleView.setCompoundDrawablesWithIntrinsicBounds(
							leftIcon, null, null, null);
				}
				titleView.setCompoundDrawablePadding(padding);
			}
		}
	}

	/**
	 * Set left drawable.
	 * Scales the icon to (width, min(item height, height)); falls back to
	 * {@link #setLeftIcon(Drawable)} when width or height is 0.
	 * 
	 * @param leftIcon
	 *            The new Drawable to use.
	 * @param width
	 *            Width that the icon should be scaled to.
	 * @param height
	 *            Height that the icon should be scaled to.
	 */
	public void setLeftIcon(Drawable leftIcon, int width, int height) {
		// Null, negative sizes, or no title yet leave the stored icon unchanged.
		if (leftIcon == null || titleView == null || width < 0 || height < 0) {
			return;
		}
		if (width > 0 && height > 0) {
			this.leftIcon = leftIcon;
			this.leftIconWidth = width;
			// For example, a 50px row with a requested 40x60 icon gets bounds of 40x50.
			this.leftIconHeight = Math.min(this.height, height);
			leftIcon.setBounds(0, 0, this.leftIconWidth, leftIconHeight);
			titleView.setCompoundDrawables(leftIcon, null, null, null);
			titleView.setCompoundDrawablePadding(padding);
		} else if (width == 0 || height == 0) {
			setLeftIcon(leftIcon);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (switchView != null) {
			switchView.setEnabled(enabled);
		}
	}

	public void setChecked(boolean checked) {
		if (switchView != null) {
			switchView.setChecked(checked);
		}
	}

	public boolean isChecked() {
		// Reports false before the switch exists.
		return switchView != null ? switchView.isChecked() : false;
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		if (switchView != null) {
			switchView.setOnCheckedChangeListener(listener);
		}
	}

	/**
	 * Set ItemView type.
	 * 
	 * @param bgType
	 *            one of 0, 1, 2 or 3.
	 */
	public void setBgType(int bgType) {
		// Invalid values throw a RuntimeException rather than falling back.
		if (bgType != 0 && bgType != 1
				&& bgType != 2 && bgType != 3) {
			throw new RuntimeException("Parameter bgType is illegal!");
		}
		this.bgType = bgType;
		setBackgroundDrawable(ReadInJoyFormSwitchItem.backgroundForType(
				getResources(), this.bgType));
	}

	public Switch getSwitch() {
		return switchView;
	}

	@Override
	public void setContentDescription(CharSequence contentDescription) {
		// Appends the localized checked or unchecked wording only while the switch is not GONE, so
		// not during loading. The state is captured at call time and is not refreshed on later
		// toggles.
		StringBuilder sb = new StringBuilder(contentDescription);
		if (switchView != null && switchView.getVisibility() != View.GONE) {
			if (switchView.isChecked()) {
				sb.append("已选中");
			} else {
				sb.append("未选中");
			}
		}
		super.setContentDescription(sb);
	}

	public boolean isLoading() {
		return progressBar != null
				&& progressBar.getVisibility() == View.VISIBLE;
	}

	public void setLoading(boolean loading) {
		// The first call creates the spinner. Later calls only flip visibility between the spinner
		// and the switch.
		if (loading) {
			if (progressBar != null) {
				if (progressBar.getVisibility() != View.VISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
					switchView.setVisibility(View.GONE);
				}
			} else {
				// A 24dp square spinner placed in the same right-side slot as the switch, with its
				// indeterminate drawable set explicitly.
				progressBar = new ProgressBar(getContext(), null, 0);
				int pbWidth = AIOUtils.dp2px(24f, getResources());
				int pbHeight = AIOUtils.dp2px(24f, getResources());
				LayoutParams pbParams = new LayoutParams(pbWidth, pbHeight);
				pbParams.rightMargin = padding;
				pbParams.addRule(ALIGN_PARENT_RIGHT);
				pbParams.addRule(CENTER_VERTICAL);
				addView(progressBar, pbParams);
				switchView.setVisibility(View.GONE);
				progressBar
						.setIndeterminateDrawable(getResources().getDrawable(R.drawable.readinjoy_form_loading));
				progressBar.setIndeterminate(true);
			}
		} else {
			// Acts only when the switch is hidden, so calling setLoading(false) when not loading
			// does nothing.
			if (switchView != null
					&& switchView.getVisibility() != View.VISIBLE) {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				switchView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret;
		// This path applies only while the switch is visible. During loading, touches get the
		// default handling.
		if (AppSetting.accessibilityEnabled && switchView != null
				&& switchView.getVisibility() == View.VISIBLE) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Returning true on DOWN keeps the rest of the gesture coming to this view.
				super.onTouchEvent(event);
				ret = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// setChecked also fires any listener set through setOnCheckedChangeListener. The
				// switch's description is then updated and a click event is sent so the new state
				// is announced.
				switchView.setChecked(!switchView.isChecked());
				if (switchView.isChecked()) {
					switchView.setContentDescription("已选中");
				} else {
					switchView.setContentDescription("未选中");
				}
				switchView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
				ret = true;
			} else {
				// Other actions, such as MOVE or CANCEL, are consumed without effect.
				ret = true;
			}
		} else {
			ret = super.onTouchEvent(event);
		}
		return ret;
	}

}

package com.tencent.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of buttons at the bottom of the screen: an optional title, the added buttons, optional
 * custom content and a cancel button. A tap on a button calls the OnButtonClickListener with the
 * button's index among the added buttons (the cancel button is not counted; it dismisses the sheet).
 * The views are built in code when the sheet is first shown.
 */
public class ActionSheet extends Dialog
{
	/** Button looks (the type argument of addButton). */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_COMMON = 1;
	public static final int TYPE_MAIN = 2;
	public static final int TYPE_DESTRUCTIVE = 3;
	public static final int TYPE_DISABLED = 4;
	public static final int TYPE_SECONDARY = 5;

	public interface OnButtonClickListener
	{
		void OnClick(View clickedView, int which);
	}

	public interface OnDismissListener
	{
		void onDismiss();
	}

	/** Told when the sheet goes away, whatever dismissed it. */
	public interface WatchDismissActions
	{
		void onDismiss();
	}

	static final class Item
	{
		CharSequence text;
		int type;
		boolean radio;
		boolean enabled = true;
		int color;
		TextView view;
	}

	public Context context;
	protected Resources resources;
	private final List<Item> items = new ArrayList<Item>();
	private CharSequence mainTitle;
	private CharSequence secondaryTitle;
	private CharSequence cancelText;
	private View customView;
	private ViewGroup.LayoutParams customParams;
	private int selectedIndex = -1;
	private int animationTime = 300;
	private boolean outsideDismiss = true;
	public OnButtonClickListener onButtonClickListener;
	private OnDismissListener sheetDismissListener;
	private WatchDismissActions watchDismissActions;
	private LinearLayout root;
	private LinearLayout buttonBox;
	private boolean built;

	protected ActionSheet(Context context)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.resources = context.getResources();
		super.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (sheetDismissListener != null) {
					sheetDismissListener.onDismiss();
				}
				if (watchDismissActions != null) {
					watchDismissActions.onDismiss();
				}
			}
		});
	}

	public static ActionSheet create(Context context)
	{
		return new ActionSheet(context);
	}

	/** A sheet whose buttons act as a single-choice menu (see addRadioButton). */
	public static ActionSheet createMenuSheet(Context context)
	{
		return new ActionSheet(context);
	}

	public void setOnButtonClickListener(OnButtonClickListener listener)
	{
		this.onButtonClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener)
	{
		this.sheetDismissListener = listener;
	}

	public void setWatchDismissActions(WatchDismissActions watcher)
	{
		this.watchDismissActions = watcher;
	}

	// ---- title ----

	public void setMainTitle(CharSequence title)
	{
		this.mainTitle = title;
		built = false;
	}

	public void setMainTitle(int resId)
	{
		setMainTitle(resources.getText(resId));
	}

	public void setTitleRes(int resId)
	{
		setMainTitle(resources.getText(resId));
	}

	public void setSecondaryTitle(CharSequence title)
	{
		this.secondaryTitle = title;
		built = false;
	}

	// ---- buttons ----

	private Item add(CharSequence text, int type)
	{
		Item item = new Item();
		item.text = text;
		item.type = type;
		items.add(item);
		built = false;
		return item;
	}

	public void addButton(CharSequence text)
	{
		add(text, TYPE_COMMON);
	}

	public void addButton(int resId)
	{
		add(resources.getText(resId), TYPE_COMMON);
	}

	public void addButton(CharSequence text, int type)
	{
		add(text, type);
	}

	public void addButton(int resId, int type)
	{
		add(resources.getText(resId), type);
	}

	public void addButton(CharSequence text, boolean enabled)
	{
		add(text, enabled ? TYPE_COMMON : TYPE_DISABLED).enabled = enabled;
	}

	public void a(CharSequence text, int type)
	{
		addButton(text, type);
	}

	public void a(int resId, int type)
	{
		addButton(resId, type);
	}

	public void addButtonWithColor(CharSequence text, int color)
	{
		add(text, TYPE_COMMON).color = color;
	}

	public void addDefaultButton(CharSequence text)
	{
		add(text, TYPE_NORMAL);
	}

	public void addMainButton(CharSequence text)
	{
		add(text, TYPE_MAIN);
	}

	public void addDestructiveButton(int resId)
	{
		add(resources.getText(resId), TYPE_DESTRUCTIVE);
	}

	public void addRadioButton(CharSequence text, boolean checked)
	{
		addRadioButton(text, TYPE_COMMON, checked);
	}

	public void addRadioButton(CharSequence text, int type, boolean checked)
	{
		Item item = add(text, type);
		item.radio = true;
		if (checked) {
			selectedIndex = items.size() - 1;
		}
	}

	/** Marks one radio button as the chosen one. */
	public void setSelectedIndex(int index)
	{
		this.selectedIndex = index;
		for (int i = 0; i < items.size(); i++) {
			updateRadio(items.get(i), i);
		}
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public int getButtonCount()
	{
		return items.size();
	}

	public CharSequence getButtonText(int index)
	{
		return index >= 0 && index < items.size() ? items.get(index).text : null;
	}

	public void addCancelButton(CharSequence text)
	{
		this.cancelText = text;
		built = false;
	}

	public void addCancelButton(int resId)
	{
		addCancelButton(resources.getText(resId));
	}

	public void addCancelButtonById(int resId)
	{
		addCancelButton(resId);
	}

	public void d(int resId)
	{
		addCancelButton(resId);
	}

	public void setCancelButton(int resId)
	{
		addCancelButton(resId);
	}

	public void setCancelText(CharSequence text)
	{
		addCancelButton(text);
	}

	public void setCancelTextRes(int resId)
	{
		addCancelButton(resId);
	}

	// ---- content ----

	public void setActionContentView(View view, ViewGroup.LayoutParams params)
	{
		this.customView = view;
		this.customParams = params;
		built = false;
	}

	public void setCustomView(View view, ViewGroup.LayoutParams params)
	{
		setActionContentView(view, params);
	}

	public void setAnimationTime(int ms)
	{
		this.animationTime = ms;
	}

	public void setOutsideDismissEnabled(boolean enabled)
	{
		this.outsideDismiss = enabled;
		setCanceledOnTouchOutside(enabled);
	}

	public void dismissSheet()
	{
		dismiss();
	}

	@Override
	public void show()
	{
		if (!built) {
			build();
		}
		super.show();
		if (animationTime > 0 && root != null) {
			Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
			in.setDuration(animationTime);
			root.startAnimation(in);
		}
	}

	private int dp(float v)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.getDisplayMetrics());
	}

	private TextView row(CharSequence text, float sizeSp, int color)
	{
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		tv.setMinHeight(dp(50));
		tv.setBackgroundColor(Color.WHITE);
		return tv;
	}

	private static int colorOf(Item item)
	{
		if (item.color != 0) {
			return item.color;
		}
		switch (item.type) {
		case TYPE_MAIN:
			return 0xFF12B7F5;
		case TYPE_DESTRUCTIVE:
			return 0xFFFF3B30;
		case TYPE_DISABLED:
		case TYPE_SECONDARY:
			return 0xFF8E8E93;
		default:
			return 0xFF000000;
		}
	}

	private void updateRadio(Item item, int index)
	{
		if (item.view != null && item.radio) {
			item.view.setText(index == selectedIndex ? "\u2713 " + item.text : item.text);
			item.view.setSelected(index == selectedIndex);
		}
	}

	/** Lays out title, custom content, buttons and cancel button from what was added. */
	void build()
	{
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFEFEFF4);
		if (mainTitle != null || secondaryTitle != null) {
			LinearLayout title = new LinearLayout(context);
			title.setOrientation(LinearLayout.VERTICAL);
			title.setBackgroundColor(Color.WHITE);
			title.setPadding(dp(16), dp(12), dp(16), dp(12));
			if (mainTitle != null) {
				TextView t = row(mainTitle, 14, 0xFF777777);
				t.setMinHeight(0);
				title.addView(t);
			}
			if (secondaryTitle != null) {
				TextView t = row(secondaryTitle, 12, 0xFF999999);
				t.setMinHeight(0);
				title.addView(t);
			}
			root.addView(title);
		}
		if (customView != null) {
			if (customView.getParent() instanceof ViewGroup) {
				((ViewGroup) customView.getParent()).removeView(customView);
			}
			if (customParams != null) {
				root.addView(customView, customParams);
			} else {
				root.addView(customView);
			}
		}
		buttonBox = new LinearLayout(context);
		buttonBox.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < items.size(); i++) {
			final Item item = items.get(i);
			final int which = i;
			item.view = row(item.text, 18, colorOf(item));
			item.view.setEnabled(item.enabled);
			item.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					if (item.radio) {
						setSelectedIndex(which);
					}
					if (onButtonClickListener != null) {
						onButtonClickListener.OnClick(v, which);
					}
				}
			});
			updateRadio(item, i);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.topMargin = i == 0 ? 0 : 1;
			buttonBox.addView(item.view, lp);
		}
		root.addView(buttonBox);
		if (cancelText != null) {
			TextView cancel = row(cancelText, 18, 0xFF000000);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					cancel();
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.topMargin = dp(6);
			root.addView(cancel, lp);
		}
		super.setContentView(root);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(0x80000000));
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		setCanceledOnTouchOutside(outsideDismiss);
		built = true;
	}

	/** The view of the button at index once the sheet is built, else null. */
	public View getButtonView(int index)
	{
		return index >= 0 && index < items.size() ? items.get(index).view : null;
	}
}

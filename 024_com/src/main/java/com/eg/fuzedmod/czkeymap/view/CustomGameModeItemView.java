/*
 * Builds one row of a game-mode list by inflating a title and a check icon into this LinearLayout.
 * The constructor gives the row full width, plus a fixed height and top margin taken from
 * resources. It reads an optional title attribute and starts with the normal selector background.
 * The caller must call setSelectedState or setUnselectedState to show selection, because the row
 * keeps no selection flag. setItemData stores an index and replaces the title, which getModeText
 * reads back.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * 游戏模式列表Item View 层
 */
public class CustomGameModeItemView extends LinearLayout {
	/**
	 * Set only by setItemData and not read anywhere in this class.
	 */
	int modeIndex;
	TextView titleView;
	ImageView checkedStateView;
	public Context context;
	
	public CustomGameModeItemView(Context context) {
		this(context, null);
	}

	public CustomGameModeItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CustomGameModeItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		// With this view as the root, the inflated children attach directly to it, so the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.custom_mode_item_view, this);

		titleView = (TextView) findViewById(R.id.item_title);
		checkedStateView = (ImageView) findViewById(R.id.item_checked_state);
		
		// These params replace any the row had before. A parent that adds the row with its own
		// params can still override them.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getResources()
						.getDimensionPixelSize(R.dimen.game_mode_item_view_height));
		itemParams.topMargin = getResources().getDimensionPixelSize(
				R.dimen.game_mode_item_view_margin_top);
		setLayoutParams(itemParams);
		
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomGameModeItem);
		// If the title attribute is missing, getString returns null and the title shows empty.
		// After recycle the array must not be used again.
		if (null != arr) {
			String titleText = arr.getString(R.styleable.CustomGameModeItem_title);
			titleView.setText(titleText);
			arr.recycle();
		}
		
		setClickable(true);
		setBackgroundResource(R.drawable.game_mode_item_selector);
	}
	
	/**
	 * Restores the look the constructor sets up.
	 */
	public void setUnselectedState() {
		if (null != titleView) {
			titleView.setTextColor(getResources().getColor(R.color.game_mode_text_color_normal));
		}
		setBackgroundResource(R.drawable.game_mode_item_selector);
		if (null != checkedStateView) {
			checkedStateView.setVisibility(View.GONE);
		}
	}
	
	public void setSelectedState() {
		if (null != titleView) {
			titleView.setTextColor(getResources().getColor(R.color.game_mode_text_color_selected));
		}
		setBackgroundResource(R.drawable.game_mode_item_select_selector);
		if (null != checkedStateView) {
			checkedStateView.setVisibility(View.VISIBLE);
		}
	}
	
	public String getModeText() {
		// Returns an empty string rather than null when there is no title view.
		return null != titleView ? titleView.getText().toString() : "";
	}

	public void setItemData(int modeIndex, String text) {
		this.modeIndex = modeIndex;
		if (null != titleView) {
			titleView.setText(text);
		}
	}
}

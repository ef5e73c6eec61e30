package com.tencent.mobileqq.nearbyvideochat.ui;

import android.widget.ImageButton;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;

import unnamed.EffectCondition;

/** One button of the effect toolbar: its view, icon, availability check and the panel it opens. */
public class ButtonHolder {
	final EffectSettingUi ui;
	public int id;
	public ImageButton button;
	public int iconId;
	public EffectCondition check;
	public String onReportTag;
	public String offReportTag;
	/** The panel the button opens; null for a button that opens none. */
	public BaseToolbar panel;

	public ButtonHolder(EffectSettingUi ui) {
		this.ui = ui;
	}

	public boolean isAvailable() {
		return check != null && check.isAvailable();
	}

	/** Shows the button as selected (its panel open) or not. */
	public void updateIcon() {
		if (button != null) {
			boolean selected = ui.isButtonSelected(id);
			button.setSelected(selected);
			EffectSettingUi.setButtonIcon(button, isAvailable(), iconId);
		}
	}

	public void unselect() {
		if (panel != null) {
			panel.hide();
		}
		if (button != null) {
			button.setSelected(false);
		}
	}

	/** A click on the button: opens its panel, or closes it when it is open. */
	public void toggle() {
		if (button != null) {
			button.performClick();
		}
	}

	public void release(NearbyVideoAppInterface app) {
		if (button != null) {
			button.setOnClickListener(null);
		}
		panel = null;
	}
}

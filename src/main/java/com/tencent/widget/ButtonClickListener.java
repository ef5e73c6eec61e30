package com.tencent.widget;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * A tap on one of an ActionSheet's button rows. A row's id is its index among the added buttons
 * (or the custom id given for it); that id is what the listeners get as which. In radio mode the
 * check mark moves to the tapped row unless that row was added disabled. The sheet stays open:
 * the listeners close it when they are done.
 */
class ButtonClickListener implements View.OnClickListener
{
	final ActionSheet sheet;

	ButtonClickListener(ActionSheet sheet)
	{
		this.sheet = sheet;
	}

	@Override
	public void onClick(View v)
	{
		int which = v.getId();
		if (sheet.radioMode && (sheet.disabledPositions == null || !sheet.disabledPositions.contains(which))
				&& which != sheet.selectedIndex) {
			if (sheet.buttonViews != null) {
				View old = sheet.buttonViews.get(sheet.selectedIndex);
				if (old != null) {
					old.findViewById(R.id.action_sheet_checkedIcon).setVisibility(View.GONE);
					ActionSheet.access$7300(sheet, (TextView) old.findViewById(R.id.action_sheet_button), false);
				}
			}
			sheet.selectedIndex = which;
			v.findViewById(R.id.action_sheet_checkedIcon).setVisibility(View.VISIBLE);
			ActionSheet.access$7300(sheet, (TextView) v.findViewById(R.id.action_sheet_button), true);
			if (sheet.checkListener != null) {
				sheet.checkListener.onChecked(which);
			}
		}
		if (sheet.actionListener != null) {
			ActionSheet.ActionSheetItem item = sheet.getItemAt(which);
			if (item != null) {
				sheet.actionListener.onAction(item);
			}
		}
		if (sheet.itemListener != null) {
			sheet.itemListener.OnClick(v, which);
		}
		if (sheet.onButtonClickListener != null) {
			sheet.onButtonClickListener.OnClick(v, which);
		}
		if (sheet.itemClickListener != null) {
			sheet.itemClickListener.OnClick(v, which);
		}
	}
}

package com.tencent.mobileqq.dating;

import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.QQToast;

/**
 * The dating screens' base: a title-bar screen whose right title button (titleRightView) each
 * screen shows or hides, with the observers, toasts and click reports that the screens share.
 */
public class DatingBaseActivity extends IphoneTitleBarActivity {
	public View titleRightView;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		this.titleRightView = this.rightViewText;
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		return super.doOnCreate(savedInstanceState);
	}

	/** Registers observer with the app runtime until removeObserver. */
	public void addObserver(BusinessObserver observer) {
		if (this.app != null) {
			this.app.addObserver(observer);
		}
	}

	public void removeObserver(BusinessObserver observer) {
		if (this.app != null) {
			this.app.removeObserver(observer);
		}
	}

	/** A short toast of string resId below the title bar. */
	public void showToast(int resId) {
		QQToast.makeText(this, getString(resId), 0).show(getTitleBarHeight());
	}

	/** Reports a click on the dating screens under the given action name. */
	public void reportClick(String action) {
		ReportController.reportClickEvent(this.app, "CliOper", "", "", action, action, 0, 0, "", "", "", "");
	}
}

/*
 * Builds the game amount input screen once the handler delay set in onCreate has passed. It calls
 * initUI, reads the "from" extra into fromTag, and picks a button layout. An empty or missing tag
 * shows only the sure button and restores the previously saved amount. The tag "sdk" hides that
 * button and wires cancel and ensure instead.
 */
package com.pay.ui.payCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;

final class GameInputInitRunnable implements Runnable {

	private APPayGameInputNumActivity activity;
	
	GameInputInitRunnable(APPayGameInputNumActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// initUI must run first because it assigns numEdit, which the empty-tag branch writes to.
		activity.initUI();
		Bundle extras = activity.getIntent().getExtras();
		if (extras != null) {
			activity.fromTag = extras.getString("from");
		}
		// A null or empty tag means a plain launch: cancel and ensure are hidden and sure becomes
		// the only action.
		if (activity.fromTag == null || activity.fromTag.length() == 0) {
			Button cancelButton = (Button) activity.findViewById(APCommMethod
					.getId("unipay_id_apCancelBtn"));
			cancelButton.setVisibility(View.GONE);
			Button ensureButton = (Button) activity.findViewById(APCommMethod
					.getId("unipay_id_apEnsureBtn"));
			ensureButton.setVisibility(View.GONE);
			Button sureBtn = (Button) activity.findViewById(APCommMethod
					.getId("unipay_id_apSureBtn"));
			sureBtn.setOnClickListener(new GameInputSureClickListener(activity));
			// The text watcher is attached in initUI before this setText, so it also sees the
			// restored amount.
			activity.numEdit.setText(APDataInterface.singleton()
					.getSaveNumber());
		} else {
			Button sureBtn;
			// Any non-empty tag other than "sdk" gets no click listeners from this runnable.
			if (activity.fromTag.equals("sdk")) {
				sureBtn = (Button) activity.findViewById(APCommMethod
						.getId("unipay_id_apSureBtn"));
				sureBtn.setVisibility(View.GONE);

				Button cancelButton = (Button) activity
						.findViewById(APCommMethod.getId("unipay_id_apCancelBtn"));
				cancelButton.setOnClickListener(new GameInputCancelClickListener(activity));

				Button ensureButton = (Button) activity.findViewById(APCommMethod
						.getId("unipay_id_apEnsureBtn"));
				ensureButton.setOnClickListener(new GameInputEnsureClickListener(activity));
			}
		}
	}
}

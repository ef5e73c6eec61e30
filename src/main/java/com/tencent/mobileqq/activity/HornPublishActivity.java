package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.mobileqq.R;

import unnamed.HornPublishObserver;
import unnamed.HornPublishTask;
import unnamed.HornSubmitClickListener;
import unnamed.PublishClickListener;

/**
 * Publishes a horn (opened from the horn list and the people-nearby menu, answers 1 once it went
 * out): the free horn goes at once, any later one after a confirmation; the server's failure is
 * told in a toast.
 */
public class HornPublishActivity extends BaseHornListActivity implements View.OnClickListener
{
	public EditText inputEdit;
	public Button publishButton;
	final HornPublishObserver observer = new HornPublishObserver(this);

	@Override
	protected boolean doOnCreate(Bundle bundle)
	{
		super.doOnCreate(bundle);
		setContentView(R.layout.qvip_nearby_horn_publish);
		setTitle(R.string.horn_publish_title);
		this.inputEdit = (EditText) findViewById(R.id.horn_publish_input);
		this.publishButton = (Button) findViewById(R.id.horn_publish_button);
		this.publishButton.setOnClickListener(this);
		addObserver(this.observer);
		return true;
	}

	@Override
	public void onClick(View view)
	{
		String content = this.inputEdit.getText().toString().trim();
		if (content.length() == 0)
		{
			showToast(R.string.horn_publish_empty);
			return;
		}
		if (mHornHandler.hasFreeChance())
		{
			this.publishButton.setEnabled(false);
			this.app.runInBackground(new HornPublishTask(this, content));
			return;
		}
		this.dialog = new Dialog(this);
		this.dialog.setContentView(R.layout.qvip_nearby_horn_publish_confirm_dialog);
		this.dialog.findViewById(R.id.horn_publish_confirm).setOnClickListener(new HornSubmitClickListener(this, content));
		this.dialog.findViewById(R.id.horn_publish_cancel).setOnClickListener(new PublishClickListener(this));
		this.dialog.show();
	}

	/** The confirmation was cancelled: the horn may be published again. */
	public void resetPublishState()
	{
		this.publishButton.setEnabled(true);
	}

	public void onPublishUnavailable()
	{
		showToast(R.string.horn_publish_unavailable);
	}

	/** The horns the app keeps changed while this screen was open: the caller shows them again. */
	public void onHornListUpdated()
	{
		setResult(1);
	}

	@Override
	protected void doOnDestroy()
	{
		removeObserver(this.observer);
		dismissDialog();
		super.doOnDestroy();
	}
}

package com.syteria.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.service.QZoneWriteOperationService;

/**
 * The title bar's entry to the publish queue (the outbox): while tasks wait in the queue, the
 * title's right button shows how many (after the screen's hint, if it gives one) and opens the
 * queue screen. It follows the queue while its screen is resumed.
 */
public class PublishBoxForTitle implements View.OnClickListener {
	private final QZoneTitleBarActivity activity;
	private final String hint;
	private final QZoneWriteOperationService writeService = QZoneBusinessService.getInstance().getWriteOperationService();
	private final Handler queueHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			update();
		}
	};

	public PublishBoxForTitle(QZoneTitleBarActivity activity) {
		this(activity, null);
	}

	public PublishBoxForTitle(QZoneTitleBarActivity activity, String hint) {
		this.activity = activity;
		this.hint = hint;
	}

	public void init() {
		update();
	}

	public void resume() {
		writeService.registerHandler(queueHandler);
		update();
	}

	public void pause() {
		writeService.unregisterHandler(queueHandler);
	}

	private void update() {
		if (activity.rightView == null) {
			return;
		}
		int count = writeService.getPublishQueueSize();
		if (count <= 0) {
			activity.rightView.setVisibility(View.GONE);
			return;
		}
		activity.rightView.setText(hint == null ? String.valueOf(count) : hint + " " + count);
		activity.rightView.setOnClickListener(this);
		activity.rightView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, QZonePublishQueueAcitvity.class));
	}
}

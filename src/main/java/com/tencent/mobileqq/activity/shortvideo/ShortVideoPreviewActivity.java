package com.tencent.mobileqq.activity.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.shortvideo.ShortVideoUtils;

/**
 * A video picked in the album strip, before it is sent: it plays the file ("file_send_path") with
 * its length and size, and its send button hands it, with the chat it goes to and the screen to go
 * back to, to the send screen (SendVideoActivity).
 */
public class ShortVideoPreviewActivity extends BaseActivity implements View.OnClickListener
{
	public VideoView videoView;
	public View sendButton;

	/** A short notice about sending a video (as the album strip shows when there is no room). */
	public static void showTip(Context context, int resId)
	{
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.short_video_preview);
		Intent intent = getIntent();
		String path = intent.getStringExtra("file_send_path");
		videoView = (VideoView) findViewById(R.id.short_video_preview_video);
		if (path != null) {
			videoView.setVideoURI(Uri.fromFile(new java.io.File(path)));
			videoView.start();
		}
		long duration = SendVideoActivity.longExtra(intent, "file_send_duration");
		long size = SendVideoActivity.longExtra(intent, "file_send_size");
		((TextView) findViewById(R.id.short_video_preview_info)).setText(getString(R.string.short_video_preview_info,
				Long.valueOf(duration / 1000), ShortVideoUtils.formatFileSize(this, size)));
		sendButton = findViewById(R.id.short_video_preview_send);
		sendButton.setOnClickListener(this);
		return true;
	}

	public void onClick(View v)
	{
		videoView.stopPlayback();
		Intent send = new Intent(getIntent());
		send.setClass(this, SendVideoActivity.class);
		startActivity(send);
		finish();
	}
}

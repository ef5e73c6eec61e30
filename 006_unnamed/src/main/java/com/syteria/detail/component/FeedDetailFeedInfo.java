/*
 * Shows a line telling how many photos a feed uploaded and, optionally, into which album. Callers
 * use one of two setters: setUploadPhotoInfo names the album with its total and tags the album
 * text with the album data, while setUploadPhotoNum shows only the count. The row stays hidden
 * from inflation until a setter gets a positive count.
 */
package com.syteria.detail.component;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import unnamed.FeedInfoAlbumClickListener;

public class FeedDetailFeedInfo extends FrameLayout {
	private Context context;
	private LinearLayout uploadPhotoLayout;
	private TextView uploadTipText;
	private TextView albumNameText;

	public Handler handler;
	/**
	 * Built during field initialization, which runs before the constructor body, so initListener
	 * already has it to attach.
	 */
	private View.OnClickListener albumClickListener = new FeedInfoAlbumClickListener(
			this);

	public FeedDetailFeedInfo(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		initView();
		initListener();
	}

	public void setUploadPhotoInfo(int uploadPhotoNum, String albumName,
			String albumId, long ownerUin, int totalNum) {
		if (uploadPhotoNum <= 0) {// 没有上传照片，不显示
			uploadPhotoLayout.setVisibility(View.GONE);
		} else {// 显示上传照片控件
			uploadPhotoLayout.setVisibility(View.VISIBLE);
			albumNameText.setVisibility(View.VISIBLE);
			// Example: 3 photos into an album "Trip" that holds 12 gives "共上传3张照片到" followed by
			// "Trip(12)".
			uploadTipText.setText("共上传" + uploadPhotoNum + "张照片到");

			albumNameText.setText(albumName + "(" + totalNum + ")");

			// A new tag on each call replaces any earlier one, so the album text always carries
			// the data of the latest call.
			FeedDetailFeedInfo$AlbumInfoTag infoTag = new FeedDetailFeedInfo$AlbumInfoTag();
			infoTag.albumId = albumId;
			infoTag.albumName = albumName;
			infoTag.ownerUin = ownerUin;
			albumNameText.setTag(infoTag);
		}
	}

	public void setUploadPhotoNum(int uploadPhotoNum) {
		if (uploadPhotoNum <= 0) {// 没有上传照片，不显示
			uploadPhotoLayout.setVisibility(View.GONE);
		} else {// 显示上传照片控件
			uploadPhotoLayout.setVisibility(View.VISIBLE);
			// Hidden here because an earlier setUploadPhotoInfo call may have made the album name
			// visible.
			albumNameText.setVisibility(View.GONE);
			uploadTipText.setText("共上传" + uploadPhotoNum + "张照片");
		}
	}

	private void initView() {
		addView(LayoutInflater.from(context).inflate(
				R.layout.item_mood_feeddetail_upload, null));
		uploadPhotoLayout = (LinearLayout) findViewById(R.id.upload_layout);
		uploadTipText = (TextView) findViewById(R.id.upload_text);
		albumNameText = (TextView) findViewById(R.id.upload_album_name);
		uploadPhotoLayout.setVisibility(View.GONE);
	}

	private void initListener() {
		albumNameText.setOnClickListener(albumClickListener);
	}

}

package com.tencent.mobileqq.activity.photo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.Gallery;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.PhotoPageAdapter;
import unnamed.PhotoPreviewActionClickListener;
import unnamed.PhotoPreviewActionSheetListener;
import unnamed.PhotoPreviewBackClickListener;
import unnamed.PhotoPreviewCheckListener;
import unnamed.PhotoPreviewSendClickListener;
import unnamed.PhotoPreviewToggleListener;

/**
 * Shows the photos picked in the photo list ("PhotoConst.PHOTO_PATHS") one page each: the user
 * can uncheck some, then send the checked ones, or go back to the list. A tap on a page hides or
 * shows the bars.
 */
public class PhotoPreviewActivity extends BaseActivity
{
	public ArrayList<String> photoPaths = new ArrayList<String>();
	/** The pages (positions in photoPaths) that are checked. */
	public ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
	public int currentPosition;
	public CheckBox checkBox;
	public TextView titleView;
	public View topBar;
	public View bottomBar;
	public boolean isOriginal;
	public Drawable loadingDrawable;
	public Drawable failedDrawable;
	private Button sendButton;
	private boolean barsShown = true;
	private int imageSize;

	/** After a page is checked or unchecked: the send button tells how many. */
	public static void _access$000(PhotoPreviewActivity activity)
	{
		activity.updateSendButton();
	}

	/** The checked photos, in their order in the list. */
	public static ArrayList<String> _access$100(PhotoPreviewActivity activity)
	{
		return activity.getCheckedPaths();
	}

	public static boolean _access$200(PhotoPreviewActivity activity)
	{
		return activity.barsShown;
	}

	public static boolean _access$202(PhotoPreviewActivity activity, boolean shown)
	{
		activity.barsShown = shown;
		return shown;
	}

	/** The size a page's picture is decoded at: the longer side of the screen. */
	public static int _access$300(PhotoPreviewActivity activity)
	{
		return activity.imageSize;
	}

	/** A button of the sheet that showPhotos opened: send those photos. */
	public static void _access$400(PhotoPreviewActivity activity, ArrayList list, ActionSheet sheet, View view)
	{
		sheet.dismiss();
		PhotoUtils.sendPhoto(activity, activity.getIntent(), new ArrayList<String>(list), 0, activity.isOriginal);
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		Intent intent = getIntent();
		ArrayList<String> paths = intent.getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
		if (paths == null && intent.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH") != null) {
			paths = new ArrayList<String>();
			paths.add(intent.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH"));
		}
		if (paths != null) {
			this.photoPaths.addAll(paths);
		}
		for (int i = 0; i < this.photoPaths.size(); i++) {
			this.checkedPositions.add(Integer.valueOf(i));
		}
		this.isOriginal = intent.getBooleanExtra("PhotoConst.IS_SEND_ORIGINAL", false);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		this.imageSize = Math.max(dm.widthPixels, dm.heightPixels);
		this.loadingDrawable = new ColorDrawable(Color.BLACK);
		this.failedDrawable = new ColorDrawable(Color.DKGRAY);

		FrameLayout root = new FrameLayout(this);
		Gallery gallery = new Gallery(this);
		gallery.setAdapter(new PhotoPageAdapter(this));
		gallery.setOnItemClickListener(new PhotoPreviewToggleListener(this));
		gallery.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				onPageSelected(position);
			}

			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		root.addView(gallery, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout top = new LinearLayout(this);
		top.setOrientation(LinearLayout.HORIZONTAL);
		TextView back = new TextView(this);
		back.setText("返回");
		back.setOnClickListener(new PhotoPreviewBackClickListener(this));
		top.addView(back);
		this.titleView = new TextView(this);
		top.addView(this.titleView);
		// Offers to send all the photos shown (showPhotos).
		TextView action = new TextView(this);
		action.setText("更多");
		action.setOnClickListener(new PhotoPreviewActionClickListener(this));
		top.addView(action);
		this.checkBox = new CheckBox(this);
		this.checkBox.setOnClickListener(new PhotoPreviewCheckListener(this));
		top.addView(this.checkBox);
		this.topBar = top;
		root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout bottom = new LinearLayout(this);
		this.sendButton = new Button(this);
		this.sendButton.setOnClickListener(new PhotoPreviewSendClickListener(this));
		bottom.addView(this.sendButton);
		this.bottomBar = bottom;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = android.view.Gravity.BOTTOM;
		root.addView(bottom, lp);
		setContentView(root);

		onPageSelected(0);
		updateSendButton();
		return true;
	}

	/** Keeps the check box and the title in step with the page shown. */
	private void onPageSelected(int position)
	{
		this.currentPosition = position;
		this.checkBox.setChecked(this.checkedPositions.contains(Integer.valueOf(position)));
		if (this.photoPaths.size() > 1) {
			this.titleView.setText((position + 1) + " / " + this.photoPaths.size());
		} else {
			this.titleView.setText("预览");
		}
	}

	private ArrayList<String> getCheckedPaths()
	{
		ArrayList<Integer> positions = new ArrayList<Integer>(this.checkedPositions);
		Collections.sort(positions);
		ArrayList<String> paths = new ArrayList<String>();
		for (Integer position : positions) {
			if (position.intValue() < this.photoPaths.size()) {
				paths.add(this.photoPaths.get(position.intValue()));
			}
		}
		return paths;
	}

	private void updateSendButton()
	{
		int count = this.checkedPositions.size();
		this.sendButton.setText(count > 0 ? "发送(" + count + ")" : "发送");
		this.sendButton.setEnabled(count > 0);
	}

	/** Offers to send the given photos. */
	public void showPhotos(ArrayList<String> paths)
	{
		ActionSheet sheet = ActionSheet.create(this);
		sheet.addButton("发送");
		sheet.setOnButtonClickListener(new PhotoPreviewActionSheetListener(this, paths, sheet));
		sheet.show();
	}

	/** Back to the photo list, which keeps what is still checked. */
	@Override
	public boolean onBackEvent()
	{
		Intent intent = getIntent();
		intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", getCheckedPaths());
		if ("FROM_PHOTO_LIST".equals(intent.getStringExtra("FROM_WHERE"))) {
			AlbumUtil.finishSelfAndStartActivity(this, PhotoListActivity.class, intent, true, false);
		} else {
			finish();
		}
		return true;
	}
}

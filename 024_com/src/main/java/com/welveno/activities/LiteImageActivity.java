/*
 * Lets the user pick up to 20 images from a grid. It returns them to the caller as a parcelable
 * list under the "sendInfo" extra with RESULT_OK, or returns RESULT_CANCELED when the back key is
 * pressed. Selection lives in selectedImages, which the adapter reads to draw marks; addSelected
 * and removeSelected keep the title count and the send button in step with it. Listener classes in
 * other packages reach the private steps through the access$ bridges. sendSelectedImages expects
 * pendingFutures to hold, at each index, the future for the image at the same index of
 * selectedImages.
 */
package com.welveno.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.welveno.util.file.FileUtil;
import com.welveno.util.file.ImageInfo;
import com.welveno.util.file.SendInfo;
import com.tencent.component.thread.Future;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Comparator;

import unnamed.LiteImageClickListener;
import unnamed.LiteImageDialogDismissListener;

public class LiteImageActivity extends IphoneTitleBarActivity {
	public static String TAG = "LiteImageActivity";

	/**
	 * Equals 5 × 1024 × 1024, which is 5,242,880 bytes.
	 */
	public static int FILE_SIZE_5MB = 1024 * 1024 * 5;

	private TextView titleView;
	private TextView leftButton;
	private GridView imageGrid = null;
	private LiteImageActivity$ImageAdapter imageAdapter = null;
	/**已选择的图片数据*/
	public ArrayList selectedImages = new ArrayList();
	/**
	 * Each future yields a SendInfo, and index i must belong to index i of selectedImages, since
	 * sendSelectedImages falls back to that image when a future is unfinished.
	 */
	public ArrayList pendingFutures = new ArrayList();
	public int pickedCount = 0;

	private String titleBase = null;

	public DisplayMetrics displayMetrics = null;
	/**
	 * Cell size in pixels, shared with the adapter; it stays 0 until onCreate computes it from the
	 * screen width.
	 */
	int itemWidth = 0;
	int itemHeight = 0;
	/**
	 * Set on the first configuration change and never cleared in this class, so from then on the
	 * adapter resizes recycled cells on every bind.
	 */
	boolean configChanged = false;

	/**
	 * A single static ordering used by the adapter whenever it sorts the image list.
	 */
	static Comparator sImageComparator = new ImageSortComparator();

	// 供其他类调用私有成员的静态访问方法
	public static boolean access$000(LiteImageActivity activity) {
		return activity.handleBackEvent();
	}

	public static void access$1100(LiteImageActivity activity, ImageInfo imageInfo) {
		activity.removeSelected(imageInfo);
	}

	public static void access$300(LiteImageActivity activity) {
		activity.showConfirmDialog();
	}

	public static void access$400(LiteImageActivity activity) {
		activity.sendSelectedImages();
	}

	public static boolean access$500(LiteImageActivity activity, ImageInfo imageInfo) {
		return activity.isSelected(imageInfo);
	}

	public static boolean access$600(LiteImageActivity activity) {
		return activity.canSelectMore();
	}

	public static void access$700(LiteImageActivity activity, ImageInfo imageInfo) {
		activity.addSelected(imageInfo);
	}

	public static SendInfo access$800(LiteImageActivity activity, ImageInfo imageInfo) {
		return activity.createSendInfo(imageInfo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lite_image_activity);

		setTitle(R.string.lite_share_image);
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.ivTitleName);
		}
		leftButton = leftView;
		if(leftButton != null){
			leftButton.setOnClickListener(new LiteImageClickListener(this));
		}

		// 重载的右上按钮
		setRightHighlightButton(R.string.lite_send,new ImageSendClickListener(this));
		// Starts disabled on a fresh screen because selectedImages is empty at creation, and
		// addSelected and removeSelected change it afterwards.
		if (selectedImages.size() ==0)
			enableRightHighlight(false);
		else
			enableRightHighlight(true);

		//标题基础文字，之后追加"(n/20)"

		titleBase= (String) getResources().getText(R.string.lite_share_image);


		imageGrid = (GridView)findViewById(R.id.gvImages);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new LiteImageActivity$ImageAdapter(this, this);
		imageGrid.setAdapter(imageAdapter);
		// itemClickListener is set by a field initializer, so it already exists when onCreate
		// runs.
		imageGrid.setOnItemClickListener(itemClickListener);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Three columns with 2 pixels taken off each cell, for example 1080 / 3 − 2 = 358, and
		// cells are square.
		itemWidth = displayMetrics.widthPixels / 3 - 2;
		itemHeight = itemWidth;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// displayMetrics is captured once in onCreate and not refreshed, so max and min pick the
		// long and short sides whatever orientation they were measured in.
		int numColumns = 3;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			numColumns = 4;
			// Four columns across the long side; for example, on a 1080 × 1920 screen, 1920 / 4 −
			// 2 = 478.
			itemWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) / 4 - 2;
			itemHeight = itemWidth;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Three columns across the short side, for example 1080 / 3 − 2 = 358. Any other
			// orientation keeps the previous size with three columns.
			itemWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 3 - 2;
			itemHeight = itemWidth;
		}

		// The flag and the sizes are set before notifyDataSetChanged, so the rebinding reads the
		// new values.
		configChanged = true;
		imageGrid.setNumColumns(numColumns);
		imageAdapter.notifyDataSetChanged();

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event)
	{
		boolean result;
		if (key == KeyEvent.KEYCODE_BACK)
		{
			// Back always cancels without sending the selection, and consumes the key so the
			// superclass does not handle it.
			setResult(RESULT_CANCELED, null);

			finish();
			result = true;
		} else {
			result = super.onKeyDown(key, event);
		}
		return result;
	}



	/**
	 * Repeats the title bar setup done in onCreate.
	 */
	private void initTitleBar(){

		setTitle(R.string.lite_share_image);
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.ivTitleName);
		}
		leftButton = leftView;
		if(leftButton != null){
			leftButton.setOnClickListener(new LiteImageClickListener(this));
		}

		// 重载的右上按钮
		setRightHighlightButton(R.string.lite_send,new ImageSendClickListener(this));
		if (selectedImages.size() ==0)
			enableRightHighlight(false);
		else
			enableRightHighlight(true);

	}

	private AdapterView.OnItemClickListener itemClickListener = new ImageItemClickListener2(this);

	/**
	 * onBackEvent
	 */
	private boolean handleBackEvent() {
		// Exposes the superclass back handling to access$000.
		return super.onBackEvent();
	}

	private void sendSelectedImages() {
		Intent intent = new Intent();

		//初始化需要发送的列表
		ArrayList sendInfoList=new ArrayList();
		// Unfinished futures are cancelled and replaced by a SendInfo with no thumbnail and
		// message id 0. Finished futures that yielded null are dropped, so the result can hold
		// fewer entries than were selected.
		for(int i=0;i<pendingFutures.size();i++){
			Future future=(Future)pendingFutures.get(i);
			//如果已经生成完毕，直接填写数据包
			if(future.isDone()){
				SendInfo sendInfo = (SendInfo)future.get();
				if (sendInfo != null)
					sendInfoList.add(sendInfo);
			}else{
				future.cancel();
				// Relies on pendingFutures and selectedImages sharing indexes; if selectedImages
				// is shorter, this get throws.
				ImageInfo imageInfo=(ImageInfo) this.selectedImages.get(i);
				//生成SendInfo
				SendInfo sendInfo = SendInfo.create(imageInfo.getPath(), null, 0);



				if (sendInfo != null)
					sendInfoList.add(sendInfo);
			}
		}
		intent.putParcelableArrayListExtra("sendInfo", sendInfoList);
		setResult(RESULT_OK, intent);

		// Both lists are emptied only after the result Intent has been built from them.
		selectedImages.clear();
		pendingFutures.clear();
		finish();
	}

	private void showConfirmDialog() {
		DialogInterface.OnClickListener cancelListener = new LiteImageDialogDismissListener(this);

		DialogInterface.OnClickListener confirmListener = new ImageConfirmDialogListener(this);

		// Builds the confirmation dialog from the title and body strings with the two listeners,
		// and shows it at once.
		Dialog dialog = DialogUtil.createCustomDialog(
				this.getActivity(),
				230,
				getString(R.string.lite_share_confirm_title),
				getString(R.string.lite_share_confirm_content),
				R.string.lite_share_confirm_ok,
				R.string.lite_cancel,
				cancelListener,
				confirmListener);
		dialog.show();
	}

	private void showMaxCountToast() {
		QQToast toast = new QQToast(this);
		Drawable drawable = toast.resources.getDrawable(R.drawable.toast_warn);
		toast.icon = drawable;
		toast.duration = 2000;
		toast.text = toast.resources.getString(R.string.lite_share_max_count);
		// Shows the max-count warning for 2000 ms, passing half the screen height to create.
		toast.create(displayMetrics.heightPixels / 2).show();
	}

	private SendInfo createSendInfo(ImageInfo imageInfo) {
		SendInfo sendInfo = null;
		String mediaPath = imageInfo.getPath();
		// When no thumbnail is produced, nothing is sent and null is returned.
		String thumbPath = FileUtil.createThumbnail(this, mediaPath);
		if (thumbPath != null) {
			// Sends the thumbnail through the dataline handler first and keeps its message id for
			// the SendInfo.
			long msgId = ((DataLineHandler)app.getHandler("dataline")).sendFile(null, thumbPath, DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE, 0);
			// If the image was deselected while the thumbnail was made and sent, no SendInfo is
			// built and null comes back, which sendSelectedImages skips.
			if (selectedImages.contains(imageInfo))
				sendInfo = SendInfo.create(mediaPath, thumbPath, msgId);
			QLog.d(TAG, "mediaPath:" + mediaPath + ", thumbPath:" + thumbPath + ", msgId:" + msgId);
		}

		return sendInfo;
	}

	private int getSelectedCount() {
		return selectedImages.size();
	}

	private boolean canSelectMore() {
		// The limit of 20 matches the title's "/20". With 19 selected, one more is allowed; at 20
		// the warning toast shows and false is returned.
		if (selectedImages.size() >= 20) {
			QQToast toast = new QQToast(this);
			Drawable drawable = toast.resources.getDrawable(R.drawable.toast_warn);
			toast.icon = drawable;
			toast.duration = 2000;
			toast.text = toast.resources.getString(R.string.lite_share_max_count);
			toast.create(displayMetrics.heightPixels / 2).show();

			return false;
		}
		return true;
	}

	/**添加选中图片*/
	private void addSelected(ImageInfo imageInfo) {
		// A duplicate is ignored, so the title changes only when the list actually grows.
		if (!selectedImages.contains(imageInfo))
			if (selectedImages.add(imageInfo))
				updateTitleCount();
		// The send button is touched only when rightViewText is non-null.
		if(rightViewText!=null && selectedImages.size()>0)
			enableRightHighlight(true);
	}

	/**移除选中图片*/
	private void removeSelected(ImageInfo imageInfo) {

		if (selectedImages.remove(imageInfo))
			updateTitleCount();
		// Send is disabled only once the last image has been removed.
		if(rightViewText!=null && selectedImages.size()==0)
			enableRightHighlight(false);
	}
	private boolean isSelected(ImageInfo imageInfo){
		return selectedImages.contains(imageInfo);
	}
	public final void updateTitleCount() {
		int count=selectedImages.size();
		// For example, 3 selected images give titleBase followed by "(3/20)".
		setTitle(titleBase + "("+ Integer.toString(count) +"/20)");
	}

}

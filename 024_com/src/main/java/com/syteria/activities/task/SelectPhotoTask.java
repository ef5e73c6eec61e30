/*
 * Runs a photo-picking flow as a chain of child screens: an album list, a photo grid for the
 * chosen album, and, for single selection only, a photo viewer. startTask opens the album list,
 * and each child's result comes back through onTaskOk or onTaskCancel, keyed by its action id,
 * which decides whether to move on, step back or finish. The chosen album and the current image
 * list live in fields that are passed into each screen, overwritten from its result, and saved
 * across recreation. The final list is returned under OUTPUT_IMAGES whether the flow ends with OK
 * or cancel.
 */
package com.syteria.activities.task;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.activities.QZoneAlbumListActivity;
import com.syteria.activities.QZoneAlbumSelectActivity;
import com.syteria.activities.QZonePhotoViewActivity;

import java.util.ArrayList;

public class SelectPhotoTask extends TaskActivity{


	/*指定上一次选择的早集合作为参数传入，读取后将在选择时使用。
	 * 
	 */
	public static final String INPUT_IMAGES="_input_images";
	/*指定图片选择的最大数量.
	 * 1:代表只进行单张选取
	 * >1:代表多张选取，数字表示最大张数
	 * 
	 */
	public static final String INPUT_MAX="_input_max";
	/*是否强制要求选择
	 * 默认为是
	 * */
	public static final String INPUT_INSIST_SELECTION="_input_insist_selection";
	/*已选择照片的数量
	 * */
	public static final String INPUT_IMAGES_CNT="_input_images_cnt";
	/**
	 * 是否已经选择过照片
	 * 默认flase
	 */
	public static final String INPUT_HAS_PHOTO="_input_has_photo";
		
	
	/*返回的所选相册
	 * 
	 */
	public static final String BUCKET="_output_bucket";
	public static final String BUCKET_ID="_output_bucket_id";
	/*返回的所选照片集合
	 * 
	 */
	public static final String OUTPUT_IMAGES="_output_images";	
	/**
	 * Request codes for the three child screens; onTaskOk and onTaskCancel switch on these to tell
	 * which screen answered.
	 */
	protected static final int ACTION_LIST_ALBUM =1;
	protected static final int ACTION_SELECT_PHOTO =2;
	protected static final int ACTION_VIEW_PHOTO =3;
	
	/**
	 * -1 means no limit was given; because canSelectMultiple needs a value above 1, an absent
	 * limit takes the single-selection path.
	 */
	private static final int DEFAULT_MAX=-1;
	
	private int maxCount=DEFAULT_MAX;
	private boolean insistSelection=true;
	
	private String selectedBucketId;
	private String selectedBucket;
	/**
	 * Current selection, replaced whole by each returned list; it may be null when nothing was
	 * passed in.
	 */
	private ArrayList selectedImages;

	/**
	 * Set only from the incoming list in readIntent or from restored state, then forwarded to the
	 * photo grid as INPUT_HAS_PHOTO.
	 */
	private boolean hasSelectedImages;
	
	@Override
	protected final void readIntent(Intent intent){//override
		// Missing extras fall back to no limit and to insisting on a selection.
		maxCount = intent.getIntExtra(INPUT_MAX, DEFAULT_MAX);
		insistSelection = intent.getBooleanExtra(INPUT_INSIST_SELECTION, true);
		setSelectedImages(intent.getParcelableArrayListExtra(INPUT_IMAGES));
		if(selectedImages!=null&&selectedImages.size()>0){
			hasSelectedImages=true;
		}
		
	}
	@Override
	protected final void onSaveTaskState(Bundle outState) {//override
		super.onSaveTaskState(outState);
		// These keys must match the ones read back in onRestoreTaskState.
		outState.putInt("maxCount", maxCount);
		outState.putBoolean("insistSelection", insistSelection);
		outState.putString("selectedBucket", selectedBucket);
		outState.putString("selectedBucketId", selectedBucketId);
		outState.putBoolean("hasSelectedImages", hasSelectedImages);
		outState.putParcelableArrayList("selectedImages", selectedImages);
	}
	@Override
	protected final void onRestoreTaskState(Bundle savedInstanceState) {//override
		super.onRestoreTaskState(savedInstanceState);
		// A restore reads back every field that onSaveTaskState writes.
		maxCount = savedInstanceState.getInt("maxCount");
		insistSelection = savedInstanceState.getBoolean("insistSelection");
		setSelectedBucket(savedInstanceState.getString("selectedBucket"));
		setSelectedBucketId(savedInstanceState.getString("selectedBucketId"));
		hasSelectedImages = savedInstanceState.getBoolean("hasSelectedImages");
		setSelectedImages(savedInstanceState.getParcelableArrayList("selectedImages"));
	}
	@Override
	protected final void startTask() {//override
		openAlbumList(false);
	}
	
	
	@Override
	protected final void onTaskOk(int actionId,Intent data){//override
		switch (actionId) {
		case ACTION_LIST_ALBUM:
			//result album;
			String selectedBucket = data.getStringExtra(BUCKET);
			String selectedBucketId = data.getStringExtra(BUCKET_ID);
			// Both name and id are needed; if either is empty the album list result is dropped and
			// no further screen is opened.
			if(TextUtils.isEmpty(selectedBucket)||TextUtils.isEmpty(selectedBucketId)){
				//no album selected,do nothing,WAIT
			}else{
				setSelectedBucket(selectedBucket);
				setSelectedBucketId(selectedBucketId);
				openPhotoSelect(false);//new to next
			}
			break;
		case ACTION_SELECT_PHOTO:
			ArrayList rtnSelected = data.getParcelableArrayListExtra(OUTPUT_IMAGES);
			setSelectedImages(rtnSelected);
			// For example, a limit of 9 skips this branch and finishes at once, while a limit of 1
			// or the default -1 enters it.
			if(!canSelectMultiple()){
				// An empty single pick leaves the task open without starting another screen.
				if(rtnSelected!=null&&!rtnSelected.isEmpty()){
					//single selection goes on to the photo view
					openPhotoView(data);
				}
				break;
			}
			//multiple selection finishes right away
			finishWithResult(false);
			break;
		case ACTION_VIEW_PHOTO:
			finishWithResult(false);
			break;
		}
	}
	
	@Override
	protected final void onTaskCancel(int actionId,Intent data){//override
		switch (actionId) {
		case ACTION_LIST_ALBUM:
			finishWithResult(true);
			break;
		case ACTION_SELECT_PHOTO:
			// Cancel from the grid may carry edits made there, so they are kept before going back
			// to the album list.
			if(data!=null){
				setSelectedImages(data.getParcelableArrayListExtra(OUTPUT_IMAGES));//get modification
			}
			openAlbumList(true);//back to last
			break;
		case ACTION_VIEW_PHOTO:
			// Reopens the grid with the stored album, which is still set because the viewer is
			// reached only after an album was chosen.
			openPhotoSelect(true);//back tp last
			break;
		}
	}
	
	private void setSelectedBucket(String selectedBucket) {
		this.selectedBucket = selectedBucket;
	}
	private void setSelectedBucketId(String selectedBucketId) {
		this.selectedBucketId = selectedBucketId;
	}
	private void setSelectedImages(ArrayList rtnSelected) {
		selectedImages = rtnSelected;
	}
	private void openAlbumList(boolean cancelBack){
		Intent gotoList = new Intent();
		// The album list gets only the count of selected images, 0 when the list is null.
		gotoList.putExtra(INPUT_IMAGES_CNT, selectedImages!=null ? selectedImages.size() :0);
		startTaskActivity(QZoneAlbumListActivity.class, ACTION_LIST_ALBUM, gotoList);
		if(cancelBack)
			playTransition(true,false);
		else
			playTransition(false,true);
	}
	private void openPhotoSelect(boolean cancelBack){
		// Without a chosen album nothing is started.
		if(!TextUtils.isEmpty(selectedBucket)){
			Intent gotoSelect=new Intent();
			gotoSelect.putExtra(INPUT_MAX, maxCount);
			gotoSelect.putExtra(BUCKET, selectedBucket);
			gotoSelect.putExtra(BUCKET_ID, selectedBucketId);
			gotoSelect.putExtra(INPUT_INSIST_SELECTION, insistSelection);
			gotoSelect.putExtra(INPUT_HAS_PHOTO, hasSelectedImages);
			gotoSelect.putParcelableArrayListExtra(INPUT_IMAGES, selectedImages);
			startTaskActivity(QZoneAlbumSelectActivity.class, ACTION_SELECT_PHOTO, gotoSelect);
			if(cancelBack){
				playTransition(true, false);
			}else{
				playTransition(true, true);
			}
		}
	}
	private void openPhotoView(Intent data){
		// Reuses the grid's result intent, so its extras travel on to the viewer along with the
		// current list.
		Intent gotoPhotoView = data;
		if(gotoPhotoView==null){
			gotoPhotoView=new Intent();
		}
		gotoPhotoView.putExtra(OUTPUT_IMAGES, selectedImages);
		startTaskActivity(QZonePhotoViewActivity.class, ACTION_VIEW_PHOTO, gotoPhotoView);
		playTransition(true, true);
	}
	private void finishWithResult(boolean canceled) {
		Intent rtn = new Intent();
		// The list is returned on cancel too, so the caller still gets changes made before backing
		// out.
		rtn.putParcelableArrayListExtra(OUTPUT_IMAGES, selectedImages);
		if (canceled) {
			setResult(RESULT_CANCELED, rtn);
			finish();
		} else {
			setResult(RESULT_OK, rtn);
			finish();
		}
		// Every finish uses the exit transition without swipe.
		playTransition(false,false);
	}
	private void playTransition(boolean toRight,boolean swipe){
		// toRight picks an enter pair over an exit pair, and swipe picks the both version over the
		// single one.
		if(toRight){
			if(swipe){
				animateEnterBoth();
			}else{
				animateEnterSingle();
			}
		}else{
			if(swipe){
				animateExitBoth();
			}else{
				animateExitSingle();
			}
		}
	}
	private void animateEnterBoth(){
		overridePendingTransition(R.anim.bottom_in, R.anim.cards_present);
	}
	private void animateExitBoth(){
		overridePendingTransition(R.anim.av_avatar_rotate_reverse, R.anim.avatar_bluetooth_wait);
	}
	private void animateEnterSingle(){
		overridePendingTransition(R.anim.avatar_rotate, R.anim.avatar_rotate2);
	}
	private void animateExitSingle(){
		overridePendingTransition(R.anim.av_avatar_rotate, R.anim.slide_out_down);
	}
	private boolean canSelectMultiple(){
		return maxCount>1;
	}
}

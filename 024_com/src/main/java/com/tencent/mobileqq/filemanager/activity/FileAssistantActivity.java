/*
 * Shows a fixed menu of file sources as a list of category entries. onCreate binds a
 * FileCategoryAdapter to the categories list while that list is still empty. setupTopBar then
 * fills the same list through addCategory and notifies the adapter once. setupSendBar only sets
 * the title. A file-manager observer is added at the end of onCreate and removed in both finish
 * and onDestroy.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileCategoryAdapter;
import com.tencent.mobileqq.filemanager.data.FileCategoryEntity;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class FileAssistantActivity extends BaseFileAssistantActivity
	implements View.OnClickListener
{
	public static String TAG = "FileAssistantActivity";
	View rootView;
	TextView titleView;
	XListView listView;
	LayoutInflater inflater = null;
	/**
	 * Shared with the adapter: addCategory appends to this instance, so the adapter shows new
	 * entries only after notifyDataSetChanged.
	 */
	List<FileCategoryEntity> categories = new ArrayList<FileCategoryEntity>();  
	FileCategoryAdapter adapter = null;

	public View.OnClickListener itemClickListener = new FileCategoryClickListener(this);
	private final FMObserver observer = new FileCategoryObserver(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qfile_logic_file_browser);
		this.setForwardToChat(true);
		// Clears the static refresh and cancel flags that any earlier file-manager screen may have
		// left set.
		FMDataCache.noRefresh = false;
		FMDataCache.setCancel(false);

		inflater = LayoutInflater.from(getActivity());
		
		listView = (XListView) findViewById(R.id.primary_data_list);
		// The adapter is made before setupTopBar runs, because setupTopBar calls
		// adapter.notifyDataSetChanged.
		adapter = new FileCategoryAdapter(this, categories, itemClickListener);
		listView.setAdapter(adapter);
		
		setupSendBar();
		setupTopBar();
		
		StatisticAssist.add(getActivity(), app.getCurrentAccountUin(), "fm_dt_fm");
        // Removed again in finish and onDestroy.
        app.getFileManagerNotifyCenter().addObserver(observer);
	}

	/**
	 * Appends one entry with every given field copied in. There is no duplicate check, so running
	 * setupTopBar twice would list each source twice.
	 */
	public void addCategory(int resId, int imageRes, int linkType, String linkText, 
			int descriptionRes, boolean customize, int customizeType, String linkUrl,int categoryId, boolean recommand){
		FileCategoryEntity newEntity = new FileCategoryEntity();
		newEntity.resId = resId;
		newEntity.imageRes = imageRes;
		newEntity.linkType = linkType;
		newEntity.linkText = linkText;
		newEntity.descriptionRes = descriptionRes;
		newEntity.customize = customize;
		newEntity.customizeType = customizeType;
		newEntity.linkUrl = linkUrl;
		newEntity.categoryId = categoryId;
		newEntity.recommand = recommand;
		categories.add(newEntity);
	}
	
	private void setupTopBar() {
    	String strOffline = this.getString(R.string.offline_file);
    	String strMusic = this.getString(R.string.offline_file_music_only);       
    	String strFile = this.getString(R.string.offline_file_other_only);  
    	String strPhoto = this.getString(R.string.file_manager); 
    	String strCloudlet = this.getString(R.string.offline_file_cloud_only); 
    	
		// Six entries in this order, with categoryId values 1, 1, 1, 2, 3, 4. Only the first has
		// an empty link text, only the second has recommand true, and only the third has customize
		// true.
		addCategory(R.layout.qfile_logic_source_item, R.drawable.qfile_default_isfile, 2, "", 0, false, 0, "video", 1, false);
		addCategory(R.layout.qfile_source_no_file_category, R.drawable.qfile_category_offline, 0, strOffline, 0, false, 12, "offline", 1, true);
		addCategory(R.layout.qfile_source_cloud_category, R.drawable.qfile_default_isfile, 1, strCloudlet, 0, true, 0, "other", 1, false);
		addCategory(R.layout.qfile_source_no_file_category, R.drawable.qfile_category_photo, 0, strPhoto, 0, false, 13, "picture", 2, false);
		addCategory(R.layout.qfile_source_no_file_category, R.drawable.qfile_category_music, 0, strMusic, 0, false, 14, "music", 3, false);
		addCategory(R.layout.qfile_source_no_file_category, R.drawable.qfile_category_document, 0, strFile, 0, false, 15, "other", 4, false);

		// A single notify after all six appends, rather than one after each.
		adapter.notifyDataSetChanged();
	}

	protected void onPause() {
		super.onPause();
	}

	private void setupSendBar() {

		titleView = this.centerView;
		setTitle(R.string.menu_onlinefile);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (observer != null) {
			app.getFileManagerNotifyCenter().deleteObserver(observer);
		}
	}

	@Override
    public void finish(){
        // super.finish runs first and the observer is removed afterwards; onDestroy removes it
        // too, so either path detaches it.
        super.finish();
        
        if(observer!=null){
            app.getFileManagerNotifyCenter().deleteObserver(observer);
        }
    }

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTitleBtnLeft:
			// The left title button closes the screen with RESULT_OK only when it was opened from
			// AIO; otherwise the click does nothing here.
			if (FMDataCache.isFromAio()) {
				setResult(RESULT_OK, null);
				finish();
			} 
			break;
		default:
			break;
		}
	}


}

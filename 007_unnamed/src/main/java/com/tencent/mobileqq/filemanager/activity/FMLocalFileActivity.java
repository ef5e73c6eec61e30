/*
 * Lists local file categories, with counts queried when the list is built, and opens a browser for
 * a chosen category. onCreate wires the adapter, sets the title, fills the list and at once opens
 * the category named by the launching intent's "category" extra. A selection reaches openCategory
 * through access$000, which starts one of two browser activities with request code 100. When that
 * activity returns, onActivityResult rebuilds the list unless the result code is 4 or 5.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.data.FileCategoryAdapter;
import com.tencent.mobileqq.filemanager.data.FileCategoryEntity;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileCategoryUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocalCategoryClickListener;

public class FMLocalFileActivity extends BaseFileAssistantActivity {

	public static String TAG = "FileAssistantActivity<FileAssistant> "; 
	List categories = new ArrayList();
	FileCategoryAdapter adapter = null;
	// UI
	XListView listView;
	
	public View.OnClickListener itemClickListener = new LocalCategoryClickListener(this);

	/**
	 * Public static entry that forwards to the private openCategory, so code outside this class
	 * can open a category.
	 */
	public static void access$000(FMLocalFileActivity activity, int type) {
		activity.openCategory(type);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.qfile_file_assistant_local_activity);
        
        // init list
        listView = (XListView)findViewById(R.id.qfile_local_category_list);
        adapter = new FileCategoryAdapter(this, categories, itemClickListener);
        listView.setAdapter(adapter);
        
        // init views
        setupTitle();
        
        // load local categories
        loadCategories();
        
        Intent intent = getIntent();
        // With no extra the value is 0. No case in openCategory matches 0, so the screen just
        // shows the list.
        int type = intent.getIntExtra("category", 0);
        openCategory(type);
	}
	
	private void setupTitle() {
		this.setTitle(R.string.qfile_local_files_title);
	}
	
	public void addCategory(int layoutResId, int iconResId, int type, String title, int count, boolean showCount, int categoryId, int group) {
        FileCategoryEntity category = new FileCategoryEntity();
        category.layoutRes = layoutResId;
        category.iconRes = iconResId;
        category.type = type;
        category.title = title;
        category.count = count;
        category.showCount = showCount;
        category.categoryId = categoryId;
        category.group = group;
        categories.add(category);
    }
	
	/**
	 * This method runs again from onActivityResult, so the clear is what stops every return from a
	 * browser from appending a second set of rows.
	 */
	private void loadCategories()
    {
		// clean before loading
		categories.clear();

		// load string resource
        String pictureTitle = this.getString(R.string.file_category_picture);
        String musicTitle = this.getString(R.string.file_category_music);
        String videoTitle = this.getString(R.string.file_category_video);
        String offlineFile = this.getString(R.string.file_category_offline_local);
        
        String receivedTitle = this.getString(R.string.file_category_received);
        String sdcardTitle = this.getString(R.string.file_category_sdcard);
        String extSdcardTitle = this.getString(R.string.file_category_external_sdcard);
        
        // Rows with null titles and categoryId 0 are the header (type 2) and divider (type 1)
        // rows. No case in openCategory matches 0.
        this.addCategory(R.layout.qfile_file_assistant_header_divide, R.drawable.qfile_category_header, 2, null, 0, false, 0, 1);
        // Picture, music and video counts are queried synchronously on every load, so a reload
        // after returning from a browser shows fresh numbers.
        this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_picture, 0, pictureTitle, FileCategoryUtil.getPicCount(this), true, 10, 2);
        this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_music, 0, musicTitle, FileCategoryUtil.getAudioCount(this), true, 1, 3);
        this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_video, 0, videoTitle, FileCategoryUtil.getVideoCount(this), true, 2, 4);

        this.addCategory(R.layout.qfile_file_assistant_divide, R.drawable.qfile_category_header, 1, null, 0, false, 0, 1);
        this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_offline, 0, offlineFile, 0, false, 6, 2);
        
        this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_received, 0, receivedTitle, 0, false, 7, 3);
        
        // The group of the last storage row is 4 in both branches. With an external card the
        // internal sdcard row moves to group 3 and the external row (id 11) takes group 4.
        if(FileManagerUtil.getAllStorageLocations().containsKey("externalSdCard"))
        {
            this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_sdcard, 0, sdcardTitle, 0, false, 8, 3);
            
            this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_sdcard, 0, extSdcardTitle, 0, false, 11, 4);
        }
        else
        {
            this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_sdcard, 0, sdcardTitle, 0, false, 8, 4);
        }
        
        adapter.notifyDataSetChanged();
    }

	
	private void openCategory(int type) {
		Intent intent = null;
		// Ids 1–5 and 10 open the category browser. Ids 6–9 and 11 open the file browser, but only
		// when external storage is mounted; otherwise a toast is shown and intent stays null. Any
		// other id, including 0, starts nothing.
		switch(type){
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 10:
			intent = new Intent(getApplicationContext(), LocalFileCategoryBrowserActivity.class);
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 11:
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				FMToastUtil.toastError(R.string.qfile_sdcard_unmounted);
			} else {
				intent = new Intent(getApplicationContext(), LocalFileBrowserActivity.class);
			}
			break;
		}
		if (intent != null) {
			try {
				// The type travels inside a nested Bundle under "bundle", not as a top-level
				// extra.
				Bundle bundle = new Bundle();
				bundle.putInt("category", type);
				intent.putExtra("bundle", bundle);
				this.startActivityForResult(intent, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked. Any result other than 4 or 5, including RESULT_OK (-1)
		// and RESULT_CANCELED (0), reloads the categories and their counts.
		if (resultCode != 4 && resultCode != 5) {
			loadCategories();
		}
	}
	
}

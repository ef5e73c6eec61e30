/*
 * Browses a local folder tree whose start is chosen by an integer category passed in the intent's
 * "bundle" extra. onCreate maps the category to a starting path, creates the save and temp folders
 * plus a .nomedia marker, and sets up the title, list and adapter. It then calls navigateToPath,
 * which climbs to the nearest existing folder and hands it to a LocalDirectoryTask. The shared
 * files list backs the LocalFileAdapter, and setupSendBar switches the empty label and redraws the
 * adapter. Categories 7 and 8 get no slide listener, and category 6 hides the toolbar.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileCategoryEntity;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.data.LocalFileAdapter;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.transfile.filebrowser.MimeTypesTools;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.AdapterView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.LocalBrowserHomeClickListener;
import unnamed.LocalDirectoryTask;
import unnamed.LocalBrowserSlideListener;
import unnamed.LocalBrowserHeaderClickListener;
import unnamed.LocalSheetItemListener;
import unnamed.LocalSheetDismissListener;
import unnamed.LocalSheetCancelListener;
import unnamed.LocalBrowserMoreClickListener;
import unnamed.LocalBrowserLeftClickListener;
import unnamed.LocalBrowserItemClickListener;

public class LocalFileBrowserActivity extends BaseFileAssistantActivity
	implements View.OnClickListener
{
	/**
	 * Null until resolveRootPath sets it, and it stays null for any category other than 6, 7, 8
	 * and 11.
	 */
	public String currentPath;
	/**
	 * Read once, when the activity object is constructed.
	 */
	public String sdPath = FileUtil.getSDPath();
	public List<FileInfo> files = new ArrayList<FileInfo>(); 
	public BaseActivity baseActivity;
	public LocalFileAdapter adapter = null;

	TextView pathView = null;
	ImageView homeButton = null;

	public int selectedPosition = -1;
	public int category = 0;
	TextView headerView, leftLabel;  
	public static String TAG = "LocalFileBrowserActivity";
	
	public View.OnClickListener headerClickListener = new LocalBrowserHeaderClickListener(this); 
	public View.OnClickListener moreClickListener = new LocalBrowserMoreClickListener(this);
	public SlideDetectListView listView = null;
	protected AdapterView.OnItemClickListener itemClickListener = new LocalBrowserItemClickListener(this);
	public TextView emptyView = null;
	LinearLayout toolbar = null;
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.qfile_logic_local_explore_browser);

    	// Requires a "bundle" extra: without it, getBundleExtra returns null and this line throws.
    	category = getIntent().getBundleExtra("bundle").getInt("category");
    	
    	baseActivity = this;

    	// Must come before navigateToPath, which reads currentPath.
    	resolveRootPath();

    	createSaveDirectories();

    	initTitle();
    	pathView = (TextView) findViewById(R.id.path_text);
		homeButton = (ImageView) findViewById(R.id.explore_browser_home); 
    	toolbar = (LinearLayout) findViewById(R.id.explore_browser_toolbar);
    	
    	// Built before updateBottomLayout, which hands the list view to this adapter.
    	adapter = new LocalFileAdapter(this, files, this);
    	
    	updateBottomLayout();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		// For a category with no mapped path, currentPath is null and navigateToPath returns
		// without loading anything.
		navigateToPath(currentPath);

		homeButton.setOnClickListener(new LocalBrowserHomeClickListener(this));

		// the toolbar is not shown when browsing the save folder
		if ( category == 6)
		{
			toolbar.setVisibility(View.GONE);
		}
    }
	
	public void setupSendBar() {
    	
		// Shows the empty label only when files has no entries, then redraws the adapter over that
		// same list.
		if (files.size() == 0 )
			emptyView.setVisibility(View.VISIBLE);
		else
			emptyView.setVisibility(View.GONE);
		
		adapter.notifyDataSetChanged();
    }  
	
	private void updateBottomLayout()
	{
		listView = (SlideDetectListView) this
				.findViewById(R.id.explore_browser_listview);
		emptyView = (TextView) findViewById(R.id.explore_browser_empty);
		listView.setOnItemClickListener(itemClickListener);
        listView.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
        
        // Categories 7 and 8, which resolveRootPath maps to the system root directory and the SD
        // card root, get neither the adapter link nor the slide listener.
        if ( category != 7 && category != 8 )
        {
        	adapter.setListView(listView);
			listView.setOnSlideListener(new LocalBrowserSlideListener(this));
        }
	}

	public void setupTopBar() {
		ActionSheet menuDialog = (ActionSheet) ActionSheetHelper
				.createDialog(this, null);

		String[] topMenu = getResources().getStringArray(R.array.fm_top_menu);
		// Uses the second entry of fm_top_menu, where FMRecentFileActivity uses the first; the
		// button id is 3 in both.
		String title = topMenu[1];
		menuDialog.addButton(title, 3);
		menuDialog.setOnButtonClickListener(new LocalSheetItemListener(this, menuDialog));
		menuDialog.setOnDismissListener(new LocalSheetDismissListener(this));
		menuDialog.setOnCancelListener(new LocalSheetCancelListener(this));
		menuDialog.addCancelButton(R.string.cancel);
		menuDialog.show();
	}
	
	private void resolveRootPath()
	{
		switch (category) {  
        case 6:
        	currentPath =AppConstants.SDCARD_FILE_SAVE_PATH;
        	break;
        case 7:
            currentPath = Environment.getRootDirectory().getPath();
            break;
        case 8:
        	currentPath = AppConstants.SDCARD_ROOT;
            break;
		case 11: {
			// When the storage map has no "externalSdCard" entry, the system root directory is
			// used instead.
			File file = FileManagerUtil.getAllStorageLocations().get("externalSdCard");
			if (file == null){
				currentPath = Environment.getRootDirectory().getPath();
				break;
			}
			currentPath = file.getPath();
			break;
		}
        default:   
            break;  
        }

	}

	private void createSaveDirectories()
	{
    	File f;  
    	
    	String savePath = AppConstants.SDCARD_FILE_SAVE_PATH;
    	String tmpPath = AppConstants.SDCARD_FILE_SAVE_TMP_PATH;
 
    	f = new File(savePath);
    	// mkdirs also creates any missing parent folders; its boolean result is ignored.
    	if (!FileUtils.fileExists(savePath))
    		f.mkdirs();

    	f = new File(tmpPath);
    	if (!FileUtils.fileExists(tmpPath))
    		f.mkdirs();

		// Runs after the folders exist, so createNewFile has a parent directory to write into.
		createNoMediaFile();
	}

	private void createNoMediaFile()
	{
		// The name is the save path with ".nomedia" appended directly. Android's media scanner
		// skips any folder that holds a file with that name.
		File noMediaFile = new File(AppConstants.SDCARD_FILE_SAVE_PATH +".nomedia");
		if (!noMediaFile.exists()){
			try {
				// An IOException is swallowed, so a missing marker does not stop the screen from
				// opening.
				noMediaFile.createNewFile();
			} catch (IOException e) {
			}
		}
	}

	private void initTitle()
    {
    	// The title is the string resource that FileCategoryEntity.getCategoryName returns for
    	// this category.
    	int id = FileCategoryEntity.getCategoryName(category);
    	
    	this.setTitle(getString(id));

    	// Looked up only once; later calls keep the view found the first time.
    	if ( headerView == null){
    		headerView = (TextView)this.findViewById(R.id.ivTitleBtnRightText);
    	}

    	leftLabel =  this.leftView;
		if ( leftLabel != null )
		{
			leftLabel.setOnClickListener(new LocalBrowserLeftClickListener(this));
		}
    	
    	leftLabel =  this.leftView;

    }

	public boolean handleBackEvent(){

		return super.onBackEvent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always cancels and closes this screen; it does not move up a folder.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				setResult(RESULT_CANCELED, null);
				finish();
				return true;
		} else return super.onKeyDown(keyCode, event);
	}


	
	public void navigateToPath(String path) {
		// Null or empty paths are ignored.
		if (path == null || path.length() == 0) {
			return;
		}

		// 检测path是否存在，不存在取其父路径
		File file;
		// Walks upward until an existing folder is found. For example, with "/sdcard/a/b/c" where
		// only "/sdcard/a" exists, it tries c, then b, then loads "/sdcard/a". If nothing exists
		// up to the root, getParent returns null and the method does nothing.
		do {
			file = new File(path);
			if (file.exists()) {
				break;
			}
			path = file.getParent();
		} while (path != null);

		if (path != null) {
			// A new task is started on every call; currentPath and the path label change only when
			// an existing folder was found.
			LocalDirectoryTask task = new LocalDirectoryTask(this);
			task.execute(path);
			currentPath = path;
			pathView.setText(currentPath);
		}
	}

	public void openFile(String pathFile){
    	Intent intent = new Intent();
        // The MIME type is taken from the file name by MimeTypesTools, and the viewer is started
        // in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(pathFile);
        String mime = MimeTypesTools.getMimeType(this, file.getName());
        intent.setDataAndType(Uri.fromFile(file), mime);
        startActivity(intent);
    }

	/** handle the data return from the sub-activity activities */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
    public void onClick(View v) {
    	switch (v.getId()) {
    		case R.id.ivTitleBtnLeft:
    	    	// Finishing with RESULT_OK happens only when opened from AIO; the log line runs in
    	    	// both cases whenever color-level logging is on.
    	    	if (FMDataCache.isFromAio()){
    	    		setResult(RESULT_OK, null);
    				finish();
    			}
	    		if (QLog.isColorLevel())
	    			QLog.d(TAG, 2, "local file");	
	        	break;
	    	default:  
	            break;  
    	}
    }
	 
}

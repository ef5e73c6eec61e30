/*
 * Lists the local files of one category, passed as "category" in the intent's "bundle" extra,
 * either as an image grid (category 10) or as a list. onCreate builds the matching adapter over
 * the shared files list, shows only that view, sets the title, then clears files and starts a
 * LoadFilesTask. setupSendBar switches the no-file header and redraws whichever adapter exists.
 * handleItemClick does one of two things: when opened from AIO, it toggles the file in the static
 * FMDataCache selection; otherwise it opens the file in FileViewerActivity.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileCategoryEntity;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.LocalFileCategoryAdapter;
import com.tencent.mobileqq.filemanager.data.LocalImageFileCategoryAdapter;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.widget.NoFileRelativeLayout;
import com.tencent.mobileqq.widget.GridListView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryGridItemClickListener;
import unnamed.LoadFilesTask;
import unnamed.CategoryItemClickListener;

public class LocalFileCategoryBrowserActivity extends BaseFileAssistantActivity
	implements View.OnClickListener
{	
	public List<FileInfo> files = new ArrayList<FileInfo>(); 
	public BaseActivity baseActivity;
	/**
	 * Only one of these two adapters is created, depending on category; the other stays null.
	 */
	LocalFileCategoryAdapter fileAdapter = null;
	LocalImageFileCategoryAdapter imageAdapter;

	public NoFileRelativeLayout noFileLayout = null;

	public int category = 0;
	public static String TAG = "LocalFileCategoryBrowserActivity";

    /**
     * Together with SPACING, sets the grid geometry; SPACING is in dp and is scaled by screen
     * density wherever it is used.
     */
    private final static int COLUMN_COUNT = 4;
    private final static int  SPACING = 6;
    public View.OnClickListener itemClickListener = new CategoryItemClickListener(this); 

	GridListView gridView;
	/**
	 * onCreate replaces the default 50 with the result of computeGridSize before the image adapter
	 * receives it.
	 */
	int gridSize = 50;
	XListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qfile_logic_local_file_category_browser);

		category = getIntent().getBundleExtra("bundle").getInt("category");

		baseActivity = this;
		
		listView = (XListView) findViewById(R.id.qfile_local_category_file_list);
		gridView = (GridListView) findViewById(R.id.category_grid);
		
		noFileLayout = new NoFileRelativeLayout(this);
		noFileLayout.setText(R.string.no_local_file);
		
		// category 10 (images) is shown in a grid, all others in a list
		if (category == 10){
			// The no-file header is added to whichever view this category uses.
			gridView.addCustomHeader(noFileLayout);
			imageAdapter = new LocalImageFileCategoryAdapter(this, files);
			gridView.setAdapter(imageAdapter);
			gridView.setMode(1);
			// setupTopBar computes gridSize, so it must run before setImageSize; otherwise the
			// adapter would get the default 50.
			setupTopBar();
			imageAdapter.setImageSize(gridSize);
		} else {
			listView.addCustomHeader(noFileLayout);
		    fileAdapter = new LocalFileCategoryAdapter(this, files, itemClickListener, this);
			listView.setAdapter(fileAdapter);
		}
		if (category == 10){
			listView.setVisibility(View.INVISIBLE);
			gridView.setVisibility(View.VISIBLE);
		}else{
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.INVISIBLE);
		}

		initTitle();
		updateBottomLayout();
		
		// Set on the grid for every category, although the grid is visible only for category 10.
		gridView.setOnItemClickListener(new CategoryGridItemClickListener(this));
	}

	private void setupTopBar(){
		gridView.setNumColumns(COLUMN_COUNT);
		gridSize  = computeGridSize(COLUMN_COUNT);
		gridView.setGridSize(gridSize);

        // For example, density 3.0 gives 18 px gaps in both directions; the cast drops any
        // fraction.
        int sp = (int)(SPACING * mDensity);
		gridView.setGridSpacing(sp, sp);

	}
	/**
	 * Divides the screen width, minus (columnNum + 1) gaps of SPACING dp, evenly across the
	 * columns. For example, 1080 px at density 3 with 4 columns gives 1080 - 3 × 30 = 990, and 990
	 * / 4 = 247 by integer division.
	 */
	private int computeGridSize(int columnNum){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int maxWid = dm.widthPixels;
		int actualWid = (int) (maxWid - dm.density * ((columnNum + 1)
				* SPACING));
		return  actualWid / columnNum;
	}
	public void setupSendBar() {

		if (files.size() == 0 )
			noFileLayout.setVisible();
		else
			noFileLayout.setGone();
		
		// The null checks are needed because only the adapter for the current category exists.
		if(fileAdapter!=null){
			fileAdapter.notifyDataSetChanged();
		}
		if(imageAdapter!=null){
			imageAdapter.notifyDataSetChanged();  
		}
	}
	
	private void updateBottomLayout()
	{
		// Empties the list the adapters were built with before the load task is started.
		files.clear();
		LoadFilesTask task = new LoadFilesTask(this);
		task.execute();
	}	

	
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initTitle()
    {
    	int id = FileCategoryEntity.getCategoryName(category);
    	
    	this.setTitle(id);
    }

	@Override
	/** handle the data return from the sub-activity activities */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

	}

	@Override
    public void finish()
    {
        super.finish();
        
    }

	@Override
    public void onClick(View v) {
    }
	
	
	public void handleItemClick(View view){

		FileInfo fileInfo;
		
		// The holder type stored in the view's tag must match this category's adapter, or the cast
		// fails.
		if ( category == 10)
		{
			LocalImageFileCategoryAdapter.LocalImageHolder holder =(LocalImageFileCategoryAdapter.LocalImageHolder)view.getTag();
			fileInfo = holder.fileInfo;
		}
		else
		{
			LocalFileCategoryAdapter.LocalFileItemHolder holder =(LocalFileCategoryAdapter.LocalFileItemHolder)view.getTag();
			fileInfo = holder.fileInfo;
		}
		
		// From AIO, a click toggles selection: a selected file is removed and any other file is
		// added. Then the send bar and the list are refreshed.
		if (FMDataCache.isFromAio()){
			boolean isSelected = FMDataCache.isSelected(fileInfo);
			if (isSelected){//current selected, need to remove
				FMDataCache.removeSelected(fileInfo);
			}else
			{
				FMDataCache.addSelected(fileInfo);
			}
			refreshSendBar();
			setupSendBar();
		}else
		{
	    	//view the file	
			FileManagerEntity fileEntity = FileManagerUtil.newEntityByLocalFileInfo(fileInfo);
			//ready to preview file
			ForwardFileInfo forward = new ForwardFileInfo();
			// Builds the viewer's input from a fresh entity plus the file's path, name and size.
			// The result returns with request code 102, which onActivityResult only passes on to
			// super.
			forward.setSessionId(fileEntity.nSessionId);
			forward.setType(3);
			forward.setEntrance(10000);
			forward.setLocalPath(fileInfo.getPath());
			forward.setFileName(fileInfo.getName());
			forward.setFileSize(fileInfo.getSize());

			Intent intent = new Intent(getApplicationContext(), FileViewerActivity.class);

			Bundle bundle = new Bundle();
			bundle.putParcelable("fileinfo",forward);
			intent.putExtra("bundle",bundle);

			startActivityForResult(intent, 102);
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back always sets RESULT_CANCELED and closes the screen, consuming the key.
        if(keyCode == KeyEvent.KEYCODE_BACK) {  
        	setResult(RESULT_CANCELED, null);
			finish();
            return true;  
        }else   
            return super.onKeyDown(keyCode, event);  
    } 
}

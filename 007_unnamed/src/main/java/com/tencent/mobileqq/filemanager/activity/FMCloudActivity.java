/*
 * Shows the cloud file categories and fills in their counts when classification results arrive.
 * onCreate wires a FileCategoryAdapter to the shared categories list and fills the list with fixed
 * entries whose counts start at zero. It then registers the observer with the notify center,
 * starts a spinner on the title and asks the file manager engine to load classifications. The
 * static access$000 bridge gives outside code a way to pass a result list into
 * updateCategoryCounts, which sums the counts by typeKey and writes them into entries by
 * categoryId. The observer is removed in finish and again in onDestroy.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FileCategoryAdapter;
import com.tencent.mobileqq.filemanager.data.FileCategoryEntity;
import com.tencent.mobileqq.filemanager.data.VelneLiaClassificationType;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloudFileObserver2;
import unnamed.CategoryClickListener;

public class FMCloudActivity extends BaseFileAssistantActivity implements View.OnClickListener {
	public static String TAG = "FileAssistantActivity<FileAssistant> ";
	LayoutInflater inflater = null;
	XListView listView;
	/**
	 * Raw list of FileCategoryEntity that the adapter holds by reference, so changing it and
	 * calling notifyDataSetChanged is enough to redraw the rows.
	 */
	List categories = new ArrayList();
	FileCategoryAdapter adapter = null;
	// UI
	TextView titleView;
    /**
     * A non-null value means the spinner is showing. It also serves as the flag that stops
     * showLoading from starting a second animation and hideLoading from stopping one that isn't
     * there.
     */
    Drawable loadingDrawable;
    View headerView;
	
	public View.OnClickListener itemClickListener = new CategoryClickListener(this);
	
	/**
	 * Built with this activity when the object is constructed, registered in onCreate and removed
	 * in finish or onDestroy.
	 */
	private FMObserver observer = new CloudFileObserver2(this);

	/**
	 * Public static entry that forwards to the private updateCategoryCounts, so code outside this
	 * class can deliver a classification list.
	 */
	public static void access$000(FMCloudActivity activity, List list) {
		activity.updateCategoryCounts(list);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.qfile_file_assistant_local_activity);
        
        inflater = LayoutInflater.from(getActivity());
        
        // init list
        listView = (XListView)findViewById(R.id.qfile_local_category_list);
        // The adapter gets the list while it is still empty, so loadCategories has to call
        // notifyDataSetChanged after filling it.
        adapter = new FileCategoryAdapter(this, categories, itemClickListener);
        listView.setAdapter(adapter);
        
        // init views
        initViews();
        
        // load categories
        loadCategories();
        
        // register and listen for results
        app.getFileManagerNotifyCenter().addObserver(observer);
        
        // start search remote categories
        showLoading();
        // The observer is registered before this call, so results reported after loading starts
        // reach it.
        app.getFileManagerEngine().loadClassifications();
	}
	
	/**
	 * Does nothing until initViews has set titleView, so it must run after initViews. The cast
	 * assumes the loading drawable implements Animatable.
	 */
	private void showLoading() {
        if(null != titleView && null == loadingDrawable){
            loadingDrawable = getResources().getDrawable(R.drawable.common_loading5);
            titleView.setCompoundDrawablesWithIntrinsicBounds(loadingDrawable, null, null, null);
            ((Animatable)loadingDrawable).start();
        }
    }
	
	/**
	 * Stops the animation and clears loadingDrawable, which lets a later showLoading start the
	 * spinner again.
	 */
	public final void hideLoading() {
        if (null != titleView && null != loadingDrawable) {
            ((Animatable)loadingDrawable).stop();
            loadingDrawable = null;
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }
	
	/**
	 * Appends to categories, so the order of the calls sets the order of the rows on screen.
	 */
	public void addCategory(int layoutResId, int iconResId, int type, String title, int count, boolean showCount, int categoryId, String typeKey, int group) {
        FileCategoryEntity category = new FileCategoryEntity();
        category.layoutRes = layoutResId;
        category.iconRes = iconResId;
        category.type = type;
        category.title = title;
        category.count = count;
        category.showCount = showCount;
        category.categoryId = categoryId;
        category.typeKey = typeKey;
        category.group = group;
        categories.add(category);
    }
	
	private void loadCategories()
    {
    	// load string resource
    	String picture = this.getString(R.string.file_category_picture);
        String music = this.getString(R.string.file_category_music);
        String video = this.getString(R.string.file_category_video);
        String document = this.getString(R.string.file_category_document);
        String apk = this.getString(R.string.file_category_app);
        String other = this.getString(R.string.file_category_other);
        
        String offline = this.getString(R.string.file_category_offline_cloud);
        String cloudlet = this.getString(R.string.qfile_cloud_group_cloudlet);
        String video_other = this.getString(R.string.qfile_cloud_group_offline);

        // Rows of type 1 use the cloudlet entry layout and categoryId 0. Rows of type 0 are items
        // whose categoryId selects a case in updateCategoryCounts: 1 music, 2 video, 3 document, 5
        // other, 10 picture. The offline row (id 9) and the type 1 rows hit the default case and
        // keep a count of 0.
        this.addCategory(R.layout.qfile_file_assistant_cloudlet_file_entry, R.drawable.qfile_category_header, 1, video_other, 0, true, 0, "video", 1);
		this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_offline_cloud, 0, offline, 0, false, 9, "offline", 1);
		this.addCategory(R.layout.qfile_file_assistant_cloudlet_file_entry, R.drawable.qfile_category_header, 1, cloudlet, 0, true, 0, "other", 1);
		this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_picture, 0, picture, 0, true, 10, "picture", 2);
		this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_music, 0, music, 0, true, 1, "music", 3);
		this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_video, 0, video, 0, true, 2, "video", 3);
		this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_document, 0, document, 0, true, 3, "document", 3);
		this.addCategory(R.layout.qfile_file_assistant_files_item, R.drawable.qfile_category_other, 0, other, 0, true, 5, "other", 4);
		
        adapter.notifyDataSetChanged();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		if (observer != null) {
			app.getFileManagerNotifyCenter().deleteObserver(observer);
		}
		super.onDestroy();
	}
	
	private void initViews() {
		// init title
		titleView = centerView;
		this.setTitle(R.string.qfile_cloud_files_title);
	}
	
	@Override
    public void finish() {
    	super.finish();
    	// The observer is removed in finish, and again in onDestroy for an activity destroyed
    	// without finish.
    	if (observer != null) {
    		app.getFileManagerNotifyCenter().deleteObserver(observer);
    	}
    }
	
	/**
	 * Example: data holding document 3, document 2 and music 4 gives documentCount 5 and
	 * audioCount 4. The row with id 3 then shows 5 and the row with id 1 shows 4. Rows 2, 5 and 10
	 * are overwritten with 0 because their sums start at zero.
	 */
	private void updateCategoryCounts(List data) {
		int videoCount = 0;
		int pictureCount = 0;
		int otherCount = 0;
		int audioCount = 0;
		int documentCount = 0;
		
		// Elements that are not VelneLiaClassificationType throw ClassCastException here. A null
		// typeKey throws NullPointerException at the first equals call. A typeKey matching none of
		// the five strings is ignored.
		for(VelneLiaClassificationType item: (List<VelneLiaClassificationType>)data) {
			if (item.typeKey.equals("document")) {
				documentCount += item.count;
			} else 
				if (item.typeKey.equals("music")) {
				audioCount += item.count;
			} else 
				if (item.typeKey.equals("other")) {
				otherCount += item.count;
			} else 
				if (item.typeKey.equals("picture")) {
				pictureCount += item.count;
			} else 
				if (item.typeKey.equals("video")) {
				videoCount += item.count;
			}
		}
		
		for(FileCategoryEntity entity: (List<FileCategoryEntity>)categories) {
			switch(entity.categoryId){
				case 1:
					entity.count = audioCount;
					break;
				case 2:
					entity.count = videoCount;
					break;
				case 3:
					entity.count = documentCount;
					break;
				case 5:
					entity.count = otherCount;
					break;
				case 10:
					entity.count = pictureCount;
					break;
				default:
					break;
			}
		}
		adapter.notifyDataSetChanged();
	}
}

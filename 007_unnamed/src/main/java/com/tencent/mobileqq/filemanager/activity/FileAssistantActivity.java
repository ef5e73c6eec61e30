/*
 * Serves as the file assistant entry screen, listing fixed categories and opening the cloud screen
 * or a password check. onCreate wires the adapter to the categories list, sets the title, fills
 * the entries and records a statistic. Only after that does it register the observer, which
 * onDestroy removes before calling super. openAfterVerify either calls app.a().e() or starts
 * VerifyPwdActivity, depending on app.a().c_2(). openCloudActivity starts FMCloudActivity. Both
 * launches use request code 101.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FileCategoryAdapter;
import com.tencent.mobileqq.filemanager.data.FileCategoryEntity;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssistantFileObserver;
import unnamed.AssistantItemClickListener;

public class FileAssistantActivity extends BaseFileAssistantActivity implements View.OnClickListener {

	public static String TAG = "FileAssistantActivity<FileAssistant> ";
	
	LayoutInflater inflater = null;
	XListView listView;
	List categories = new ArrayList();
	FileCategoryAdapter adapter = null;
	// UI
	View headerView;
	TextView titleView;
	
	/**
	 * Set in onPause and cleared in openAfterVerify. It is volatile, so a write on one thread is
	 * seen by reads on other threads.
	 */
	public volatile boolean paused = false;
	
	public View.OnClickListener itemClickListener = new AssistantItemClickListener(this);
	
	private FMObserver observer = new AssistantFileObserver(this);
	
	@Override
	protected void onDestroy() {
		if (observer != null) {
    		app.a().deleteObserver(observer);
    	}
		super.onDestroy();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        setContentView(2130903479);
        
        inflater = LayoutInflater.from(getActivity());
        
        // init list
        listView = (XListView)findViewById(2131298097);
        adapter = new FileCategoryAdapter(this, categories, itemClickListener);
        listView.setAdapter(adapter);
        
        // init views
        initTitle();
        
        // load local categories
        initCategories();
        
        // statistics
		StatisticAssist.add(getActivity(), app.a(), "fm_dt_fm");
        
        // register and listen for results
        app.a().addObserver(observer);
	}
	
    
	/**
	 * The showGray argument is stored in the entity's pinned field.
	 */
	public void addCategory(int layoutResId, int iconResId, int type, String title, int count, boolean showCount, 
    		int categoryId, String typeKey, int group, boolean showGray) {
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
        category.pinned = showGray;
        categories.add(category);
    }
	
	private void initCategories()
    {
    	// load string resource
    	String offline = this.getString(2131496729);
        String music = this.getString(2131492990);
        String document = this.getString(2131492989);
        String picture = this.getString(2131492994);
        String other = this.getString(2131492988);
        
        // Only the offline row passes showGray true. The item categoryIds 12–15 are a separate
        // range from those used by the cloud and local screens.
        this.addCategory(2130903476, 2130839236, 2,"", 0, false, 0, "video", 1,false);
		this.addCategory(2130903475, 2130839069, 0,offline, 0, false, 12,"offline", 1,true);
		 this.addCategory(2130903495, 2130839236, 1, other, 0, true,
			0, "other", 1,false);

		this.addCategory(2130903475, 2130839087, 0,picture, 0, false,
			13, "picture", 2,false);
		this.addCategory(2130903475, 2130839084, 0,music, 0, false,
			14, "music", 3,false);
		this.addCategory(2130903475, 2130839090, 0,document, 0, false,
			15, "other", 4,false);
        adapter.notifyDataSetChanged();
    }
	
	/**
	 * Clears paused before choosing a path, so a later onPause sets it again.
	 */
	public final void openAfterVerify() {
		paused = false;
        if (app.a().c_2()) {
        	app.a().e();
        } else {
        	startPasswordVerify();
        }
    }
	
	public final void openCloudActivity() {
		try {
			Intent intent = new Intent(getApplicationContext(), FMCloudActivity.class);
			Bundle bundle = new Bundle();
			// The category is put as a long (14) inside a nested Bundle under "bundle".
			bundle.putLong("category", 14L);
			intent.putExtra("bundle", bundle);
			startActivityForResult(intent, 101);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void startPasswordVerify() {
		Intent intent = new Intent(getApplicationContext(), VerifyPwdActivity.class);
		startActivityForResult(intent, 101);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}
	
	private void initTitle() {
		// init title
		titleView = centerView;
		this.setTitle(2131492985);
	}
	
	@Override
    public void finish() {
    	super.finish();
    }
}

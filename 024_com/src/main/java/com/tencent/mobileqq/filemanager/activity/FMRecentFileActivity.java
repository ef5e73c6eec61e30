/*
 * Shows the account's recent file-manager entries in a slide-detecting list, with a no-file header
 * and a "more" footer. onCreate gets the recent list from the data center and wraps it in a
 * RecentFileAdapter along with three of the click listeners held as fields. It then sets up the
 * list view, title and footer in a fixed order, because each step uses views or objects made by
 * the step before it. The footer's visibility is mirrored in footerHidden through setFooterHidden.
 * On leaving, finish detaches the observer, clears the from-AIO flag, and cancels and clears the
 * file engine's work; onDestroy detaches the observer again and stops the scroller.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;
import com.tencent.mobileqq.filemanager.widget.NoFileRelativeLayout;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.mobileqq.widget.ScrollerRunnable;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import java.util.List;

/**
 * Lists recent-file entries from the data center. The file-manager observer is added in onCreate
 * and removed in finish and onDestroy.
 */
public class FMRecentFileActivity extends BaseFileAssistantActivity
	implements View.OnClickListener
{
	public static String TAG = "FMActivity";
	public static final int REQUEST_LOCAL = 0;
	public static final int REQUEST_OFFLINE = 1;
	public static final int REQUEST_CLOUDLET = 2;
	public static final int REQUEST_FILEVIEWER = 3;


	public SlideDetectListView listView;
	NoFileRelativeLayout noFileLayout = null;
	public View footerView;
	boolean footerHidden;
	public long selectedId = -1;
	ScrollerRunnable scrollerRunnable;
	LayoutInflater inflater = null;
	List<FileManagerEntity> entities = null;
	public RecentFileAdapter adapter = null;
	int fromType = 0;

	/**
	 * Each listener is built with a reference to this activity; the item, option and more
	 * listeners go to the adapter in onCreate, and the footer listener goes to the footer view in
	 * initFooter.
	 */
	public View.OnClickListener itemClickListener = new RecentFileItemClickListener(this);
	public View.OnClickListener footerClickListener =  new RecentFileFooterClickListener(this);
	public View.OnClickListener optionClickListener = new RecentFileOptionClickListener(this);
	public View.OnClickListener moreClickListener = new RecentFileMoreClickListener(this);
	private final FMObserver observer = new RecentFileObserver(this);




	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.qfile_recent_main);
	        this.setForwardToChat(true);

	     	inflater = LayoutInflater.from(getActivity());
	     	app.getFileManagerNotifyCenter().addObserver(observer);
	     	entities = app.getFileManagerDataCenter().getRecentFiles();
			// The adapter must exist before updateBottomLayout runs, because that method calls
			// adapter.setListView.
			adapter = new RecentFileAdapter(this, entities, this,
					itemClickListener, optionClickListener, moreClickListener);
			// Falls back to 201 when the intent carries no "from" extra.
			fromType = getIntent().getIntExtra("from", 201);
			updateBottomLayout();
			initTitle();

			// initFooter needs listView from updateBottomLayout and inflater from above. It must
			// run before setFooterHidden and setupSendBar, which use footerView and noFileLayout.
			initFooter();

			// Resetting these static flags keeps an earlier screen's noRefresh or cancel state out
			// of this one, and means setupSendBar's refresh check sees noRefresh as false unless
			// something sets it in between.
			FMDataCache.noRefresh = false;
			FMDataCache.setCancel(false);


			listView.setAdapter(adapter);
			listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
			// Fewer than 30 files means there is nothing more to load, so the "more" footer is hidden
			if (entities.size() < 30){
				setFooterHidden(true);
			}else
				setFooterHidden(false);

			setupSendBar();
	  }
	  private void setupSendBar(){


		 // For an empty list, onCreate has already hidden the footer because 0 is below 30; it is
		 // hidden here as well, and the no-file header is shown.
		 if (entities.size() == 0){
				noFileLayout.setVisible();
				footerView.setVisibility(View.GONE);
			}else{
				noFileLayout.setGone();
			}
			// The redraw is skipped only when the screen came from AIO and noRefresh is set; if
			// either flag is false, the adapter is notified.
			if (!(FMDataCache.isFromAio() && FMDataCache.noRefresh)){
				adapter.notifyDataSetChanged();
			}
	}

	  private void updateBottomLayout(){
			// Also builds the scroller on this list; adapter.setListView relies on the adapter
			// that onCreate created just before this call.
			listView = (SlideDetectListView) this.findViewById(R.id.save_state_listview);

			scrollerRunnable = new ScrollerRunnable(this.listView);
			listView.setSelection(0);
			adapter.setListView(listView);
			adapter.setSelectedData(null);
			listView.setOnSlideListener(new RecentFileSlideListener(this));

	}



	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initTitle()
	{
		// The statistic is recorded only when the left title text contains the file-assistant app
		// name string.
		if ( this.leftView.getText().toString().contains(getString(R.string.app_name_file_assistant)))
		{
			StatisticAssist.add(getActivity(), app.getCurrentAccountUin(), "fm_dt_fm");
		}
		setTitle(R.string.file_manager);
	}

	private void initFooter(){

		try {
			noFileLayout = new NoFileRelativeLayout(this);
			listView.addCustomHeader(noFileLayout);
			// Inflated with attachToRoot false so that the list can add it itself through
			// addCustomFooter. If any step throws, the trace is printed and the views not yet made
			// stay unset.
			footerView = inflater.inflate(R.layout.qfile_recent_more_layout, listView, false);
			footerView.setOnClickListener(footerClickListener);
			listView.addCustomFooter(footerView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()	{
		super.onDestroy();
		if (scrollerRunnable != null) {
			scrollerRunnable.stop();
		}
		if (observer != null) {
			app.getFileManagerNotifyCenter().deleteObserver(observer);
		}
	}

	@Override
    public void finish(){
        super.finish();
        if(observer!=null){
            app.getFileManagerNotifyCenter().deleteObserver(observer);
        }
    	FMDataCache.setFromAio(false);
		// Pending engine tasks are cancelled before the engine cache is cleared.
		app.getFileManagerEngine().cancelPendingTasks();
		app.getFileManagerEngine().clearCache();

    }

	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: the result is RESULT_CANCELED, finish() runs the cleanup above,
		// and returning true stops the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED, null);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/** handle the data return from the sub-activity activities */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	public void setupTopBar(){
		ActionSheet menuDialog = (ActionSheet) ActionSheetHelper
				.createDialog(this, null);

		String[] topMenu = getResources().getStringArray(R.array.fm_top_menu);
		// Adds a single button, the first entry of fm_top_menu, with id 3; the click listener also
		// receives the dialog.
		menuDialog.addButton(topMenu[0], 3);
		menuDialog.setOnButtonClickListener(new CategorySheetItemListener(this, menuDialog));
		menuDialog.setOnDismissListener(new ActionSheetDismissListener2(this));
		menuDialog.setOnCancelListener(new ActionSheetCancelListener(this));
		menuDialog.addCancelButton(R.string.cancel);
		menuDialog.show();
	}

	public boolean isFooterHidden() {
		return footerHidden;
	}

	/**
	 * The flag is stored after the visibility change so that isFooterHidden matches what is shown;
	 * footerView must already be set.
	 */
	public void setFooterHidden(boolean footerHidden) {
		if (footerHidden){
			footerView.setVisibility(View.GONE);
		}else{
			footerView.setVisibility(View.VISIBLE);
		}
		this.footerHidden = footerHidden;
	}

}

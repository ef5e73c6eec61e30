/*
 * An Android screen where the user picks items of one data category, chosen by the int extra
 * "type_key". onCreate reads that category's lists from the BussinessEngine singleton and clears
 * the engine's extra data. It then builds one adapter for the category, on either the list or the
 * grid. Adapters report changes through onSelectionChanged, and album buckets or similar images
 * open child screens; lists pass both ways through the engine and come back in onActivityResult.
 * Leaving through the back key or exitActivity calls finishWithResult, which puts the selection in
 * the engine and returns the type and a total count.
 */
package com.tencent.huanji.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.huanji.Global;
import com.tencent.huanji.R;
import com.tencent.huanji.adapter.SPMusicAdapter;
import com.tencent.huanji.adapter.SPVideoAdapter;
import com.tencent.huanji.component.FooterView;
import com.tencent.huanji.component.SwitchButton;
import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersGridView;
import com.tencent.huanji.component.txscrollview.TXRefreshListView;
import com.tencent.huanji.media.image.SimilarImageManager;
import com.tencent.huanji.media.image.SimilarImageManager$SimilarImageCallback;
import com.tencent.huanji.st.STLogV2;
import com.tencent.huanji.st.page.STInfoBuilder;
import com.tencent.huanji.st.page.STInfoV2;
import com.tencent.huanji.st.page.STPageInfo;
import com.tencent.huanji.switchphone.AdapterSelectedChangeListener;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.switchphone.SPAlbumAdapter;
import com.tencent.huanji.switchphone.SPAlbumAdapter$StartActivityHelper;
import com.tencent.huanji.switchphone.SPApkAdapterNew;
import com.tencent.huanji.switchphone.SPSettingsAdapter;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.utils.XLog;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

import unnamed.SubItemSwitchClick;
import unnamed.SubItemLoadClick;
import unnamed.SubItemBackClick;
import unnamed.SubItemSwitchListener;
import unnamed.SubItemReloadTask;
import unnamed.SubItemScanCallback;
import unnamed.SubItemEmptyListener;

public class SubItemActivity extends BaseActivity implements AdapterSelectedChangeListener, SPAlbumAdapter$StartActivityHelper{
	private int type;// type 要选择的数据类型
	/**
	 * Static accessors like this one give other classes read access to private state; the listener
	 * objects created below all receive this activity.
	 */
	public static int getType(SubItemActivity activity){
		return activity.type;
	}
	private SPMusicAdapter musicAdapter;
	private SPVideoAdapter videoAdapter;
	private SPAlbumAdapter albumAdapter;
	private SPSettingsAdapter settingsAdapter;

	/**
	 * Only the adapter matching the current type is ever created, so the other adapter getters
	 * return null.
	 */
	public static SPMusicAdapter getMusicAdapter(SubItemActivity activity){
		return activity.musicAdapter;
	}

	public static SPVideoAdapter getVideoAdapter(SubItemActivity activity){
		return activity.videoAdapter;
	}

	public static SPAlbumAdapter getAlbumAdapter(SubItemActivity activity){
		return activity.albumAdapter;
	}

	public static SPSettingsAdapter getSettingsAdapter(SubItemActivity activity){
		return activity.settingsAdapter;
	}

	private TXRefreshListView listView;// 数据列表
	private StickyGridHeadersGridView gridView;// 网格

	public static TXRefreshListView getListView(SubItemActivity activity){
		return activity.listView;
	}

	private SPApkAdapterNew apkAdapter;

	public static SPApkAdapterNew getApkAdapter(SubItemActivity activity){
		return activity.apkAdapter;
	}

	private FooterView footerView;// 底部按钮
	private RelativeLayout headerLayout;
	private TextView bottomText;
	private View switchView;
	private SwitchButton switchButton;

	public static FooterView getFooterView(SubItemActivity activity){
		return activity.footerView;
	}

	public static RelativeLayout getHeaderLayout(SubItemActivity activity){
		return activity.headerLayout;
	}

	public static TextView getBottomText(SubItemActivity activity){
		return activity.bottomText;
	}

	public static SwitchButton getSwitchButton(SubItemActivity activity){
		return activity.switchButton;
	}

	/**
	 * List handed over by the engine for this type, read once in onCreate; each adapter uses it as
	 * its starting selection or content.
	 */
	private ArrayList items;
	/**
	 * Item list from the engine; only the 4096 settings branch passes it on, to loadSettings.
	 */
	private ArrayList settingsList;

	private boolean allSelected;// 是否全选
	private RelativeLayout selectBar;// 包含全选按钮的bar
	private TextView selectAllText;
	// 空内容提示View
	private View emptyView;

	public static boolean isAllSelected(SubItemActivity activity){
		return activity.allSelected;
	}

	public static RelativeLayout getSelectBar(SubItemActivity activity){
		return activity.selectBar;
	}

	public static TextView getSelectAllText(SubItemActivity activity){
		return activity.selectAllText;
	}

	// 供外部监听器调用：带结果返回上一个页面
	public static void returnSelection(SubItemActivity activity){
		activity.finishWithResult();
	}

	// 供外部监听器调用：打开相似图片页面
	public static void openSimilarImages(SubItemActivity activity, ArrayList list){
		activity.startSimilarImageActivity(list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9Tnj1LHH95imjuwBJNpoT1opeh6KyAmFYg");
		super.onCreate(savedInstanceState);
		// Type must be set before initViews and the switches below, since every branch and the
		// page id depend on it; a missing extra gives 0.
		type = getIntent().getIntExtra("type_key",0);
		BussinessEngine engine = BussinessEngine.getInstance();
		// Both lists must be read before clearExtraData, because the engine's extra data is shared
		// and wiped right after.
		items = engine.getExtraList(type);

		settingsList = engine.getItemList(type);
		engine.clearExtraData();

		// For type 0 the finish request is only queued, so the layout and views are still built
		// below.
		if (type == 0) {
			finish();
		}

		setContentView(R.layout.activity_sub_item);
		initViews();
	}

	/**
	 * Collects the selected values and the total item count for the current type and returns them
	 * to the caller. The list goes through the engine under the type key; the intent carries only
	 * the type and the count. For example, with type 128 the music adapter's selected ids go to
	 * the engine and its getCount() becomes all_count_key. For a type with no case, the list stays
	 * null and the count stays 0.
	 */
	private void finishWithResult() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TTiqfl37GW4uCjdi7Co1WVQ==");
		int count = 0;
		ArrayList list = null;
		switch (type){
			case 16:{
				list = apkAdapter.getSelectedPackageNames();
				count = apkAdapter.getCount();
				break;
			}
			case 32:{
				// The album branch also unregisters the similar-image callback here, before the
				// screen closes.
				SimilarImageManager.getInstance().removeCallback(similarImageCallback);
				list = albumAdapter.getSelectedPaths();
				// For albums the count is the adapter's total image count, not its getCount(),
				// whose rows may be buckets rather than images.
				count = albumAdapter.getTotalImageCount();
				break;
			}
			case 128:{
				list = musicAdapter.getSelectedIds();
				count = musicAdapter.getCount();
				break;
			}
			case 2048:{
				list = videoAdapter.getSelectedIds();
				count = videoAdapter.getCount();
				break;
			}
			case 4096:{
				list = settingsAdapter.getSelectedNames();
				count = settingsAdapter.getCount();
			}
		}
		Intent i = new Intent();
		BussinessEngine.getInstance().putExtraList(type,list);
		i.putExtra("type_key", type);
		i.putExtra("all_count_key",count);
		setResult(RESULT_OK,i);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TE65jVlDaoluszVPnUuKETM2jHu7ZxPfTnivA/P4xVL0=");
		// The result is set before the default back handling runs, so the caller receives the
		// current selection.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果点击回退按钮
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	// back回退时
	@Override
	protected boolean exitActivity() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TU9PPptSovjyhJPk9AsQpaw==");
		// 返回上一个Activity，回退的时候需要将已经选择的item加入到arrayList中去
		finishWithResult();
		// Returning true tells the base class that this method has already done the closing.
		return true;
	}
	
	private void initViews() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TBEPzspP3MV+nqZWV8meDfA==");
		// 初始化Titlebar
		setLeftText(R.string.main_select);
		setTitle(getString(R.string.item_select));
		// The views are looked up before the switch, because the type branches configure them.
		selectBar = (RelativeLayout) findViewById(R.id.select_bar);
		emptyView = findViewById(R.id.uilayout_no_content_panel);

		selectAllText = (TextView) findViewById(R.id.select_all_txt);
		selectAllText.setOnClickListener(new SubItemSwitchClick(this));
		
		headerLayout = (RelativeLayout) findViewById(R.id.sub_header_layout);
		bottomText = (TextView) findViewById(R.id.market_bottom_text);
		headerLayout.setOnClickListener(new SubItemLoadClick(this));

		footerView = (FooterView) findViewById(R.id.sub_btn_panel);
		footerView.setFooterText(getResources().getString(R.string.unpackage_btn_text));

		footerView.setOnClickListener(new SubItemBackClick(this));

		listView = (TXRefreshListView) findViewById(R.id.sub_picture_list);
		listView.setDivider(null);

		gridView = (StickyGridHeadersGridView) findViewById(R.id.sticky_gridview);
		// The grid defaults to three columns; the 2048 video branch changes it to two.
		gridView.setNumColumns(3);
		gridView.setAreHeadersSticky(false);
		// A transparent selector removes the pressed highlight from grid cells.
		gridView.setSelector(new ColorDrawable(0x00000000));

		switch (type) {
		case 32:
			// Registers for similar-image results and starts a refresh before the album adapter
			// exists. onDestroy and finishWithResult remove this same callback.
			SimilarImageManager.getInstance().addCallback(similarImageCallback);
			SimilarImageManager.getInstance().refresh();
			albumAdapter = new SPAlbumAdapter(this);
			listView.setAdapter(albumAdapter);
			// Casts pick the album adapter's listener and helper types for this activity, which
			// implements both interfaces.
			albumAdapter.setSelectedChangeListener((AdapterSelectedChangeListener)this);
			albumAdapter.setEmptyContentCallback(emptyContentCallback);
			albumAdapter.loadBuckets(items);
			albumAdapter.setStartActivityHelper((SPAlbumAdapter$StartActivityHelper)this);
			break;
		case 4096:
			settingsAdapter = new SPSettingsAdapter(this);
			settingsAdapter.setSelectionListener(this);
			settingsAdapter.loadSettings(items, settingsList);
			listView.setAdapter(settingsAdapter);
			break;
		case 128:
			musicAdapter = new SPMusicAdapter(this);
			musicAdapter.setSelectedChangeListener(this);
			musicAdapter.setEmptyCallback(emptyContentCallback);
			musicAdapter.loadMedia();
			// The adapter loads its media first, then takes the handed-over list through setSongs.
			musicAdapter.setSongs(items);
			listView.setAdapter(musicAdapter);
			break;
		case 2048:
			gridView.setNumColumns(2);
			gridView.setAreHeadersSticky(false);
			videoAdapter = new SPVideoAdapter(this);
			videoAdapter.setSelectedChangeListener(this);
			videoAdapter.setEmptyCallback(emptyContentCallback);
			videoAdapter.loadMedia();
			videoAdapter.setVideos(items);
			gridView.setAdapter(videoAdapter);
			break;
		case 16:
			// The app list has no select-all control.
			selectAllText.setVisibility(View.GONE);
			apkAdapter = new SPApkAdapterNew(this);
			apkAdapter.setSelectedChangeListener(this);
			apkAdapter.setEmptyCallback(emptyContentCallback);
			apkAdapter.loadMedia();
			gridView.setAdapter(apkAdapter);
			// Unlike the other branches, the selection is applied after the adapter is attached to
			// the grid.
			apkAdapter.applySelection(items);
			// When Global.channelLoaded is set, the header's contents are replaced by a switch row
			// whose initial state follows Global.loadingDone.
			if (Global.channelLoaded) {
				headerLayout.removeAllViews();
				headerLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				headerLayout.setLayoutParams(params);

				// With attachToRoot true, inflate returns headerLayout itself, so the button
				// lookup below searches the header.
				switchView = LayoutInflater.from(this).inflate(
						R.layout.layout_header_switch_apk_ex, headerLayout, true);

				switchButton = (SwitchButton) switchView
						.findViewById(R.id.apk_header_switch_btn);
				switchButton.setSwitchState(Global.loadingDone);

				switchButton.setOnSwitchListener(new SubItemSwitchListener(this));
			}
			break;
		}
		// The footer is shown for every type, including ones with no branch.
		footerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9Tpf0phvDy3RAlt9YdwG39ZA==");
		super.onResume();

		// Only the album type creates albumAdapter, so only that type hands a SubItemReloadTask to
		// TemporaryThreadManager on each resume.
		if (albumAdapter != null) {
			TemporaryThreadManager.getInstance().start(new SubItemReloadTask(this));
		}
	}

	/**
	 * Field initializers run while the object is built, before onCreate, so both callbacks exist
	 * by the time initViews registers them.
	 */
	private SimilarImageManager$SimilarImageCallback similarImageCallback = new SubItemScanCallback(this);

	SubItemActivity$EmptyContentCallback emptyContentCallback = new SubItemEmptyListener(this);
	
	@Override
	public void onDestroy() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TE3/eQwQ0BDWqgjzTnhx1Rw==");
		super.onDestroy();
		// Also covers destruction that never passes through finishWithResult.
		SimilarImageManager.getInstance().removeCallback(similarImageCallback);
	}

	@Override
	public void onBucketSelectionChanged(String bucketId, ArrayList list) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9Tlyg1JERwYd3/Vmfa5xmYa6UzrBKi1ipJZQY3DNipeoaeu3cPOhAWQS7CGq1gjpVH");
		Intent i = new Intent();
		i.setClass(this, PicSelectActivity.class);
		i.putExtra("album_id_key",bucketId);
		BussinessEngine.getInstance().putExtraList(32, list);
		startActivityForResult(i,1000);
	}

	private void startSimilarImageActivity(ArrayList lst) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9Tlyg1JERwYd0lpM5F2nQ6chjzqAGItmoU1BOjN1tM0AE/qd+RPDTaMw==");
		Intent i = new Intent();
		i.setClass(this, SimilarImageActivity.class);
		// The list for the similar-image screen also goes through the engine under key 32, and the
		// result arrives as request 1001.
		BussinessEngine.getInstance().putExtraList(32, lst);
		startActivityForResult(i,1001);
	}

	@Override
	protected void onActivityResult(int requestCode,  int resultCode,
									Intent data) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TMK3TYRxKZ52E17KhaqL0Rr1vuBmu4PEQMEwEimw0S5N6GgNdoDbX3g==");
		super.onActivityResult(requestCode, resultCode, data);
		// For request 1000, the child returns the bucket id in the intent and the list in the
		// engine under 32. The engine is cleared after reading, and the adapter applies the list
		// to that bucket. resultCode is not checked; a null intent leaves the selection unchanged.
		if (requestCode == 1000) {
			if (data != null) {
				String id = data.getStringExtra("album_id_key");
				BussinessEngine engine = BussinessEngine.getInstance();
				ArrayList lst = engine.getExtraList(32);
				engine.clearExtraData();
				albumAdapter.onBucketSelectionChanged(id, lst);
			}
		} else if (requestCode == 1001) {
			if (data != null) {
				// For request 1001, the list comes from getExtraItems rather than from a type key,
				// and it replaces the album adapter's selection.
				ArrayList lst = BussinessEngine.getInstance().getExtraItems();
				albumAdapter.updateSelection(lst);
				BussinessEngine.getInstance().clearExtraData();
			}
		}
	}

	@Override
	public int getPageId() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9T3aHmdSbFg/eprD1XSGc8MgJF5yUg997X");
		int id;
		switch (type) {
		case 128:
			id = 2017;
			break;
		case 2048:
			id = 2018;
			break;
		case 32:
			id = 2015;
			break;
		case 4096:
			id = 2019;
			break;
		case 16:
			id = 2022;
			break;
		default:
			id = 20101906;
			break;
		}
		return id;
	}

	@Override
	public void onSelectionChanged(boolean all, long selectedItemCount,
								   String thumb) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TWmTMGLD/ZbKFmoRz8KAqwiJFD9hr9wfqOdE9XzO+6muxfAOtVQFTwQ==");
		// The select-all label toggles between two strings, based only on the all flag the adapter
		// reports.
		this.allSelected = all;
		selectAllText.setText(allSelected ? getResources()
				.getString(R.string.select_all_text_ex) : getResources()
				.getString(R.string.select_all_text));
		updateEmptyState();
	}

	/**
	 * Acts only while the empty panel is visible. It hides the panel and shows the list view for
	 * types 32, 128 and 4096, or the grid for 16 and 2048. For other types, neither view's
	 * visibility is touched.
	 */
	private void updateEmptyState(){
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TcWjYJlNN1jY5WX13KH37F3gRBHHbMgfQzFGxyq7KRQ0=");
		if (emptyView == null || emptyView.getVisibility() == View.GONE){
			return;
		}

		emptyView.setVisibility(View.GONE);
		switch (type){
			case 32:
			case 128:
			case 4096:{
				listView. setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
				break;
			}
			case 16:
			case 2048:{
				listView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				break;
			}
		}

	}


	@Override
	public STPageInfo getPageInfo() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TU++QS+8MCI8T49ZebVIl6p4rwPz+MVS9");
		// The page id is recomputed on each call, because it follows the current type; pageInfo is
		// an inherited field.
		pageInfo.pageId = getPageId();
		return pageInfo;
	}

	/**
	 * Builds a statistics record from the context and action id, adds the slot id and extra data,
	 * logs it at debug level and reports it through STLogV2.
	 */
	public static void reportSlotEvent(final Context context,final String slot,final int aciton,final String extras){
		PreciseLogCat_raven.getInstance().log("+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9T8aWBSp242rxo1TO03BiNo6zhtZuo19XDsNEUy5nV+ZDWt2nBwAB4Ng==");
		STInfoV2 st = STInfoBuilder.buildSTInfo( context , aciton);
		st.slotId = slot;
		st.extraData = extras;
		XLog.debug("SubItemActivity", "stReport:: slotId = "+st.slotId + " actionId = "+aciton +" extraS = " +extras );
		STLogV2.report(st);
	}

	/**
	 * Same as reportSlotEvent, but also sets the record's status; the debug line does not include
	 * the status.
	 */
	public static void reportSlotStatusEvent(final Context context,final String slot,final int aciton,final String actionStatus,final String extras){
		PreciseLogCat_raven.getInstance().log("+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9T8aWBSp242rxo1TO03BiNo6zhtZuo19XDsNEUy5nV+ZCjSYXYfqjpoka8UMU2B3Pr");
		STInfoV2 st = STInfoBuilder.buildSTInfo( context , aciton);
		st.slotId = slot;
		st.status = actionStatus;
		st.extraData = extras;
		XLog.debug("SubItemActivity", "stReport:: slotId = "+st.slotId + " actionId = "+aciton +" extraS = " +extras );
		STLogV2.report(st);
	}
}

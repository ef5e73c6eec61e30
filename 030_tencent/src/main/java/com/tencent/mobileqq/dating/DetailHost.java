/*
 * Drives the detail screen of one dating entry: a header with a title, a grid of visitor faces,
 * and an applicant list. bindListView must run first, because it builds the header, sizes the
 * grid, creates both adapters and fills them from info; updateInfo later refreshes them in the
 * same order. The adapters write visitNum and applyNum onto this object, and updateState reads
 * them to pick one of three header layouts, so it must follow setData and setJoinList. List
 * results are posted to the UI thread as tasks, and updateFace pushes loaded avatars into visible
 * cells and rows.
 */
package com.tencent.mobileqq.dating;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.DatingInfo;
import com.tencent.widget.CustomImgView;
import com.tencent.widget.XListView;

import java.util.List;

import unnamed.HeadGridItemClickListener;
import unnamed.JoinListResultTask;
import unnamed.VisitListResultTask;

/**
 * DetailModel implementation used by DatingDetailActivity.
 */
public class DetailHost extends DetailModel {	
	/**
	 * The MODE constants choose a header layout in updateState and a refresh scope in updateFace.
	 */
	protected static final int STATE_HIDDEN = 0;
	protected static final int STATE_VISIBLE = 1;
	private static final int MODE_FULL = 0;
	private static final int MODE_PARTIAL = 1;
	private static final int MODE_NONE = 2;

	/** @see #updateState() */
	public int applyState;
	/** @see #handleEvent(int, Object) */
	public long peerUin;
	/** @see #handleEvent(int, Object) */
	public byte[] sessionToken;
	/** @see #updateState() */
	public int joinListSize;
	/** stranger whose apply request is pending */
	public DatingStranger pendingStranger;
	/** hosted ListView */
	protected XListView listView;
	/** grid of visitor faces in the list header */
	protected GridView headGrid;
	/** @see #updateState() */
	protected TextView headTitle;
	/** @see #updateState() */
	protected View footerView;
	/** @see #updateState() */
	protected View gridDivider;
	/** @see #refreshCounts() */
	protected int unreadCount;
	/** 看过/打招呼数量，需由Adapter设置*/
	int visitNum, applyNum;

	public DetailHost$HeadViewAdapter headAdapter;
	public DetailHost$JoinListAdapter joinAdapter;

	protected DetailHost(DatingDetailActivity activity, DatingInfo info) {
		super(activity, 1, info);

		// With null info, unreadCount stays 0.
		if (info != null) {
			this.unreadCount = info.unreadCount;
		}
	}

	@Override
	protected void bindListView(XListView listView) {
		this.listView = listView;
		if(listView==null){
			return;
		}
		Resources resources = this.activity.getResources();
		listView.setSelector(2131427374);

		int padding = resources.getDimensionPixelSize(2131493309);
		listView.setPadding(padding, 0, padding, 0);
		
		View listHeader = View.inflate(this.activity, 2130903750, null);
		listView.addListHeader(listHeader);
		
		View titleContainer = listHeader.findViewById(R.id.title_container);
		titleContainer.setBackgroundResource(2130839627);
		bindTitle(titleContainer);
		refreshCounts();
		
		/**
		 * Init head-view grid.
		 */
		int color = resources.getColor(2131427766);
		this.gridDivider = listHeader.findViewById(R.id.friend_list_separator);
		this.gridDivider.setBackgroundColor(color);
		this.headGrid = (GridView) listHeader.findViewById(R.id.dating_visitor_list);

		DisplayMetrics dm = resources.getDisplayMetrics();
		// The shorter screen side is used, so the column count does not change with orientation.
		int width = Math.min(dm.widthPixels, dm.heightPixels);
		int grid_item_size = resources.getDimensionPixelSize(2131493323);
		int grid_item_gap = resources.getDimensionPixelSize(2131493324);
		int offset = resources.getDimensionPixelSize(2131493327);
		// Falls back to fixed pixel values when either dimension is not positive.
		if(grid_item_gap<=0){
			grid_item_gap = 20;
		}
		if(grid_item_size<=0){
			grid_item_size = 60;
		}
		int num;
		// Columns = (width - (2*padding + 2*offset - gap)) / (size + gap), clamped to 3..7. For
		// example, width 720, padding 20, offset 30, gap 20 and size 60 give (720 - 80) / 80 = 8,
		// which is clamped to 7.
		num = 2*padding + 2*offset - grid_item_gap;
		num =(width - num)/ (grid_item_size+grid_item_gap);
		if(num>7){
			num = 7;
		}else if(num<3){
			num = 3;
		}

		this.headAdapter = new DetailHost$HeadViewAdapter(this, this.activity, num, grid_item_size);
		this.headGrid.setNumColumns(num);
		this.headGrid.setColumnWidth(grid_item_size);
		this.headGrid.setStretchMode(GridView.STRETCH_SPACING);
		this.headGrid.setAdapter(this.headAdapter);
		this.headGrid.setOnItemClickListener(new HeadGridItemClickListener(this));
		// This call sets visitNum on this object before updateState runs below.
		this.headAdapter.setData(info.getList(true));
		
		this.headTitle = (TextView) listHeader.findViewById(R.id.visitor_text);
		this.footerView = listHeader.findViewById(R.id.friend_desc);
		this.footerView.setBackgroundColor(color);

		this.joinAdapter = new DetailHost$JoinListAdapter(this, this.activity);
		listView.setAdapter(this.joinAdapter);
		// applyState and joinListSize are passed as mode and count; setJoinList replaces them when
		// the list has rows.
		this.joinAdapter.setJoinList(info.getList(false), this.applyState, this.joinListSize);
		this.joinAdapter.setUnreadCount(this.unreadCount);

		// Runs last because it depends on visitNum and applyNum, which the adapters set above.
		updateState();
	}
	
	@Override
	protected void updateInfo(DatingInfo newInfo, int msg) {
		if (newInfo != null) {
			this.info = newInfo;
		}
		// Requires the adapters from bindListView, and refreshes only when datingId is non-empty.
		if (!TextUtils.isEmpty(this.info.datingId)) {
			this.activity.refreshData();
			refreshCounts();
			this.joinAdapter.setUnreadCount(unreadCount);
			this.joinAdapter.setJoinList(info.getList(false), this.applyState, this.joinListSize);
			this.headAdapter.setData(info.getList(true));
			updateState();
		}
	}
	
	@Override
	protected void handleEvent(int msgId, Object obj) {
		// Message 5 replaces info when a DatingInfo arrives, and otherwise marks datingStatus 1.
		// Message 6 completes the pending apply: it marks that applicant as status 1, calls
		// applyToStranger with peerUin and sessionToken, and clears pendingStranger. Any other
		// message only dismisses the dialog.
		if (msgId == 5) {
			if (obj instanceof DatingInfo) {
				this.info = (DatingInfo) obj;
			} else {
				this.info.datingStatus = 1;
			}
			this.activity.showToast(1, 2131368961, 1000);
			this.activity.refreshData();
			this.refreshCounts();
		} else if (msgId == 6) {
			this.activity.dismissDialog();
			if (this.pendingStranger != null) {
				this.joinAdapter.updateApplyState(this.pendingStranger.uin, 1);
				DatingUtil.applyToStranger(this.activity.app, this.activity, "" + this.peerUin, this.pendingStranger.nickname, this.sessionToken, 2);
				this.pendingStranger = null;
			}
		} else {
			this.activity.dismissDialog();
		}
	}
	
	@Override
	protected void onListResult(boolean succeed, int reqType, final int listType, final int extraInfo, final int count, final List list) {
		if (reqType == 1) {// 报名用户列表
			// Request type 1 carries the applicant list, and type 2 with list type 4 carries the
			// visitor list. All other results are ignored.
			this.activity.runOnUiThread(new JoinListResultTask(this, succeed, listType, extraInfo, count, list));
		} else if (reqType == 2 && listType == 4) {// 看过/打招呼：显式
			this.activity.runOnUiThread(new VisitListResultTask(this, list));
		}
	}

	@Override
	protected void updateFace(long uin, Drawable face) {
		DatingUtil.log("updateFace", uin, face);
		// A null face with uin Long.MAX_VALUE selects PARTIAL, which reloads every bound face
		// through getFace. A non-null face with a nonzero uin selects FULL, which updates only the
		// cells whose stranger has that uin. Anything else changes nothing.
		int mode = this.MODE_NONE;
		Drawable defFace = face;
		if (face == null && uin == Long.MAX_VALUE) {
			mode = this.MODE_PARTIAL;
		} else if (face != null && uin != 0) {
			mode = this.MODE_FULL;
		}
		if (mode != this.MODE_NONE && this.headGrid != null) {
			int count = this.headGrid.getChildCount();
			View child;
			Object obj;
			for (int i = 0; i < count; i ++) {
				child = this.headGrid.getChildAt(i);
				if (!(child instanceof CustomImgView)) {
					continue;
				}
				CustomImgView img = (CustomImgView) child;
				obj = child.getTag();
				if (!(obj instanceof DatingStranger)) {
					continue;
				}
				DatingStranger st = (DatingStranger) obj;
				if (mode == this.MODE_FULL) {
					if (st.uin == uin) {
						img.setImageDrawable(defFace);
					}
				} else if (mode == this.MODE_PARTIAL) {
					defFace = DatingUtil.getFace(String.valueOf(st.uin), this.activity.app, this.defaultFace, 3001);
					img.setImageDrawable(defFace);
				}
			}
		}
		
		if (mode == this.MODE_NONE || this.listView == null) {
			return;
		}
		// The same update is applied to visible list rows through their holder tags. Footer
		// holders carry no stranger, so they are skipped.
		int count = this.listView.getShownChildCount();
		for (int i = 0; i < count; i ++) {
			View v = this.listView.getChildAt(i);
			if (v == null) {
				continue;
			}

			Object obj = v.getTag();
			if (!(obj instanceof DetailHost$Holder)) {
				continue;
			}

			DetailHost$Holder h = (DetailHost$Holder) obj;
			if (mode == MODE_FULL && h.avatar != null && h.stranger != null && h.stranger.uin == uin) {
				h.avatar.setImageDrawable(defFace);
			} else if (mode == MODE_PARTIAL && h.stranger != null) {
				defFace = DatingUtil.getFace(String.valueOf(h.stranger.uin), this.activity.app, this.defaultFace, 3001);
				h.avatar.setImageDrawable(defFace);
			}
		}// end for
	}

	@Override
	public void handleAction(int action, Object extra) {
		// Actions are ignored while datingId is empty. Action 12 opens the viewer list with the
		// visitor list and visitNum, and unknown actions go to the superclass.
		if (TextUtils.isEmpty(this.info.datingId)) {
			return;
		}
		switch (action) {
		case 5: {
			this.activity.showDetail(this.requester, this.info.datingId);
			break;
		}
		case 12: {
			DatingViewerListActivity.start(this.activity, this.info.datingId, this.info.getList(true), this.visitNum);
			break;
		}
		default: 
			super.handleAction(action, extra);
			break;
		}
	}
	
	/**
	 * Update layout state according to the visit and apply counts.
	 */
	public void updateState() {
		// visitNum <= 0 selects NONE, which hides the grid. Otherwise applyNum > 0 selects FULL,
		// which shows the title with applyNum and shows the footer; with applyNum 0, PARTIAL shows
		// only the grid.
		int mode = MODE_FULL;
		// whether is full list or not.
		if (this.visitNum <= 0) {
			mode = MODE_NONE;
		} else {
			mode = this.applyNum > 0? MODE_FULL: MODE_PARTIAL;
		}
		switch (mode) {
			case MODE_FULL:
				this.rootView.setBackgroundResource(2130839627);
				this.gridDivider.setVisibility(View.VISIBLE);
				this.headGrid.setVisibility(View.VISIBLE);
	
				String title = String.format(this.activity.getString(2131368971), this.applyNum);
				this.setTextSafe(this.headTitle, title, false);
				this.headTitle.setBackgroundResource(2130839627);
				int pad = this.activity.getResources().getDimensionPixelSize(2131493330);
				int pad2 = this.activity.getResources().getDimensionPixelSize(2131493327);
				this.headTitle.setPadding(pad2, pad, pad2, pad);
				this.footerView.setVisibility(View.VISIBLE);
				break;
			case MODE_PARTIAL:
				this.rootView.setBackgroundResource(2130839627);
				this.gridDivider.setVisibility(View.VISIBLE);
				this.headGrid.setVisibility(View.VISIBLE);
				this.headTitle.setBackgroundResource(0);
				this.headTitle.setPadding(0, 0, 0, 0);
				// Hint text is shown only when the activity's showHint is set, otherwise the title
				// is cleared.
				if (this.activity.showHint) {
					this.setTextSafe(this.headTitle, this.activity.getString(2131368973), false);
				} else {
					this.headTitle.setText("");
				}
				this.footerView.setVisibility(View.GONE);
				// Clearing the join list with the stored applyState and joinListSize as mode and
				// count leaves 0 positions, so no footer or spacer appears.
				this.joinAdapter.setJoinList(null, this.applyState, this.joinListSize);
				break;
			case MODE_NONE:
				this.rootView.setBackgroundResource(2130839613);
				this.gridDivider.setVisibility(View.GONE);
				this.headGrid.setVisibility(View.GONE);
				this.headTitle.setBackgroundResource(0);
				this.headTitle.setPadding(0, 0, 0, 0);
				if (this.activity.showHint) {
					this.setTextSafe(this.headTitle, this.activity.getString(2131368972), false);
				} else {
					this.headTitle.setText("");
				}
				this.footerView.setVisibility(View.GONE);
				this.joinAdapter.setJoinList(null, this.applyState, this.joinListSize);
				break;
			default: break;
		}
	}

}

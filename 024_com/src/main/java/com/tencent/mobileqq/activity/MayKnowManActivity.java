/*
 * Lists "may know" visitors in a paged list and opens a profile card when one is tapped. onCreate
 * builds the views, registers the LBS and friend-list observers, and runs an init task. The
 * observers, init task, scroll listener and dialog listeners are each built with this activity and
 * reach its public fields (visitors, adapter, footer views, pageIndex, hasMore). Paging goes
 * through loadMore, which calls requestVisitors. A single progress dialog is tracked in
 * progressDialog, and onDestroy dismisses it and unregisters both observers.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.Visitor;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.LBSHandler;
import com.tencent.mobileqq.app.LBSObserver;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MayKnowManFriendObserver;
import unnamed.MayKnowManInitTask;
import unnamed.MayKnowManLbsObserver;
import unnamed.MayKnowManScrollListener;
import unnamed.ProgressCancelListener;
import unnamed.ProgressDismissListener;
import unnamed.VisitorAdapter;

public class MayKnowManActivity extends IphoneTitleBarActivity implements AdapterView.OnItemClickListener
{
	static final int MAX_COUNT = 30000;
	public static final int PAGE_SIZE = 10;
	public static final String TAG = MayKnowManActivity.class.getSimpleName();
	public VisitorAdapter adapter;
	public View footerView;
	public TextView footerText;
	public TextView hintText;
	private LBSObserver lbsObserver;
	public XListView listView;
	public LinearLayout loadingContainer;
	private FriendListObserver friendListObserver;
	public int pageIndex = 1;
	public boolean hasMore = true;
	public Dialog progressDialog;
	public List<Visitor> visitors;
	public int dialogWidth;

	public MayKnowManActivity() {
		this.lbsObserver = new MayKnowManLbsObserver(this);

		this.friendListObserver = new MayKnowManFriendObserver(this);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dip at density
	 * 1.5 gives 15.0 + 0.5 = 15.5, which truncates to 15; 3 dip gives 4.5 + 0.5 = 5.0, which is 5.
	 */
	public static int dipToPx(Context context, int dip) {
		return (int)(0.5F + dip * context.getResources().getDisplayMetrics().density);
	}

	public static void startMayKnowMan(Activity activity) {
		activity.startActivity(new Intent(activity, MayKnowManActivity.class));
	}

	@Override
	protected boolean onBackEvent() {
		// Finishes directly rather than passing the event on to the base class.
		finish();
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialog id 0 is built here, as a loading dialog; any other id yields null.
		if (id == 0) {
			return DialogUtil.showProgressDialog(this, R.string.may_know_loading_dialog);
		}
		return null;
	}

	@Override
	public void setTitle(int resId) {
		super.setTitle(resId);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.dialogWidth = getResources().getDimensionPixelSize(R.dimen.setting_item_marginTop);
		getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg));
		setContentView(R.layout.may_know_man);
		initViews();
        // Both observers are registered before the init task runs below, so they are in place for
        // anything that task starts.
        addObserver(this.lbsObserver);
		addObserver(this.friendListObserver);
		// The list must exist before the next line, because Activity.runOnUiThread runs the task
		// at once when called on the UI thread, as onCreate is.
		visitors = new ArrayList<Visitor>();
		runOnUiThread(new MayKnowManInitTask(this));
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed first so it is not left attached to a window that is being
		// destroyed. The observers are then removed, matching their registration in onCreate.
		dismissProgressDialog();
		removeObserver(this.lbsObserver);
		removeObserver(this.friendListObserver);
		super.onDestroy();
	}

	@Override
	protected void onExecuteRefresh(int type) {
		// adapter is never assigned in this class, so a refresh can arrive while it is still null;
		// the guard skips that case.
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row works as a "load more" button and does nothing once hasMore is false. A
		// row whose position falls outside visitors is ignored.
		if (view == this.footerView) {
			if (this.hasMore)
				loadMore();
		} else if ((position < this.visitors.size()) && (position >= 0)) {
			Visitor visitor = (Visitor) this.visitors.get(position);
			String uin = String.valueOf(visitor.uin);
			ProfileActivity.AllInOne allInOne;
			// Friends and non-friends open the profile with different source values. The uin is
			// the visitor's numeric uin turned into a string.
			if (((FriendManager) this.app.getManager("FRIEND_MANAGER")).isFriend(uin))
				allInOne = new ProfileActivity.AllInOne(uin, 22);
			else
				allInOne = new ProfileActivity.AllInOne(uin, 47);
			// The nickname is copied from the row's text1 view when the row has one; otherwise the
			// profile opens without it.
			TextView nameView = (TextView) view.findViewById(android.R.id.text1);
			if (nameView != null) {
				allInOne.nickname = nameView.getText().toString();
			}
			ProfileActivity.openProfileCard(this, allInOne);
		}
	}

	/**
	 * The next page is requested, so the first load-more asks for page 2 with the default of 1.
	 * The page index advances only when the request is actually sent.
	 */
	public void loadMore() {
		// Asks for 10 entries, the same value as PAGE_SIZE. On success the footer shows the
		// loading text, is disabled, and swaps its arrow for a progress bar.
		if (requestVisitors(10, 1 + this.pageIndex)) {
			this.pageIndex=(1+this.pageIndex);
			this.footerText.setText(R.string.may_know_more_loading);
			this.footerText.setEnabled(false);
			ProgressBar progressBar = (ProgressBar) this.footerView.findViewById(R.id.qfile_more_progress);
			ImageView arrowView = (ImageView) this.footerView.findViewById(R.id.qfile_more_arrow);
			progressBar.setVisibility(View.VISIBLE);
			arrowView.setVisibility(View.GONE);
		}
	}

	public boolean requestVisitors(int count, int page) {
		boolean sent = true;
		// With no network, shows a short toast and returns false without sending. A true result
		// only means the request was handed to the LBS handler, not that results arrived.
		if (!NetworkUtil.isNetSupport(this.app.getApplication())) {
			QQToast.makeText(this.app.getApplication(), R.string.may_know_no_network, 0).show(getTitleBarHeight());
			sent = false;
		} else {
			this.app.getLBSHandler().requestMayKnowList(count, page);
		}

		return sent;
	}

	public void showProgressDialog() {
		// Any earlier dialog is dismissed first, so the field never loses track of one that is
		// still showing.
		dismissProgressDialog();
		QQProgressDialog dialog = new QQProgressDialog(this, this.dialogWidth);
		dialog.setMessage(getString(R.string.may_know_progress));
		this.progressDialog = dialog;
		// Both listeners are attached before show() is called.
		this.progressDialog.setOnDismissListener(new ProgressDismissListener(this));

		this.progressDialog.setOnCancelListener(new ProgressCancelListener(this));

		this.progressDialog.show();
	}

	public void dismissProgressDialog() {
		// A second call does nothing because of the null check. Clearing the field lets
		// showProgressDialog start fresh.
		if (this.progressDialog == null)
			return;
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		this.progressDialog = null;
	}

	private void initViews() {
		ViewGroup.LayoutParams titleParams = this.centerView.getLayoutParams();
		// The cast below requires centerView to sit in a RelativeLayout. The 8 dp margin becomes
		// 16 px on each side at density 2.
		int margin = (int)DisplayUtils.convertDpToPixel(this, 8.0F);
		((RelativeLayout.LayoutParams)titleParams).setMargins(margin, 0, margin, 0);
		setTitle(R.string.may_know_title);
		View content = findViewById(R.id.may_know_content);
		this.loadingContainer = ((LinearLayout) content.findViewById(R.id.may_know_loading));
		this.hintText = ((TextView) this.loadingContainer.findViewById(R.id.may_know_hint));
		this.listView = ((XListView) content.findViewById(R.id.may_know_list));
		LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
		// The footer is inflated without a parent and then added to the list. Its text starts as
		// the "more" label, which loadMore later replaces with the loading text.
		this.footerView = inflater.inflate(R.layout.may_know_man_footer, null);
		this.listView.addFooterView(this.footerView);
		this.footerText = ((TextView) this.footerView.findViewById(R.id.list_footer_text));
		this.footerText.setText(R.string.may_know_more);
		this.listView.setOnScrollListener(new MayKnowManScrollListener(this));

		this.listView.setOnItemClickListener(this);
	}
}

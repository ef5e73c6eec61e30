/*
 * Shows the user's discussions as a list of DiscussionInfo rows and works in one of two modes
 * chosen by the inherited forwardMode flag: a tap either forwards the pending content to the
 * discussion or opens a chat with it. Outside forward mode, pulling the list down asks
 * DiscussionHandler for a fresh list when the network is up, and the header shows the last refresh
 * time kept in shared preferences. The title bar button and the empty-list button either cancel
 * the forward or start member selection, whose result under request code 1300 opens a chat with
 * the new discussion. The search field opens a SearchPopupDialog while the list slides up by the
 * height of the top bar.
 */
package com.tencent.mobileqq.activity.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.BaseForwardSelectionActivity;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.activity.ForwardOperations;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.adapter.DiscussionListAdapter2;
import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.XListView;


public class DiscussionListActivity extends BaseForwardSelectionActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OverScrollViewListener {
	
	/**
	 * Message codes shared with ActivityHandler3; onDestroy removes both so no delayed message is
	 * left pending.
	 */
	static final int MSG_HIDE_PROGRESS = 1;
	
	static final int MSG_HIDE_WHEN_NET_UNAVAILABLE = 2;
	
	/**
	 * Delay in milliseconds before the offline message is sent after a pull is released with no
	 * network.
	 */
	static final int DELAY_WHEN_NET_AVAILABLE = 1000;
	
	private static final String TAG = "DiscussionListActivity";
	
	private static final int PULL_REFRESH_RESULT_DISAPPEAR_DELAY = 1200;
	
	/**
	 * Used both as the preferences file name and as the key inside it.
	 */
	private static final String REC_LAST_DISCUSSION_LIST_REFRESH_TIME = "rec_last_discussion_list_refresh_time";
	public LinearLayout listContainer;
	public RelativeLayout topBarLayout;
	public XListView listView;
	private TextView titleText;
	private TextView leftButton;
	private TextView rightButton;
	private TextView hiddenButton;
	private ImageView dividerImage;
	private DiscussionListAdapter2 listAdapter;
	/**
	 * Both observers are added in onCreate and removed in onDestroy, so they live exactly as long
	 * as the activity.
	 */
	private DiscussionObserver discussionObserver = new DiscussionObserver(this);
	private FriendObserver friendObserver = new FriendObserver(this);
	/**
	 * Only created when null in showPopupDialog, which keeps a second search dialog from being
	 * stacked on an open one.
	 */
	public Dialog popupDialog;

	public PullRefreshHeader pullRefreshHeader;
	/**
	 * Title bar height less 5 dp in pixels; if the bar is 96 px and the conversion gives 10 px,
	 * the offset is 86.
	 */
	public int titleBarOffset;

	public boolean isRefreshing = false;
	/**
	 * Receives the delayed offline message posted in onViewCompleteVisableAndReleased.
	 */
	public Handler handler = new ActivityHandler3(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature must be requested before setContentView or
		// the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_discussion_list_activity);
		getWindow().setBackgroundDrawable(null);
		titleBarOffset = getTitleBarHeight() - (int) DisplayUtils.convertDpToPixel(getActivity(), 5.0F);
		// Observers are registered before the views are built, so the list can react to updates
		// from the first frame.
		app.addObserver(discussionObserver);
		app.addObserver(friendObserver);
		initTitleBar();
		initListView();
        setupViewLayers();
	}

    /**
     * Each lookup is null-checked because the layout may lack any of these ids; the local
     * titleText shadows the field.
     */
    private void setupViewLayers() {
        ViewGroup titleGroup = (ViewGroup) this.findViewById(R.id.base_title_btns);
        if (titleGroup != null) {
            enableSoftwareLayer(titleGroup);
        }
        View titleView = this.findViewById(R.id.operation_title_bar);
        if (titleView != null) {
            enableSoftwareLayer(titleView);
        }
        TextView titleText = (TextView) this.findViewById(R.id.btn_left);
        if (titleText != null) {
            enableSoftwareLayer(titleText);
        }
    }

    private void enableSoftwareLayer(View titleView) {
        if (titleView != null) {
            // setLayerType exists only from API 11, so it is called by reflection above
            // GINGERBREAD_MR1, and any failure is swallowed and leaves the view's default layer.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                try {
                    Method setLayerType = titleView.getClass().getMethod("setLayerType", int.class, Paint.class);
                    setLayerType.invoke(titleView, View.LAYER_TYPE_SOFTWARE, null);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Notifies the adapter on every return to the screen, so changes made while the activity
		// was hidden are shown.
		this.refreshList();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing these stops
		// delayed messages from reaching a destroyed activity.
		handler.removeMessages(MSG_HIDE_PROGRESS);
		handler.removeMessages(MSG_HIDE_WHEN_NET_UNAVAILABLE);
		app.removeObserver(discussionObserver);
		app.removeObserver(friendObserver);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		// 转发模式下取消
		case R.id.ivTitleBtnRightText:
		// The title bar right button and the empty-view add button share one branch, so both
		// behave alike in each mode.
		case R.id.add_discussion_button:
			if (forwardMode) {
				if (forwardOperations != null) {
					// For forward type 11 the SDK caller is told the share did not go ahead before
					// the activity closes with result 1.
					if (forwardOperations.forwardType == 11) {
						ForwardOperations.startSdkCallback(this, false, "shareToQQ", forwardOperations.sdkAppId);
						ForwardOperations.isOpeningShare = false;
					}
				}
				setResult(1);
				finish();
			} else {
				Intent create = new Intent(this.getActivity(), SelectMemberActivity.class);
				create.putExtra("param_type", 3000);
				create.putExtra("param_subtype", 0);
				create.putExtra("param_from", 1002);
				create.putExtra("param_entrance", 1);
				create.putExtra("param_max", 49);
				// Request code 1300 is the one onActivityResult checks to open a chat with the
				// discussion just created.
				this.startActivityForResult(create, 1300);
				ReportController.reportClickEvent(app, "CliOper", "", "", "Contacts_tab", "Contacts_tab_creat_discuss", 0,
						0, "", "", "", "");
			}
			break;
		case R.id.btn_discussion_group_search:
			if (forwardMode) {
				// The dialog gets top bar type 6 in forward mode and 2 otherwise.
				showPopupDialog(6);
			} else {
				showPopupDialog(2);
			}
			ReportController.reportClickEvent(app, "CliOper", "", "", "Contacts_tab", "Contacts_tab_search", 0, 0,
					"", "", "", "");
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object object = parent.getItemAtPosition(position);
		// Null items are skipped; any other item is cast to DiscussionInfo, so the adapter must
		// only return that type.
		if (object != null) {
			DiscussionInfo info = (DiscussionInfo) object;
			if (forwardMode) {
				// Both paths pass type 3000, the same value used for discussion chats in
				// startChatSession and onActivityResult.
				forwardOperations.forwardTo(info.uin, 3000, info.uin, info.discussionName);
			} else {
				this.startChatSession(info.uin, info.discussionName);
			}
		}
	}

	@Override
	public void onNotCompleteVisable(int scrollX, View v, ListView listView) {
		// These overscroll callbacks fire only outside forward mode, because initListView
		// registers the listener just then; each redraws the header with the stored refresh time.
		pullRefreshHeader.resetToIdle(this.getLastRefreshTime());
	}

	@Override
	public void onViewCompleteVisable(int scrollX, View v, ListView listView) {
		pullRefreshHeader.showReleaseHint(this.getLastRefreshTime());
	}

	@Override
	public boolean onViewCompleteVisableAndReleased(int scrollX, View v, ListView listView) {
		pullRefreshHeader.showLoading(this.getLastRefreshTime());
		// With no network nothing is requested, and the delayed message lets the handler end the
		// loading state after 1000 ms; returning true keeps the header in its loading state.
		boolean isNetworkAvailable = requestDiscussionList();
		if (!isNetworkAvailable) {
			handler.sendEmptyMessageDelayed(MSG_HIDE_WHEN_NET_UNAVAILABLE, DELAY_WHEN_NET_AVAILABLE);
		}
		return true;
	}
	
	@Override
	public void onViewNotCompleteVisableAndReleased(int scrollX, View view, ListView listView) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All of RESULT_OK, request code 1300, non-null data and a non-null roomId are needed;
		// otherwise the result is ignored.
		if (Activity.RESULT_OK == resultCode && requestCode == 1300 && data != null) {
			String roomId = data.getStringExtra("roomId");
			if (roomId != null) {
				FriendManager friendManager = (FriendManager) app.getManager(4);
				DiscussionInfo info = friendManager.getDiscussionInfo(roomId);
				String discussionName = null;
				// A missing record or empty name falls back to the default title string so the
				// chat always has a name.
				if (info != null && !TextUtils.isEmpty(info.discussionName)) {
					discussionName = info.discussionName;
				} else {
					discussionName = this.getResources().getString(R.string.discussion_start_chat_default_title);
				}
				if (QLog.isColorLevel()) {
					QLog.d(TAG, 2, "start discussion session " + discussionName);
				}
				Intent creatintent = new Intent(this.getActivity(), ChatActivity.class);
				creatintent.putExtra("uin", roomId);
				creatintent.putExtra("uintype", 3000);
				creatintent.putExtra("uinname", discussionName);
				this.startActivity(creatintent);
			}
		}
	}

	private void initTitleBar() {
		topBarLayout = (RelativeLayout) findViewById(R.id.operation_title_bar);
		listContainer = (LinearLayout) findViewById(R.id.list_container);
		titleText = (TextView) findViewById(R.id.ivTitleName);
		titleText.setText(R.string.discussion_title);
		leftButton = (TextView) findViewById(R.id.btn_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		if (forwardMode) {
			leftButton.setText(R.string.cancel);
			// The title is set again for each mode, so in forward mode the text set a few lines up
			// is replaced.
			titleText.setText("选择讨论组");
		} else {
			leftButton.setText(R.string.all_contact);
			titleText.setText(R.string.discussion_title);
		}
		hiddenButton = (TextView) findViewById(R.id.ivTitleBtnLeft);
		hiddenButton.setVisibility(View.GONE);
		rightButton = (TextView) findViewById(R.id.ivTitleBtnRightText);
		rightButton.setVisibility(View.VISIBLE);
		if (forwardMode) {
			rightButton.setText(R.string.aio_cancel);
			rightButton.setContentDescription("取消本次转发");
		} else {
			rightButton.setText(R.string.add_discussion_btn);
		}
		rightButton.setOnClickListener(this);
		
		dividerImage = (ImageView) findViewById(R.id.ivTitleBtnLeftButton);
		dividerImage.setVisibility(View.GONE);

		// These two views are hidden but still get the title bar's layer setting.
		IphoneTitleBarActivity.setLayerType(dividerImage);
		IphoneTitleBarActivity.setLayerType(hiddenButton);
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.listView_discussion_list);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflating with the list as parent but without attaching gives the header list layout
		// params before addHeaderView adds it.
		View header = inflater.inflate(R.layout.qqcontact_search_bar, listView, false);
		header.findViewById(R.id.layout_contact_root).setVisibility(View.GONE);
		EditText searchEditText = (EditText) header.findViewById(R.id.btn_discussion_group_search);
		// The search field cannot take focus or show a cursor, so a tap goes to onClick and opens
		// the search dialog instead of typing.
		searchEditText.setFocusableInTouchMode(false);
		searchEditText.setOnClickListener(this);
		searchEditText.setCursorVisible(false);
		listView.addHeaderView(header);

		pullRefreshHeader = (PullRefreshHeader) inflater.inflate(R.layout.contacts_pull_refresh_header, listView, false);
		if(!forwardMode){
			listView.setOverScrollHeader(pullRefreshHeader);
			listView.setOverScrollListener(this);
		}
		LinearLayout emptyView = (LinearLayout) findViewById(R.id.no_discussion_area_tips);
		// The empty view replaces the list while the adapter has no rows; its add button is wired
		// to the same onClick branch as the title button.
		listView.setEmptyView(emptyView);
		Button addButton = (Button) findViewById(R.id.add_discussion_button);
		addButton.setOnClickListener(this);
		listView.setContentBackground(R.drawable.bg_texture);
		listView.setOnItemClickListener(this);
		this.initAdapter();
	}

	private void initAdapter() {
		if (this.listView != null) {
			// Built only once the list exists; refreshList does nothing while listAdapter is still
			// null.
			this.listAdapter = new DiscussionListAdapter2(getActivity(), null, listView, app, true);
			this.listView.setAdapter(this.listAdapter);
		}
	}

	public void refreshList() {
		if (listAdapter != null) {
			this.listAdapter.notifyDataSetChanged();
		}
	}

	private void startChatSession(String discussionId, String discussionName) {
		Intent creatintent = new Intent(this.getActivity(), ChatActivity.class);
		creatintent.putExtra("uin", discussionId);
		creatintent.putExtra("uintype", 3000);
		creatintent.putExtra("uinname", discussionName);
		this.startActivity(creatintent);
	}
	
	public void saveRefreshTime() {
		long refreshTime = System.currentTimeMillis();
		// commit writes synchronously, so a following getLastRefreshTime already sees the new
		// time.
		getActivity().getSharedPreferences(REC_LAST_DISCUSSION_LIST_REFRESH_TIME, Context.MODE_PRIVATE).edit()
				.putLong(REC_LAST_DISCUSSION_LIST_REFRESH_TIME, refreshTime).commit();
	}
	
	private long getLastRefreshTime() {
		// Returns 0 when no refresh has ever been saved.
		return getActivity().getSharedPreferences(REC_LAST_DISCUSSION_LIST_REFRESH_TIME, Context.MODE_PRIVATE)
				.getLong(REC_LAST_DISCUSSION_LIST_REFRESH_TIME, 0L);
	}
	
	private boolean requestDiscussionList() {
		boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(getActivity());
		if (isNetworkAvailable) {
			isRefreshing = true;
			// Long.valueOf throws NumberFormatException if the current uin is not a decimal
			// number.
			long uin = Long.valueOf(app.getCurrentUin());
			((DiscussionHandler) app.getBusinessHandler(6)).refreshDiscussionList(uin);
		}
		return isNetworkAvailable;
	}
	
	@SuppressLint("UseSparseArrays")
	private void showPopupDialog(int topBarType) {
		if (popupDialog == null) {
			// The search counter is counted only when a new dialog is made, not on taps while one
			// is already open.
			Contacts.sSearchClickCount++;
			popupDialog = new SearchPopupDialog(this, this, app, topBarType, forwardOperations);
			popupDialog.setCanceledOnTouchOutside(true);
			int height = topBarLayout.getHeight();
			// The list container slides up by the top bar height over 200 ms, e.g. to -96 px for a
			// 96 px bar, and fillAfter holds it there after the animation ends.
			TranslateAnimation slideOut = new TranslateAnimation(0.0F, 0.0F, 0.0F, -height);
			slideOut.setDuration(200L);
            slideOut.setFillAfter(true);
			
			// The reverse slide from -height back to 0 is handed to the dismiss listener along
			// with the same height, so closing the dialog can bring the list back down.
			TranslateAnimation slideIn = new TranslateAnimation(0.0F, 0.0F, -height, 0.0F);
			slideIn.setDuration(200L);
			
			slideOut.setAnimationListener(new SlideOutListener(this));
			slideIn.setAnimationListener(new SlideInListener(this, height));
			popupDialog.setOnDismissListener(new PopupDismissListener(this, height, slideIn));
			listContainer.startAnimation(slideOut);
		}
	}

}

/*
 * Shows nearby groups and neighbourhood entries in a pull-to-refresh list. onCreate reads the
 * coordinates from the intent, builds the list, registers the two observers and runs a refresh
 * task through runWithLoginCheck. refresh() first shows the lists stored by saveCache, then asks
 * LBSHandler for fresh data, and the result ends in onRefreshComplete. The adapter builds and
 * fills rows through the create/bind methods. Those methods share three lists with this class:
 * groupInfos, xiaoQuInfos and displayItems. Timed hiding of progress goes through messageHandler,
 * which also handles the case where no network request could be sent.
 */
package com.tencent.mobileqq.activity;

import NearbyGroup.GroupInfo;
import NearbyGroup.XiaoQuInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.LBSHandler;
import com.tencent.mobileqq.app.LBSObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavOpenTroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.activity.FavOpenTroopActivity;
import com.tencent.mobileqq.troop.data.NearbyOpenTroop;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.XListView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

import unnamed.TroopFriendListObserver;
import unnamed.NearbyTroopLbsObserver;
import unnamed.NearbyTroopAdapter;
import unnamed.NearbyTroopRefreshTask;
import unnamed.NearbyTroopHandler;
import unnamed.GroupViewHolder;
import unnamed.LoadingViewHolder;
import unnamed.SpecialItem;

public class NearbyTroopActivity extends LbsBaseActivity implements View.OnClickListener,
		OverScrollViewListener {
	public static final String TAG = "NearbyTroopActivity";
	public static final String PARAM_LAT_VALUE = "lat";
	public static final String PARAM_LON_VALUE = "lon";
	/**
	 * Delays in milliseconds for the two message codes below, which are sent to messageHandler.
	 */
	static final int DELAY_WHEN_NET_UNAVAILABLE = 1000;
	static final int DELAY_WHEN_REFRESH_SUCCESS = 800;
	/**
	 * MSG_HIDE_PROGRESS follows a successful refresh. MSG_HIDE_WHEN_NET_UNAVAILABLE follows a
	 * refresh that sent no request.
	 */
	static final int MSG_HIDE_PROGRESS = 1;
	static final int MSG_HIDE_WHEN_NET_UNAVAILABLE = 2;
	static final int MAX_COUNT = 3000;

	/**
	 * loadCache assigns a whole new list here rather than filling this one. openGroupItem indexes
	 * into it by position.
	 */
	public ArrayList groupInfos = new ArrayList();
	public ArrayList xiaoQuInfos = new ArrayList();
	/**
	 * Holds at most one SpecialItem, because loadFavoriteTroops clears it before adding.
	 * openFavTroops indexes into it.
	 */
	public ArrayList displayItems = new ArrayList();
	/**
	 * Both coordinates come from the "lat"/"lon" extras, default to 0, and are passed unchanged to
	 * every request.
	 */
	private int latitude = 0;
	private int longitude = 0;
	private NearbyTroopHandler messageHandler = new NearbyTroopHandler(this);
	private LBSHandler lbsHandler;
	private LBSObserver lbsObserver = new NearbyTroopLbsObserver(this);
	private FriendListObserver friendListObserver = new TroopFriendListObserver(this);
	/**
	 * getLastRefreshTime and saveLastRefreshTime use this same key, written as a literal.
	 */
	private static final String NEAR_TROOP_LAST_REFRESH_TIME = "near_troop_last_refresh_time";
	public XListView listView;
	private PullRefreshHeader refreshHeader;
	/**
	 * Passed as the whole file name to openFileOutput and openFileInput, so saveCache and
	 * loadCache share one private file.
	 */
	private static final String FILE_NAME_SUFFIX = "_troops.nb";
	public NearbyTroopAdapter adapter;
	/**
	 * Kept so that tapping another open group can cancel this one's pending task.
	 */
	protected NearbyOpenTroop openTroop = null;

	/**
	 * initView runs before the observers are added and before the refresh task starts, so the
	 * adapter and header exist before any result can arrive.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.latitude = getIntent().getIntExtra("lat", 0);
		this.longitude = getIntent().getIntExtra("lon", 0);
		setContentViewNoBackground(R.layout.nearby_troop_list);
		if ((getAppRuntime() instanceof QQAppInterface))
			this.lbsHandler = ((QQAppInterface) getAppRuntime()).getLBSHandler();
		initView();
		addObserver(this.friendListObserver);
		addObserver(this.lbsObserver);
		runWithLoginCheck(new NearbyTroopRefreshTask(this));
	}

	/**
	 * Every returned result triggers a full refresh, whatever its request or result code.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		refresh();
	}

	/**
	 * Rebuilds the favourites row on each resume, because the favourites may have changed while
	 * another activity, such as FavOpenTroopActivity, was in front.
	 */
	protected void onResume() {
		super.onResume();
		loadFavoriteTroops();
		this.adapter.notifyDataSetChanged();
	}

	private void initView() {
		setTitle("附近的群");
		this.listView = ((XListView) findViewById(R.id.nearby_troop_list));
		this.listView.setContentBackground(R.drawable.nearby_troop_list_bg);
		// The header is inflated with the list as parent, for layout params only;
		// setOverScrollHeader attaches it, and this activity's over-scroll callbacks drive its
		// states.
		this.refreshHeader = ((PullRefreshHeader) LayoutInflater.from(this)
				.inflate(R.layout.contacts_pull_refresh_header, this.listView, false));
		this.listView.setOverScrollHeader(this.refreshHeader);
		this.listView.setOverScrollListener(this);
		this.adapter = new NearbyTroopAdapter(this, null);
		this.listView.setAdapter(this.adapter);
	}

	/**
	 * The cached lists are shown at once, before the network answer, so the list is not blank
	 * while the request runs.
	 */
	public void refresh() {
		loadCache();
		this.adapter.notifyDataSetChanged();
		startTitleProgress();
		// With no network nothing is sent.
		if (!requestNearbyTroops(true))
			this.messageHandler.sendEmptyMessageDelayed(MSG_HIDE_WHEN_NET_UNAVAILABLE, DELAY_WHEN_NET_UNAVAILABLE);
	}

	/**
	 * Returns true only when the network is supported and the request was handed to lbsHandler. On
	 * false, both callers schedule MSG_HIDE_WHEN_NET_UNAVAILABLE.
	 */
	private boolean requestNearbyTroops(boolean isRefresh) {
		boolean flag;
		if (!NetworkUtil.isNetSupport(this)) {
			flag = false;
		} else {
			flag = true;
			// A new request drops any pending MSG_HIDE_PROGRESS. Otherwise a hide scheduled 800 ms after
			// an earlier success could fire while this request is still running.
			this.messageHandler.removeMessages(MSG_HIDE_PROGRESS);
			lbsHandler.getNearbyTroops(isRefresh, latitude, longitude);
		}
		return flag;
	}

	/**
	 * All pending messages are removed, so a delayed hide cannot reach a destroyed activity. The
	 * observers are removed before super.onDestroy().
	 */
	protected void onDestroy() {
		stopTitleProgress();
		this.messageHandler.removeCallbacksAndMessages(null);
		removeObserver(this.lbsObserver);
		removeObserver(this.friendListObserver);
		super.onDestroy();
	}

	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.ivTitleBtnLeft:
			finish();

			break;
		default:
			break;
		}

	}

	/**
	 * index is a position in groupInfos, not in displayItems. 1048576L equals 0x100000L, the same
	 * bit bindGroupView uses to show openIcon.
	 */
	private void openGroupItem(int index) {
		GroupInfo groupInfo = (GroupInfo) this.groupInfos.get(index);
		// open groups are shown through NearbyOpenTroop instead of the troop profile
		if ((groupInfo.dwGroupFlagExt & 1048576L) != 0L) {
			// Cancels the previous open request before replacing it, so an earlier task does not
			// keep running next to the new one.
			if ((this.openTroop != null) && (this.openTroop.task != null))
				this.openTroop.task.cancel();
			this.openTroop = new NearbyOpenTroop(String
					.valueOf(groupInfo.lCode), groupInfo.strName, this);
			this.openTroop.open(groupInfo, 1);
			ReportController.reportClickEvent(this.app, "CliOper", "", "",
					"Open_group", "Clk_open_group", 45, 0, groupInfo.lCode + "", "",
					"", "");
		} else {
			if (groupInfo != null) {
				// For other groups, lCode serves as both ids of the profile intent, which
				// TroopInfoActivity then opens.
				Intent intent = TroopInfoActivity.getTroopProfileExtra(7,
						String.valueOf(groupInfo.lCode), String
								.valueOf(groupInfo.lCode), groupInfo.strName, "",
						"", (byte) 0, 0L, (short) groupInfo.iFaceId, "",
						groupInfo.strLocation, false, null,
						groupInfo.dwGroupFlagExt, 0);
				TroopInfoActivity.openTroopProfile(this, intent);
			}
		}
	}

	/**
	 * The holder caches the child views in the view's tag. bindGroupView, bindXiaoQuView and
	 * bindSpecialItem cast that tag, so they need views made here. bindLoadingView needs a view
	 * from createLoadingView.
	 */
	public View createGroupItemView() {
		View view = getLayoutInflater().inflate(R.layout.nearby_troop_item, null);
		GroupViewHolder holder = new GroupViewHolder(null);
		holder.avatar = ((ImageView) view.findViewById(R.id.nearby_troop_avatar));
		holder.alive = ((ImageView) view.findViewById(R.id.nearby_troop_alive));
		holder.nameText = ((TextView) view.findViewById(R.id.nearby_troop_name));
		holder.memberText = ((TextView) view.findViewById(R.id.nearby_troop_member_text));
		holder.introText = ((TextView) view.findViewById(R.id.nearby_troop_intro));
		holder.badge = ((ImageView) view.findViewById(R.id.nearby_troop_badge));
		holder.openIcon = ((ImageView) view.findViewById(R.id.nearby_troop_open_icon));
		holder.xiaoQuIcon = ((ImageView) view.findViewById(R.id.nearby_troop_xiaoqu_icon));
		view.setTag(holder);
		return view;
	}

	public View createLoadingView() {
		View view = getLayoutInflater().inflate(R.layout.nearby_troop_loading, null);
		LoadingViewHolder holder = new LoadingViewHolder(null);
		holder.progressBar = ((ProgressBar) view.findViewById(R.id.nearby_troop_loading_progress));
		holder.iconView = ((ImageView) view.findViewById(R.id.nearby_troop_loading_icon));
		holder.messageView = ((TextView) view.findViewById(R.id.nearby_troop_loading_text));
		view.setTag(holder);
		return view;
	}

	/**
	 * A blank view that fills the list; setEmptyBackground paints the empty state onto it.
	 */
	public View createEmptyView() {
		View view = new View(this);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		return view;
	}

	/**
	 * Sets only the avatar, the three texts and alive. The badge, open and neighbourhood icons
	 * keep whatever state the reused row had.
	 */
	public void bindSpecialItem(View view, SpecialItem item) {
		GroupViewHolder holder = (GroupViewHolder) view.getTag();
		holder.avatar.setBackgroundResource(item.getBackgroundResId());
		holder.nameText.setText(item.getTitle());
		holder.memberText.setText(item.getSummary());
		holder.introText.setText(item.getDetail());
		holder.alive.setVisibility(View.GONE);
	}

	/**
	 * Every optional icon is set explicitly to visible or gone, so a reused row does not keep a
	 * previous row's state.
	 */
	public void bindGroupView(View view, GroupInfo groupInfo) {
		GroupViewHolder holder = (GroupViewHolder) view.getTag();
		holder.avatar.setImageDrawable(this.app.getFaceDrawable(String
				.valueOf(groupInfo.lCode), (byte) 2, false, false));
		holder.nameText.setText(groupInfo.strName);
		holder.alive.setVisibility(groupInfo.bAlive ? View.VISIBLE
				: View.GONE);
		holder.introText.setText(groupInfo.strIntro);
		holder.memberText.setText(buildMemberText(groupInfo));
		holder.openIcon.setVisibility(((groupInfo.dwGroupFlagExt & 0x100000L) != 0L) ? View.VISIBLE : View.GONE);
		holder.xiaoQuIcon.setVisibility(View.GONE);
		if ((groupInfo.dwGroupFlagExt & 0x800L) != 0L) {
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setBackgroundResource(R.drawable.nearby_troop_badge);
		} else {
			holder.badge.setVisibility(View.GONE);
		}
	}

	/**
	 * The "[icon]" placeholder is covered by an image span. For example, iMemberCnt 12 gives "12人"
	 * (length 3), and the span covers indices 3 to 9, leaving the space before the location. There
	 * is no empty check here, so a null strLocation shows as "null".
	 */
	public void bindXiaoQuView(View view, XiaoQuInfo xiaoQuInfo) {
		GroupViewHolder holder = (GroupViewHolder) view.getTag();
		holder.avatar.setBackgroundResource(R.drawable.nearby_troop_xiaoqu_avatar);
		holder.nameText.setText(xiaoQuInfo.strName);
		holder.alive.setVisibility(View.GONE);
		holder.badge.setVisibility(View.GONE);
		holder.openIcon.setVisibility(View.GONE);
		holder.xiaoQuIcon.setVisibility(View.VISIBLE);
		holder.introText.setText(xiaoQuInfo.strIntro);
		String memberCount = xiaoQuInfo.iMemberCnt + "人";
		String location = "[icon] " + xiaoQuInfo.strLocation;
		SpannableString ss = new SpannableString(memberCount + location);
		ss.setSpan(new ImageSpan(this, R.drawable.nearby_troop_location_icon, 1), memberCount
				.length(), memberCount.length()
				+ "[icon]".length(), 17);
		holder.memberText.setText(ss);
	}

	/**
	 * While refreshing, it shows the spinner and the loading text. Otherwise it shows the icon and
	 * the load-more text.
	 */
	public void bindLoadingView(View view, boolean refreshing) {
		LoadingViewHolder holder = (LoadingViewHolder) view.getTag();
		holder.progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		holder.iconView.setVisibility(refreshing ? View.GONE : View.VISIBLE);
		holder.messageView.setText(refreshing ? R.string.nearby_troop_loading : R.string.nearby_troop_load_more);
	}

	/**
	 * Draws the empty state into a bitmap sized to the screen width by the list height minus the
	 * header height. On OutOfMemoryError the view keeps its old background.
	 */
	public void setEmptyBackground(View view) {
		float density = getResources().getDisplayMetrics().density;
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = listView.getHeight() - refreshHeader.getHeight();
		try {
			Bitmap background = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(background);
			Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_troop_empty_icon);
			Bitmap hint = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_troop_empty_hint);
			canvas.drawColor(getResources().getColor(R.color.nearby_troop_empty_bg));
			// The icon is centred horizontally. Its top is (height − 2·iconHeight − 14dp)/2; with
			// height 800, icon height 100 and density 2, that is (800 − 200 − 28)/2 = 286.
			canvas.drawBitmap(icon, (width - icon.getWidth()) / 2, (height - icon.getHeight() - icon.getHeight() - 14.0F * density) / 2.0F, null);
			// The hint sits 8dp left of the icon, with its top at (height + 14dp)/2, which is 414
			// in the same example.
			canvas.drawBitmap(hint, (width - icon.getWidth())
					/ 2 - hint.getWidth() - 8.0F * density,
					(height + 14.0F * density) / 2.0F, null);
			BitmapDrawable drawable = new BitmapDrawable(
					getResources(), background);
			drawable.setGravity(Gravity.CENTER);
			Paint paint = new Paint(1);
			paint.setColor(-8814455);
			paint.setTextSize(getResources().getDimension(R.dimen.nearby_troop_empty_text_size));
			// The text starts at the icon's left edge, with its baseline 15dp below the hint's
			// top: 30 + 414 = 444 in the example.
			canvas.drawText(getString(R.string.nearby_troop_empty), (width - icon
					.getWidth())
					/ 2, 15.0F * density + (height + 14.0F * density) / 2.0F, paint);
			view.setBackgroundDrawable(drawable);
		} catch (OutOfMemoryError error) {
		}
	}

	/**
	 * Open groups get a count prefix. Both forms end in two spaces. With no location, the plain
	 * String is returned. For example, a non-open group with 25 members gives "25人  " (length 5),
	 * and the image span then covers indices 5 to 11.
	 */
	private CharSequence buildMemberText(GroupInfo groupInfo) {
		String memberText;
		boolean isPub = ((groupInfo.dwGroupFlagExt & 1048576L) != 0L);
		CharSequence text;
		if (isPub)
			memberText = "当前人数：" + groupInfo.iMemberCnt + "人  ";
		else
			memberText = groupInfo.iMemberCnt + "人  ";
		if ((groupInfo.strLocation == null)
				|| (groupInfo.strLocation.length() == 0)) {
			return memberText;
		}
		String location = "[icon] " + groupInfo.strLocation;
		SpannableString spannable = new SpannableString(memberText + location);
		spannable.setSpan(new ImageSpan(this, R.drawable.nearby_troop_location_icon, 1), memberText
				.length(), memberText.length() + "[icon]".length(), 17);
		text = spannable;
		return text;
	}

	/**
	 * On success, the header is hidden 800 ms later through MSG_HIDE_PROGRESS and the time is
	 * stored for the header's label. On failure, the header is hidden at once after a toast.
	 */
	public void onRefreshComplete(boolean success) {
		stopTitleProgress();
		if (success) {
			this.messageHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, DELAY_WHEN_REFRESH_SUCCESS);
			this.refreshHeader.showState(0);
			saveLastRefreshTime(System.currentTimeMillis());
		} else {
			this.showToast(1, getString(R.string.nearby_troop_refresh_failed));
			this.listView.hideOverScrollHeader();
		}
	}

	private void saveLastRefreshTime(long time) {
		// commit() writes synchronously. getLastRefreshTime returns 0 until a refresh has
		// succeeded.
		this.app.getPreferences().edit().putLong(
				"near_troop_last_refresh_time", time).commit();
	}

	private long getLastRefreshTime() {
		return this.app.getPreferences().getLong(
				"near_troop_last_refresh_time", 0L);
	}

	@Override
	public void onNotCompleteVisable(int position, View view,
			ListView list) {
		this.refreshHeader.resetToIdle(getLastRefreshTime());
	}

	@Override
	public void onViewCompleteVisable(int position, View view,
			ListView list) {
		this.refreshHeader.showReleaseHint(getLastRefreshTime());
	}

	/**
	 * A new request is sent only when stopTitleProgress() returns false. Returning true reports
	 * the release as handled.
	 */
	@Override
	public boolean onViewCompleteVisableAndReleased(int position, View view,
			ListView list) {
		this.refreshHeader.showLoading(getLastRefreshTime());
		if (!stopTitleProgress()) {
			if (!requestNearbyTroops(true))
				this.messageHandler.sendEmptyMessageDelayed(MSG_HIDE_WHEN_NET_UNAVAILABLE, DELAY_WHEN_NET_UNAVAILABLE);
		}
		return true;
	}

	@Override
	public void onViewNotCompleteVisableAndReleased(int position, View view,
			ListView list) {
	}

	/**
	 * Writes groups, then xiaoQus; loadCache reads them back in that same order. Errors are only
	 * printed, and the file is closed in every case.
	 */
	public void saveCache(ArrayList groups, ArrayList xiaoQus) {
		ObjectOutputStream os = null;
		try {
			os = new ObjectOutputStream(openFileOutput(FILE_NAME_SUFFIX,
					Context.MODE_PRIVATE));
			os.writeObject(groups);
			os.writeObject(xiaoQus);
			os.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * If any read fails, the affected list stays null and the list already shown is kept. If the
	 * first read succeeds and the second fails, only groupInfos is replaced. Closing the
	 * ObjectInputStream also closes fis; the else branch covers a failed ObjectInputStream
	 * constructor.
	 */
	private void loadCache() {
		ObjectInputStream is = null;
		FileInputStream fis = null;
		ArrayList cachedGroups = null;
		ArrayList cachedXiaoQus = null;
		try {
			fis = openFileInput(FILE_NAME_SUFFIX);
			is = new ObjectInputStream(fis);
			cachedGroups = (ArrayList) is.readObject();
			cachedXiaoQus = (ArrayList) is.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (cachedGroups != null) {
			groupInfos = cachedGroups;
			// One exposure event is reported for each cached group with the 0x100000 bit set.
			for (GroupInfo groupInfo : (ArrayList<GroupInfo>) groupInfos) {
				if ((groupInfo.dwGroupFlagExt & 0x100000L) != 0L)
					ReportController.reportClickEvent(this.app, "CliOper", "",
							"", "Open_group", "Open_group_exp", 45, 0, "", "",
							"", "");
			}
		}
		if (cachedXiaoQus != null) {
			xiaoQuInfos = cachedXiaoQus;
		}
		// Runs whether or not the cache could be read, so the favourites row is always rebuilt.
		loadFavoriteTroops();
	}

	private void loadFavoriteTroops() {
		ArrayList favTroops = null;
		this.displayItems.clear();
		FriendManager friendManager = (FriendManager) this.app
				.getManager(4);
		if (friendManager != null)
			favTroops = friendManager.getFavOpenTroops();
		if ((favTroops != null) && (favTroops.size() > 0)) {
			// With 7 favourites, j runs 0 to 4 and reads indices 6, 5, 4, 3 and 2. The loop ran at
			// least once because count > 0, so there is a trailing "，" for deleteCharAt to remove.
			int count = favTroops.size();
			StringBuilder names = new StringBuilder();
			// the five most recently added troops, newest first
			for (int j = 0; (j < count) && (j < 5); j++) {
				FavOpenTroopInfo troopInfo = (FavOpenTroopInfo) favTroops
						.get(count - 1 - j);
				names.append(troopInfo.troopName + "，");
			}
			names.deleteCharAt(names.length() - 1);
			// The summary is the full count, 7 in the example, even though at most five names are
			// listed.
			this.displayItems.add(new SpecialItem(1, getString(R.string.nearby_troop_fav_title),
					R.drawable.nearby_troop_fav_icon, count + getString(R.string.nearby_troop_fav_count), names
							.toString()));
		}
	}

	/**
	 * position indexes displayItems. Type 1 opens FavOpenTroopActivity, and any other type is
	 * ignored.
	 */
	private void openFavTroops(int position) {
		switch (((SpecialItem) this.displayItems.get(position)).getType()) {
		case 1:
			Intent intent = new Intent(this, FavOpenTroopActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}

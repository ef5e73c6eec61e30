/*
 * Runs an edit-member screen. doOnCreate reads member maps from the intent extra "list", turns
 * them into troop member records with spellings, and joins the uins flagged as discussion members
 * into an "&"-terminated string. It then builds the title bar, the list header with its search
 * bar, the member list adapter and a search dialog, whose results live in a shared list that
 * filterMembers refills in ranked order. removeMember drops a uin from the shown data and records
 * it in selectedUins, which finishWithResult returns under "result_list". Calls must keep their
 * order: setContentView, then findViews, then initHeaderView, which creates the dialog that
 * showSearchDialog uses.
 */
package com.tencent.arrange.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;
import com.tencent.mobileqq.activity.TroopMemberListActivity$TmViewHolder;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


/**
 * 成员编辑界面。
 */
public class EditMemberActivity extends IphoneTitleBarActivity implements AdapterView.OnItemClickListener {

	/**
	 * Used as the QLog tag and handed out through getTag().
	 */
	private static final String TAG = EditMemberActivity.class.getSimpleName();

	public static final int SELECT_NONE = 0;
	public static final int SELECT_ONE = 1;
	/**
	 * Holds the same value as SELECT_ONE, so either name compares equal.
	 */
	public static final int SELECT_ONE_ALT = SELECT_ONE;
	public static final int SELECT_TWO = 2;
	/**
	 * Holds the same value as SELECT_TWO, so either name compares equal.
	 */
	public static final int SELECT_TWO_ALT = SELECT_TWO;
	public static final int SELECT_THREE = 3;
	public static final int SELECT_FOUR = 4;
	public static final String JUMP_FROM_KEY = "jump_from";

	// --- HashMap用的key
	static final String KEY_MEMBER_UIN = "memberUin";
	static final String KEY_MEMBER_NAME = "memberName";
	static final String KEY_PINYIN = "pinyin";
	static final String KEY_FACE_ID = "faceId";
	static final String KEY_IS_DISCUSSION_MEMBER = "isDiscussionMember";

	// --- 所有成员
	public List allMembers;

	// --- The Search Dialog
	public Dialog searchDialog;
	public LayoutInflater inflater;
	/**
	 * Set to true by showSearchDialog; while true, removeMember also prunes searchResults so the
	 * open result list drops the removed row.
	 */
	public boolean isSearchMode;
	public String searchKeyword;
	public XListView searchResultListView;
	protected View searchHeaderView;
	protected View emptyResultView;
	protected RelativeLayout searchBar;
	protected RelativeLayout searchCancelArea;
	/**
	 * The same list instance is passed to SearchResultAdapter, so filterMembers clears and refills
	 * it in place instead of replacing it.
	 */
	protected List searchResults;
	public EditText searchInput;
	protected ImageButton clearSearchButton;
	public SearchResultAdapter searchResultAdapter;
	public LinearLayout searchLayout;
	protected View dividerView;
	/**
	 * Uins of members flagged as discussion members, each followed by "&", for example "111&222&";
	 * it stays "" when no member is flagged.
	 */
	public String discussionUins;
	private Button cancelButton;
	private EditMemberActivity$SearchTextWatcher searchTextWatcher;

	// --- The Header Layout
	protected RelativeLayout headerLayout;
	protected View addButtonView;

	// --- The Title Bar
	protected TextView titleView;
	protected TextView rightTitleView;
	protected TextView doneButton;
	protected ImageView titleIcon;

	// --- The Member List
	public MemberListAdapter memberListAdapter;
	public PinnedDividerListView memberListView;
	protected IndexView indexView;
	public boolean isSelectionChanged;
	public boolean isMultiSelect;

	// --- 数据元素
	public String currentMemberUin;
	/**
	 * Uin whose row in the search list is shown checked; filterMembers resets it to "" on every
	 * new keyword.
	 */
	public String selectedSearchUin;
	/**
	 * Uins removed on this screen, without duplicates because addSelectedUin checks contains
	 * first; returned by finishWithResult.
	 */
	private ArrayList selectedUins;
	public float mDensity;

	/**
	 * Strings start as "" so the equals and contains calls in bindMemberItem never see null, and
	 * the click listener exists before any row is bound.
	 */
	public EditMemberActivity() {
		selectedUins = new ArrayList();
		allMembers = new ArrayList();
		searchResults = new ArrayList();
		searchKeyword = "";
		discussionUins = "";
		isMultiSelect = true;
		currentMemberUin = "";
		selectedSearchUin = "";
		itemClickListener = new MemberClickListener(this);
	}

	/**
	 * 成员项目的默认点击处理程序。
	 */
	public View.OnClickListener itemClickListener;

	/**
	 * 加载列表成员。
	 * 
	 * @param members
	 *            成员数据列表
	 */
	@SuppressWarnings("unchecked")
	private void loadMembers(List members) {
		StringBuffer discussionUinBuffer;
		TroopMemberListActivity$ATroopMember member;

		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtgtCMI4sfH3qtZBErLEK/jfsP5/mEcbDh");

		// With a null or empty list, allMembers stays empty and discussionUins keeps its initial
		// "".
		if (members == null || members.size() == 0) {
			return;
		}

		discussionUinBuffer = new StringBuffer();
		for (Object obj : members) {
			// Each element must be a Map; any other type throws ClassCastException and aborts the
			// load.
			Map memberData = (Map) obj;

			// --- 获取成员数据
			member = new TroopMemberListActivity$ATroopMember();
			member.uin = (String) memberData.get(KEY_MEMBER_UIN);
			member.name = (String) memberData.get(KEY_MEMBER_NAME);

			// The name is spelled twice through ChnToSpell.toSpell, with modes 1 and 2, into
			// pinyin and pinyinInitials; the setters further down store the same values again.
			member.pinyin = ChnToSpell.toSpell(member.name, 1);
			member.pinyinInitials = ChnToSpell.toSpell(member.name, 2);

			Boolean isDiscussionMember = (Boolean) memberData.get(KEY_IS_DISCUSSION_MEMBER);
			// A missing flag counts as false; a flagged uin 111 followed by 222 gives "111&222&".
			if (isDiscussionMember != null && isDiscussionMember) {
				discussionUinBuffer.append(member.uin + "&");
			}

			Short faceId = (Short) memberData.get(KEY_FACE_ID);
			// A missing face id becomes 0; otherwise the Short is unboxed into the field.
			if (faceId == null) {
				member.faceId = 0;
			} else {
				member.faceId = faceId;
			}

			// --- 更新成员索引
			member.setName(member.name);
			member.setPinyin(ChnToSpell.toSpell(member.name, 1));
			member.setPinyinInitials(ChnToSpell.toSpell(member.name, 2));
			allMembers.add(member);
		}
		discussionUins = discussionUinBuffer.toString();
	}

	/**
	 * 移除成员。
	 */
	private void removeMember(String memberUin) {

		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0Pt47aDFUi29vme/oB/VOFU0YppkcKv4YNXRrxQxTYHc+s=");

		// A null uin skips both scans but still reaches addSelectedUin below, which records it
		// once like any other value.
		if (memberUin != null) {
			if (isSearchMode) {
				// Removing through the iterator avoids ConcurrentModificationException, and the
				// loop keeps going, so every entry with that uin is dropped, not only the first.
				Iterator iterator = searchResults.iterator();
				while (iterator.hasNext()) {
					TroopMemberListActivity$ATroopMember obj = (TroopMemberListActivity$ATroopMember) iterator.next();
					if (obj.uin.equals(memberUin)) {
						iterator.remove();
					}
				}
			}
			Iterator iterator = allMembers.iterator();
			while (iterator.hasNext()) {
				TroopMemberListActivity$ATroopMember obj = (TroopMemberListActivity$ATroopMember) iterator.next();
				if (obj.uin.equals(memberUin)) {
					iterator.remove();
				}
			}
		}
		// Records the uin whether or not a matching member was found.
		addSelectedUin(memberUin);
	}

	private void finishWithResult() {

		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtXZw/m2SFdIQORZFzJTx2NZCSkqwdd7hZuTL+bQck2gHMUbHKrspFDQ==");

		if (this == null) {
			return;
		}
		// Any exception from building the result or finishing is logged only at color level, and
		// the activity then stays open.
		try {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("result_list", selectedUins);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.i(TAG, 2, e.toString());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long id) {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0Ptu4bJPR25DXq9GNuUN/pxkNbeToY/bevQVm1LxfSIZRQJZgXd2aLqYA==");
	}

	/**
	 * Scans only the child views the list currently has attached, so a row scrolled off screen
	 * yields null; the first holder whose uin matches is returned.
	 */
	public TroopMemberListActivity$TmViewHolder findHolderByUin(String uin, boolean isSearchMode) {

		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtgWgY+U5VpE4Yxy4DAlH/xYYa1TWCVqY90p0AhJiWwBnG+X3XdhzrDQ==");

		ViewGroup parentView;
		if (isSearchMode) {
			parentView = searchResultListView;
		} else {
			parentView = memberListView;
		}

		int childCount = parentView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = parentView.getChildAt(i);

			// instanceof is already false for a null tag.
			if (view.getTag() != null && view.getTag() instanceof TroopMemberListActivity$TmViewHolder) {

				TroopMemberListActivity$TmViewHolder holder = (TroopMemberListActivity$TmViewHolder) view.getTag();
				if (holder.uin != null && holder.uin.equals(uin)) {
					if (QLog.isColorLevel()) {
						QLog.d(TAG, 2, "findListItemHolderByUin:" + i);
					}

					return holder;
				}
			}
		}

		return null;
	}

	/**
	 * 绑定列表项目。
	 */
	public void bindMemberItem(TroopMemberListActivity$TmViewHolder holder, TroopMemberListActivity$ATroopMember member,
			Bitmap avatar, boolean forSearch) {

		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtiFl7ZzIsI4inuYeGxay0K3VHdenUKWD+0B2qiak2t1UPs15uIZklL5owqxTHvGzX3CATU9thJYeAQZRRTibFkA==");

		// The selected uin comes from selectedSearchUin for search rows and currentMemberUin for
		// main rows, since each list tracks its own selection.
		String selectedUin;
		if (forSearch) {
			selectedUin = selectedSearchUin;
		} else {
			selectedUin = currentMemberUin;
			// The sort letter is shown only on main-list rows, and only while the alphabet index
			// is visible.
			if (indexView.getVisibility() == View.VISIBLE) {
				holder.sortLetterView.setVisibility(View.VISIBLE);
			} else {
				holder.sortLetterView.setVisibility(View.GONE);
			}
		}

		// --- 基本属性支持搜索复用
		holder.isSearch = forSearch;
		holder.checkBox.setVisibility(View.VISIBLE);
		holder.sectionView.setVisibility(View.GONE);
		holder.avatarView.setImageBitmap(avatar);
		holder.nameView.setText(member.name);
		holder.uin = member.uin;
		holder.summaryView.setText("");
		// The Boolean tag records which list the row belongs to, so code reading these views can
		// tell main rows from search rows.
		holder.selectIcon.setTag(forSearch);
		holder.selectView.setTag(forSearch);
		holder.removeButton.setOnClickListener(itemClickListener);
		holder.addButton.setOnClickListener(itemClickListener);
		// The row body takes no clicks; only the add and remove buttons respond, through the
		// shared itemClickListener.
		holder.itemContainer.setOnClickListener(null);
		holder.itemContainer.setClickable(false);
		holder.nameView.setContentDescription(getString(R.string.edit_member_name_desc) + holder.nameView.getText().toString());
		// discussion
		if (!("&" + discussionUins).contains("&" + member.uin + "&")) {
			holder.addButton.setVisibility(View.VISIBLE);
		} else {
			holder.addButton.setVisibility(View.GONE);
			holder.checkBox.uncheck(false);
		}

		// --- 当前选中项 UI
		if (selectedUin.equals(member.uin)) {
			holder.checkBox.check(false);
		} else {
			holder.checkBox.uncheck(false);
		}
		holder.addButton.setContentDescription(String.format(getString(R.string.edit_member_add_desc), holder.nameView.getText().toString()));
		holder.removeButton.setContentDescription(getString(R.string.edit_member_remove_desc));
		return;
	}

	@Override
	protected boolean doOnCreate(Bundle bundle) {
		List list;

		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtoBuTQ+3CfxnuwBJNpoT1opeh6KyAmFYg");

		super.doOnCreate(bundle);
		// Expects a parcelable ArrayList under "list" whose first element is the member list;
		// missing extras make this line throw.
		list = (List) getIntent().getExtras().getParcelableArrayList("list").get(0);
		loadMembers(list);

		// The layout is set after the members load and before findViews, which needs these views
		// to exist.
		super.setContentView(R.layout.edit_member);

		findViews();
		inflater = getLayoutInflater();

		mDensity = getResources().getDisplayMetrics().density;
		initTitleBar();
		initHeaderView();
		// Starts every visit with no removed uins.
		selectedUins.clear();
		return true;
	}

	/**
	 * 显示搜索对话框。
	 */
	public void showSearchDialog() {

		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtvegLjSx4Jdtsgu3wJMIm/i7CGq1gjpVH");

		// Slides searchLayout up by the divider's height over 300 ms and keeps it there; the
		// reverse animation is handed to the dismiss listener to slide it back.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
		int height = dividerView.getHeight();
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -height);
		translateAnimation.setDuration(300L);
		translateAnimation.setFillAfter(true);
		searchLayout.startAnimation(translateAnimation);

		TranslateAnimation reverseAnimation = new TranslateAnimation(0.0F, 0.0F, -height, 0.0F);
		reverseAnimation.setDuration(300L);
		SlideAnimationListener slideListener = new SlideAnimationListener(this, translateAnimation);

		translateAnimation.setAnimationListener(slideListener);
		reverseAnimation.setAnimationListener(slideListener);
		searchDialog.setOnDismissListener(new DialogDismissListener3(this, reverseAnimation, inputMethodManager));
		searchHeaderView = searchDialog.findViewById(R.id.edit_member_search_results);
		searchInput = (EditText) searchDialog.findViewById(R.id.edit_member_search_input);
		// The watcher is added only once, so reopening the dialog does not stack duplicate
		// listeners on the input.
		if (searchTextWatcher == null) {
			searchTextWatcher = new EditMemberActivity$SearchTextWatcher(this);
			searchInput.addTextChangedListener(searchTextWatcher);
		}
		searchInput.setSelection(0);
		searchInput.requestFocus();

		clearSearchButton = (ImageButton) searchDialog.findViewById(R.id.edit_member_search_clear);
		clearSearchButton.setOnClickListener(new ClearSearchListener(this));

		Button button = (Button) searchDialog.findViewById(R.id.edit_member_search_cancel);
		button.setVisibility(View.VISIBLE);
		cancelButton = button;
		cancelButton.setText(R.string.cancel);
		button.setOnClickListener(new CancelClickListener3(this));
		emptyResultView = searchDialog.findViewById(R.id.edit_member_search_empty);
		searchCancelArea = (RelativeLayout) searchDialog.findViewById(R.id.edit_member_search_cancel_area);
		searchCancelArea.setOnClickListener(new CancelAreaListener(this));

		// Opening the dialog always starts from an empty result list.
		searchResults.clear();
		searchResultAdapter.notifyDataSetChanged();
		isSearchMode = true;
	}

	protected void filterMembers(String s) {
		List list;
		List list1;
		List list2;
		String keyword;

		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0Pt4CAXOQt1jeeCnB185FeVOj1GGcZS0uZmL3pfoDAyXo0=");

		// A new keyword clears any search selection and the previous results before matching.
		selectedSearchUin = "";
		searchResults.clear();

		// -1 is MATCH_PARENT for the result area.
		searchHeaderView.getLayoutParams().height = -1;
		// A null or blank keyword hides the clear button, the result list and the empty view, and
		// shows no results.
		if (s == null || s.trim().length() == 0) {
			clearSearchButton.setVisibility(View.GONE);
			searchResultListView.setVisibility(View.GONE);
			emptyResultView.setVisibility(View.GONE);
			searchResultAdapter.notifyDataSetChanged();

		} else {
			clearSearchButton.setVisibility(View.VISIBLE);
			searchResultListView.setVisibility(View.VISIBLE);

			// Only the keyword is lowercased; the member's match fields are compared as stored.
			keyword = s.toLowerCase();

			list = new ArrayList();
			list1 = new ArrayList();
			list2 = new ArrayList();
			// Members fall into three tiers: exact matches in list, prefix matches in list1 and
			// matches further inside in list2. Within a tier, name fields win over nick, nick over
			// card and card over uin, and that field becomes highlightText. Keyword "zh" against
			// pinyinMatch "zhangsan" is a prefix match, highlighting nameMatch and sorting by
			// initialsMatch.
			synchronized (allMembers) {

				TroopMemberListActivity$ATroopMember member;
				for (int i = 0; i < allMembers.size(); i++) {
					member = (TroopMemberListActivity$ATroopMember) allMembers.get(i);
					// Cleared on every member so unmatched members carry no stale highlight or
					// sort key.
					member.highlightText = "";
					member.sortKey = "";

					if (keyword.equals(member.nameMatch) || keyword.equals(member.pinyinMatch)
							|| keyword.equals(member.initialsMatch)) {

						// --- 名称完全匹配
						member.highlightText = member.nameMatch;
						list.add(member);
					} else if (keyword.equals(member.nickMatch) || keyword.equals(member.nickPinyinMatch)
							|| keyword.equals(member.nickInitialsMatch)) {

						// --- 昵称完全匹配
						member.highlightText = member.nickMatch;
						list.add(member);
					} else if (keyword.equals(member.cardMatch) || keyword.equals(member.cardPinyinMatch)
							|| keyword.equals(member.cardInitialsMatch)) {

						// --- 群名片完全匹配
						member.highlightText = member.cardMatch;
						list.add(member);
					} else if (keyword.equals(member.uin)) {

						// --- uin完全匹配
						member.highlightText = member.uin;
						list.add(member);
					} else {
						if (member.nameMatch.indexOf(keyword) == 0 || member.pinyinMatch.indexOf(keyword) == 0
								|| member.initialsMatch.indexOf(keyword) == 0) {

							// --- 名称开头匹配
							member.highlightText = member.nameMatch;
							member.sortKey = member.initialsMatch;
							list1.add(member);
						} else if (member.nickMatch.indexOf(keyword) == 0 || member.nickPinyinMatch.indexOf(keyword) == 0
								|| member.nickInitialsMatch.indexOf(keyword) == 0) {

							// --- 昵称开头匹配
							member.highlightText = member.nickMatch;
							member.sortKey = member.nickInitialsMatch;
							list1.add(member);
						} else if (member.cardMatch.indexOf(keyword) == 0 || member.cardPinyinMatch.indexOf(keyword) == 0
								|| member.cardInitialsMatch.indexOf(keyword) == 0) {

							// --- 群名片开头匹配
							member.highlightText = member.cardMatch;
							member.sortKey = member.cardInitialsMatch;
							list1.add(member);
						} else if (member.uin.indexOf(keyword) == 0) {

							// --- uin开头匹配
							member.highlightText = member.uin;
							member.sortKey = member.uin;
							list1.add(member);
						} else {
							// indexOf greater than 0 means the keyword occurs but not at the
							// start, since position 0 was handled by the prefix tier.
							if (member.nameMatch.indexOf(keyword) > 0 || member.pinyinMatch.indexOf(keyword) > 0
									|| member.initialsMatch.indexOf(keyword) > 0) {

								// --- 名称之内匹配
								member.highlightText = member.nameMatch;
								list2.add(member);
							} else if (member.nickMatch.indexOf(keyword) > 0 || member.nickPinyinMatch.indexOf(keyword) > 0
									|| member.nickInitialsMatch.indexOf(keyword) > 0) {

								// --- 昵称之内匹配
								member.highlightText = member.nickMatch;
								list2.add(member);
							} else if (member.cardMatch.indexOf(keyword) > 0 || member.cardPinyinMatch.indexOf(keyword) > 0
									|| member.cardInitialsMatch.indexOf(keyword) > 0) {

								// --- 群名片之内匹配
								member.highlightText = member.cardMatch;
								list2.add(member);
							} else if (member.uin.indexOf(keyword) > 0) {

								// --- uin之内匹配
								member.highlightText = member.uin;
								list2.add(member);
							}
						}
					}
				}

			}
			// Only the prefix tier is sorted; exact and inner matches keep the order of
			// allMembers.
			Collections.sort(list1, new EditMemberActivity$SearchResultComparator(this));

			// Results are appended in tier order: exact, then prefix, then inner matches.
			searchResults.addAll(list);
			searchResults.addAll(list1);
			searchResults.addAll(list2);

			// The empty view shows only when a non-blank keyword matched nobody.
			if (searchResults.isEmpty()) {
				emptyResultView.setVisibility(View.VISIBLE);
			} else {
				emptyResultView.setVisibility(View.GONE);
			}

			searchResultAdapter.notifyDataSetChanged();
			return;
		}
	}

	/**
	 * 初始化标题。
	 */
	protected void initTitleBar() {

		PreciseLogCat_raven.getInstance()
				.log(this, "+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtwWjTsOMvQVwFWbG2XezUXw==");

		// The right title is hidden, and the done button is shown with its own listener.
		titleView.setText(getString(R.string.edit_member_title));
		rightTitleView.setVisibility(View.GONE);
		doneButton.setText(getString(R.string.edit_member_done));
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setContentDescription(getString(R.string.edit_member_done_desc));
		doneButton.setOnClickListener(new TitleClickListener(this));
	}

	protected void initHeaderView() {

		PreciseLogCat_raven.getInstance()
				.log(this, "+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtiAXk3Ipz03dIfsbyelwfIg==");

		// Inflated with the list as parent only for layout params; false keeps it unattached until
		// addHeaderView.
		View rootView = getLayoutInflater().inflate(R.layout.edit_member_header, memberListView, false);
		searchBar = (RelativeLayout) rootView.findViewById(R.id.edit_member_search_bar);
		rootView.setVisibility(View.VISIBLE);

		headerLayout = (RelativeLayout) rootView.findViewById(R.id.edit_member_header);
		headerLayout.setVisibility(View.GONE);

		EditText editText = (EditText) searchBar.findViewById(R.id.edit_member_search_input);
		Button button = (Button) searchBar.findViewById(R.id.edit_member_search_cancel);
		button.setVisibility(View.GONE);

		memberListView.addHeaderView(rootView);
		memberListView.setVisibility(View.VISIBLE);

		memberListAdapter = new MemberListAdapter(this);
		memberListView.setAdapter(memberListAdapter);

		// The header is shown but disabled.
		headerLayout.setVisibility(View.VISIBLE);
		headerLayout.setEnabled(false);
		// Must run after searchBar is assigned above, because createSearchDialog looks up the
		// input inside it.
		createSearchDialog();
		editText.setVisibility(View.VISIBLE);
		editText.setOnTouchListener(new HeaderTouchListener(this));
		// Index entries are "$", A to Z and "#".
		indexView.setIndex(new String[] { "$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
				"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });
		memberListAdapter.refresh();
	}

	/**
	 * 根据选择成员添加 UIN。
	 */
	private void addSelectedUin(String s) {

		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0Pt2+1LRoVgFxoREirWcQmDcynkvPvU1sAEs0ZcQO5+cBs=");

		// Skips a uin already recorded, so each appears at most once.
		if (selectedUins != null && !selectedUins.contains(s)) {
			selectedUins.add(s);
		}
	}

	private void createSearchDialog() {

		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtGt3PQ3WGOKmV08W/i+vGvhE4QWmf9hkIjdlAVeN4kvQ=");

		searchDialog = new Dialog(this);
		searchDialog.setCanceledOnTouchOutside(true);
		// The feature must be requested before setContentView.
		searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ADJUST_PAN keeps the window size and pans it for the keyboard; STATE_VISIBLE asks for
		// the keyboard when the dialog shows.
		searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		searchDialog.setContentView(R.layout.edit_member_search);

		WindowManager.LayoutParams layoutParams = searchDialog.getWindow().getAttributes();
		layoutParams.x = 0;
		layoutParams.y = 0;
		// -1 is MATCH_PARENT, and gravity 51 is TOP (48) combined with LEFT (3), pinning the
		// dialog to the top-left at offset 0,0.
		layoutParams.width = -1;
		layoutParams.windowAnimations = android.R.style.Animation;
		layoutParams.gravity = 51;
		// A default ColorDrawable has color 0, which is fully transparent, so no window background
		// frame shows.
		searchDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");

		searchResultListView = (XListView) searchDialog.findViewById(R.id.edit_member_search_list);
		searchResultListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discussion_member_search_list_bg));
		searchResultListView.setDividerHeight(0);
		searchResults.clear();
		// The adapter gets the shared searchResults list, so later in-place refills by
		// filterMembers show after notifyDataSetChanged.
		searchResultAdapter = new SearchResultAdapter(this, searchResults);
		searchResultListView.setAdapter(searchResultAdapter);
		searchResultListView.setOnTouchListener(new ListTouchListener(this, inputMethodManager));

		EditText editText = (EditText) searchBar.findViewById(R.id.edit_member_search_input);
		editText.setOnTouchListener(new SearchTouchListener(this));
	}

	protected void findViews() {

		PreciseLogCat_raven.getInstance()
				.log(this, "+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtntUBQctYUSmWbpXNxwaItw==");

		// Looks up views from the layout set in doOnCreate; the divider starts hidden.
		searchLayout = (LinearLayout) findViewById(R.id.edit_member_root);
		dividerView = findViewById(R.id.edit_member_divider);
		dividerView.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.edit_member_title);
		rightTitleView = (TextView) findViewById(R.id.edit_member_right_title);
		doneButton = (TextView) findViewById(R.id.edit_member_done);
		titleIcon = (ImageView) findViewById(R.id.edit_member_title_icon);
		memberListView = (PinnedDividerListView) findViewById(R.id.edit_member_list);
		indexView = (IndexView) findViewById(R.id.edit_member_index);
		addButtonView = findViewById(R.id.edit_member_add);
		titleIcon.setContentDescription(getString(R.string.edit_member_title_icon_desc));
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * Static accessors let helper classes reach private members of a given activity.
	 */
	public static Button getCancelButton(EditMemberActivity activity) {
		return activity.cancelButton;
	}

	public static void finishWithResult(EditMemberActivity activity) {
		activity.finishWithResult();
	}

	public static void removeMember(EditMemberActivity activity, String s) {
		activity.removeMember(s);
	}
}

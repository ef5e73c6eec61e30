package com.tencent.mobileqq.activity.selectmember;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.InnerFrame;
import com.tencent.common.app.InnerFrameManager;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.mobileqq.search.ISearchable;
import com.tencent.mobileqq.widget.QQToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.BackClickListener2;
import unnamed.ConfirmClickListener2;
import unnamed.HideKeyboardTouchListener5;
import unnamed.SearchClearClickListener;

/**
 * Picks members for a discussion or troop. The member lists (inner frames, one shown at a time by
 * frameManager, first the friend groups) toggle members into resultList; the search box lists the
 * shown page's members that match. Submit returns them to the caller under "result_set"; for a new
 * discussion (type 3000, subtype 0) it first asks the back end to create it, and the answer's
 * discussion goes back under "roomId".
 */
public class SelectMemberActivity extends BaseActivity
{
	/**
	 * The pages' places in frameManager, as the pages switch to them. 0 and 2 (ContactFriendInnerFrame
	 * and ContactsInnerFrame, kept out: see the README) stay empty.
	 */
	public static final int FRAME_FRIEND_TEAMS = 1;
	public static final int FRAME_TROOPS = 3;
	public static final int FRAME_DISCUSSIONS = 4;
	public static final int FRAME_FRIEND_LIST = 5;
	public static final int FRAME_DISCUSSION_MEMBERS = 6;
	public static final int FRAME_RECENT_MEMBERS = 7;
	public static final int FRAME_TROOP_MEMBERS = 8;

	/** One member as the lists show it. */
	public static class Friend
	{
		public String uin;
		public String name;
		public String displayName;
		public String remark;
		public String memberName;
		public String friendNick;
		public String troopNick;
		public String sortKey;
		public int faceId;
		public short faceType;
		public boolean selectable = true;
		public boolean enabled = true;
		public String nameSpellCode;
		public String nameSpellCodeAlt;
		public String memberNameSpellCode;
		public String memberNameSpellCodeAlt;
		public String remarkSpellCode;
		public String remarkSpellCodeAlt;
		public String remarkFullSpell;
		public String remarkShortSpell;
		public String displayNameFullSpell;
		public String displayNameShortSpell;
		public String friendNickFullSpell;
		public String friendNickShortSpell;
		public String troopNickFullSpell;
		public String troopNickShortSpell;
	}

	/**
	 * One picked member. The read order uin, name, type, groupUin must match the write order in
	 * writeToParcel exactly, or fields come back shifted.
	 */
	public static class ResultRecord implements Parcelable
	{
		public static final Parcelable.Creator<ResultRecord> CREATOR = new Parcelable.Creator<ResultRecord>() {
			@Override
			public ResultRecord createFromParcel(Parcel parcel)
			{
				return new ResultRecord(parcel);
			}

			@Override
			public ResultRecord[] newArray(int size)
			{
				return new ResultRecord[size];
			}
		};
		public String uin;
		public String name;
		public String groupUin;
		public int type;
		public int faceId;

		public ResultRecord() {}

		private ResultRecord(Parcel parcel)
		{
			this.uin = parcel.readString();
			this.name = parcel.readString();
			this.type = parcel.readInt();
			this.groupUin = parcel.readString();
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags)
		{
			parcel.writeString(this.uin);
			parcel.writeString(this.name);
			parcel.writeInt(this.type);
			parcel.writeString(this.groupUin);
		}
	}

	public int entryType;
	public int selectType;
	public int subType;
	public int uinType;
	public String sessionTitle;
	public boolean selectAllMode;
	public boolean presetSelected;
	public boolean includeSelf;
	/** Uins that are listed but can't be picked, left out, hidden, or already members. */
	public ArrayList<String> presetUins = new ArrayList<String>();
	public ArrayList<String> excludeUins = new ArrayList<String>();
	public ArrayList<String> excludedUins = new ArrayList<String>();
	public ArrayList<String> hiddenUins = new ArrayList<String>();
	public ArrayList<String> unselectableUins = new ArrayList<String>();
	public ArrayList<String> memberUins = new ArrayList<String>();
	public ArrayList<ResultRecord> resultList = new ArrayList<ResultRecord>();
	public View titleBar;
	public EditText searchEdit;
	public InputMethodManager inputMethodManager;
	/** The screen density, for sizes given in density units. */
	public float density = 1.0F;
	private TextView leftText;
	private TextView titleText;
	private TextView resultText;
	private Button submitButton;
	private ProgressDialog loading;
	private boolean searchMode;
	public InnerFrameManager frameManager;
	/** The members of the shown page that match the search, as searchList shows them. */
	private final List<Object> searchResults = new ArrayList<Object>();
	private ArrayAdapter<Object> searchAdapter;
	private ListView searchList;
	private final DiscussionObserver discussionObserver = new DiscussionObserver() {
		@Override
		protected void onDiscussionCreated(boolean isSuccess, Object[] data)
		{
			onDiscussionAnswer(isSuccess, data);
		}
	};

	private static ArrayList<String> list(Bundle extras, String key)
	{
		ArrayList<String> l = extras == null ? null : extras.getStringArrayList(key);
		return l == null ? new ArrayList<String>() : l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			entryType = extras.getInt("param_entrance", 0);
			selectType = extras.getInt("param_type", 0);
			subType = extras.getInt("param_subtype", 0);
			uinType = extras.getInt("uintype", 0);
			sessionTitle = extras.getString("param_title");
			includeSelf = extras.getBoolean("param_include_self", false);
			presetSelected = extras.getBoolean("param_preset_selected", false);
		}
		presetUins = list(extras, "param_uins_selected_default");
		excludeUins = list(extras, "param_uins_exclude");
		excludedUins = excludeUins;
		hiddenUins = list(extras, "param_uins_hide");
		unselectableUins = list(extras, "param_uins_unselectable");
		memberUins = list(extras, "param_uins_member");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		density = getResources().getDisplayMetrics().density;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		leftText = new TextView(this);
		titleText = new TextView(this);
		submitButton = new Button(this);
		submitButton.setOnClickListener(new ConfirmClickListener2(this));
		leftText.setOnClickListener(new BackClickListener2(this));
		bar.addView(leftText);
		bar.addView(titleText);
		bar.addView(submitButton);
		titleBar = bar;
		root.addView(bar);
		LinearLayout searchBar = new LinearLayout(this);
		searchEdit = new EditText(this);
		searchBar.addView(searchEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		// empties the search box
		Button searchClear = new Button(this);
		searchClear.setText("X");
		searchClear.setOnClickListener(new SearchClearClickListener(this));
		searchBar.addView(searchClear);
		root.addView(searchBar);
		resultText = new TextView(this);
		// a touch on the picked members hides the keyboard
		resultText.setOnTouchListener(new HideKeyboardTouchListener5(this));
		root.addView(resultText);
		frameManager = new InnerFrameManager(this);
		frameManager.addView(new View(this));
		frameManager.addView(new FriendTeamListInnerFrame(this));
		frameManager.addView(new View(this));
		frameManager.addView(new TroopListInnerFrame(this));
		frameManager.addView(new DiscussionListInnerFrame(this));
		frameManager.addView(new FriendListInnerFrame(this));
		frameManager.addView(new DiscussionMemberListInnerFrame(this));
		frameManager.addView(new RecentMemberInnerFrame(this));
		frameManager.addView(new TroopMemberListInnerFrame(this));
		root.addView(frameManager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		searchList = new ListView(this);
		searchAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, searchResults) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setText(memberName(getItem(position)));
				return row;
			}
		};
		searchList.setAdapter(searchAdapter);
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				pickSearchResult(searchResults.get(position));
			}
		});
		searchList.setVisibility(View.GONE);
		root.addView(searchList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable text)
			{
				search(text.toString());
			}
		});
		setContentView(root);
		setupTitleBar(false, "", sessionTitle);
		refreshResultList();
		refreshSubmitButton(true);
		addObserver(discussionObserver);
		frameManager.setActivity(this);
		frameManager.setAppIntf(app);
		frameManager.switchToFrame(FRAME_FRIEND_TEAMS);
	}

	@Override
	protected void onPause()
	{
		frameManager.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		frameManager.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		removeObserver(discussionObserver);
		frameManager.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		View page = frameManager.getChildAt(frameManager.getCurrentFrame());
		if (page instanceof InnerFrame) {
			((InnerFrame) page).onActivityResult(requestCode, resultCode, data);
		}
	}

	/** The page shown, or null. */
	public SelectMemberInnerFrame getCurrentPage()
	{
		View page = frameManager.getChildAt(frameManager.getCurrentFrame());
		return page instanceof SelectMemberInnerFrame ? (SelectMemberInnerFrame) page : null;
	}

	/**
	 * Lists the shown page's members that match key, best first: the pages' searchables by their
	 * own match, the members of a troop or discussion by their names, spellings and uin. An empty
	 * key shows the page again.
	 */
	public void search(String key)
	{
		searchResults.clear();
		SelectMemberInnerFrame page = getCurrentPage();
		List members = page == null || key.length() == 0 ? null : page.getMemberList();
		if (members != null) {
			String k = key.toLowerCase();
			for (Object member : members) {
				if (member instanceof IContactSearchable) {
					((IContactSearchable) member).match(key);
					if (((IContactSearchable) member).getMatchDegree() != ISearchable.MATCH_DEGREE_NO_MATCH) {
						searchResults.add(member);
					}
				} else if (member instanceof Friend && matches((Friend) member, k)) {
					searchResults.add(member);
				}
			}
			Collections.sort(searchResults, new Comparator<Object>() {
				@Override
				public int compare(Object first, Object second)
				{
					long a = first instanceof IContactSearchable ? ((IContactSearchable) first).getMatchDegree() : 0L;
					long b = second instanceof IContactSearchable ? ((IContactSearchable) second).getMatchDegree() : 0L;
					return a < b ? 1 : a > b ? -1 : 0;
				}
			});
		}
		searchList.setVisibility(key.length() > 0 ? View.VISIBLE : View.GONE);
		frameManager.setVisibility(key.length() > 0 ? View.GONE : View.VISIBLE);
		searchAdapter.notifyDataSetChanged();
	}

	private static boolean matches(Friend friend, String key)
	{
		for (String text : new String[] { friend.displayName, friend.name, friend.remark, friend.memberName, friend.troopNick,
				friend.friendNick, friend.uin, friend.nameSpellCode, friend.displayNameFullSpell, friend.displayNameShortSpell }) {
			if (text != null && text.toLowerCase().contains(key)) {
				return true;
			}
		}
		return false;
	}

	private static String memberName(Object member)
	{
		if (member instanceof IContactSearchable) {
			IContactSearchable item = (IContactSearchable) member;
			return item.getDisplayName() + (item.getUin() != null ? " (" + item.getUin() + ")" : "");
		}
		Friend friend = (Friend) member;
		return (friend.displayName != null ? friend.displayName : friend.name) + " (" + friend.uin + ")";
	}

	/**
	 * A search result was tapped: the member is picked (or unpicked) as its page would, the search
	 * closes and the page shows its rows again.
	 */
	void pickSearchResult(Object member)
	{
		SelectMemberInnerFrame page = getCurrentPage();
		if (member instanceof IContactSearchable) {
			IContactSearchable item = (IContactSearchable) member;
			toggleMember(item.getUin(), item.getDisplayName(), 0, "-1");
		} else {
			int current = frameManager.getCurrentFrame();
			int type = current == FRAME_TROOP_MEMBERS ? 1 : current == FRAME_DISCUSSION_MEMBERS ? 2 : 0;
			toggleMember((Friend) member, type, page.getGroupUin());
		}
		leaveSearch();
		if (page != null) {
			page.refresh();
		}
	}

	private void leaveSearch()
	{
		searchMode = false;
		searchEdit.setText("");
		hideSoftInput();
	}

	public int getUinType()
	{
		return uinType;
	}

	/** The title bar: a back text on the left (shown when hasBack) and the title. */
	public void setupTitleBar(boolean hasBack, String leftTitle, String title)
	{
		if (leftText == null) {
			return;
		}
		leftText.setVisibility(hasBack ? View.VISIBLE : View.GONE);
		leftText.setText(leftTitle);
		titleText.setText(title);
	}

	public void setTitleBar(boolean hasBack, String leftTitle, String title)
	{
		setupTitleBar(hasBack, leftTitle, title);
	}

	public void addObserver(BusinessObserver observer)
	{
		if (app != null) {
			app.addObserver(observer);
		}
	}

	public void removeObserver(BusinessObserver observer)
	{
		if (app != null) {
			app.removeObserver(observer);
		}
	}

	public void showLoading()
	{
		if (loading == null) {
			loading = new ProgressDialog(this);
		}
		loading.show();
	}

	public void hideLoading()
	{
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}

	/**
	 * Back (the key or the title bar's back text): leaves the search first, then goes from a troop's
	 * or discussion's members to their list and from another page to the friend groups; from those it
	 * closes the picker with nothing chosen.
	 */
	@Override
	public boolean onBackEvent()
	{
		if (searchMode) {
			leaveSearch();
			return true;
		}
		int current = frameManager.getCurrentFrame();
		if (current >= 0 && current != FRAME_FRIEND_TEAMS) {
			frameManager.switchToFrame(current == FRAME_TROOP_MEMBERS ? FRAME_TROOPS
					: current == FRAME_DISCUSSION_MEMBERS ? FRAME_DISCUSSIONS : FRAME_FRIEND_TEAMS);
			return true;
		}
		setResult(RESULT_CANCELED);
		finish();
		return true;
	}

	public void enterSearchMode()
	{
		searchMode = true;
		searchEdit.requestFocus();
		inputMethodManager.showSoftInput(searchEdit, 0);
	}

	public void startSearch()
	{
		enterSearchMode();
	}

	/** Hides the soft keyboard of the search box. */
	public void hideSoftInput()
	{
		if (inputMethodManager != null && searchEdit != null) {
			inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
	}

	public void hideKeyboard()
	{
		hideSoftInput();
	}

	public boolean isInSearchMode()
	{
		return searchMode;
	}

	public boolean isSearching()
	{
		return searchMode && !TextUtils.isEmpty(searchEdit.getText());
	}

	public boolean isSearchShowing()
	{
		return searchMode;
	}

	public boolean isSelected(String uin)
	{
		for (ResultRecord r : resultList) {
			if (r.uin != null && r.uin.equals(uin)) {
				return true;
			}
		}
		return false;
	}

	public ResultRecord createResultRecord(String uin, int faceId, String name, int type, String groupUin)
	{
		ResultRecord r = new ResultRecord();
		r.uin = uin;
		r.faceId = faceId;
		r.name = name;
		r.type = type;
		r.groupUin = groupUin;
		return r;
	}

	/** Adds the member to the picked ones, or removes it if it was picked; returns whether it is picked now. */
	public boolean toggleMember(String uin, String name, int type, String groupUin)
	{
		for (int i = 0; i < resultList.size(); i++) {
			if (resultList.get(i).uin != null && resultList.get(i).uin.equals(uin)) {
				resultList.remove(i);
				refreshResultList();
				refreshSubmitButton(true);
				return false;
			}
		}
		resultList.add(createResultRecord(uin, 0, name, type, groupUin));
		refreshResultList();
		refreshSubmitButton(true);
		return true;
	}

	public boolean toggleMember(Friend friend, int type, String groupUin)
	{
		boolean picked = toggleMember(friend.uin, friend.displayName != null ? friend.displayName : friend.name, type, groupUin);
		if (picked) {
			resultList.get(resultList.size() - 1).faceId = friend.faceId;
		}
		return picked;
	}

	public void refreshResultList()
	{
		if (resultText == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (ResultRecord r : resultList) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(r.name != null ? r.name : r.uin);
		}
		resultText.setText(sb);
	}

	/** The submit button shows how many are picked; it is enabled when one or more are. */
	public void refreshSubmitButton(boolean enable)
	{
		if (submitButton == null) {
			return;
		}
		int n = resultList.size();
		submitButton.setText(n > 0 ? "OK(" + n + ")" : "OK");
		submitButton.setEnabled(enable && n > 0);
	}

	/** Shows the screen again once a frame's list has loaded. */
	public void refreshView()
	{
		hideLoading();
		refreshResultList();
		refreshSubmitButton(true);
	}

	/**
	 * Returns the picked members to the caller and closes; a new discussion is asked of the back end
	 * first, with the picked members, and its answer closes the picker.
	 */
	public void submit()
	{
		if (selectType == 3000 && subType == 0) {
			ArrayList<String> uins = new ArrayList<String>();
			for (ResultRecord r : resultList) {
				uins.add(r.uin);
			}
			showLoading();
			((DiscussionHandler) app.getBusinessHandler("discussion")).createDiscussion(uins);
			return;
		}
		finishWith(null);
	}

	/** The back end's answer to the new discussion: it goes back under "roomId", else a toast says it failed. */
	void onDiscussionAnswer(boolean isSuccess, Object[] data)
	{
		hideLoading();
		if (isSuccess && data != null && data[0] != null) {
			finishWith(String.valueOf(data[0]));
		} else {
			QQToast.makeText(this, 1, R.string.select_member_create_discussion_failed, 0).show(titleBar.getHeight());
		}
	}

	private void finishWith(String roomId)
	{
		Intent data = new Intent();
		data.putParcelableArrayListExtra("result_set", resultList);
		data.putExtra("param_subtype", subType);
		if (roomId != null) {
			data.putExtra("roomId", roomId);
		}
		setResult(RESULT_OK, data);
		finish();
	}
}

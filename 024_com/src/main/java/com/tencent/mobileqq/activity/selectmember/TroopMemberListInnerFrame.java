/*
 * Shows one troop's members as a selectable, letter-indexed list inside the member picker. onStart
 * reads the troop uin and name from the bundle, registers the friend-list observer, shows loading,
 * clears the member data and calls loadMembers, which may ask the server for a fresh list and then
 * runs a loader task. loadTroopMembers turns stored member rows into picker entries grouped under
 * A to Z and "#" sections, with the row where each section starts. Clicks, index-bar jumps and
 * layout passes work in list rows, so they allow for the search header that initViews adds above
 * the members.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import unnamed.MemberHandler;
import unnamed.MemberListLoader;
import unnamed.MemberFriendListObserver;
import com.tencent.mobileqq.activity.selectmember.MemberSortComparator;
import unnamed.MemberListAdapter2;
import unnamed.MemberViewHolder3;

public class TroopMemberListInnerFrame extends SelectMemberInnerFrame
	implements View.OnTouchListener, IndexView.OnIndexChangedListener,
	PinnedDividerListView.OnLayoutListener, AdapterView.OnItemClickListener
{
	private static final int SET_PADDING_0 = 4;
	private static final int SET_PADDING_40 = 3;
	private static final int SOURCE_FROM_LOCAL = 1;
	private static final int SOURCE_FROM_SERVER = 2;
	private EditText searchBox;
	public RelativeLayout searchBarLayout;
	private IndexView indexView;
	public PinnedDividerListView listView;
	public MemberListAdapter2 adapter;
	public String groupUin;
	private String groupName;
	/**
	 * memberList, indexedMembers, sectionPositions and sectionKeys hold the same four kinds of
	 * data that loadTroopMembers returns, in the same order; resetData puts all four back to
	 * empty.
	 */
	public List memberList;
	public LinkedHashMap indexedMembers;
	public int[] sectionPositions;
	public String[] sectionKeys;
	/**
	 * Set to true only when a member-list request is actually sent to the server, and cleared
	 * again on every onStart.
	 */
	public boolean isRequesting;
	public Handler uiHandler;
	/**
	 * Registered with the activity in onStart and removed in onStop, so it only receives updates
	 * while the frame is started.
	 */
	private FriendListObserver friendListObserver;

	/**
	 * Every constructor sets the same empty defaults and creates the handler and observer, so the
	 * frame never holds null lists or arrays before onStart runs.
	 */
	public TroopMemberListInnerFrame(Context context)
	{
		super(context);
		this.memberList = new ArrayList();
		this.indexedMembers = new LinkedHashMap();
		this.sectionPositions = new int[0];
		this.sectionKeys = new String[0];
		this.isRequesting = false;
		this.uiHandler = new MemberHandler(this);
		this.friendListObserver = new MemberFriendListObserver(this);
	}

	public TroopMemberListInnerFrame(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.memberList = new ArrayList();
		this.indexedMembers = new LinkedHashMap();
		this.sectionPositions = new int[0];
		this.sectionKeys = new String[0];
		this.isRequesting = false;
		this.uiHandler = new MemberHandler(this);
		this.friendListObserver = new MemberFriendListObserver(this);
	}

	public TroopMemberListInnerFrame(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.memberList = new ArrayList();
		this.indexedMembers = new LinkedHashMap();
		this.sectionPositions = new int[0];
		this.sectionKeys = new String[0];
		this.isRequesting = false;
		this.uiHandler = new MemberHandler(this);
		this.friendListObserver = new MemberFriendListObserver(this);
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.select_member_member_list_inner_frame);
		initViews();
	}

	@Override
	public void onStart(Bundle bundle)
	{
		super.onStart(bundle);
		// The bundle must be non-null, because its keys are read without a check.
		this.isRequesting = false;
		this.groupUin = bundle.getString("group_uin");
		this.groupName = bundle.getString("group_name");
		// A missing or empty group name is looked up from the troop info, but only when a
		// non-empty uin was passed; if no troop info is found, the name stays null or empty.
		if (((this.groupName == null) || (this.groupName.length() == 0)) && (this.groupUin != null) && (this.groupUin.length() > 0))
		{
			FriendsManager friendsManager = (FriendsManager)this.app.getManager(4);
			if (friendsManager != null)
			{
				TroopInfo troopInfo = friendsManager.findTroopInfo(this.groupUin);
				if (troopInfo != null)
					this.groupName = troopInfo.troopname;
			}
		}
		// When entryType is 9, the title bar is set up without its left text; any other entry type
		// shows it.
		if (this.activity.entryType == 9)
			this.activity.setupTitleBar(false, "", this.groupName);
		else
			this.activity.setupTitleBar(true, "群", this.groupName);
		this.activity.addObserver(this.friendListObserver);
		this.activity.showLoading();
		// Data is cleared before loading, so rows left over from a troop shown earlier never
		// appear while the new list loads.
		resetData();
		loadMembers();
		// The adapter is built only once and kept across later starts, which refill the data.
		if (this.adapter == null)
		{
			this.adapter = new MemberListAdapter2(this);
			this.listView.setAdapter(this.adapter);
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		this.activity.removeObserver(this.friendListObserver);
	}

	@Override
	public void onDestroy()
	{
		// The adapter exists only after the first onStart, so a frame destroyed before it started
		// has nothing to release.
		if (this.adapter != null)
			this.adapter.release();
		super.onDestroy();
	}

	@Override
	public void refresh()
	{
		// Relies on onStart having created the adapter first.
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public String getGroupUin()
	{
		return this.groupUin;
	}

	@Override
	public List getMemberList()
	{
		return this.memberList;
	}

	private void initViews()
	{
		this.listView = (PinnedDividerListView)findViewById(R.id.select_member_member_list);
		this.indexView = (IndexView)findViewById(R.id.select_member_member_index);
		// "$" sits above the letters and makes onIndexChanged scroll to the top row; "#" matches
		// the catch-all section that loadTroopMembers puts last.
		this.indexView.setIndex(new String[] { "$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
				"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });
		this.indexView.setOnIndexChangedListener(this);
		this.listView.setSelector(R.color.select_member_list_selector);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnLayoutListener(this);
		// The search bar becomes a list header rather than a separate view, which shifts every
		// member row down by getHeaderViewsCount().
		this.searchBarLayout = (RelativeLayout)this.activity.getLayoutInflater().inflate(R.layout.select_member_member_search_header, this.listView, false);
		this.searchBox = (EditText)this.searchBarLayout.findViewById(R.id.search_src_text);
		// Touching the box does not edit it here; onTouch hands the touch to the activity's search
		// instead.
		this.searchBox.setOnTouchListener(this);
		((Button)this.searchBarLayout.findViewById(R.id.discussion_member_search_empty)).setVisibility(View.GONE);
		this.listView.addHeaderView(this.searchBarLayout);
	}

	private void loadMembers()
	{
		MemberListLoader loader = new MemberListLoader(this);
		// The timestamp is stored per account and per troop. A missing value reads as 0, and 0
		// forces a server request below.
		long lastUpdateTime = this.activity.getSharedPreferences("last_update_time" + this.app.getCurrentAccountUin(), 0).getLong("key_last_update_time" + this.groupUin, 0L);
		long now = System.currentTimeMillis();
		// Ask the server when the list was never fetched or is older than five minutes
		if ((lastUpdateTime == 0L) || ((lastUpdateTime > 0L) && (Math.abs(now - lastUpdateTime) > 300000L)))
			requestMembersFromServer(this.groupUin);
		// The loader task runs whether or not a server request was sent.
		this.app.executeTask(loader);
	}

	/**
	 * Reads the stored members of a troop and groups them by index letter.
	 * Returns the member list, the grouped map, the section start positions and the section keys,
	 * or an empty array when there is no section.
	 */
	public final synchronized Object[] loadTroopMembers(String troopUin)
	{
		EntityManager entityManager = this.app.getEntityManagerFactory().createEntityManager();
		List storedMembers = entityManager.query(TroopMemberInfo.class, false, "troopuin=? ", new String[] { troopUin }, null, null, null, null);
		// The entity manager is closed right after the query; everything after this works on the
		// returned list alone.
		entityManager.close();
		List members = new ArrayList();
		LinkedHashMap sections = new LinkedHashMap();
		int[] positions = new int[0];
		String[] keys = new String[0];
		String currentUin = this.app.getCurrentAccountUin();
		LinkedHashMap sortedSections;
		if (storedMembers != null)
		{
			FriendsManager friendsManager = (FriendsManager)this.app.getManager(4);
			for (TroopMemberInfo memberInfo : (List<TroopMemberInfo>)storedMembers)
			{
				if ((!currentUin.equalsIgnoreCase(memberInfo.memberuin)) && (!this.activity.excludedUins.contains(memberInfo.memberuin))
						&& (!memberInfo.memberuin.equals("0")))
				{
					SelectMemberActivity.Friend member = new SelectMemberActivity.Friend();
					member.uin = memberInfo.memberuin;
					member.faceId = memberInfo.faceid;
					String displayName = "";
					Friends friend;
					if (friendsManager != null)
						friend = friendsManager.findFriend(memberInfo.memberuin);
					else
						friend = null;
					// Prefer friend remark, then troop nick, friend name, auto remark and friend nick
					if ((friend != null) && (friend.isFriend()) && (!TextUtils.isEmpty(friend.remark)))
						displayName = friend.remark;
					else if ((memberInfo != null) && (!TextUtils.isEmpty(memberInfo.troopnick)))
						displayName = memberInfo.troopnick;
					else if ((friend != null) && (friend.isFriend()))
						displayName = friend.name;
					else if (memberInfo != null)
					{
						if (!TextUtils.isEmpty(memberInfo.autoremark))
							displayName = memberInfo.autoremark;
						else
							displayName = memberInfo.friendnick;
					}
					// If every name source is empty, the uin itself is shown, so no row ever has a
					// blank name.
					if (TextUtils.isEmpty(displayName))
						displayName = memberInfo.memberuin;
					member.displayName = displayName;
					// Full spell and short spell, from modes 1 and 2, are kept for each name; the
					// first letter of the short spell later picks the member's section.
					member.displayNameFullSpell = ChnToSpell.MakeSpellCode(displayName, 1);
					member.displayNameShortSpell = ChnToSpell.MakeSpellCode(displayName, 2);
					if ((memberInfo.friendnick != null) && (memberInfo.friendnick.length() > 0))
					{
						member.friendNick = memberInfo.friendnick;
						member.friendNickFullSpell = ChnToSpell.MakeSpellCode(member.friendNick, 1);
						member.friendNickShortSpell = ChnToSpell.MakeSpellCode(member.friendNick, 2);
					}
					// remark takes the friend remark only when the person is a friend; otherwise
					// it falls back to the auto remark, and if both are empty it stays unset.
					if ((friend != null) && (friend.isFriend()) && (friend.remark != null) && (friend.remark.length() > 0))
					{
						member.remark = friend.remark;
						member.remarkFullSpell = ChnToSpell.MakeSpellCode(member.remark, 1);
						member.remarkShortSpell = ChnToSpell.MakeSpellCode(member.remark, 2);
					}
					else if ((memberInfo.autoremark != null) && (memberInfo.autoremark.length() > 0))
					{
						member.remark = memberInfo.autoremark;
						member.remarkFullSpell = ChnToSpell.MakeSpellCode(member.remark, 1);
						member.remarkShortSpell = ChnToSpell.MakeSpellCode(member.remark, 2);
					}
					if ((memberInfo.troopnick != null) && (memberInfo.troopnick.length() > 0))
					{
						member.troopNick = memberInfo.troopnick;
						member.troopNickFullSpell = ChnToSpell.MakeSpellCode(member.troopNick, 1);
						member.troopNickShortSpell = ChnToSpell.MakeSpellCode(member.troopNick, 2);
					}
					// Members in unselectableUins are still listed, but onItemClick will not
					// toggle them.
					if ((this.activity.unselectableUins != null) && (this.activity.unselectableUins.contains(memberInfo.memberuin)))
						member.selectable = false;
					else
						member.selectable = true;
					members.add(member);
				}
			}
			for (SelectMemberActivity.Friend member : (List<SelectMemberActivity.Friend>)members)
			{
				String key;
				if ((member.displayNameShortSpell != null) && (member.displayNameShortSpell.length() != 0))
					key = member.displayNameShortSpell.substring(0, 1);
				else
					key = "#";
				// The key is the first letter of the short spell, upper-cased; a first character
				// outside A to Z, or an empty spell, goes to "#".
				if ((key.length() == 1) && (!Character.isLetter(key.charAt(0))))
					key = "#";
				else if ((key.length() == 1) && (Character.isLetter(key.charAt(0))))
					key = key.toUpperCase();
				// Catches letters outside A to Z: for example, a short spell starting with 'é'
				// passes isLetter, becomes 'É' and is then filed under "#".
				if ((key.length() != 1) || ((key.charAt(0) != '#') && ((key.charAt(0) < 'A') || (key.charAt(0) > 'Z'))))
					key = "#";
				if (sections.get(key) == null)
					sections.put(key, new ArrayList());
				((List)sections.get(key)).add(member);
			}
			for (String key : (Set<String>)sections.keySet())
				Collections.sort((List)sections.get(key), new MemberSortComparator(this, null));
			// Order sections A to Z, with "#" last
			sortedSections = new LinkedHashMap();
			for (int i = 65; i <= 90; i++)
			{
				if (sections.get(String.valueOf((char)i)) != null)
					sortedSections.put(String.valueOf((char)i), sections.get(String.valueOf((char)i)));
			}
			if (sections.get("#") != null)
				sortedSections.put("#", sections.get("#"));
			// Only the unsorted map is cleared; the member lists it held now live on in
			// sortedSections.
			sections.clear();
			positions = new int[sortedSections.keySet().size()];
			keys = new String[sortedSections.keySet().size()];
			Iterator sectionIterator = sortedSections.keySet().iterator();
			if (positions.length == 0)
				return new Object[0];
			// Each section starts after the previous section's header and members
			positions[0] = 0;
			for (int i = 1; i < positions.length; i++)
			{
				int current = positions[i];
				int previous = positions[i - 1];
				// positions[i] is still 0 when read here, and the iterator returns section i-1, so
				// each start is the previous start plus that section's size plus one header row.
				// For example, A with 3 members, B with 2 and # with 1 start at rows 0, 4 and 7.
				positions[i] = ((List)sortedSections.get(sectionIterator.next())).size() + previous + 1 + current;
			}
			Iterator keyIterator = sortedSections.keySet().iterator();
			int i = 0;
			while (keyIterator.hasNext())
			{
				keys[i] = (String)keyIterator.next();
				i++;
			}
		}
		else
		{
			sortedSections = sections;
		}
		return new Object[] { members, sortedSections, positions, keys };
	}

	private void requestMembersFromServer(String troopUin)
	{
		if ((troopUin != null) && (troopUin.length() > 0))
		{
			// If no troop info is found, the code becomes "0". That is non-empty, so a request is
			// still sent with it.
			TroopInfo troopInfo = ((FriendManager)this.app.getManager(4)).findTroopInfo(troopUin);
			String troopcode;
			if (troopInfo != null)
				troopcode = troopInfo.troopcode;
			else
				troopcode = "0";
			if ((troopcode != null) && (troopcode.length() > 0))
			{
				// Without a network, loading is hidden and a toast appears below the title bar;
				// isRequesting stays false, so no request is recorded as pending.
				if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
				{
					this.activity.hideLoading();
					QQToast.makeText(this.activity, this.activity.getString(R.string.select_member_troop_member_no_network), 0).show(this.activity.titleBar.getHeight());
				}
				else
				{
					this.isRequesting = true;
					((FriendListHandler)this.app.getBusinessHandler(1)).requestTroopMemberList(true, troopUin, troopcode);
				}
			}
		}
	}

	private void resetData()
	{
		this.memberList = new ArrayList();
		this.indexedMembers = new LinkedHashMap();
		this.sectionPositions = new int[0];
		this.sectionKeys = new String[0];
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Action 1 is MotionEvent.ACTION_UP, so the search starts once the finger lifts. Returning
		// true consumes every touch, so the box itself never takes focus.
		if (event.getAction() == 1)
			this.activity.startSearch();
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Only rows whose holder has a check box are acted on; any other row does nothing when
		// clicked.
		MemberViewHolder3 holder = (MemberViewHolder3)view.getTag();
		if ((holder != null) && (holder.checkBox != null))
		{
			// The search header takes up the first list rows, so their count is subtracted to get
			// the adapter index.
			int index = position - this.listView.getHeaderViewsCount();
			SelectMemberActivity.Friend member = (SelectMemberActivity.Friend)this.adapter.getItem(index);
			if ((member != null) && (member.selectable))
			{
				// toggleMember returns the member's new selection state, and the check box is set
				// from that value rather than simply flipped.
				boolean checked = this.activity.toggleMember(member, 1, this.groupUin);
				holder.checkBox.setChecked(checked);
			}
		}
	}

	@Override
	public void onLayout(View view, int left, int top, int right, int bottom)
	{
		// The index bar is hidden while searching, or when the list is at the top and every row
		// already fits on screen, since there is then nothing to jump to; otherwise it is shown.
		// The handler gets message 4 or 3 to match.
		if (((this.listView.getFirstVisibleItemPosition() <= 0) && ((this.listView.getFirstVisibleItemPosition() != 0) || (this.listView.getChildCount() >= this.adapter.getCount() + this.listView.getHeaderViewsCount()))) || (this.activity.isSearching()))
		{
			this.indexView.setVisibility(View.INVISIBLE);
			this.uiHandler.sendEmptyMessage(4);
		}
		else
		{
			this.indexView.setVisibility(View.VISIBLE);
			this.uiHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onIndexChanged(String letter)
	{
		if ("$".equals(letter))
		{
			this.listView.setSelection(0);
		}
		else
		{
			// getSectionPosition gives an adapter row, or -1 when the troop has no section for
			// that letter; in that case the list does not move. Otherwise the header count is
			// added to turn it into a list row.
			int position = this.adapter.getSectionPosition(letter);
			if (position != -1)
				this.listView.setSelection(position + this.listView.getHeaderViewsCount());
		}
	}
}

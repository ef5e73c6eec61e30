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
	public List memberList;
	public LinkedHashMap indexedMembers;
	public int[] sectionPositions;
	public String[] sectionKeys;
	public boolean isRequesting;
	public Handler uiHandler;
	private FriendListObserver friendListObserver;

	public TroopMemberListInnerFrame(Context paramContext)
	{
		super(paramContext);
		this.memberList = new ArrayList();
		this.indexedMembers = new LinkedHashMap();
		this.sectionPositions = new int[0];
		this.sectionKeys = new String[0];
		this.isRequesting = false;
		this.uiHandler = new MemberHandler(this);
		this.friendListObserver = new MemberFriendListObserver(this);
	}

	public TroopMemberListInnerFrame(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		this.memberList = new ArrayList();
		this.indexedMembers = new LinkedHashMap();
		this.sectionPositions = new int[0];
		this.sectionKeys = new String[0];
		this.isRequesting = false;
		this.uiHandler = new MemberHandler(this);
		this.friendListObserver = new MemberFriendListObserver(this);
	}

	public TroopMemberListInnerFrame(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		this.memberList = new ArrayList();
		this.indexedMembers = new LinkedHashMap();
		this.sectionPositions = new int[0];
		this.sectionKeys = new String[0];
		this.isRequesting = false;
		this.uiHandler = new MemberHandler(this);
		this.friendListObserver = new MemberFriendListObserver(this);
	}

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.select_member_member_list_inner_frame);
		initViews();
	}

	@Override
	public void onStart(Bundle paramBundle)
	{
		super.onStart(paramBundle);
		this.isRequesting = false;
		this.groupUin = paramBundle.getString("group_uin");
		this.groupName = paramBundle.getString("group_name");
		// The title falls back to the stored troop name only when no name was passed in but a uin
		// was.
		if (((this.groupName == null) || (this.groupName.length() == 0)) && (this.groupUin != null) && (this.groupUin.length() > 0))
		{
			FriendsManager localFriendsManager = (FriendsManager)this.app.getManager(4);
			if (localFriendsManager != null)
			{
				TroopInfo localTroopInfo = localFriendsManager.findTroopInfo(this.groupUin);
				if (localTroopInfo != null)
					this.groupName = localTroopInfo.troopname;
			}
		}
		if (this.activity.entryType == 9)
			this.activity.setupTitleBar(false, "", this.groupName);
		else
			this.activity.setupTitleBar(true, "群", this.groupName);
		// Added on every start and removed in onStop, so the observer is registered only while the
		// frame is visible.
		this.activity.addObserver(this.friendListObserver);
		this.activity.showLoading();
		// Old data is cleared before loading so the list never shows members of a previously
		// opened troop.
		resetData();
		loadMembers();
		// The adapter is created once and reused on later starts.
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
		if (this.adapter != null)
			this.adapter.release();
		super.onDestroy();
	}

	@Override
	public void refresh()
	{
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
		this.indexView.setIndex(new String[] { "$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
				"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });
		this.indexView.setOnIndexChangedListener(this);
		this.listView.setSelector(R.color.select_member_list_selector);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnLayoutListener(this);
		this.searchBarLayout = (RelativeLayout)this.activity.getLayoutInflater().inflate(R.layout.select_member_member_search_header, this.listView, false);
		this.searchBox = (EditText)this.searchBarLayout.findViewById(R.id.search_src_text);
		this.searchBox.setOnTouchListener(this);
		((Button)this.searchBarLayout.findViewById(R.id.discussion_member_search_empty)).setVisibility(View.GONE);
		this.listView.addHeaderView(this.searchBarLayout);
	}

	private void loadMembers()
	{
		MemberListLoader localMemberLoadCallback = new MemberListLoader(this);
		// The timestamp is kept per account and per troop, and 0 means the list was never fetched.
		long l = this.activity.getSharedPreferences("last_update_time" + this.app.getCurrentAccountUin(), 0).getLong("key_last_update_time" + this.groupUin, 0L);
		long l1 = System.currentTimeMillis();
		// Ask the server when the list was never fetched or is older than five minutes
		if ((l == 0L) || ((l > 0L) && (Math.abs(l1 - l) > 300000L)))
			requestMembersFromServer(this.groupUin);
		this.app.executeTask(localMemberLoadCallback);
	}

	/**
	 * Reads the stored members of a troop and groups them by index letter.
	 * Returns the member list, the grouped map, the section start positions and the section keys,
	 * or an empty array when there is no section.
	 */
	public final synchronized Object[] loadTroopMembers(String paramString)
	{
		EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
		List localList = localEntityManager.query(TroopMemberInfo.class, false, "troopuin=? ", new String[] { paramString }, null, null, null, null);
		localEntityManager.close();
		List localMemberList = new ArrayList();
		LinkedHashMap localMap = new LinkedHashMap();
		int[] localPositions = new int[0];
		String[] localKeys = new String[0];
		String str = this.app.getCurrentAccountUin();
		LinkedHashMap localSortedMap;
		if (localList != null)
		{
			FriendsManager localFriendsManager = (FriendsManager)this.app.getManager(4);
			for (TroopMemberInfo localTroopMemberInfo : (List<TroopMemberInfo>)localList)
			{
				// The current account, uins the activity excludes and the placeholder uin "0" are
				// never listed.
				if ((!str.equalsIgnoreCase(localTroopMemberInfo.memberuin)) && (!this.activity.excludedUins.contains(localTroopMemberInfo.memberuin))
						&& (!localTroopMemberInfo.memberuin.equals("0")))
				{
					SelectMemberActivity.Friend localFriend = new SelectMemberActivity.Friend();
					localFriend.uin = localTroopMemberInfo.memberuin;
					localFriend.faceId = localTroopMemberInfo.faceid;
					String displayName = "";
					Friends localFriends;
					if (localFriendsManager != null)
						localFriends = localFriendsManager.findFriend(localTroopMemberInfo.memberuin);
					else
						localFriends = null;
					// Prefer friend remark, then troop nick, friend name, auto remark and friend nick
					if ((localFriends != null) && (localFriends.isFriend()) && (!TextUtils.isEmpty(localFriends.remark)))
						displayName = localFriends.remark;
					else if ((localTroopMemberInfo != null) && (!TextUtils.isEmpty(localTroopMemberInfo.troopnick)))
						displayName = localTroopMemberInfo.troopnick;
					else if ((localFriends != null) && (localFriends.isFriend()))
						displayName = localFriends.name;
					else if (localTroopMemberInfo != null)
					{
						if (!TextUtils.isEmpty(localTroopMemberInfo.autoremark))
							displayName = localTroopMemberInfo.autoremark;
						else
							displayName = localTroopMemberInfo.friendnick;
					}
					// When every name source is empty the uin is shown, so a member always has a
					// non-empty display name and spell keys.
					if (TextUtils.isEmpty(displayName))
						displayName = localTroopMemberInfo.memberuin;
					localFriend.displayName = displayName;
					localFriend.displayNameFullSpell = ChnToSpell.MakeSpellCode(displayName, 1);
					localFriend.displayNameShortSpell = ChnToSpell.MakeSpellCode(displayName, 2);
					if ((localTroopMemberInfo.friendnick != null) && (localTroopMemberInfo.friendnick.length() > 0))
					{
						localFriend.friendNick = localTroopMemberInfo.friendnick;
						localFriend.friendNickFullSpell = ChnToSpell.MakeSpellCode(localFriend.friendNick, 1);
						localFriend.friendNickShortSpell = ChnToSpell.MakeSpellCode(localFriend.friendNick, 2);
					}
					if ((localFriends != null) && (localFriends.isFriend()) && (localFriends.remark != null) && (localFriends.remark.length() > 0))
					{
						localFriend.remark = localFriends.remark;
						localFriend.remarkFullSpell = ChnToSpell.MakeSpellCode(localFriend.remark, 1);
						localFriend.remarkShortSpell = ChnToSpell.MakeSpellCode(localFriend.remark, 2);
					}
					else if ((localTroopMemberInfo.autoremark != null) && (localTroopMemberInfo.autoremark.length() > 0))
					{
						localFriend.remark = localTroopMemberInfo.autoremark;
						localFriend.remarkFullSpell = ChnToSpell.MakeSpellCode(localFriend.remark, 1);
						localFriend.remarkShortSpell = ChnToSpell.MakeSpellCode(localFriend.remark, 2);
					}
					if ((localTroopMemberInfo.troopnick != null) && (localTroopMemberInfo.troopnick.length() > 0))
					{
						localFriend.troopNick = localTroopMemberInfo.troopnick;
						localFriend.troopNickFullSpell = ChnToSpell.MakeSpellCode(localFriend.troopNick, 1);
						localFriend.troopNickShortSpell = ChnToSpell.MakeSpellCode(localFriend.troopNick, 2);
					}
					// Unselectable members are still listed but marked so that a tap does not
					// toggle them.
					if ((this.activity.unselectableUins != null) && (this.activity.unselectableUins.contains(localTroopMemberInfo.memberuin)))
						localFriend.selectable = false;
					else
						localFriend.selectable = true;
					localMemberList.add(localFriend);
				}
			}
			for (SelectMemberActivity.Friend localFriend : (List<SelectMemberActivity.Friend>)localMemberList)
			{
				String key;
				if ((localFriend.displayNameShortSpell != null) && (localFriend.displayNameShortSpell.length() != 0))
					key = localFriend.displayNameShortSpell.substring(0, 1);
				else
					key = "#";
				// The key is the first letter of the short spell, upper-cased; a first character
				// outside A to Z, or an empty spell, goes to "#".
				if ((key.length() == 1) && (!Character.isLetter(key.charAt(0))))
					key = "#";
				else if ((key.length() == 1) && (Character.isLetter(key.charAt(0))))
					key = key.toUpperCase();
				if ((key.length() != 1) || ((key.charAt(0) != '#') && ((key.charAt(0) < 'A') || (key.charAt(0) > 'Z'))))
					key = "#";
				if (localMap.get(key) == null)
					localMap.put(key, new ArrayList());
				((List)localMap.get(key)).add(localFriend);
			}
			for (String key : (Set<String>)localMap.keySet())
				Collections.sort((List)localMap.get(key), new MemberSortComparator(this, null));
			// Order sections A to Z, with "#" last
			localSortedMap = new LinkedHashMap();
			// Only keys A to Z (codes 65 to 90) and "#" are copied across, so the final order
			// follows the alphabet instead of insertion order.
			for (int i = 65; i <= 90; i++)
			{
				if (localMap.get(String.valueOf((char)i)) != null)
					localSortedMap.put(String.valueOf((char)i), localMap.get(String.valueOf((char)i)));
			}
			if (localMap.get("#") != null)
				localSortedMap.put("#", localMap.get("#"));
			localMap.clear();
			localPositions = new int[localSortedMap.keySet().size()];
			localKeys = new String[localSortedMap.keySet().size()];
			Iterator localIterator = localSortedMap.keySet().iterator();
			// Callers get an empty array rather than the four-element result when no member falls
			// into any section, so they must check the length before unpacking.
			if (localPositions.length == 0)
				return new Object[0];
			// Each section starts after the previous section's header and members
			localPositions[0] = 0;
			for (int i = 1; i < localPositions.length; i++)
			{
				int current = localPositions[i];
				int previous = localPositions[i - 1];
				// Worked example: sections A (3 members), B (2) and C (4) give positions 0, 4 and
				// 7, because each section takes one header row plus its members. The iterator is
				// one key behind i, so it yields the size of the previous section, and current is
				// still 0 here.
				localPositions[i] = ((List)localSortedMap.get(localIterator.next())).size() + previous + 1 + current;
			}
			Iterator localKeyIterator = localSortedMap.keySet().iterator();
			int i = 0;
			while (localKeyIterator.hasNext())
			{
				localKeys[i] = (String)localKeyIterator.next();
				i++;
			}
		}
		else
		{
			// A null query result still yields the four-element result, with an empty list, an
			// empty map and empty position and key arrays.
			localSortedMap = localMap;
		}
		return new Object[] { localMemberList, localSortedMap, localPositions, localKeys };
	}

	private void requestMembersFromServer(String paramString)
	{
		if ((paramString != null) && (paramString.length() > 0))
		{
			TroopInfo localTroopInfo = ((FriendManager)this.app.getManager(4)).findTroopInfo(paramString);
			String troopcode;
			if (localTroopInfo != null)
				troopcode = localTroopInfo.troopcode;
			else
				troopcode = "0";
			if ((troopcode != null) && (troopcode.length() > 0))
			{
				// Without a network the loading indicator is cleared here, because no server reply
				// will arrive to clear it.
				if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
				{
					this.activity.hideLoading();
					QQToast.makeText(this.activity, this.activity.getString(R.string.select_member_troop_member_no_network), 0).show(this.activity.titleBar.getHeight());
				}
				else
				{
					// Set before the request so that the result handling can tell a server refresh
					// is pending; onStart clears it.
					this.isRequesting = true;
					((FriendListHandler)this.app.getBusinessHandler(1)).requestTroopMemberList(true, paramString, troopcode);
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
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		// Action 1 is ACTION_UP. Returning true consumes the touch, so the search box never takes
		// focus itself and search runs in the activity instead.
		if (paramMotionEvent.getAction() == 1)
			this.activity.startSearch();
		return true;
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		MemberViewHolder3 localMemberViewHolder = (MemberViewHolder3)paramView.getTag();
		if ((localMemberViewHolder != null) && (localMemberViewHolder.checkBox != null))
		{
			// The search bar is a list header, so the header count is subtracted to get the
			// adapter index.
			int i = paramInt - this.listView.getHeaderViewsCount();
			SelectMemberActivity.Friend localFriend = (SelectMemberActivity.Friend)this.adapter.getItem(i);
			if ((localFriend != null) && (localFriend.selectable))
			{
				// The checkbox shows the state the activity returns, not a local flip, so it stays
				// in step with the activity's selection.
				boolean bool = this.activity.toggleMember(localFriend, 1, this.groupUin);
				localMemberViewHolder.checkBox.setChecked(bool);
			}
		}
	}

	@Override
	public void onLayout(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		// The index bar is hidden while searching, and when the list is at the top with every row
		// already visible. Messages 4 and 3 match SET_PADDING_0 and SET_PADDING_40.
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
	public void onIndexChanged(String paramString)
	{
		// "$" is the index entry above A and scrolls to the very top, where the search bar header
		// is.
		if ("$".equals(paramString))
		{
			this.listView.setSelection(0);
		}
		else
		{
			int i = this.adapter.getSectionPosition(paramString);
			if (i != -1)
				this.listView.setSelection(i + this.listView.getHeaderViewsCount());
		}
	}
}

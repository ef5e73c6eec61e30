package com.tencent.mobileqq.activity.contact;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.search.ContactSearchableDiscussion;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.ContactSearchablePublicAccount;
import com.tencent.mobileqq.search.ContactSearchableTroop;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.mobileqq.search.ISearchable;
import com.tencent.mobileqq.utils.ContactUtils;

import unnamed.SearchResultClearListener;
import unnamed.SearchResultDismissListener;
import unnamed.SearchResultTextWatcher;
import unnamed.SearchResultTouchListener;
import unnamed.SearchableRankComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Searches the contacts (friends, troops, discussions and public accounts) as the user types and
 * opens the chat with the one picked. The static helpers build the searchable lists (friends, phone
 * contacts) that other search screens use.
 */
public class SearchResultDialog extends Dialog
{
	/** The clear button next to the input; shown while there is text. */
	public static final int ID_CLEAR = R.id.search_result_clear;

	protected final QQAppInterface app;
	protected final int from;
	public EditText searchInput;
	public ResultAdapter resultAdapter;
	private final List<Object> items = new ArrayList<Object>();

	public SearchResultDialog(Context context, QQAppInterface app, int from)
	{
		super(context);
		this.app = app;
		this.from = from;

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		this.searchInput = new EditText(context);
		this.searchInput.setSingleLine();
		bar.addView(this.searchInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button clear = new Button(context);
		clear.setId(ID_CLEAR);
		clear.setText("×");
		clear.setVisibility(View.GONE);
		clear.setOnClickListener(new SearchResultClearListener(this));
		bar.addView(clear);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new SearchResultDismissListener(this));
		bar.addView(cancel);
		root.addView(bar);
		this.searchInput.addTextChangedListener(new SearchResultTextWatcher(this));

		this.resultAdapter = new ResultAdapter(context);
		ListView list = new ListView(context);
		list.setAdapter(this.resultAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Object item = resultAdapter.getItem(position);
				if (item instanceof ContactSearchableFriend) {
					Friends friend = ((ContactSearchableFriend) item).getFriend();
					openChat(getContext(), SearchResultDialog.this.app, friend.uin, 0, ContactUtils.getFriendName(friend));
				} else if (item instanceof ContactSearchableTroop) {
					TroopInfo troop = ((ContactSearchableTroop) item).getTroopInfo();
					openChat(getContext(), SearchResultDialog.this.app, troop.troopuin, 1, troop.troopname);
				} else if (item instanceof ContactSearchableDiscussion) {
					DiscussionInfo discussion = ((ContactSearchableDiscussion) item).getDiscussionInfo();
					openChat(getContext(), SearchResultDialog.this.app, discussion.uin, 3000, ContactUtils.getDiscussionName(getContext(), discussion));
				} else if (item instanceof ContactSearchablePublicAccount) {
					PublicAccountInfo account = ((ContactSearchablePublicAccount) item).getAccount();
					openChat(getContext(), SearchResultDialog.this.app, String.valueOf(account.uin), 1008, account.name);
				}
			}
		});
		list.setOnTouchListener(new SearchResultTouchListener(this, context));
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		if (app != null) {
			FriendManager fm = (FriendManager) app.getManager(6);
			if (fm != null) {
				this.items.addAll(getFriends(context, app, fm, 0L, 0, false, null));
				for (Object troop : fm.getTroopFriendUins()) {
					this.items.add(new ContactSearchableTroop(context, app, (TroopInfo) troop, 0L));
				}
				for (Object discussion : fm.getFriendUinsOf("-1004")) {
					DiscussionInfo info = (DiscussionInfo) discussion;
					this.items.add(new ContactSearchableDiscussion(context, app, info, fm.getDiscussionMembers(info.uin).size(), 65536L));
				}
				for (Object account : fm.getFriendUinsOf("-1006")) {
					this.items.add(new ContactSearchablePublicAccount(app, (PublicAccountInfo) account, null, 0L));
				}
			}
		}
	}

	/** Shows the items that match key, best first; an empty key shows none. */
	public void search(String key)
	{
		ArrayList<IContactSearchable> result = new ArrayList<IContactSearchable>();
		if (key != null && key.length() > 0) {
			for (Object o : this.items) {
				IContactSearchable item = (IContactSearchable) o;
				item.match(key);
				if (item.getMatchDegree() != ISearchable.MATCH_DEGREE_NO_MATCH) {
					result.add(item);
				}
			}
			Collections.sort(result, new SearchableRankComparator());
		}
		this.resultAdapter.setItems(result);
	}

	/** A result was picked: open its chat (subclasses may open something else) and close. */
	public void openChat(Context context, QQAppInterface app, String uin, int uinType, String name)
	{
		onResultSelected(context, app, uin, uinType, name);
	}

	protected void onResultSelected(Context context, QQAppInterface app, String uin, int uinType, String name)
	{
		onSearchResultSelected(context, app, uin, uinType, name);
	}

	protected void onSearchResultSelected(Context context, QQAppInterface app, String uin, int uinType, String name)
	{
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("uin", uin);
		intent.putExtra("uintype", uinType);
		intent.putExtra("uinname", name);
		context.startActivity(intent);
		dismiss();
	}

	/**
	 * The friends as searchables, each under the name of its group; scoreBonus is added to their
	 * score, baseScore (when not 0) replaces the friends' own base. excludeSelf leaves the own
	 * account out, excludeUins those listed.
	 */
	public static List getFriends(Context context, QQAppInterface app, FriendManager fm, long scoreBonus,
			int baseScore, boolean excludeSelf, ArrayList<String> excludeUins)
	{
		List<Object> result = new ArrayList<Object>();
		List friends = fm.getAllFriends();
		if (friends == null) {
			return result;
		}
		HashMap<Integer, String> groupNames = new HashMap<Integer, String>();
		List groups = fm.getGroupList();
		if (groups != null) {
			for (Object o : groups) {
				Groups g = (Groups) o;
				groupNames.put(Integer.valueOf(g.group_id), g.group_name);
			}
		}
		String self = app.getCurrentAccountUin();
		for (Object o : friends) {
			Friends friend = (Friends) o;
			if (friend == null || friend.uin == null) {
				continue;
			}
			if (excludeSelf && friend.uin.equals(self)) {
				continue;
			}
			if (excludeUins != null && excludeUins.contains(friend.uin)) {
				continue;
			}
			String group = groupNames.get(Integer.valueOf(friend.groupid));
			result.add(new ContactSearchableFriend(context, app, friend, group, baseScore == 0 ? IContactSearchable.TYPE_PRIORITY_HIGH : baseScore, scoreBonus));
		}
		return result;
	}

	/** The phone contacts as searchables, with scoreBonus added to their score. */
	public static List getPhoneContacts(Context context, QQAppInterface app, long scoreBonus)
	{
		List<Object> result = new ArrayList<Object>();
		PhoneContactManager pcm = (PhoneContactManager) app.getManager(8);
		List contacts = pcm == null ? null : pcm.getPhoneContacts();
		if (contacts == null) {
			return result;
		}
		for (Object o : contacts) {
			if (o instanceof PhoneContact) {
				result.add(new PhoneContactSearchable((PhoneContact) o, scoreBonus));
			}
		}
		return result;
	}

	/**
	 * The members of the account's discussions who are not its friends (each once), as searchables
	 * with scoreBonus added to their score; baseScore (when not 0) replaces their own base.
	 * excludeUins leaves those listed out, and the own account is left out.
	 */
	public static List getAllDiscussionMembersExcludeFriends(Context context, QQAppInterface app, FriendManager fm,
			long scoreBonus, int baseScore, ArrayList<String> excludeUins)
	{
		List<Object> result = new ArrayList<Object>();
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		List members;
		try {
			members = em.query(DiscussionMemberInfo.class);
		} finally {
			em.close();
		}
		if (members == null) {
			return result;
		}
		String self = app.getCurrentAccountUin();
		HashMap<String, Boolean> seen = new HashMap<String, Boolean>();
		for (Object o : members) {
			DiscussionMemberInfo member = (DiscussionMemberInfo) o;
			if (member == null || member.memberUin == null || seen.containsKey(member.memberUin)) {
				continue;
			}
			seen.put(member.memberUin, Boolean.TRUE);
			if (member.memberUin.equals(self) || fm.isFriend(member.memberUin)
					|| (excludeUins != null && excludeUins.contains(member.memberUin))) {
				continue;
			}
			result.add(new DiscussionMemberSearchable(member, baseScore == 0 ? IContactSearchable.TYPE_PRIORITY_MIDIUM : baseScore, scoreBonus));
		}
		return result;
	}

	/**
	 * How key matches the texts of an item: all of one text (full), its start (initial) or a part
	 * of it (partial), the best of them; no match when none holds it.
	 */
	static long matchDegree(String key, String... texts)
	{
		long best = ISearchable.MATCH_DEGREE_NO_MATCH;
		String k = key.toLowerCase();
		for (String t : texts) {
			if (t == null || t.length() == 0) {
				continue;
			}
			String text = t.toLowerCase();
			long d;
			if (text.equals(k)) {
				d = IContactSearchable.MATCH_DEGREE_FULL_MATCH;
			} else if (text.startsWith(k)) {
				d = IContactSearchable.MATCH_DEGREE_INIT_MATCH;
			} else if (text.contains(k)) {
				d = IContactSearchable.MATCH_DEGREE_PARTIAL_MATCH;
			} else {
				continue;
			}
			if (d > best) {
				best = d;
			}
		}
		return best;
	}

	/** Base of the results: the score of the last match plus the type's priority and a bonus. */
	abstract static class Searchable extends IContactSearchable
	{
		private final long baseScore;
		private final long scoreBonus;
		private long degree = MATCH_DEGREE_NO_MATCH;

		Searchable(long baseScore, long scoreBonus)
		{
			this.baseScore = baseScore;
			this.scoreBonus = scoreBonus;
		}

		abstract String[] texts();

		@Override
		public void match(String key)
		{
			long d = matchDegree(key, texts());
			this.degree = d == MATCH_DEGREE_NO_MATCH ? d : d + this.baseScore + this.scoreBonus;
		}

		@Override
		public long getMatchDegree()
		{
			return this.degree;
		}

		public int getBadgeResId()
		{
			return 0;
		}

		public Drawable getOverlayDrawable()
		{
			return null;
		}

		public String getGroupName()
		{
			return null;
		}

		/** The second line of the row (a uin, a number...). */
		public String getSecondaryText()
		{
			return null;
		}

		@Override
		public String getSubtitle()
		{
			return getSecondaryText();
		}

		@Override
		public Drawable getBadge()
		{
			return null;
		}

		@Override
		public String getUin()
		{
			return null;
		}
	}

	/** A phone contact as a result; it matches on name and number. */
	public static class PhoneContactSearchable extends Searchable
	{
		private final PhoneContact contact;

		public PhoneContactSearchable(PhoneContact contact, long scoreBonus)
		{
			super(IContactSearchable.TYPE_PRIORITY_MIDIUM, scoreBonus);
			this.contact = contact;
		}

		@Override
		String[] texts()
		{
			return new String[] { this.contact.name, this.contact.mobileNo };
		}

		@Override
		public Drawable getAvatar()
		{
			return null;
		}

		@Override
		public Object getItem()
		{
			return this.contact;
		}

		@Override
		public String getSecondaryText()
		{
			return this.contact.mobileNo;
		}

		@Override
		public String getUin()
		{
			return this.contact.mobileNo;
		}

		@Override
		public String getDisplayName()
		{
			return this.contact.name;
		}
	}

	/** A member of a discussion as a result; it matches on remark, name and uin. */
	public static class DiscussionMemberSearchable extends Searchable
	{
		private final DiscussionMemberInfo member;

		public DiscussionMemberSearchable(DiscussionMemberInfo member, long baseScore, long scoreBonus)
		{
			super(baseScore, scoreBonus);
			this.member = member;
		}

		@Override
		String[] texts()
		{
			return new String[] { this.member.inteRemark, this.member.memberName, this.member.memberUin };
		}

		@Override
		public Drawable getAvatar()
		{
			return null;
		}

		@Override
		public Object getItem()
		{
			return this.member;
		}

		@Override
		public String getSecondaryText()
		{
			return this.member.memberUin;
		}

		@Override
		public String getUin()
		{
			return this.member.memberUin;
		}

		@Override
		public String getDisplayName()
		{
			String name = this.member.inteRemark != null && this.member.inteRemark.length() > 0 ? this.member.inteRemark : this.member.memberName;
			return name != null && name.length() > 0 ? name : this.member.memberUin;
		}
	}

	/** What the phone contact screen searches: its contacts. */
	public static List getSearchList(Context context, QQAppInterface app, long scoreBonus)
	{
		return getPhoneContacts(context, app, scoreBonus);
	}

	/** The results shown: each with its name and second line. */
	public static class ResultAdapter extends BaseAdapter
	{
		private final Context context;
		private List<IContactSearchable> items = new ArrayList<IContactSearchable>();

		ResultAdapter(Context context)
		{
			this.context = context;
		}

		void setItems(List<IContactSearchable> items)
		{
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return this.items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(this.context);
			IContactSearchable item = this.items.get(position);
			String second = item.getSubtitle();
			view.setText(second == null || second.length() == 0 ? item.getDisplayName() : item.getDisplayName() + "\n" + second);
			return view;
		}
	}
}

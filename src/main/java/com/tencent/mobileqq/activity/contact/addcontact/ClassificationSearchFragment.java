package com.tencent.mobileqq.activity.contact.addcontact;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.TroopInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of ClassificationSearchActivity. Opened from a read-in-joy entry point (fromType):
 * the one result is the keyword itself, which searches the web and goes into the history. Opened
 * with a SearchParam (none from the add-contact screen): the account's friends and troops whose
 * name or number holds the keyword (type 80000000 friends only, 80000001 troops only), which open
 * their profile. In history mode an empty field shows the screen's tips and history.
 */
public class ClassificationSearchFragment extends SearchBaseFragment
{
	static final String ARG_FROM_TYPE = "from_type";
	static final String ARG_PARAM_TYPE = "param_type";
	static final int TYPE_PEOPLE = 80000000;
	static final int TYPE_TROOP = 80000001;

	private boolean historyMode;
	/** The keyword whose results were last shown; they are shown again after the screen comes back. */
	private String shownKeyword = "";

	public static ClassificationSearchFragment newInstance(int fromType)
	{
		ClassificationSearchFragment fragment = new ClassificationSearchFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_FROM_TYPE, fromType);
		fragment.setArguments(args);
		return fragment;
	}

	public static ClassificationSearchFragment newInstance(SearchParam param)
	{
		ClassificationSearchFragment fragment = new ClassificationSearchFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM_TYPE, param != null ? param.type : 0);
		fragment.setArguments(args);
		return fragment;
	}

	private int fromType()
	{
		return getArguments() != null ? getArguments().getInt(ARG_FROM_TYPE, 0) : 0;
	}

	public void setHistoryMode(boolean historyMode)
	{
		this.historyMode = historyMode;
	}

	public boolean isHistoryMode()
	{
		return this.historyMode;
	}

	/** Whether results were shown that are to be shown again (see reload). */
	public boolean needsReload()
	{
		return !TextUtils.isEmpty(this.shownKeyword);
	}

	/** Shows the results of the keyword last searched again. */
	public void reload()
	{
		searchWithDelay(this.shownKeyword, true);
	}

	@Override
	protected void showResults()
	{
		this.shownKeyword = this.keyword;
		super.showResults();
	}

	@Override
	protected List search(String keyword)
	{
		ArrayList result = new ArrayList();
		if (fromType() != 0) {
			result.add(keyword);
			return result;
		}
		QQAppInterface app = ((BaseActivity)getActivity()).app;
		int type = getArguments() != null ? getArguments().getInt(ARG_PARAM_TYPE, 0) : 0;
		if (type != TYPE_TROOP) {
			List friends = ((FriendsManager)app.getManager(6)).getAllFriends();
			for (int i = 0; friends != null && i < friends.size(); i++) {
				Friends friend = (Friends)friends.get(i);
				if (contains(friend.name, keyword) || contains(friend.remark, keyword) || contains(friend.uin, keyword)) {
					result.add(friend);
				}
			}
		}
		if (type != TYPE_PEOPLE) {
			List troops = app.getTroopManager().getTroopInfoList();
			for (int i = 0; troops != null && i < troops.size(); i++) {
				TroopInfo troop = (TroopInfo)troops.get(i);
				if (contains(troop.troopname, keyword) || contains(troop.troopuin, keyword)) {
					result.add(troop);
				}
			}
		}
		return result;
	}

	private static boolean contains(String text, String keyword)
	{
		return text != null && text.toLowerCase().contains(keyword.toLowerCase());
	}

	@Override
	protected CharSequence getResultTitle(Object result)
	{
		if (result instanceof Friends) {
			Friends friend = (Friends)result;
			return (!TextUtils.isEmpty(friend.remark) ? friend.remark : friend.name) + " (" + friend.uin + ")";
		}
		if (result instanceof TroopInfo) {
			TroopInfo troop = (TroopInfo)result;
			return troop.troopname + " (" + troop.troopuin + ")";
		}
		return getString(R.string.classification_search_web, result);
	}

	@Override
	protected void onResultClick(Object result)
	{
		if (result instanceof Friends) {
			ProfileActivity.openProfile(getActivity(), new ProfileActivity.AllInOne(((Friends)result).uin));
		} else if (result instanceof TroopInfo) {
			TroopInfo troop = (TroopInfo)result;
			ProfileActivity.AllInOne all = new ProfileActivity.AllInOne(troop.troopuin);
			all.troopUin = troop.troopuin;
			all.troopCode = troop.troopcode;
			all.name = troop.troopname;
			ProfileActivity.openTroopProfile(getActivity(), all);
		} else {
			ClassificationSearchActivity activity = (ClassificationSearchActivity)getActivity();
			activity.saveHistory((String)result);
			ClassificationSearchActivity.openSearchUrl(activity, (String)result);
		}
	}
}

package com.tencent.mobileqq.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * TroopMemberListActivity's members: loadMembers reads them off the UI thread (a troop's from the
 * database, a discussion's from the discussion manager) and this handler puts them in the list on
 * the UI thread.
 */
public class MemberListHandler extends Handler
{
	/** obj: what the activity's loader returned ({members, ...}, or {} when there are none). */
	public static final int MSG_MEMBERS_LOADED = 1;
	/** The server's member list did not come; the title's loading mark stops. */
	public static final int MSG_FETCH_FAILED = 2;

	final TroopMemberListActivity activity;

	public MemberListHandler(TroopMemberListActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	/** Reads the members on a worker thread and hands them to this handler. */
	public void loadMembers()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				boolean discussion = TroopMemberListActivity.isDiscussionMode(activity);
				String key = discussion ? activity.mTroopUin : TroopMemberListActivity.getTroopCode(activity);
				Object[] result;
				if (key == null || key.length() == 0)
				{
					// No troop or discussion named: no members.
					result = new Object[0];
				}
				else if (discussion)
				{
					result = activity.loadDiscussionMembers(key);
				}
				else
				{
					result = activity.loadTroopMembersFromDb(key);
				}
				obtainMessage(MSG_MEMBERS_LOADED, result).sendToTarget();
			}
		}, "TroopMemberListLoad").start();
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (activity.isFinishing())
		{
			return;
		}
		switch (msg.what)
		{
		case MSG_MEMBERS_LOADED:
			Object[] result = (Object[]) msg.obj;
			if (result != null && result.length > 0 && result[0] instanceof List)
			{
				synchronized (activity.allMembers)
				{
					activity.allMembers.clear();
					activity.allMembers.addAll((List) result[0]);
				}
				if (activity.memberAdapter != null)
				{
					activity.memberAdapter.refreshData();
				}
				activity.updateSearchButton();
			}
			if (!activity.loading)
			{
				activity.stopTitleLoading();
			}
			break;
		case MSG_FETCH_FAILED:
			activity.stopTitleLoading();
			break;
		default:
			break;
		}
	}
}

package com.tencent.mobileqq.activity.recent;

import android.content.Context;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * One row of the recent conversation list: whose conversation it is, and its text, refreshed
 * by update.
 */
public abstract class RecentBaseData
{
	public abstract String getRecentUserUin();

	public abstract int getRecentUserType();

	public abstract void update(QQAppInterface app, Context context);
}

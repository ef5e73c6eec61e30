package com.tencent.mobileqq.troop.utils;

import android.content.Context;

import com.tencent.mobileqq.app.QQAppInterface;

/** The troop file screen's side of TroopFileError: errors of its troop are shown on it. */
public class TroopFileError$TroopFileErrorObserver {
	public final Context context;
	public final long troopUin;
	public final QQAppInterface app;

	public TroopFileError$TroopFileErrorObserver(Context context, long troopUin, QQAppInterface app) {
		this.context = context;
		this.troopUin = troopUin;
		this.app = app;
	}
}

package com.tencent.mobileqq.troop.data;

import java.util.Observable;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The feeds (notices, shared files and the like) of one troop, kept by the troop info manager per
 * troop. Views that show them observe it; the manager drops the observers when it is destroyed.
 */
public class TroopFeedsDataManager extends Observable {
	protected final QQAppInterface app;
	public final Long troopUin;

	public TroopFeedsDataManager(QQAppInterface app, Long troopUin) {
		this.app = app;
		this.troopUin = troopUin;
	}
}

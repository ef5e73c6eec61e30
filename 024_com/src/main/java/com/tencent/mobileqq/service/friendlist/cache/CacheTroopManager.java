/*
 * Caches an account's troop list, troop members, member remarks and troop info in local storage
 * tables through the StorageManager singleton, and treats cached data as stale after two hours.
 * Freshness for each troop comes from one timestamp row in the troop-self table, keyed by account
 * and troop uin. Saving members, remarks or info refreshes that timestamp, and loading any of them
 * checks it first. A row only exists once saveTroopNums has stored the troop, so later saves
 * cannot mark data fresh before then. The constructor acquires the storage manager and clear
 * releases it.
 */
package com.tencent.mobileqq.service.friendlist.cache;

import android.content.ContentValues;

import com.tencent.mobileqq.service.friendlist.storage.StorageTroopInfo;
import com.tencent.mobileqq.service.friendlist.storage.StorageTroopMember;
import com.tencent.mobileqq.service.friendlist.storage.StorageTroopRemark;
import com.tencent.mobileqq.service.friendlist.storage.StorageTroopSelfInfo;
import com.tencent.mobileqq.service.storageutil.StorageManager;
import com.tencent.mobileqq.service.storageutil.Storageable;

import friendlist.GetTroopRemarkResp;
import friendlist.stTroopInfo;
import friendlist.stTroopMemberInfo;
import friendlist.stTroopNum;
import friendlist.stTroopRemarkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CacheTroopManager {
	// Cached troop data expires after two hours.
	private static final int TIME_OVERDUE = 2 * 60 * 60 * 1000;
	/**
	 * In-memory map from troop uin string to troop code string, filled by saveTroopNums and lazily
	 * by getGroupCode; entries are never removed here.
	 */
	private ConcurrentHashMap troopCodes;

	public CacheTroopManager() {
		troopCodes = new ConcurrentHashMap();
		StorageManager.instance().acquire();
	}

	private static void clear() {
		StorageManager.instance().release();
	}

	/**
	 * Replaces every troop-self row of the account: it deletes them all, then inserts one row per
	 * stTroopNum, all stamped with the same time. An empty list leaves the account with no rows,
	 * so later loads return null.
	 */
	private synchronized void saveTroopNums(String account,
			List troopNums) {
		if (StorageManager.instance() != null) {
			StorageTroopSelfInfo storageTroopSelfInfo = new StorageTroopSelfInfo();
			long current = System.currentTimeMillis();
			// Deleting first drops troops missing from the new list, which a plain insert would
			// keep.
			StorageManager.instance()
					.delete(
							storageTroopSelfInfo,
							StorageTroopSelfInfo.TABLE_TROOPSELF_INFO,
							"uin=?", new String[] { account });

			List list = new ArrayList();
			for (int i = 0; i < troopNums.size(); i++) {
				storageTroopSelfInfo = new StorageTroopSelfInfo();
				storageTroopSelfInfo.setUin(account);
				storageTroopSelfInfo
						.setTroopUin(((stTroopNum) troopNums.get(i)).GroupUin);
				storageTroopSelfInfo
						.setTroopCode(((stTroopNum) troopNums.get(i)).GroupCode);
				storageTroopSelfInfo.setTime(current);
				list.add(storageTroopSelfInfo);
				// Keeps the in-memory lookup in step with the rows being written.
				troopCodes.put(String.valueOf(storageTroopSelfInfo
						.getTroopUin()), String.valueOf(storageTroopSelfInfo
						.getTroopCode()));
			}
			StorageManager.instance().insertAll(list);
		}
	}

	/**
	 * Returns null when the account has no rows, or when any one row is older than two hours. For
	 * example, a row saved three hours ago gives 10,800,000 ms, which is more than 7,200,000, so
	 * the whole list is thrown away rather than returned in part.
	 */
	private synchronized List loadTroopNums(String account) {
		List troopNums = null;
		List arr;
		stTroopNum troopNum;
		if (StorageManager.instance() != null) {
			arr = StorageManager
					.instance()
					.queryList(
							new StorageTroopSelfInfo(),
							StorageTroopSelfInfo.TABLE_TROOPSELF_INFO,
							null, "uin=?", new String[] { account }, null,
							null, null);

			if (arr != null && arr.size() > 0) {
				long current = System.currentTimeMillis();
				troopNums = new ArrayList();
				for (int i = 0; i < arr.size(); i++) {
					troopNum = new stTroopNum();
					if (current
							- ((StorageTroopSelfInfo) arr
									.get(i)).getTime() > TIME_OVERDUE) {
						troopNums = null;
						break;
					}

					troopNum.GroupUin = ((StorageTroopSelfInfo) arr
							.get(i)).getTroopUin();
					troopNum.GroupCode = ((StorageTroopSelfInfo) arr
							.get(i)).getTroopCode();
					troopNums.add(troopNum);
				}
			}
		}
		return troopNums;
	}

	/**
	 * Writes each member row with replaceAll, matching on troop uin and member uin, so members
	 * absent from the new list keep their old rows. It then refreshes the troop timestamp.
	 */
	private synchronized void saveTroopMembers(String account,
			String troopuin, String troopcode,
			List members) {
		if (StorageManager.instance() != null) {
			List troopMembers = new ArrayList();
			// Holds one pair of troop uin and member uin per member, in the same order as the rows
			// in troopMembers.
			String[][] deleteArgs = new String[members.size()][2];
			for (int i = 0; i < members.size(); i++) {
				StorageTroopMember member = new StorageTroopMember();
				member.memberInfo = ((stTroopMemberInfo) members
						.get(i));
				member.troopUin = troopuin;
				member.troopCode = troopcode;
				troopMembers.add(member);
				deleteArgs[i] = new String[] {
						troopuin,
						String.valueOf(((stTroopMemberInfo) members
								.get(i)).MemberUin) };
			}

			StorageManager.instance().replaceAll(troopMembers,
					"msf_troop_member", "troopuin=? and memberuin=?",
					deleteArgs);
			// Has no effect unless saveTroopNums already created the troop-self row.
			updateTroopInfoTime(account, troopuin);
		}
	}

	/**
	 * Returns null when the troop-self row is missing or older than two hours, or when no member
	 * rows match both troop uin and troop code. Rows for the same troop uin under another code are
	 * not returned.
	 */
	private synchronized List loadTroopMembers(
			String account, String troopuin, String troopcode) {
		List troopMembers = null;
		if (StorageManager.instance() != null) {
			boolean overdue = false;
			StorageTroopSelfInfo troopInfo = getStorageSelfInfo(
					account, troopuin);

			if (troopInfo != null) {
				long current = System.currentTimeMillis();
				if (current - troopInfo.getTime() > TIME_OVERDUE) {
					overdue = true;
				}
			} else {
				overdue = true;
			}
			if (!overdue) {
				List arr = StorageManager.instance().queryList(
						new StorageTroopMember(),
						"msf_troop_member",
						null,
						"troopuin=? and troopcode=?",
						new String[] { troopuin,
								troopcode }, null, null, null);

				if (arr != null && arr.size() > 0) {
					troopMembers = new ArrayList();
					for (int i = 0; i < arr.size(); i++) {
						stTroopMemberInfo member = new stTroopMemberInfo();
						member = ((StorageTroopMember) arr
								.get(i)).memberInfo;
						troopMembers.add(member);
					}
				}
			}
		}
		return troopMembers;
	}

	/**
	 * Same pattern as saveTroopMembers, applied to the remark table and the remark vector of the
	 * response.
	 */
	private synchronized void saveTroopRemarks(
			String account, String troopuin, String troopcode,
			GetTroopRemarkResp result) {
		if (StorageManager.instance() != null) {
			List troopRemarks = new ArrayList();
			String[][] deleteArgs = new String[result.vecTroopRemark
					.size()][2];
			for (int i = 0; i < result.vecTroopRemark.size(); i++) {
				StorageTroopRemark remark = new StorageTroopRemark();
				remark.remarkInfo = ((stTroopRemarkInfo) result.vecTroopRemark
						.get(i));
				remark.troopUin = troopuin;
				remark.troopCode = troopcode;
				troopRemarks.add(remark);
				deleteArgs[i] = new String[] {
						troopuin,
						String.valueOf(((stTroopRemarkInfo) result.vecTroopRemark
								.get(i)).MemberUin) };
			}
			StorageManager.instance().replaceAll(troopRemarks,
					"msf_troop_remark", "troopuin=? and memberuin=?",
					deleteArgs);
			updateTroopInfoTime(account, troopuin);
		}
	}

	/**
	 * Same freshness rule and null results as loadTroopMembers, read from the remark table.
	 */
	private synchronized List loadTroopRemarks(String account,
			String troopuin, String troopcode) {
		List troopRemarks = null;
		if (StorageManager.instance() != null) {
			boolean overdue = false;
			StorageTroopSelfInfo troopInfo = getStorageSelfInfo(
					account, troopuin);

			if (troopInfo != null) {
				long current = System.currentTimeMillis();
				if (current - troopInfo.getTime() > TIME_OVERDUE) {
					overdue = true;
				}
			} else {
				overdue = true;
			}
			if (!overdue) {
				List arr = StorageManager.instance().queryList(
						new StorageTroopRemark(),
						"msf_troop_remark",
						null,
						"troopuin=? and troopcode=?",
						new String[] { troopuin,
								troopcode }, null, null, null);

				if (arr != null && arr.size() > 0) {
					troopRemarks = new ArrayList();
					for (int i = 0; i < arr.size(); i++) {
						stTroopRemarkInfo remark = new stTroopRemarkInfo();
						remark = ((StorageTroopRemark) arr
								.get(i)).remarkInfo;
						troopRemarks.add(remark);
					}
				}
			}
		}
		return troopRemarks;
	}

	/**
	 * Keeps a single info row per troop uin by deleting the old row before inserting the new one.
	 * The timestamp is refreshed under the GroupUin of the troop passed in.
	 */
	private synchronized void saveTroopInfo(String account, String groupcode,
			stTroopInfo troop) {
		if (StorageManager.instance() != null) {
			StorageTroopInfo info = new StorageTroopInfo();
			StorageManager
					.instance()
					.delete(
							info,
							"msf_troopinfo",
							"troopuin=?",
							new String[] { String.valueOf(troop.GroupUin) });

			info.troopInfo = troop;
			info.troopCode = groupcode;
			StorageManager.instance().insert(info);
			updateTroopInfoTime(account, String
					.valueOf(troop.GroupUin));
		}
	}

	/**
	 * Returns null when the troop is stale or unknown, or when no row matches both troop uin and
	 * troop code.
	 */
	private synchronized stTroopInfo loadTroopInfo(String account,
			String troopuin, String troopcode) {
		stTroopInfo troopInfo = null;
		if (StorageManager.instance() != null) {
			boolean overdue = false;
			StorageTroopSelfInfo info = getStorageSelfInfo(account,
					troopuin);

			if (info != null) {
				long current = System.currentTimeMillis();
				if (current - info.getTime() > TIME_OVERDUE) {
					overdue = true;
				}
			} else {
				overdue = true;
			}
			if (!overdue) {
				StorageTroopInfo storageTroopInfo = (StorageTroopInfo) StorageManager
						.instance().queryOne(new StorageTroopInfo(),
								"msf_troopinfo",
								"troopuin=? and troopcode=?",
								new String[] { troopuin, troopcode });

				troopInfo = storageTroopInfo == null ? null
						: storageTroopInfo.troopInfo;
			}
		}
		return troopInfo;
	}

	/**
	 * Checks the in-memory map first and falls back to the stored row, caching what it finds. It
	 * skips the two-hour check, so it can return a code from a stale row, and it returns null only
	 * when no row exists.
	 */
	private synchronized String getGroupCode(String account,
			String troopuin) {
		String groupCode = (String) troopCodes.get(troopuin);
		if (groupCode == null) {
			StorageTroopSelfInfo storageTroopSelfInfo = getStorageSelfInfo(
					account, troopuin);
			if (storageTroopSelfInfo != null) {
				groupCode = String
						.valueOf(storageTroopSelfInfo.getTroopCode());
				troopCodes.put(troopuin, groupCode);
			}
		}
		return groupCode;
	}

	/**
	 * Looks up the one row for this account and troop. Unlike the instance methods, it does not
	 * check StorageManager.instance() for null.
	 */
	private static StorageTroopSelfInfo getStorageSelfInfo(
			String account, String troopuin) {
		StorageTroopSelfInfo storageTroopInfo = null;

		Storageable self = StorageManager.instance().queryOne(
				new StorageTroopSelfInfo(),
				StorageTroopSelfInfo.TABLE_TROOPSELF_INFO,
				"uin=? and troopuin=?", new String[] { account, troopuin });

		if (self != null) {
			storageTroopInfo = (StorageTroopSelfInfo) self;
		} else {
			storageTroopInfo = null;
		}
		return storageTroopInfo;
	}

	/**
	 * Applies the same rule as the inline checks in the load methods. A missing row counts as
	 * overdue, and exactly two hours old is still fresh because the comparison is strict.
	 */
	private static boolean isOverdue(String account, String troopuin) {
		boolean re = false;
		StorageTroopSelfInfo troopInfo = getStorageSelfInfo(account,
				troopuin);
		if (troopInfo != null) {
			long current = System.currentTimeMillis();
			if (current - troopInfo.getTime() > TIME_OVERDUE) {
				re = true;
			}
		} else {
			re = true;
		}
		return re;
	}

	/**
	 * Updates only the time column of an existing row, and does nothing when there is no row.
	 */
	private static void updateTroopInfoTime(String account,
			String troopuin) {
		StorageTroopSelfInfo troopInfo = getStorageSelfInfo(account,
				troopuin);
		if (troopInfo != null) {
			troopInfo.setTime(System.currentTimeMillis());
			ContentValues values = new ContentValues();
			values.put("time",
					Long.valueOf(troopInfo.getTime()));
			StorageManager.instance().update(
					troopInfo,
					StorageTroopSelfInfo.TABLE_TROOPSELF_INFO,
					values, "uin=? and troopuin=?",
					new String[] { account, troopuin });
		}
	}
}

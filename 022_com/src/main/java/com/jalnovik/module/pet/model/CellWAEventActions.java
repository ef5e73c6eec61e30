/*
 * Maps event ids to CellWAActionSet entries converted from an AiWidgetEventActions map, passing
 * the owner uin into each set. Callers look up a set by event id, render all sets or one set as
 * Lua table text through PetUtil, compare a newer instance by shape to decide whether it changed,
 * and pick one CellWAActionInfo by position or at random.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetActionSet;
import SYLATIX.AiWidgetEventActions;

import com.syteria.component.util.QZLog;
import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

public class CellWAEventActions implements SmartParcelable {
	private static final String TAG = "CellPetEventActionList";

	/**
	 * 事件 -- 动作集的键值对表
	 */
	@NeedParcel
	public HashMap<Integer, CellWAActionSet> mapEventActions = null;

	/**
	 * Owner uin given to every CellWAActionSet the converting constructor builds.
	 */
	@NeedParcel
	long lUin;

	public CellWAEventActions() {
		mapEventActions = new HashMap<Integer, CellWAActionSet>();
	}

	public CellWAEventActions(AiWidgetEventActions petEventActions, long lUin) {

		// A null source or null source map only logs, leaving mapEventActions null and lUin zero.
		// Null sets in the source are skipped, so their event ids are absent instead of mapped to
		// null.
		if (petEventActions != null && petEventActions.mapEventActions != null) {
			this.lUin = lUin;
			mapEventActions = new HashMap<Integer, CellWAActionSet>();
			Set<Integer> key = petEventActions.mapEventActions.keySet();
			for (int i : key) {
				AiWidgetActionSet petActionSet = petEventActions.mapEventActions.get(i);
				if (petActionSet != null) {
					CellWAActionSet cellPetActionSet = new CellWAActionSet(petActionSet, this.lUin);
					mapEventActions.put(i, cellPetActionSet);
				}
			}

		} else {
			QZLog.d(TAG, "petEventActions  is  empty");
		}
	}

	/**
	 * 根据事件ID 获取到对应动作集
	 * 
	 * @param eventID
	 *            事件ID
	 * @return 动作集
	 */
	public CellWAActionSet getEventActions(int eventID) {
		// Returns null both when there is no map and when the id is missing.
		if (mapEventActions == null) {
			return null;
		}
		if (mapEventActions.get(eventID) == null) {
			return null;
		}
		return mapEventActions.get(eventID);
	}

	/**
	 * 将动作集解析成LUA字符串
	 * 
	 */
	public String getActionListLuaString() {
		String luaString = "";
		Set<Integer> eventList = mapEventActions != null ? mapEventActions.keySet() : Collections.<Integer>emptySet();
		int eventID;
		CellWAActionSet cellPetActionSet;
		StringBuilder buffer = new StringBuilder();
		// Entries are keyed by event id, not by position, and follow HashMap iteration order; with
		// no map, only the header wrapping is applied.
		for (int i : eventList) {
			eventID = i;
			cellPetActionSet = mapEventActions.get(i);
			PetUtil.addTableItemToList(buffer, eventID, cellPetActionSet.getLuaString());
		}
		PetUtil.addHeader(buffer);
		luaString = buffer.toString();
		return luaString;
	}

	/**
	 * 检测是否与当前数据不同
	 * 
	 */
	public boolean checkISUpdated(CellWAEventActions newCellPetEventActions) {
		// Compares shape only: key counts, each new key's presence here, info counts per event,
		// and node counts per info at the same index. If both sides hold event 1 with two infos of
		// three nodes each, this returns false even when node contents differ; an extra event in
		// the new map returns true. A null argument, or a new map that is null, returns false.
		if (newCellPetEventActions != null) {
			if (mapEventActions == null && newCellPetEventActions.mapEventActions != null) {
				return true;
			} else if (newCellPetEventActions != null && newCellPetEventActions.mapEventActions != null && mapEventActions != null) {
				Set<Integer> newEventSet = newCellPetEventActions.mapEventActions.keySet();
				Set<Integer> originEventSet = mapEventActions.keySet();
				if (newEventSet.size() != originEventSet.size()) {
					return true;
				} else {
					int eventID;
					for (Integer item : newEventSet) {
						eventID = item;
						CellWAActionSet newEventActions = newCellPetEventActions.mapEventActions.get(eventID);
						CellWAActionSet originEventActions = mapEventActions.get(eventID);
						if (newEventActions == null && originEventActions != null) {
							return true;
						}
						if (newEventActions != null && originEventActions == null) {
							return true;
						}
						if (newEventActions != null && originEventActions != null) {
							if (newEventActions.vecActionInfo != null && originEventActions.vecActionInfo != null) {
								if (newEventActions.vecActionInfo.size() != originEventActions.vecActionInfo.size()) {
									return true;
								} else {
									CellWAActionInfo newActionInfo;
									CellWAActionInfo oriActionInfo;

									for (int i = 0; i < newEventActions.vecActionInfo.size(); i++) {
										newActionInfo = newEventActions.vecActionInfo.get(i);
										oriActionInfo = originEventActions.vecActionInfo.get(i);
										if (newActionInfo != null && oriActionInfo != null) {
											if (newActionInfo.vecActionNode.size() != oriActionInfo.vecActionNode.size()) {
												return true;
											}
										} else if (newActionInfo != null || oriActionInfo != null) {
											return true;
										}
									}

								}
							} else if (newEventActions.vecActionInfo != null || originEventActions.vecActionInfo != null) {
								return true;
							}

						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Unlike getActionListLuaString, returns null rather than a table when the event is absent or
	 * its set is null.
	 */
	public String getSpecifiedLuaString(int eventID) {
		String luaString = null;
		if (mapEventActions != null && mapEventActions.containsKey(eventID)) {
			CellWAActionSet petActionSet = mapEventActions.get(eventID);
			if (petActionSet != null) {
				luaString = petActionSet.getLuaString();
			}
		}

		return luaString;
	}

	/**
	 * 根据索引获取表中的CellWAActionInfo，索引为负时随机选取
	 */
	public CellWAActionInfo getActionInfo(int eventID, int index) {
		CellWAActionInfo actionInfo = null;
		if (mapEventActions != null && mapEventActions.containsKey(eventID)) {
			CellWAActionSet petActionSet = mapEventActions.get(eventID);
			if (petActionSet.vecActionInfo != null && !petActionSet.vecActionInfo.isEmpty()) {
				// A negative index picks uniformly from the existing infos: with three infos, -1
				// yields 0, 1 or 2.
				if (index < 0) {
					Random rand = new Random();
					index = rand.nextInt(petActionSet.vecActionInfo.size());
				}
				// An index past the end, such as 5 with three infos, returns null instead of
				// throwing.
				if (petActionSet.vecActionInfo.size() > index) {
					actionInfo = petActionSet.vecActionInfo.get(index);
				}

			}
		}
		return actionInfo;

	}

}

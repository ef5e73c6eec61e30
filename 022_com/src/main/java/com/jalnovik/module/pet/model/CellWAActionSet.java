/*
 * Holds the action chains of one set, built from an AiWidgetActionSet, and passes lUin to each
 * chain. Chains can be taken in order through an internal cursor, picked at random, or taken from
 * the front. getLuaString nests each chain's own output under the ActionInfoList key.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetActionSet;

import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.Random;

public class CellWAActionSet implements PetUtil.LuaInterFace, SmartParcelable {
	static final String ACTION_SET_ID = "ActionSetId";
	static final String ACTION_INFO_LIST = "ActionInfoList";

	@NeedParcel
	public int iID = 0;

	/**
	 * 动作链列表
	 */
	@NeedParcel
	public ArrayList<CellWAActionInfo> vecActionInfo = null;

	/**
	 * 下一个要执行的actionInfo的索引
	 */
	private int nextActionInfoIndex = 0;

	@NeedParcel
	public long lUin;

	public CellWAActionSet() {
		vecActionInfo = new ArrayList<CellWAActionInfo>();
	}

	/**
	 * The list is always created, so even a null source gives an empty, non-null vecActionInfo.
	 */
	public CellWAActionSet(AiWidgetActionSet petActionSet, long lUin) {
		vecActionInfo = new ArrayList<CellWAActionInfo>();
		if (petActionSet != null) {
			this.lUin = lUin;
			iID = petActionSet.iID;
			for (int i = 0; i < petActionSet.vecActionInfo.size(); i++) {
				CellWAActionInfo petActionInfo = new CellWAActionInfo(petActionSet.vecActionInfo.get(i), lUin);
				vecActionInfo.add(petActionInfo);
			}
		}

	}

	public CellWAActionInfo getNextActionInfo() {
		// The cursor only moves forward and nothing here resets it. With two chains, calls return
		// index 0, then 1, then null from then on.
		if (null == vecActionInfo || nextActionInfoIndex >= vecActionInfo.size()) {
			return null;
		} else {
			return vecActionInfo.get(nextActionInfoIndex++);
		}
	}

	@Override
	public String getLuaString() {
		String ret = "";

		StringBuilder buffer = new StringBuilder();
		PetUtil.addParam(buffer, ACTION_SET_ID, iID);

		StringBuilder sbActionSet = new StringBuilder();
		for (int i = 0; i < vecActionInfo.size(); ++i) {
			CellWAActionInfo actionInfo = vecActionInfo.get(i);
			String str = actionInfo.getLuaString();
			// Chains are keyed from 1.
			PetUtil.addTableItemToList(sbActionSet, i + 1, str);
		}
		PetUtil.addHeader(sbActionSet);
		PetUtil.addTable(buffer, ACTION_INFO_LIST, sbActionSet.toString());
		PetUtil.addHeader(buffer);

		ret = buffer.toString();

		return ret;
	}

	/**
	 * 随机返回actionInfo
	 * 
	 * @return 返回的ActionInfo
	 */
	public CellWAActionInfo getRandomActionInfo() {
		CellWAActionInfo actionInfo = null;
		if (vecActionInfo == null || vecActionInfo.size() < 1) {
			actionInfo = null;
		} else {
			int size = vecActionInfo.size();
			Random rand = new Random();
			// nextInt picks uniformly from 0 to size-1, so every chain is equally likely. A new
			// Random is created on each call.
			int index = rand.nextInt(size);
			actionInfo = vecActionInfo.get(index);
		}
		return actionInfo;
	}

	/**
	 * 返回actionInfo.集合中的第一项
	 * 
	 */
	public CellWAActionInfo getFirstActionInfo() {
		CellWAActionInfo actionInfo = null;
		if (vecActionInfo == null || vecActionInfo.size() < 1) {
			actionInfo = null;
		} else {
			actionInfo = vecActionInfo.get(0);
		}
		return actionInfo;
	}
}

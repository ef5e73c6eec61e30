/*
 * One step of an action chain: a list of animation segment names, with a loop count, a speed and
 * an ID derived from the names. It is filled from an AiWidgetActionNode and written out through
 * PetUtil together with its name list.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetActionNode;

import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class CellWAActionNode implements PetUtil.LuaInterFace, SmartParcelable {
	private static final String TAG = "CellWAActionNode";
	private static final String KEY_ACTION_ID = "ActionID";

	static final String LOOP_COUNT = "LoopCount";
	static final String SPEED = "Speed";
	static final String ACTION_NAME_LIST = "ActionNameList";

	/**
	 * 动画段名列表
	 */
	@NeedParcel
	public ArrayList<String> vecName = null;

	/**
	 * 循环次数
	 */
	@NeedParcel
	public int iLoopCount = 0;

	/**
	 * 速度
	 */
	@NeedParcel
	public double fSpeed = 0;

	/**
	 * 动作id，由动画段名列表的hashCode生成
	 */
	@NeedParcel
	public int iActionID = 0;

	@NeedParcel
	public long lUin;

	public CellWAActionNode() {
		vecName = new ArrayList<String>();
	}

	/**
	 * A null source leaves every field at its default, including a null vecName, and no ID is
	 * generated.
	 */
	public CellWAActionNode(AiWidgetActionNode petActionNode, long lUin) {
		if (petActionNode != null) {
			this.lUin = lUin;
			iLoopCount = petActionNode.iLoopCount;
			fSpeed = petActionNode.fSpeed;
			vecName = new ArrayList<String>();
			for (int i = 0; i < petActionNode.vecName.size(); i++) {
				vecName.add(petActionNode.vecName.get(i));
			}
			generateActionId();
		}
	}

	/**
	 * 根据动作名字构建动作id 用于动作链
	 */
	public void generateActionId() {
		// iActionID is the List hashCode of the names, so it depends on their content and order.
		// For example, ["a"] gives 31*1+97 = 128, and equal lists always share an ID. An empty
		// list keeps the current ID.
		if (vecName.size() > 0) {
			int hash = vecName.hashCode();
			QZLog.d(TAG, "generateActionId hashCode is : " + hash);
			this.iActionID = hash;
		}
	}

	/**
	 * True when the list is null or empty, or holds only null or blank names.
	 */
	public boolean isEmpty() {
		boolean actionNodeIsEmpty = true;
		if (vecName == null) {
			actionNodeIsEmpty = true;
		} else {
			if (vecName.size() < 1) {
				actionNodeIsEmpty = true;
			} else {
				for (String mState : vecName) {
					if (TextUtils.isEmpty(mState) == false) {
						actionNodeIsEmpty = false;
						break;
					}
				}
			}
		}
		return actionNodeIsEmpty;

	}

	@Override
	public String getLuaString() {
		String ret = "";

		StringBuilder buffer = new StringBuilder();
		PetUtil.addParam(buffer, KEY_ACTION_ID, String.valueOf(iActionID));
		PetUtil.addParam(buffer, LOOP_COUNT, iLoopCount);
		// The double speed is narrowed to float before it is written.
		PetUtil.addParam(buffer, SPEED, (float) fSpeed);
		StringBuilder sbName = new StringBuilder();
		for (int i = 0; i < vecName.size(); ++i) {
			String str = vecName.get(i);
			// Names are keyed from 1.
			PetUtil.addStringItemToList(sbName, i + 1, str);
		}
		PetUtil.addHeader(sbName);
		PetUtil.addTable(buffer, ACTION_NAME_LIST, sbName.toString());
		PetUtil.addHeader(buffer);

		ret = buffer.toString();

		return ret;

	}
}

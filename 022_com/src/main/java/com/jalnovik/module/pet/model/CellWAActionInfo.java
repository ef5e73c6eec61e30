/*
 * Wraps one AiWidgetActionInfo as a parcelable chain of CellWAActionNode steps, with display
 * content, a delay and a uin, and renders it as Lua table text through PetUtil. The converting
 * constructor copies the delay and trace, converts the content, and converts each node using the
 * same uin. After that, callers can override the speed of the whole chain, replace the content,
 * test whether anything is left to show, and serialize.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetActionInfo;

import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class CellWAActionInfo implements PetUtil.LuaInterFace, SmartParcelable {

	private static final String TAG = "CellWAActionInfo";
	private static final String KEY_CONTENT_INFO = "ContentInfo";
	private static final String ACTION_NODE_LIST = "ActionNodeList";
	private static final String DELAY_MS = "DelayMs";

	/**
	 * 动作链
	 */
	@NeedParcel
	public ArrayList<CellWAActionNode> vecActionNode = null;

	/**
	 * 显示内容
	 */
	@NeedParcel
	public CellWAContentInfo stContentInfo = null;

	/**
	 * 附加信息字段
	 */
	@NeedParcel
	public String strTrace = "";

	/**
	 * Owner uin passed to every node built by the converting constructor; getStrUin turns it into
	 * text.
	 */
	@NeedParcel
	public long lUin;

	/**
	 * Last value given to setAllActionNodeSpeed; each node keeps its own copy in fSpeed.
	 */
	@NeedParcel
	public float allSpeed = 0;
	@NeedParcel
	public int iDelayMs;

	public CellWAActionInfo() {
		vecActionNode = new ArrayList<CellWAActionNode>();
	}

	/**
	 * A null source only logs, so vecActionNode stays null and lUin stays zero, unlike the
	 * no-argument constructor, which starts with an empty list.
	 */
	public CellWAActionInfo(AiWidgetActionInfo petActionInfo, long lUin) {
		if (petActionInfo == null) {
			QZLog.d(TAG, "CalbeVelActionInfo  is  empty");
		} else {
			this.lUin = lUin;
			iDelayMs = petActionInfo.iDelayMs;
			strTrace = petActionInfo.strTrace;
			stContentInfo = new CellWAContentInfo(petActionInfo.stContentInfo);
			vecActionNode = new ArrayList<CellWAActionNode>();
			for (int i = 0; i < petActionInfo.vecActionNode.size(); i++) {
				CellWAActionNode petActionNode = new CellWAActionNode(petActionInfo.vecActionNode.get(i), this.lUin);
				vecActionNode.add(petActionNode);
			}
		}

	}

	/**
	 * 设定整个链条的速度
	 */
	public void setAllActionNodeSpeed(float allSpeed) {
		// Only nodes present now are overwritten; nodes added later keep their own fSpeed.
		this.allSpeed = allSpeed;
		if (vecActionNode != null && vecActionNode.size() > 0) {
			for (CellWAActionNode petActionNode : vecActionNode) {
				petActionNode.fSpeed = allSpeed;
			}
		}
	}

	public void fillContentInfo(CellWAContentInfo newContentInfo) {
		// A null argument is ignored and the current content stays; otherwise the content is
		// rebuilt through createFrom instead of keeping the caller's object.
		if (newContentInfo != null) {
			stContentInfo = CellWAContentInfo.createFrom(newContentInfo);
		}
	}

	/**
	 * Reports empty only when there is no usable text and no non-empty node. Blank strText with
	 * two nodes, the second not empty, gives false; blank text with zero nodes gives true.
	 */
	public boolean isEmpty() {
		boolean cellActionInfoIsEmpty = false;
		boolean textContentIsEmpty = false;
		boolean actionNodeEmpty = true;
		if (stContentInfo == null) {
			textContentIsEmpty = true;
		} else if (TextUtils.isEmpty(stContentInfo.strText)) {
			textContentIsEmpty = true;
		}
		if (vecActionNode == null) {
			actionNodeEmpty = true;
		} else {
			if (vecActionNode.size() < 1) {
				actionNodeEmpty = true;
			} else {
				for (CellWAActionNode mCellWAActionNode : vecActionNode) {
					if (!mCellWAActionNode.isEmpty()) {
						actionNodeEmpty = false;
						break;
					}
				}
			}
		}
		if (textContentIsEmpty && actionNodeEmpty) {
			cellActionInfoIsEmpty = true;
		} else {
			cellActionInfoIsEmpty = false;
		}
		return cellActionInfoIsEmpty;

	}

	public String getStrUin() {
		String uin = "";
		// Zero or a negative uin yields an empty string instead of a number.
		if (lUin > 0l) {
			uin = String.valueOf(lUin);
		}
		return uin;
	}

	@Override
	public String getLuaString() {
		String ret = "";
		StringBuilder buffer = new StringBuilder();

		// Emits DelayMs, then ContentInfo (an empty table when there is no content), then
		// ActionNodeList, whose entries are keyed 1, 2, 3 and so on by position.
		PetUtil.addParam(buffer, DELAY_MS, String.valueOf(iDelayMs));
		PetUtil.addTable(buffer, KEY_CONTENT_INFO, stContentInfo != null ? stContentInfo.getLuaString() : "{}");
		StringBuilder sbActionNode = new StringBuilder();
		for (int i = 0; vecActionNode != null && i < vecActionNode.size(); ++i) {
			CellWAActionNode actionNode = vecActionNode.get(i);
			String str = actionNode.getLuaString();
			PetUtil.addTableItemToList(sbActionNode, i + 1, str);
		}
		PetUtil.addHeader(sbActionNode);
		PetUtil.addTable(buffer, ACTION_NODE_LIST, sbActionNode.toString());
		PetUtil.addHeader(buffer);

		ret = buffer.toString();

		return ret;
	}

}

/*
 * Holds one selectable option, a text and an iNextIndex, copied either from an AiWidgetChoiceInfo
 * or from another CellWAChoiceInfo. A null source leaves the defaults "" and 0.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetChoiceInfo;

import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellWAChoiceInfo implements PetUtil.LuaInterFace, SmartParcelable {
	@NeedParcel
	public String strText = "";

	@NeedParcel
	public int iNextIndex = 0;

	public CellWAChoiceInfo() {

	}

	public CellWAChoiceInfo(AiWidgetChoiceInfo petChoiceInfo) {
		if (petChoiceInfo != null) {
			strText = petChoiceInfo.strText;
			iNextIndex = petChoiceInfo.iNextIndex;
		}
	}

	public CellWAChoiceInfo(CellWAChoiceInfo newPetChoice) {
		if (newPetChoice != null) {
			strText = newPetChoice.strText;
			iNextIndex = newPetChoice.iNextIndex;
		}
	}

	@Override
	public String getLuaString() {
		// Returns null. CellWAContentInfo.getLuaString does not write its choices.
		return null;
	}
}

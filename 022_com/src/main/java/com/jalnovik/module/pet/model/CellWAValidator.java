/*
 * Parcelable pair of a uin and a model key, copied from a server AiWidgetValidator.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetValidator;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellWAValidator implements SmartParcelable
{
	@NeedParcel
	public long mUin;
	@NeedParcel
	public String mModelKey;
	
	
	/**
	 * Always returns a new object; a null validator yields uin 0 and a null model key.
	 */
	public static CellWAValidator createFrom( AiWidgetValidator validator ) {
	    CellWAValidator petValid = new CellWAValidator();
        if ( validator != null )
        {
            petValid.mUin = validator.lUin;
            petValid.mModelKey = validator.strModelKey;
        }
        return petValid;
	}
}

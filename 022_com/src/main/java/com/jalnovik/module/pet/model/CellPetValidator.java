/*
 * Parcelable pair of owner uin and model key copied by createFrom from a server PetValidator; a
 * null source still yields an instance, with uin 0 and a null key.
 */
package com.jalnovik.module.pet.model;

import MELRINOR.PetValidator;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellPetValidator implements SmartParcelable {

    @NeedParcel public long mUin;
    @NeedParcel public String mModelKey;

    public static CellPetValidator createFrom(PetValidator stValidator)
    {
        CellPetValidator petValid = new CellPetValidator();
        if(null != stValidator){
            petValid.mUin = stValidator.lUin;
            petValid.mModelKey = stValidator.strModelKey;
        }
        return petValid;
    }
}

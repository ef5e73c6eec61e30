/*
 * Holds one pet menu entry built from a server PetMenuItemInfo, with its normal and pressed icons
 * wrapped as CellPetFile for the owner uin. checkIsUpdated compares it with a newer entry of the
 * same ID, checkHavePetMenuRes tells whether the icons are ready locally, and
 * updateLocalResIfNeeded refreshes their paths.
 */
package com.jalnovik.module.pet.model;

import MELRINOR.PetMenuItemInfo;

import android.text.TextUtils;

import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellPetMenuItemInfo implements PetUtil.LuaInterFace, SmartParcelable {

    @NeedParcel
    public int iItemID = 0; //菜单项ID

    @NeedParcel
    public CellPetFile stIcon = null; //菜单图标

    @NeedParcel
    public CellPetFile stIconPress = null; //菜单点击图标

    @NeedParcel
    public String strUrl = ""; //菜单跳转链接
    
    @NeedParcel
    public String strUin; // 主人uin

    /**
     * A null server item leaves the defaults: ID 0, no icons, an empty URL and a null strUin.
     */
    public CellPetMenuItemInfo(PetMenuItemInfo petMenuItemInfo, String uin){
        if(petMenuItemInfo != null){
            iItemID = petMenuItemInfo.iItemID;
            stIcon = new CellPetFile(petMenuItemInfo.stIcon, uin);
            stIconPress = new CellPetFile(petMenuItemInfo.stIconPress, uin);
            strUrl = petMenuItemInfo.strUrl;
            strUin = uin;
        }
    }
    public CellPetMenuItemInfo(){
    }
    /**
     * Only entries with the same ID are compared, so a null or different-ID entry returns false.
     * The icon, pressed icon and URL are tested in that order, and the first difference decides.
     */
    public boolean checkIsUpdated(CellPetMenuItemInfo  newPetMenuItemInfo){
       boolean updated = false;

        if(newPetMenuItemInfo != null && iItemID == newPetMenuItemInfo.iItemID){
            if(stIcon != null && stIcon.checkIsUpdated(newPetMenuItemInfo.stIcon)){
                updated = true;
            }else if(stIconPress != null && stIconPress.checkIsUpdated(newPetMenuItemInfo.stIconPress)){
                updated = true;
            }else if(strUrl != null && false == strUrl.equals(newPetMenuItemInfo.strUrl)){
                updated = true;
            }
        }

        return updated;
    }

    /**
     * True when both icons exist and have local resources, or when either icon is missing, so an
     * item with a missing icon counts as ready.
     */
    public boolean checkHavePetMenuRes(){
        if((stIcon != null && stIconPress != null)
            && (stIcon.checkHaveLocalRes() && stIconPress.checkHaveLocalRes())
                || stIcon == null
                || stIconPress == null){

            return true;

        }
        return false;
    }

     public void updateLocalResIfNeeded(){
        if(stIcon != null){
            stIcon.updateLocalPath();
        }

        if(stIconPress != null){
            stIconPress.updateLocalPath();
        }
    }

    public boolean hasIconUrl() {
        return stIcon != null && !TextUtils.isEmpty(stIcon.strUrl);
    }

    public boolean hasIconPressedUrl() {
        return stIconPress != null && !TextUtils.isEmpty(stIconPress.strUrl);
    }

    @Override
    public String getLuaString() {
        return null;
    }
}

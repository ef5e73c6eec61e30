/*
 * Parcelable menu entry built from a server AiWidgetMenuItemInfo: an item id, a target URL, and
 * normal and pressed icons wrapped as CellWAFile with the owner's uin. Callers compare entries
 * with checkIsUpdated, test icon readiness, and refresh icon paths through updateLocalResIfNeeded.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetMenuItemInfo;

import android.text.TextUtils;

import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellWAMenuItemInfo implements PetUtil.LuaInterFace , SmartParcelable
{
	@NeedParcel
	public int iItemID;
	@NeedParcel
	public CellWAFile stIcon;
	@NeedParcel
	public CellWAFile stIconPress;
	@NeedParcel
	public String strUrl;
	@NeedParcel
	public String strUin;
	
	public CellWAMenuItemInfo()
	{
		iItemID = 0;
		stIcon = null;
		stIconPress = null;
		strUrl = "";		
	}
	
	/**
	 * A null server item leaves the defaults: id 0, no icons, an empty URL and a null strUin.
	 */
	public CellWAMenuItemInfo( AiWidgetMenuItemInfo petMenuItemInfo, String uin )
	{
		this();
		if ( petMenuItemInfo != null )
		{
			iItemID = petMenuItemInfo.iItemID;
			stIcon = new CellWAFile(petMenuItemInfo.stIcon, uin);
			stIconPress = new CellWAFile(petMenuItemInfo.stIconPress, uin);
			strUrl = petMenuItemInfo.strUrl;
			strUin = uin;
		}
	}

	/**
	 * Returns true at the first changed part, checked in the order icon, pressed icon, URL. A null
	 * argument or a different item id returns false, so only the same item can count as updated.
	 */
	public boolean checkIsUpdated( CellWAMenuItemInfo newPetMenuItemInfo)
	{
		boolean ret = false;
		if ( newPetMenuItemInfo == null )
		{ return ret; }
		if (iItemID != newPetMenuItemInfo.iItemID)
		{	return ret;	}
		if ( stIcon != null && stIcon.checkIsUpdated( newPetMenuItemInfo.stIcon ) )
		{	ret = true; }
		else if ( stIconPress != null && stIconPress.checkIsUpdated( newPetMenuItemInfo.stIconPress ) )
		{	ret = true; }
		else if ( strUrl != null && !strUrl.equals( newPetMenuItemInfo.strUrl ) )
		{	ret = true; }
		
		return ret;
	}

	public boolean checkHavePetMenuRes()
	{
	    // True when either icon is missing, or when both icons have local files; false only when
	    // both exist and one of them lacks local files.
	    if( (stIcon != null && stIconPress != null
	            && stIcon.checkHaveLocalRes() && stIconPress.checkHaveLocalRes())
	            || stIcon == null || stIconPress == null)
	    {
	        return true;
	    }
		return false;
	}
	
	public void updateLocalResIfNeeded()
	{
		if ( stIcon != null )
		{ stIcon.updateLocalPath(); }
		if ( stIconPress != null )
		{ stIconPress.updateLocalPath(); }
	}
	
	public boolean hasIconUrl(){return stIcon!=null&&!TextUtils.isEmpty(stIcon.strUrl);}
	public boolean hasIconPressedUrl(){return stIconPress !=null&&!TextUtils.isEmpty(stIconPress.strUrl);}

	@Override
	public String getLuaString()
	{
		return null;
	}

   
}

/*
 * Receives skin results as BusinessObserver updates and unpacks them for onSkinInfo, whose base
 * version does nothing.
 */
package com.tencent.biz.pubaccount.readinjoy.skin;

import com.tencent.mobileqq.app.BusinessObserver;

import tencent.im.oidb.cmd0x5bd.oidb_0x5bd$GuideInfo;
import tencent.im.oidb.cmd0x5bd.oidb_0x5bd$SkinInfo;

public class ReadInjoySkinHandler$ReadInjoySkinObserver
  implements BusinessObserver
{
  public void onSkinInfo(boolean paramBoolean, oidb_0x5bd$SkinInfo paramSkinInfo, oidb_0x5bd$GuideInfo paramGuideInfo) {}
  
  @Override
  public void onUpdate(int paramInt, boolean paramBoolean, Object paramObject)
  {
    switch (paramInt)
    {
    case 1: 
      // payload is { SkinInfo, GuideInfo }
      Object[] arrayOfObject = (Object[])paramObject;
      onSkinInfo(paramBoolean, (oidb_0x5bd$SkinInfo)arrayOfObject[0], (oidb_0x5bd$GuideInfo)arrayOfObject[1]);
      break;
    default: 
      break;
    }
  }
}

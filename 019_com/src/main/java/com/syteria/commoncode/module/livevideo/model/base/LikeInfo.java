/*
 * Pairs a uid with a count and converts to and from ZALMEFEN.likeInfo by copying both fields; a
 * null input in either direction gives a fresh object.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import ZALMEFEN.likeInfo;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class LikeInfo
  implements SmartParcelable
{

  /**
   * These fields have no initializers, so a LikeInfo built from null has count 0 and uid null, not
   * "".
   */
  @NeedParcel
  public int count;

  @NeedParcel
  public String uid;

  public static LikeInfo resourceFromJce(likeInfo resourceJce)
  {
    LikeInfo resource = new LikeInfo();
    if (resourceJce != null)
    {
      resource.uid = resourceJce.uid;
      resource.count = resourceJce.count;
    }
    return resource;
  }

  public static likeInfo resourceToJce(LikeInfo resource)
  {
    likeInfo resourceJce = new likeInfo();
    if (resource != null)
    {
      resourceJce.uid = resource.uid;
      resourceJce.count = resource.count;
    }
    return resourceJce;
  }
}

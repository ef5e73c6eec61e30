/*
 * Decoding step that worker threads run for each queued face.
 */
package com.tencent.mobileqq.nearby;

import com.tencent.mobileqq.util.FaceInfo;

public interface StrangerFaceAdapter$IFaceAction {

    public abstract void decodeFace(FaceInfo info);
  }

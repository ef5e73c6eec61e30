/*
 * Turns a mask Frame into a Bitmap, which is kept in a package-visible field.
 */
package com.tencent.ttpic.openapi.gles;

import android.graphics.Bitmap;

import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.view.RendererUtils;

public class HairSegmentDataPipe {
     Bitmap bitmap;
     Frame maskFrame;
     /**
      * Each call overwrites any bitmap stored by an earlier call.
      */
     public void genBmp(Frame maskFrame){
          bitmap = RendererUtils.saveTexture(maskFrame);
     }
}

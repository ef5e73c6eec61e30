/*
 * Receives similar-image groups for the sub-item screen and posts a SubItemCountUpdate through the
 * main handler. That task then shows or hides the header based on the total image count.
 */
package unnamed;

import com.tencent.huanji.media.image.SimilarImageManager$SimilarImageCallback;

import com.tencent.huanji.activity.SubItemActivity;
import com.tencent.huanji.media.image.SimilarImageManager;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

public class SubItemScanCallback implements SimilarImageManager$SimilarImageCallback {
   final SubItemActivity activity;

   public SubItemScanCallback(SubItemActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSimilarImagesFound(ArrayList groups) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TykIx1lyzvzV0u6DeLQS1TCDakUlNmN6tcFOP4GnDS0QlpM5F2nQ6crACWsjtEXqzFthS0O5qWh8/qd+RPDTaMw==");
      // A null result posts nothing, so the header keeps whatever state it had.
      if(groups != null) {
         HandlerUtils.getMainHandler().post(new SubItemCountUpdate(this, groups));
      }

   }
}

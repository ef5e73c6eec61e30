/*
 * Receives similar-image groups. When SimilarImageManager is enabled, it keeps exactly one random
 * image checked per group and then disables the manager. It then posts a SimilarImageResultUpdate
 * with the groups and that enabled flag, which decides whether the activity's saved selection is
 * reapplied.
 */
package unnamed;

import com.tencent.huanji.media.image.SimilarImageManager$SimilarImageCallback;

import com.tencent.huanji.activity.SimilarImageActivity;
import com.tencent.huanji.media.image.ImageInfo;
import com.tencent.huanji.media.image.SimilarImageManager;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class SimilarImageResultCallback2 implements SimilarImageManager$SimilarImageCallback {
   final SimilarImageActivity activity;

   public SimilarImageResultCallback2(SimilarImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSimilarImagesFound(ArrayList groups) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvCGB509LuySi89Dqj8CmUpMiaG29FYJhJvwu8WoNdK7XG6v7+4fwhax72ScpICHumvcwoPJS0Bq3S7oN4tBLVMgEcjEfi2eBSadQLKtX/kyZ4rwPz+MVS9");
      // A null result is ignored, so the grid and the loading view keep their current state.
      if(groups != null) {
         // The flag is read before setEnabled(false) and is passed on unchanged, so the update
         // step knows whether the random picks were just made.
         boolean enabled = SimilarImageManager.getInstance().isEnabled();
         if(enabled) {
            // keep exactly one randomly chosen image selected in each group
            Random random = new Random();
            Iterator groupIterator = groups.iterator();

            while(groupIterator.hasNext()) {
               ArrayList group = (ArrayList)groupIterator.next();
               Iterator imageIterator = group.iterator();

               while(imageIterator.hasNext()) {
                  ((ImageInfo)imageIterator.next()).checked = false;
               }

               // nextInt needs a positive bound, so an empty group throws
               // IllegalArgumentException. For a group of 3 images the picked index is 0, 1 or 2.
               int pickedIndex = random.nextInt(group.size());
               ((ImageInfo)group.get(pickedIndex)).checked = true;
            }

            // Turning the manager off means a later callback skips the random pass, and its update
            // reapplies the activity's selected list instead.
            SimilarImageManager.getInstance().setEnabled(false);
         }

         // The checked flags are set on the same group lists before posting, so the adapter
         // receives them already marked.
         HandlerUtils.getMainHandler().post(new SimilarImageResultUpdate(this, groups, enabled));
      }

   }
}

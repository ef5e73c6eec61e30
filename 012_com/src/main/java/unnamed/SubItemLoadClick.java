/*
 * Opens the similar-image view for the selected album paths when the sub-item screen is of type
 * 32.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.SubItemActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

public class SubItemLoadClick implements View.OnClickListener {
   final SubItemActivity activity;

   public SubItemLoadClick(SubItemActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TBEPzspP3MV/oTp+7XfbZfVv2wFIn8+6NjMmmeSIuXqfLlI5e11AxG1pN3prMXAwNPjq8Fw5HEDMJ7aeNLFhJGQ==");
      // Only type 32 acts; it takes the album adapter's selected paths. Every other type falls to
      // the empty default and the click does nothing.
      switch(SubItemActivity.getType(this.activity)) {
      case 32:
         ArrayList items = SubItemActivity.getAlbumAdapter(this.activity).getSelectedPaths();
         SubItemActivity.openSimilarImages(this.activity, items);
      default:
      }
   }
}

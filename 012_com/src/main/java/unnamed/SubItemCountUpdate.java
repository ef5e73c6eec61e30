/*
 * Runnable that counts every item across a list of groups and shows or hides the sub-item header.
 * When shown, the header's text is set to that total through a string resource.
 */
package unnamed;

import android.view.View;
import com.tencent.huanji.activity.SubItemActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;
import java.util.Iterator;

class SubItemCountUpdate implements Runnable {
   final SubItemScanCallback owner;

   SubItemCountUpdate(SubItemScanCallback owner, ArrayList list) {
      this.owner = owner;
      this.list = list;
   }
   final ArrayList list;

   @Override
   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TykIx1lyzvzV0u6DeLQS1TCDakUlNmN6tcFOP4GnDS0QlpM5F2nQ6crACWsjtEXqzFthS0O5qWh+talPBSvBfIbvxBB6rVDugYT08DfSlUKuYFJ0FnjiU+ETe9vRf0mJ7LsIarWCOlUc=");
      int imageCount = 0;

      Iterator groupIterator;
      // Adds each group's size to the total; every element is cast to ArrayList, so any other
      // element type throws ClassCastException.
      for(groupIterator = this.list.iterator(); groupIterator.hasNext(); imageCount += ((ArrayList)groupIterator.next()).size()) {
         ;
      }

      // Needs a total above one: groups of sizes 1 and 0 give 1 and hide the header, while sizes 2
      // and 3 give 5 and show it.
      if(this.list.size() > 0 && imageCount > 1) {
         SubItemActivity.getBottomText(this.owner.activity).setText(this.owner.activity.getBaseContext().getString(1963720909, Integer.valueOf(imageCount)));
         SubItemActivity.getHeaderLayout(this.owner.activity).setVisibility(View.VISIBLE);
      } else {
         // The bottom text is left unchanged here.
         SubItemActivity.getHeaderLayout(this.owner.activity).setVisibility(View.GONE);
      }

   }
}

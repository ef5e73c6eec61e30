/*
 * Runs on the main thread to total the similar-image results. Each element of the list is itself
 * an ArrayList, and their sizes are added into one count. That count becomes the adapter's
 * selected count, and then the adapter is told to redraw. SimilarImageResultCallback posts it only
 * for non-null results.
 */
package unnamed;

import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;
import java.util.Iterator;

//获取相似结果之后更新item count
class UpdateCountTask implements Runnable {
    final SimilarImageResultCallback owner;
    final ArrayList results;
     UpdateCountTask(SimilarImageResultCallback owner,ArrayList results2){
        this.owner=owner;
        results=results2;
    }
    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYnrOR6JM4OpVCMaWNewQJ63qC2MUxZI7x8T0yGEPdD5OvpNoVMBzM3oST7xGPBOg06eu3cPOhAWQRsn4hNElJ2NsIeCkwJ0Tn1N4VMgYhUEdoFQXXu8POZ6BkcJkiPPwRc=");

        int totalCount = 0;
        Iterator iterator = results.iterator();
        while(iterator.hasNext()) {
            // Example: groups of sizes 3, 2 and 4 give 9, and an empty outer list gives 0. An
            // element that is not an ArrayList throws ClassCastException, and a null element
            // throws NullPointerException.
            totalCount += ((ArrayList) iterator.next()).size();
        }
        SelectItemsActivity.getAdapter(owner.activity).setSelectedCount(totalCount);
        // The notify comes after setSelectedCount, so the redraw already sees the new total.
        SelectItemsActivity.getAdapter(owner.activity).notifyDataSetChanged();
    }
}

/*
 * Receives similar-image results and hands them to the main thread. Non-null results are wrapped
 * in an UpdateCountTask and posted to the main handler, which recomputes the adapter's selected
 * count. A null result list is dropped without posting, so the count stays as it was.
 */
package unnamed;

import com.tencent.huanji.media.image.SimilarImageManager$SimilarImageCallback;

import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.huanji.media.image.SimilarImageManager;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

public class SimilarImageResultCallback implements SimilarImageManager$SimilarImageCallback {
    final  SelectItemsActivity activity;
    public SimilarImageResultCallback(SelectItemsActivity a){
        activity=a;
    }
    @Override
    public void onSimilarImagesFound(ArrayList results) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYnrOR6JM4OpVCMaWNewQJ63qC2MUxZI7x8T0yGEPdD5OvpNoVMBzM3oST7xGPBOg06eu3cPOhAWQS7CGq1gjpVH");

        // The same list object is handed to the task, which reads it later on the main thread.
        if(results!=null) {
            HandlerUtils.getMainHandler().post(new UpdateCountTask(this,results));
        }
        }
    }

package unnamed;

import android.view.View;

import com.tencent.huanji.activity.SimilarImageActivity;
import com.tencent.huanji.component.listener.OnTMAParamClickListener;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * Handles the close click on the similar-image screen by sending the activity's result.
 * WifiTitleListener's back action calls the same method.
 */
public class SimilarImageCloseClick extends OnTMAParamClickListener {
   /**
    * The screen whose result is sent. It is set once in the constructor and never replaced.
    */
   final SimilarImageActivity activity;

   public SimilarImageCloseClick(SimilarImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTMAClick(View view) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvCGB509LuySi89Dqj8CmUp7v7x+slhglwwhAMc0EuwAFxc6JHGOUgO2DYTKVH6trUac5rBzijBmvhuoS71dLOoqXVLlr8uuc/jpNwgIMyNnNt4hxw68cKu");
      SimilarImageActivity.doSendResult(this.activity);
   }
}

/*
 * Handles the similar-image title bar. The back action sends the activity's result, the same call
 * SimilarImageCloseClick makes, while the action button only logs and changes no state.
 */
package unnamed;

import com.tencent.huanji.component.WifiTransferTitleView$IWifiTransferTitleViewListener;

import com.tencent.huanji.activity.SimilarImageActivity;
import com.tencent.huanji.component.WifiTransferTitleView;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class WifiTitleListener implements WifiTransferTitleView$IWifiTransferTitleViewListener {
   final SimilarImageActivity activity;

   public WifiTitleListener(SimilarImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onBackClick() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvCGB509LuySi89Dqj8CmUpMiaG29FYJhKd7L7ndx7vBOuJltxcQnyl+e+Jd9UvXc66M4TA2G3HzFlS2VIntcYODHPnGfsuNQs=");
      // Leaving through the back button delivers the same result as the close button.
      SimilarImageActivity.doSendResult(this.activity);
   }

   @Override
   public void onActionClick() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvCGB509LuySi89Dqj8CmUpMiaG29FYJhKd7L7ndx7vBOuJltxcQnyl+e+Jd9UvXc66M4TA2G3HzBXFnC+5nZ1ALbiPbulbaJHgCtI6Ek3KBS7CGq1gjpVH");
   }
}

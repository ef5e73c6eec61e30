/*
 * One-button dialog shown by NewPhoneConnectListener.onFinished with the exit tip text. Whether
 * the button is pressed or the dialog is cancelled, the listener's activity finishes.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.mobileqq.PreciseLogCat_raven;

class ExitDialogInfo extends AppConst.OneBtnDialogInfo {

    final NewPhoneConnectListener listener;

    ExitDialogInfo(NewPhoneConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButtonClick() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPzTrcq0pjl2uzHFCTevDgaxq5diQZFO14c6tRlZNQoGcE35W/f2goCJnpIeB4j5zTzFGxyq7KRQ0=");
        listener.activity.finish();
    }

    @Override
    public void onCancel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPzTrcq0pjl2uzHFCTevDgaxq5diQZFO14c6tRlZNQoGcE35W/f2goCIdj40JlWXpK5Zdw+zKwU4I=");
        listener.activity.finish();
    }
}

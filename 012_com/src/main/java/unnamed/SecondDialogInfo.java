/*
 * Callback object for the dialog opened by SecondDialogClickListener. Cancelling and pressing the
 * button each only write a log tag, so neither path triggers further work here.
 */
package unnamed;

import com.tencent.huanji.AppConst.OneBtnDialogInfo;
import com.tencent.mobileqq.PreciseLogCat_raven;

class SecondDialogInfo extends OneBtnDialogInfo {
    final SecondDialogClickListener owner;

    SecondDialogInfo(SecondDialogClickListener secondDialogClickListener) {
        this.owner = secondDialogClickListener;
    }

    @Override
    public void onCancel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7A/bPjYd8+RJoc6tRlZNQoGcE35W/f2goCJnpIeB4j5zTsaHN2xvmt/g=");
    }

    @Override
    public void onButtonClick() {
        // The button callback uses a different tag from onCancel, so the log can tell the two ways
        // of closing apart.
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7A/bPjYd8+RJoc6tRlZNQoGcE35W/f2goCIdj40JlWXpKhG3DxP8Sx5s=");
    }
}

/*
 * Debug-screen click handler that builds the same title, message and button text as
 * ConfirmDialogClickListener. It shows them through DialogUtils.showOneButtonBottomDialog, with
 * SecondDialogInfo supplying the callbacks.
 */
package unnamed;

import com.tencent.huanji.R;

import android.view.View;

import com.tencent.huanji.AppConst.OneBtnDialogInfo;
import com.tencent.huanji.component.dialog.DialogUtils;
import com.tencent.huanji.test.DebugActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class SecondDialogClickListener implements View.OnClickListener {

    /**
     * The activity resolves the string resources and is the host passed to DialogUtils.
     */
    final /* synthetic */ DebugActivity activity;

    public SecondDialogClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7A0AN/+lQL+cV");
        OneBtnDialogInfo info = new SecondDialogInfo(this);
        info.title = this.activity.getString(R.string.hj_sms_default_title);
        info.message = this.activity.getString(R.string.hj_sms_default_message);
        info.buttonText = this.activity.getString(R.string.enter);
        // Every field is set before the info object is handed to DialogUtils.
        info.cancelable = true;
        info.dismissOnTouchOutside = false;
        DialogUtils.showOneButtonBottomDialog(this.activity, info);
    }
}

/*
 * Debug-screen click handler that fills a OneBtnDialogInfo with title, message and button text
 * from string resources and shows it through DialogUtils.showOneButtonDialog. A ConfirmDialogInfo
 * carries the cancel and button callbacks.
 */
package unnamed;

import com.tencent.huanji.R;

import android.view.View;

import com.tencent.huanji.AppConst.OneBtnDialogInfo;
import com.tencent.huanji.component.dialog.DialogUtils;
import com.tencent.huanji.test.DebugActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 显示单按钮对话框
public class ConfirmDialogClickListener implements View.OnClickListener {

    /**
     * The activity resolves the string resources and is the host passed to DialogUtils.
     */
    final /* synthetic */ DebugActivity activity;

    public ConfirmDialogClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7A2JOdKVFUcUP");
        // The subclass keeps a back reference to this listener, and its two callbacks only log.
        OneBtnDialogInfo info = new ConfirmDialogInfo(this);
        info.title = this.activity.getString(R.string.hj_sms_default_title);
        info.message = this.activity.getString(R.string.hj_sms_default_message);
        info.buttonText = this.activity.getString(R.string.enter);
        // Every field is filled before the info object reaches DialogUtils, which receives the
        // finished object.
        info.cancelable = true;
        info.dismissOnTouchOutside = false;
        DialogUtils.showOneButtonDialog(this.activity, info);
    }
}

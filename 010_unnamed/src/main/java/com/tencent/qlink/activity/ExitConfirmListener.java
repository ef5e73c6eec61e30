package com.tencent.qlink.activity;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

/** 退出确认对话框回调*/
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;

    public ExitConfirmListener(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QlinkProxyForQQ.getInstance().reportActionCount("0X800476A", 1);
        QlinkTransferActivity.dismissTipDialog(activity);
        activity.overridePendingTransition(R.anim.qlink_slide_left_in, R.anim.qlink_slide_right_out);
        activity.finish();
    }
}

/*
 * Runnable that, when run, shows a short no-network toast over the profile card activity it holds,
 * placed below that activity's title bar.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QQToast;

class KPLProfileCardActivity$2
        implements Runnable {

    final KPLProfileCardActivity this$0;

    KPLProfileCardActivity$2(KPLProfileCardActivity activity) {
        this$0 = activity;
    }

    public void run() {
        QQToast.makeText(this$0, this$0.getResources().getString(R.string.kpl_no_network), 0).show(this$0.getTitleBarHeight());
    }

}

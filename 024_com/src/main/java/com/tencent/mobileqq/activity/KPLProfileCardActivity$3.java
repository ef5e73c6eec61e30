/*
 * Runnable posted to the UI thread that hands the activity's current cardData to the static
 * setCard helper for binding.
 */
package com.tencent.mobileqq.activity;

class KPLProfileCardActivity$3
        implements Runnable {

    final KPLProfileCardActivity this$0;

    KPLProfileCardActivity$3(KPLProfileCardActivity activity) {
        this$0 = activity;
    }

    public void run() {
        KPLProfileCardActivity.setCard(this$0, this$0.cardData);
    }

}

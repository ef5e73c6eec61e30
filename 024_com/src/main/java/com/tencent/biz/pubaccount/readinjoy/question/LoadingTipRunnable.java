/*
 * Runnable that, when run, shows a loading dialog through the owner's fragment, but only while
 * that fragment still reports data loading.
 */
package com.tencent.biz.pubaccount.readinjoy.question;

import unnamed.QuestionSquareRefreshListener;

public class LoadingTipRunnable implements Runnable {
    final QuestionSquareRefreshListener owner;

    public LoadingTipRunnable(QuestionSquareRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flag is read when this runs, so a load that finished earlier shows no dialog.
        if (owner.fragment.isDataLoading) {
            owner.fragment.showLoadingDialog(2131505182);
        }
    }
}

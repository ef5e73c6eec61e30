/*
 * Starts the card-open flow by asking CardOpenFlow for a notice for a card and city, then forwards
 * the outcome to a QrCodeView.
 */
package com.tencent.mobileqq.wlx.ui;

import android.app.Activity;

import com.tencent.mobileqq.wlx.api.CardOpenFlow;
import com.tencent.mobileqq.wlx.model.NoticeInfo;
import com.tencent.mobileqq.wlx.view.QrCodeView;

/**
 * 开通服务流程的控制器，通过startOpen函数开始流程
 */
public class OpenTaskPresenter implements CardOpenFlow.CardOpenListener {

    private static final String TAG = OpenTaskPresenter.class.getSimpleName();

    private Activity activity;
    private QrCodeView view;

    private CardOpenFlow opener;

    public OpenTaskPresenter(Activity activity, QrCodeView qrCodeView) {
        this.activity = activity;
        view = qrCodeView;
        opener = new CardOpenFlow(this);
    }

    public void startOpen(String cardId, String cityCode) {
        opener.requestNotice(cardId, cityCode);
    }

    @Override
    public void onError(int failType) {
        view.showNotice(null);
    }

    @Override
    public void onNotice(NoticeInfo noticeInfo) {
        view.showNotice(noticeInfo);
    }
}

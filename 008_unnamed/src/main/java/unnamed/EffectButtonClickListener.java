/*
 * Handles each click in three steps: it tells the external button listener when the clicked id
 * differs from the current selection, passes the id to the shared EffectController, then branches
 * on the id. The connect id either sends event 37 through the activity's handler or runs a
 * bean-cost check that ends in one of three outcomes: a not-enough dialog, a direct auth step or a
 * cost dialog. The gift id opens the gift panel, and any other id becomes the selected button.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.data.BeanNumManager;
import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectController;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;
import com.tencent.qphone.base.util.QLog;

// OnClickListener for the buttons in the effect settings panel.
// Handles the connect, gift, effect and beauty buttons.
public class EffectButtonClickListener implements View.OnClickListener {
    final EffectSettingUi ui;

    public EffectButtonClickListener(EffectSettingUi ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        int newId = view.getId();
        // Only forwards when the reference and its target both exist and the id differs from
        // curSelectedId as it stands before this click is handled, so clicking the already
        // selected button is not forwarded.
        if (ui.btnClickListenerRef != null && ui.btnClickListenerRef.get() != null && ui.curSelectedId != newId) {
            ((EffectSettingUi.OnEffecttingUIBtnClick) ui.btnClickListenerRef.get()).onBtnClick(newId);
        }

        if (QLog.isDevelopLevel()) {
            QLog.d("EffectEnable", 4, String.format("按钮点击, mCurSelectedId[%s], newSelectId[%s]", ui.curSelectedId, newId));
        }

        // Tell the effect controller which button was clicked.
        EffectController controller = VideoController.getInstance().getEffectController((Context) ui.activityRef.get());
        // A null controller is skipped; the rest of the click handling still runs.
        if (controller != null) {
            if (QLog.isDevelopLevel()) {
                QLog.d("EffectSettingUi", 1, "onShow clear state");
            }
            controller.setSelectedButton(newId);
        }

        if (newId == R.id.qav_connect) {
            boolean showDialog = false;
            // Event 37 needs match state 0 plus a live activity and event handler; if either
            // activity check fails, the bean flow runs even in state 0.
            if (ui.app.getRoomInfo().matchState == 0 && ui.activityRef.get() != null && ((AVActivity) ui.activityRef.get()).eventHandler != null) {
                ((AVActivity) ui.activityRef.get()).eventHandler.sendEvent(37, 0);
            } else {
                // A per-account preference file records whether the cost dialog was already shown;
                // a missing key counts as not shown.
                showDialog = ((AVActivity) ui.activityRef.get()).getSharedPreferences("nearby_video_show_cost_bean_dialog"
                        + ui.app.getCurrentAccountUin(), 0).getBoolean("isShow", false);

                // Cost stays 0 when connectInfo is absent.
                int nBeansAssigned = 0;
                if (VideoController.getInstance().connectInfo != null) {
                    nBeansAssigned = VideoController.getInstance().connectInfo.costBeanNum;
                }

                // Worked cases: balance 5 with cost 10 shows the not-enough dialog; balance 20
                // with cost 10 and the flag unset shows the cost dialog; the flag set, or cost 0
                // with a non-negative balance, notifies 158 and goes straight to handleAuthClick.
                if (BeanNumManager.getBeanNum() < nBeansAssigned) {
                    ui.showBeanNotEnoughDialog();
                } else if (showDialog || nBeansAssigned == 0) {
                    if (QLog.isColorLevel()) {
                        QLog.d("EffectSettingUi", 2, "already showCostBeanDialog ");
                    }
                    ui.app.notifyObservers(new Object[]{158});
                    ui.handleAuthClick();
                } else {
                    ui.showCostBeanDialog();
                }
            }
        } else if (newId == R.id.qav_gift) {
            ui.openGiftPanel();
        } else {
            // Every id other than connect and gift, including effect and beauty, is selected here.
            ui.selectButton(newId);

            // reportId stays 0 for ids other than effect and beauty, so no red-dot click is
            // reported for them.
            int reportId = 0;
            if (newId == R.id.qav_effect) {
                reportId = 103414;
                if (QLog.isColorLevel()) {
                    QLog.d("EffectSettingUi", 2, "[red dot] click qav_effect");
                }
            } else if (newId == R.id.qav_beauty) {
                reportId = 103415;
                if (QLog.isColorLevel()) {
                    QLog.d("EffectSettingUi", 2, "[red dot] click qav_beauty");
                }
            }
            if (reportId != 0) {
                // The id is passed as a decimal string, e.g. "103414" for the effect button.
                ui.app.onRedDotClick("" + reportId);
            }
        }
    }
}

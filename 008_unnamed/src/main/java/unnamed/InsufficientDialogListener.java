package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;

// Listener for the insufficient balance dialog.
public class InsufficientDialogListener implements DialogInterface.OnClickListener {
    final EffectSettingUi ui;

    public InsufficientDialogListener(EffectSettingUi ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only which values 1 and 0 are handled. Recharge starts the browser page without
        // dismissing the dialog.
        switch (which) {
            case 1: // Recharge
                // Every step of the recharge case needs the effect UI to still have its AVActivity.
                Intent rechargeIntent = new Intent(ui.getActivity().getOutActivity(), QQBrowserActivity.class);
                // backgrounded is set on the AVActivity before the recharge page is started.
                rechargeIntent.putExtra("url", "https://pay.example/gifts/buy.html?_wv=1031&_wvSb=1&_bid=2204&form=901");
                ui.getActivity().backgrounded = true;
                ui.getActivity().getOutActivity().startActivity(rechargeIntent);
                break;
            case 0: // Cancel
                dialog.dismiss();
                break;
        }
    }
}

/*
 * Handles the confirm button on the goods screen. It logs sdk.goods.sure with the raw quantity
 * prefixed by "d", rejects an empty or zero quantity with a toast, and otherwise stores the
 * quantity in APDataInterface and calls the activity's doPay.
 */
package com.pay.ui.payCenter;

import android.view.View;
import android.widget.EditText;

import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APDataReportManager;
import com.pay.ui.common.APCommonMethed;

final class GoodsEnsureClickListener implements View.OnClickListener {
    private APPayGoodsActivity activity;

    GoodsEnsureClickListener(APPayGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Looks up the same view id that GoodsInitRunnable stored in goodsEdit; this value is used
        // only for the report.
        String oriAmt = ((EditText) this.activity.findViewById(APCommMethod.getId("unipay_id_apGoodsNum"))).getText().toString().trim();
        // A field holding "12" is reported as "d12"; the report is written before validation, so
        // rejected input is logged too.
        APDataReportManager.getInstance().insertData("sdk.goods.sure", this.activity.saveType, null, new StringBuilder("d").append(oriAmt).toString(), null);
        boolean isOK = false;
        String str = this.activity.goodsEdit.getText().toString().trim();
        // Empty is checked before zero, so parseInt never sees an empty string. Text such as "00"
        // parses to 0 and is rejected.
        if (str.length() == 0) {
            APCommonMethed.showToast(activity, "购买数量不能为空");
        } else if (Integer.parseInt(String.valueOf(str)) == 0) {
            APCommonMethed.showToast(activity, "购买数量不能为0");
        } else {
            // Only a valid non-zero quantity is stored, and it is stored before doPay starts
            // channel selection.
            APDataInterface.singleton().setSaveNumber(str);
            isOK = true;
        }

        if (isOK) {
            this.activity.doPay();
        }
    }
}

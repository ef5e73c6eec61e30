/*
 * Raises the goods quantity by one on each tap of the add button, logging sdk.goods.add first and
 * never writing a value above the activity's maxNum.
 */
package com.pay.ui.payCenter;

import android.view.View;

import com.pay.tool.APDataReportManager;

final class GoodsAddClickListener implements View.OnClickListener {
    private APPayGoodsActivity activity;

    GoodsAddClickListener(APPayGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        APDataReportManager.getInstance().insertData("sdk.goods.add", this.activity.saveType);
        int num = 0;
        String str = this.activity.goodsEdit.getText().toString().trim();
        // An empty field counts as 0, so the first tap gives 1.
        if (str != null && str.length() > 0) {
            num = Integer.parseInt(str);
        }
        num++;
        // The new value is written only when it is within the limit. With maxNum 960 and 960 in
        // the field, 961 is discarded and the text stays unchanged. Writing the value triggers
        // GoodsTextWatcher.
        if (num == 0 || num <= this.activity.maxNum) {
            this.activity.goodsEdit.setText(String.valueOf(num));
        }

        // The cursor moves to the end whether or not the text changed.
        this.activity.goodsEdit.setSelection(this.activity.goodsEdit.getText().toString().length());
    }
}

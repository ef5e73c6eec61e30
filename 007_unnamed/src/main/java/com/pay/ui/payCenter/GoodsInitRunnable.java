/*
 * Builds the goods quantity screen after APPayGoodsActivity.onCreate posts it. It sets the layout,
 * shows or hides the tip, prefills the field with the saved number, then installs the text watcher
 * and touch listener. For saveType 1 it sets a goods title and a limit taken from APDataInterface;
 * for saveType 4 it sets a month title, a fixed limit of 960, a hint, an alternate sure/cancel
 * layout when "from" is 4, and the auto-pay checkbox. Finally it wires the decrement, add and
 * close buttons, a layout listener and the keyboard behaviour for the current orientation.
 */
package com.pay.ui.payCenter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;

final class GoodsInitRunnable implements Runnable {
    private APPayGoodsActivity activity;

    GoodsInitRunnable(APPayGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.setContentView(APCommMethod.getLayoutId("unipay_layout_tips_prop"));

        TextView tipsView = (TextView) this.activity.findViewById(APCommMethod.getId("unipay_id_apTips"));
        String tipsStr = APDataInterface.singleton().getTips();
        // Empty tips text hides the tip view entirely.
        if (tipsStr.length() != 0) {
            tipsView.setText(tipsStr);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        Button ensureBtn = (Button) this.activity.findViewById(APCommMethod.getId("unipay_id_apEnsureBtn"));
        ensureBtn.setOnClickListener(new GoodsEnsureClickListener(activity));

        String goodsNum = APDataInterface.singleton().getSaveNumber();

        this.activity.goodsEdit = ((EditText) this.activity.findViewById(APCommMethod.getId("unipay_id_apGoodsNum")));
        // The prefill happens before the watcher is added and before the length filter is set. It
        // therefore neither runs GoodsTextWatcher nor gets truncated.
        this.activity.goodsEdit.setText(goodsNum);
        this.activity.goodsEdit.setSelection(goodsNum.length());
        // Limits typed quantities to 8 characters; the largest all-digit value, 99999999, still
        // fits in an int.
        this.activity.goodsEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
        this.activity.editLight(APCommMethod.getId("unipay_id_apGoodsNum"));

        // The watcher is added only after the prefill, so from here on each edit refreshes the
        // cost and the button states.
        this.activity.goodsEdit.addTextChangedListener(this.activity.textWatcher);
        this.activity.goodsEdit.setOnTouchListener(new GoodsTouchListener(activity));

        switch (this.activity.saveType) {
        case 1: {
            String inputGoodNum = this.activity.goodsEdit.getText().toString().trim();
            this.activity.initGoodsTitle(inputGoodNum);
            // If getMaxSaveNum does not parse, the exception is ignored and maxNum keeps its
            // previous value, which is 1 by default.
            try {
                this.activity.maxNum = Integer.valueOf(APDataInterface.singleton().getMaxSaveNum()).intValue();
            } catch (Exception e) {
            }
            // A parsed limit of 0 is treated as 9999999.
            if (this.activity.maxNum == 0) {
                this.activity.maxNum = 9999999;
            }
            break;
        }
        case 4: {
            String inputMonthNum = this.activity.goodsEdit.getText().toString().trim();
            this.activity.initMonthTitle(inputMonthNum);
            // saveType 4 always uses a limit of 960.
            this.activity.maxNum = 960;
            EditText goodsNumEdit = (EditText) this.activity.findViewById(APCommMethod.getId("unipay_id_apGoodsNum"));
            goodsNumEdit.setHint(APCommMethod.getStringId("unipay_open_num"));

            Bundle extras = this.activity.getIntent().getExtras();
            int fromId = -1;
            if (extras != null) {
                fromId = extras.getInt("from");
            }
            // Launch code 4 swaps the first confirm layout for the second one, and wires its own
            // sure and cancel listeners.
            if (fromId == 4) {
                LinearLayout prebuyLayout1 = (LinearLayout) this.activity.findViewById(APCommMethod.getId("unipay_id_apSureLayout1"));
                prebuyLayout1.setVisibility(View.GONE);
                LinearLayout prebuyLayout2 = (LinearLayout) this.activity.findViewById(APCommMethod.getId("unipay_id_apSureLayout2"));
                prebuyLayout2.setVisibility(View.VISIBLE);
                Button sureBtn = (Button) this.activity.findViewById(APCommMethod.getId("unipay_id_apSureBtn"));
                sureBtn.setOnClickListener(new GoodsMonthSureClickListener(activity));
                Button cancelButton = (Button) this.activity.findViewById(APCommMethod.getId("unipay_id_apCancelBtn"));
                cancelButton.setOnClickListener(new GoodsMonthCancelClickListener(this.activity));
            }

            // The auto-pay checkbox is shown and wired only for saveType 4.
            CheckBox creditBtn = (CheckBox) this.activity.findViewById(APCommMethod.getId("unipay_id_ap_apAutoPayCheckBox"));
            creditBtn.setVisibility(View.VISIBLE);
            creditBtn.setOnCheckedChangeListener(new GoodsAutoPayCheckedListener(this.activity));
        }
        }

        ImageButton decBtn = (ImageButton) this.activity.findViewById(APCommMethod.getId("unipay_id_apDecNum"));
        decBtn.setOnClickListener(new GoodsDecClickListener(this.activity, decBtn));

        ImageButton addBtn = (ImageButton) this.activity.findViewById(APCommMethod.getId("unipay_id_apAddNum"));
        addBtn.setOnClickListener(new GoodsAddClickListener(activity));

        ImageButton closeBtn = (ImageButton) this.activity.findViewById(APCommMethod.getId("unipay_id_CloseBtn"));
        closeBtn.setOnClickListener(new GoodsCloseClickListener(activity));

        this.activity.goodsEdit.getViewTreeObserver().addOnGlobalLayoutListener(new GoodsLayoutListener(this.activity));

        // Landscape keeps the keyboard hidden, while portrait focuses the field, selects its text
        // and opens the keyboard.
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.activity.goodsEdit.requestFocus();
            this.activity.goodsEdit.setSelectAllOnFocus(true);
            this.activity.showInputDelay(this.activity.goodsEdit, 0);
        }
    }
}

/*
 * Screen for topping up a transit card. The user picks an amount, PaymentApi places a payment
 * order, and the returned pay info goes to PayLauncher, whose result comes back in
 * onActivityResult. The amount is held in cents in one field: selectAmount writes it and
 * startRecharge reads it. The static helpers take the activity as an explicit argument. The
 * recharge button shows a spinner while an order is pending; resetRechargeButton restores it on
 * resume and after pay info arrives.
 */
package com.melretra.qq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tool.listener.ResultCallback;
import com.tool.model.AttachInfo;
import com.tool.model.PledgePayInfo;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.melretra.qq.PayLauncher;
import com.melretra.qq.R;
import com.melretra.qq.util.BackgroundExecutor;
import com.melretra.qq.util.CardOperationUnit;
import com.melretra.qq.util.PaymentApi;
import com.melretra.qq.util.RefreshState;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudCardRchargePayActivity extends CloudCardPluginActivity {
    String tag = "CloudCardRchargePayActivity";
    String cardNo;
    RelativeLayout rechargeButton;
    TextView rechargeText;
    RadioButton radio10;
    RadioButton radio20;
    RadioButton radio50;
    RadioButton radio100;
    ProgressBar progressBar;
    /**
     * Selected amount in cents; the default of 1000 matches the 10 button.
     */
    int amount = 1000;
    private String balance;
    PaymentApi payHelper;
    /**
     * When true, startRecharge shows a retry dialog instead of placing an order; this class only
     * reads it.
     */
    boolean busy = false;
    private CardPrefs preferences;
    Handler handler = new CloudCardHandler(this);
    Gson gson = new Gson();
    ResultCallback<String> dialogCallback;

    /**
     * Stores the callback that the retry dialog in startRecharge reports to.
     */
    public CloudCardRchargePayActivity() {
        new DeleteCardCallback(this, this);
        dialogCallback = new RechargeCallback(this, this);
    }

    /**
     * Undoes the loading state set in startRecharge: makes the button clickable, shows the label
     * and hides the spinner.
     */
    final void resetRechargeButton() {
        rechargeButton.setClickable(true);
        rechargeText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    // Highlights the chosen amount button and stores its amount in cents
    static void selectAmount(CloudCardRchargePayActivity activity, int viewId) {
        // All four buttons are first reset to the unchecked look, so only the chosen one ends up
        // highlighted.
        activity.radio10.setTextColor(activity.getResources().getColor(R.color.listViewTextColo3));
        activity.radio20.setTextColor(activity.getResources().getColor(R.color.listViewTextColo3));
        activity.radio50.setTextColor(activity.getResources().getColor(R.color.listViewTextColo3));
        activity.radio100.setTextColor(activity.getResources().getColor(R.color.listViewTextColo3));
        activity.radio10.setBackgroundResource(R.drawable.radio_button_bg_uncheck_2_degree);
        activity.radio20.setBackgroundResource(R.drawable.radio_button_bg_uncheck_2_degree);
        activity.radio50.setBackgroundResource(R.drawable.radio_button_bg_uncheck_2_degree);
        activity.radio100.setBackgroundResource(R.drawable.radio_button_bg_uncheck_2_degree);
        RadioButton selected;
        switch (viewId) {
            case R.id.activity_recharge_radio_10:
                activity.amount = 1000;
                activity.radio10.setBackgroundResource(R.drawable.radio_button_bg_checked_2_degree);
                selected = activity.radio10;
                break;
            // The 100 case sets its own white text and returns, skipping the shared step after the
            // switch.
            case R.id.activity_recharge_radio_100:
                activity.amount = 10000;
                activity.radio100.setBackgroundResource(R.drawable.radio_button_bg_checked_2_degree);
                activity.radio100.setTextColor(activity.getResources().getColor(R.color.white));
                return;
            case R.id.activity_recharge_radio_20:
                activity.amount = 2000;
                activity.radio20.setBackgroundResource(R.drawable.radio_button_bg_checked_2_degree);
                selected = activity.radio20;
                break;
            case R.id.activity_recharge_radio_50:
                activity.amount = 5000;
                activity.radio50.setBackgroundResource(R.drawable.radio_button_bg_checked_2_degree);
                selected = activity.radio50;
                break;
            // An unknown id leaves amount unchanged, but all four buttons stay unchecked.
            default:
                return;
        }
        selected.setTextColor(activity.getResources().getColor(R.color.white));
    }

    /**
     * Parses the pay info JSON and saves its serial number, order id and charge amount to
     * CardPrefs. It then parses the nested attach string into an AttachInfo and hands that to
     * PayLauncher.
     */
    static void onPayInfoReceived(CloudCardRchargePayActivity activity, String json) {
        PledgePayInfo info = activity.gson.fromJson(json, PledgePayInfo.class);
        CardPrefs.putString("cloudCardRechargeSyssesq", info.getSyssesq());
        CardPrefs.putString("cloudCardRechargeOrderid", info.getOrdid());
        CardPrefs.putString("rechargeMoney", info.getCharge_amt());
        AttachInfo attachInfo = activity.gson.fromJson(info.getAttach(), AttachInfo.class);
        Log2.info(activity.tag, "get attach info2: " + attachInfo.toString());
        new PayLauncher(activity).launchPay(activity, attachInfo);
        // The button is restored once the pay screen has been requested, not when the payment
        // finishes.
        activity.resetRechargeButton();
    }

    /**
     * Checks the network first, then the busy flag, then switches the button to its loading state
     * and places an order. For example, with the 50 button chosen, txmamt is the string 5000.
     */
    static void startRecharge(CloudCardRchargePayActivity activity) {
        if (!ToolUtil.isNetworkAvailable(activity)) {
            ToolUtil.showToast(activity, (int) R.string.text_toolunit_no_network);
            return;
        }
        if (activity.busy) {
            CardOperationUnit.showRetryDialog(activity, activity.getResources().getString(R.string.text_vfc_card_name),
                    activity.getResources().getString(R.string.textLockCard),
                    activity.getResources().getString(R.string.text_create_card_fail_to_service2), "", activity.dialogCallback);
            return;
        }
        activity.rechargeButton.setClickable(false);
        activity.rechargeText.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        Log2.info(activity.tag, "resendConsumeBytes=" + CardPrefs.getString("resendConsumeBytes", ""));
        PledgePayInfo info = new PledgePayInfo();
        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setYkt_cardno(activity.cardNo);
        info.setGoods_body("");
        // Appending a null String adds the text null, so goods_detail becomes the four letters
        // null.
        info.setGoods_detail(new StringBuilder("").append((String) null)
                .append("").toString());
        info.setRechargeType("0");
        // The order's card number comes from saved preferences, while the cardNo field goes into
        // the attach info.
        info.setCard_no(CardPrefs.getString("cardLogic", ""));
        info.setTxmamt("" + activity.amount);
        activity.payHelper.placePaymentOrder(info, attachInfo, new RechargePayCallback(activity, activity));
    }

    /**
     * Only the request code used by PayLauncher counts; any other request code shows the pay error
     * toast. So does a result code other than RESULT_OK, which is -1. With RESULT_OK, the result
     * extra is parsed as JSON: resultCode 0 opens the recharge screen and any other code shows the
     * error. Missing data or JSON that fails to parse shows nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log2.info(tag, "get requestCode: " + requestCode + " ,resutlCode: " + resultCode);
        if (requestCode == RefreshState.retryLimit) {
            if (resultCode == -1) {
                if (data != null) {
                    Log2.info(tag, "get data:  " + data.getStringExtra("result"));
                    try {
                        JSONObject result = new JSONObject(data.getStringExtra("result"));
                        // optInt returns 0 when resultCode is absent or not a number, so such a
                        // result counts as success.
                        if (result.optInt("resultCode") == 0) {
                            startActivity(new Intent(this, CloudCardRechargeActivity.class));
                            return;
                        } else {
                            ToolUtil.showToast(this, (int) R.string.payError);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            ToolUtil.showToast(this, (int) R.string.payError);
            return;
        }
        ToolUtil.showToast(this, (int) R.string.payError);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cloud_card_recharge_pay_activity);
        ToolUtil.applyStatusBarStyle(this, getResources().getColor(R.color.white));
        new DecimalFormat("###0.00");
        payHelper = new PaymentApi(this);
        new ToolUtil();
        this.preferences = CardPrefs.getInstance(this);
        rechargeButton = (RelativeLayout) findViewById(R.id.activity_recharge_recharge_button);
        progressBar = (ProgressBar) findViewById(R.id.recharge_wait_progressbar);
        rechargeText = (TextView) findViewById(R.id.text_recharge_btn);
        radio10 = (RadioButton) findViewById(R.id.activity_recharge_radio_10);
        radio20 = (RadioButton) findViewById(R.id.activity_recharge_radio_20);
        radio50 = (RadioButton) findViewById(R.id.activity_recharge_radio_50);
        radio100 = (RadioButton) findViewById(R.id.activity_recharge_radio_100);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_gray));
        progressBar.setVisibility(View.GONE);
        // Balance and card number come from the intent. When cardNo is empty, both fall back to
        // the saved logic card values. Without extras, both stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            balance = extras.getString("balance");
            cardNo = extras.getString("cardNo");
            if (TextUtils.isEmpty(cardNo)) {
                cardNo = CardPrefs.getString("cardLogic", "");
                balance = CardPrefs.getString("logicBalance", "");
            }

            Log2.info(tag, "get balance : " + balance + " ,card No : " + cardNo);
        }
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new RechargePayBackListener(this));
        radio10.setOnClickListener(new RechargeAmount10Listener(this));
        radio20.setOnClickListener(new RechargeAmount20Listener(this));
        radio50.setOnClickListener(new RechargeAmount50Listener(this));
        radio100.setOnClickListener(new RechargeAmount100Listener(this));
        rechargeButton.setOnClickListener(new RechargePayRefreshListener(this));
    }

    /**
     * Restores the button each time the screen comes back, for example after the pay screen. It
     * also starts a card state query on the background executor.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetRechargeButton();
        BackgroundExecutor.execute(new CardStateQueryTask(this));
    }
}

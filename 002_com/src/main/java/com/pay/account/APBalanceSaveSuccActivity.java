/*
 * Shows the balance after a successful recharge and lets the user refresh it or close the screen.
 * refreshBalance sets the balance type to "qqacct_balance" on the APDataInterface singleton and
 * starts the header animation. It then sends the balance request, either directly when both app
 * keys are present or after SaveSuccKeyCallBack fetches them. SaveSuccActivityObserver or
 * SaveSuccKeyObserver then calls setAccountBalance. Closing, by the back key or
 * SaveSuccCloseListener, reports success only when the save type still equals AndroidPay's
 * originalSaveType, and a cancel with code 2 otherwise.
 */
package com.pay.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.pay.AndroidPay;
import com.pay.buyManager.APGetKeyManager;
import com.pay.http.APHttpHandle;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.network.modle.APGetAccBalanceAns;
import com.pay.network.modle.APGetAccBalanceReq;
import com.pay.tool.APAppDataInterface;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APDataReportManager;
import com.pay.tool.APLog;
import com.pay.ui.common.APActivity;
import com.pay.ui.common.APHead;
import com.pay.ui.common.APUICommonMethod;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * @desc 充值成功后跳转界面
 *
 */
public class APBalanceSaveSuccActivity extends APActivity {
    /**
     * Header bar; the observers and the key callback reach it to stop the loading animation.
     */
    APHead head;

    /**
     * Called from onCreate and from SaveSuccRefreshListener. Each call sends a new request, and
     * balance extras are always sent as an empty string.
     */
    final void refreshBalance() {
        // 调用查询余额协议
        APDataInterface singleton = APDataInterface.singleton();
        // Written to the singleton before it is read back below, so balanceType is always
        // "qqacct_balance" whatever the caller set earlier.
        singleton.setBalanceType("qqacct_balance");
        String openId = singleton.getOpenId();
        String openKey = singleton.getOpenKey();
        String sessionId = singleton.getSessionId();
        String sessionType = singleton.getSessionType();
        String pf = singleton.getPf();
        String pfKey = singleton.getPfKey();
        String balanceType = singleton.getBalanceType();
        // Needs head, so this method can only run after onCreate has looked it up.
        head.starAnnimation();
        String secretKey = APAppDataInterface.singleton().getSecretKey();
        String cryptoKey = APAppDataInterface.singleton().getCryptoKey();
        // With both keys non-empty the request goes straight out. Otherwise SaveSuccKeyCallBack
        // keeps the seven values and sends the same request once keys are fetched.
        if (secretKey.length() > 0 && cryptoKey.length() > 0) {
            final APGetAccBalanceReq getAccBalanceReq = new APGetAccBalanceReq();
            final IAPHttpAnsObserver observer = new SaveSuccActivityObserver(this);
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            
            getAccBalanceReq.setHttpAns(new APGetAccBalanceAns(APHttpHandle
                    .getIntanceHandel(), observer, hashMap,
                    "getAccBalance"));
            getAccBalanceReq.startService(openId, openKey, sessionId,
                    sessionType, pf, pfKey, balanceType, "");
        }else{
            new APGetKeyManager(this).changeKey(new SaveSuccKeyCallBack(
                    this, openId, openKey, sessionId, sessionType, pf, pfKey,
                    balanceType));}
    }

    /**
     * @desc 显示查询到的余额
     *
     * @param activity
     */
    static void setAccountBalance(APBalanceSaveSuccActivity activity) {
        // Uses the same unit conversion as the account screen, so a stored 1234 reads "12.34" for
        // save type 3 and "123.4" otherwise. Unlike that screen it enables no button, because the
        // refresh button is never disabled. Exceptions are only logged.
        try {
            float balance = APDataInterface.singleton().getAccountBalance();
            DecimalFormat format = new DecimalFormat();
            float displayBalance;
            String unit;
            // 按充值类型换算余额单位
            if (APDataInterface.singleton().getSaveType() == 3) {
                format.applyPattern("0.##");
                unit = APCommMethod.getStringId(activity, "boss_unipay_qb");
                displayBalance = balance / 100.0F;
            } else {
                format.applyPattern("0.#");
                unit = APCommMethod.getStringId(activity, "boss_unipay_qd");
                displayBalance = balance / 10.0F;
            }
            String text = format.format(displayBalance);
            ((TextView) activity.findViewById(APCommMethod.getId(activity,
                    "boss_unipay_balanceNumber"))).setText(text);
            ((TextView) activity.findViewById(APCommMethod.getId(activity,
                    "boss_unipay_balanceUnit"))).setText(" " + unit);
        } catch (Exception e) {
            APLog.i("APBalanceSaveSuccActivity setAccountBalance", e.toString());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Invalid shared data closes the screen before layout, so head stays unset and
        // refreshBalance is never reached.
        if (APDataInterface.singleton().getDataValid() == false) {
            this.finish();
            return;
        }
        setContentView(APCommMethod.getLayoutId(this,
                "boss_unipay_balance_savesucc"));
        int saveType = APDataInterface.singleton().getSaveType();
        String title;
        // Save type 3 titles the screen with the qb string and any other type with the qd string;
        // setAccountBalance makes the same choice for the unit.
        if (saveType == 3) {
            title = APCommMethod.getStringId(this, "boss_unipay_qb");
        } else {
            title = APCommMethod.getStringId(this, "boss_unipay_qd");
        }
        head = ((APHead) findViewById(APCommMethod.getId(this,
                "boss_unipay_id_head")));
        head.setLBtnVisible(false);
        head.setTitle(title);
        // The right header button closes the screen through SaveSuccCloseListener; the left one is
        // hidden.
        head.setRBtn("关闭", new SaveSuccCloseListener(this));
        ((TextView) findViewById(APCommMethod.getId(this,
                "boss_unipay_balanceTips")))
                .setText(APCommMethod.getStringId(this,
                        "boss_unipay_account_balance"));
        ((TextView) findViewById(APCommMethod.getId(this,
                "boss_unipay_balanceName"))).setText(title);
        Button button = (Button) findViewById(APCommMethod.getId(this,
                "boss_unipay_id_BottomBtn"));
        button.setText("刷新余额");
        // On each tap, SaveSuccRefreshListener reports an event and calls refreshBalance.
        button.setOnClickListener(new SaveSuccRefreshListener(this));

        // Runs last, after head and every view are in place.
        refreshBalance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            APDataReportManager.getInstance().insertData(
                    "sdk.accountinfo.keyback",
                    APDataInterface.singleton().getSaveType());
            // Pops the activity stack before any pay callback, in the same order as
            // SaveSuccCloseListener.
            APUICommonMethod.popActivity();
            // Success is reported only when the save type has not changed from originalSaveType;
            // any other value is reported as a cancel with code 2.
            if (APDataInterface.singleton().getSaveType() == AndroidPay
                    .singleton().originalSaveType) {
                APCommMethod.payCallBack();
            } else {
                APCommMethod.payErrorCallBack(2,
                        "cancel");
            }
            this.finish();
        }
        // super.onKeyDown runs for every key, including back after finishing.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a show event on each resume, tagged with the save type.
        APDataReportManager.getInstance().insertData("sdk.accountinfo.show",
                APDataInterface.singleton().getSaveType());
    }
}

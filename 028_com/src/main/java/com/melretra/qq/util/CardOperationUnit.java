/*
 * Builds the request objects for card payments and keeps locally stored card data in step with the
 * card SDK. updateCardInfo queries the card through Ticket and writes its logic number, balance
 * and expiry to CardPrefs, or posts a refresh on the main thread. handleConsumeResult stores the
 * cloud card after a consume and hands its bytes to a background ConsumeUpdateTask, or parks the
 * consume bytes for a resend. The three factory methods fill PledgePayInfo and TradeInfo from
 * fixed institution and merchant ids plus values read from CardPrefs, where an unset key yields an
 * empty string.
 */
package com.melretra.qq.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tool.model.AttachInfo;
import com.tool.model.PledgePayInfo;
import com.tool.model.TradeInfo;
import com.tool.listener.ResultCallback;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.common.util.DeviceUtil;
import com.melretra.qq.R;
import com.tornero.Ticket;
import com.tornero.VCard;

import java.text.DecimalFormat;

public class CardOperationUnit {
    Context context;
    /**
     * Made once in the constructor and used by updateCardInfo for vQuery.
     */
    Ticket ticket;

    private CardPrefs storage;
    /**
     * Always prints two decimals, e.g. 1234 / 100D gives "12.34" and 5 / 100D gives "0.05".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private static final String TAG = "CardOperationUnit";

    public CardOperationUnit(Context context, CardPrefs params) {
        ConsumeCallback consumeCallback = new ConsumeCallback(this,
                this.context);
        StringCallback stringCallback = new StringCallback(this, this.context);
        // Context and prefs are stored first; the ticket below needs the context.
        this.context = context;
        this.storage = params;
        // The Ticket comes from ToolUtil.createTicket and is kept for every later card query.
        ticket = ToolUtil.createTicket(context);
        PaymentApi paymentApi = new PaymentApi(context);
    }

    /**
     * Shows a centered, full-width retry dialog with the given title, text and button label; the
     * close icon and the button each get a listener that holds the dialog, errorCode and callback.
     */
    public static void showRetryDialog(Context context, String title,
                                       String content, String buttonText, final String errorCode, final ResultCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_retry_card);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // A transparent window background, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setLayout(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // Touches outside do not dismiss it; only the listeners below can close it.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_title = (TextView) dialog
                .findViewById(R.id.tv_dialog_retry_title);
        TextView tv_content = (TextView) dialog
                .findViewById(R.id.tv_dialog_retry_content);
        ImageView iv_delete = (ImageView) dialog
                .findViewById(R.id.iv_dialog_retry_delete);
        Button bt_confirm = (Button) dialog.findViewById(R.id.btn_retry_dialog);
        // Back key events go to BackKeyListener, whose code decides whether Back closes the
        // dialog.
        dialog.setOnKeyListener(new BackKeyListener());
        // The close icon uses DialogConfirmListener and the button below uses
        // DialogDismissListener; the two constructors take errorCode and callback in different
        // argument orders.
        iv_delete.setOnClickListener(new DialogConfirmListener(dialog,
                errorCode, callback));
        bt_confirm.setOnClickListener(new DialogDismissListener(dialog,
                callback, errorCode));

        tv_title.setText(title);
        tv_content.setText(content);
        bt_confirm.setText(buttonText);
        dialog.show();
    }

    // 查询卡信息并保存逻辑卡号、余额和有效期
    static void updateCardInfo(CardOperationUnit unit) {
        // Uses the application context and the stored user_id, which is an empty string if unset.
        VCard card = unit.ticket.vQuery(unit.context.getApplicationContext(),
                CardPrefs.getString("user_id", ""));
        if (card != null) {
            // A non-empty logic number counts as a usable card: its data is stored and the method
            // returns before any state check.
            if (!TextUtils.isEmpty(card.getLogic())) {
                Log2.info(TAG, "card getCardId: " + card.getCardId()
                        + " ,getLogic: " + card.getLogic()
                        + " ,getBalance: " + card.getBalance()
                        + " ,getState: " + card.getState());
                // Leading zeros are stripped, e.g. "000123" becomes "123"; an all-zero number
                // becomes "".
                CardPrefs.putString("cardLogic",
                        card.getLogic().replaceFirst("^0*", ""));
                // The balance is divided by 100, e.g. 1234 is stored as "12.34".
                CardPrefs.putString("logicBalance",
                        unit.decimalFormat.format(card.getBalance() / 100D));
                CardPrefs.putString("CardAvailDate", card.getCardAvailDate());
                logCallbackResult("updataBalance");
                return;
            }
            // With no logic number, a non-zero state posts a CardRefreshStarter on the main
            // looper; state 0 does nothing more.
            if (card.getState() != 0) {
                new Handler(Looper.getMainLooper()).post(new CardRefreshStarter(unit));
            }
        } else {
            // A null card only logs; nothing in CardPrefs changes.
            Log2.info(TAG, "card object for null !");
            logCallbackResult("upDataEnd");
        }
    }

    // 消费成功后保存云卡数据，云卡为空时保留消费数据以便重发
    static void handleConsumeResult(CardOperationUnit unit, PledgePayInfo info) {
        // A null info does nothing, so the pending consumeBytes stay in place.
        if (info != null) {
            String cloudCard = info.getCloudCard();
            // Read before the clear below, so the old bytes can still be moved to the resend key.
            String consumeBytes = CardPrefs.getString("consumeBytes", "");
            // Stored even when empty, which overwrites any earlier cloud card.
            CardPrefs.putString("cloudCard", cloudCard);
            CardPrefs.putString("consumeBytes", "");
            Log2.info(TAG, "consume success and clean cache!");
            // An empty cloud card moves the consume bytes to resendConsumeBytes and stops before
            // any update thread starts.
            if (TextUtils.isEmpty(cloudCard)) {
                CardPrefs.putString("resendConsumeBytes", consumeBytes);
                CardPrefs.putString("consumeBytes", "");
                Log2.info(TAG, "after consume get cloud card is Empty !!!!!!!!!!!!!!");
                logCallbackResult("upDataEnd");
                return;
            }
            // The hex text is turned into bytes, e.g. "0AFF" into two bytes, and then
            // ConsumeUpdateTask runs them on a new thread.
            byte[] cloudCardBytes = ToolUtil.hexToBytes(cloudCard);
            new Thread(new ConsumeUpdateTask(unit, cloudCardBytes)).start();
        }
    }

    /**
     * 终端返回结果回调，仅输出日志
     */
    public static void logCallbackResult(String msg) {
        Log2.info(TAG, " callbackResult= des=" + msg);
    }

    /**
     * Posts ConsumeDelayTask to the main looper, so it may be called from any thread.
     */
    static void postMainThreadTask(CardOperationUnit unit) {
        new Handler(Looper.getMainLooper()).post(new ConsumeDelayTask(unit));
    }

    /**
     * Fixed institution and merchant ids plus city, IMEI, user id and phone from CardPrefs; any
     * unset key becomes "".
     */
    public final PledgePayInfo newPledgeInfo() {
        PledgePayInfo payInfo;
        payInfo = new PledgePayInfo();
        payInfo.setCity(CardPrefs.getString(
                "cityid", ""));
        payInfo.setInstid("10000015");
        payInfo.setMchntid("100000100000001");
        payInfo.setImei(CardPrefs.getString(
                "IMEI", ""));
        payInfo.setMch_userid(CardPrefs.getString(
                "user_id", ""));
        payInfo.setMch_username(CardPrefs.getString(
                "cur_account_phone", ""));
        return payInfo;
    }

    /**
     * Like newPledgeInfo, but also sets channel "00", device model, query type "0", card app type,
     * token, isneeddata "0" and the given sdkInfo, which is also written to the log.
     */
    public final PledgePayInfo newPledgeInfoWithSdk(String sdkInfo, String token) {
        PledgePayInfo payInfo;
        payInfo = new PledgePayInfo();
        Log2.info(TAG, "sdkinfo=" + sdkInfo);
        payInfo.setChnltype("00");
        payInfo.setCity(CardPrefs.getString(
                "cityid", ""));
        payInfo.setImei(CardPrefs.getString(
                "IMEI", ""));
        payInfo.setInstid("10000015");
        payInfo.setMchntid("100000100000001");
        payInfo.setMobiletype(DeviceUtil.getDeviceModel());
        payInfo.setMch_userid(CardPrefs.getString(
                "user_id", ""));
        payInfo.setMch_username(CardPrefs.getString(
                "cur_account_phone", ""));
        payInfo.setQueryType("0");
        payInfo.setCardapptype("SOAPP");
        payInfo.setToken(token);
        payInfo.setIsneeddata("0");
        payInfo.setSdk_info(sdkInfo);
        return payInfo;
    }

    /**
     * The amount and order id are passed through as given; the card number, OS version and model
     * come from CardPrefs and Build.
     */
    public final TradeInfo newTradeInfo(String amount, String orderid, VCard card) {
        TradeInfo tradeInfo;
        tradeInfo = new TradeInfo();
        tradeInfo.setCity(CardPrefs.getString(
                "cityid", ""));
        tradeInfo.setInstid("10000015");
        tradeInfo.setMchntid("100000100000001");
        tradeInfo.setTxmamt(amount);
        tradeInfo
                .setOrdid(orderid);
        tradeInfo.setImei(CardPrefs.getString(
                "IMEI", ""));
        // E.g. a release of "13" gives "android 13".
        tradeInfo.setSystemver("android " + Build.VERSION.RELEASE);
        tradeInfo.setMobiletype(Build.MODEL);
        tradeInfo.setVcardno(CardPrefs.getString(
                "vfccardNum", ""));
        tradeInfo.setIsneeddata("0");

        AttachInfo attachInfo = new AttachInfo();
        Gson gson = new Gson();
        attachInfo.setVcardno(CardPrefs.getString(
                "vfccardNum", ""));
        // The attach field is the JSON of an AttachInfo on which this code sets only vcardno, the
        // same value as setVcardno above.
        tradeInfo.setAttach(gson.toJson(attachInfo));

        // Without a card, token, balance and card number stay unset.
        if (card != null) {
            tradeInfo.setToken(card.getToken());
            // The raw balance number, not divided by 100 as logicBalance is.
            tradeInfo.setCardbal(card.getBalance() + "");
            tradeInfo.setCardno(card.getLogic());
        }
        // Empty if no consume has stored a cloud card yet.
        tradeInfo.setSdk_info(CardPrefs.getString(
                "cloudCard", ""));
        return tradeInfo;
    }

}

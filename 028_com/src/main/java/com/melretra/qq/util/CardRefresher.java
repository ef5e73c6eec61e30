/*
 * Drives the refresh of a cloud transit card through a chain of server queries and background
 * tasks, and reports each stage as a type string to one static ResultListener. requestCardInfo
 * starts the chain, and its response goes to VfcQueryCallback, which either fetches card data,
 * reports a lock, or falls back to handleCardType("1") for a deposit-order query. The static
 * on..., sdk... and resend methods are entry points for the callbacks, and most of them hand a
 * task to BackgroundExecutor. Card numbers, city, user id and tokens pass between steps through
 * CardPrefs keys such as "vfccardNum" and "cloudCard". RefreshState.refreshing marks a consume
 * upload in flight.
 */
package com.melretra.qq.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.common.codec.ByteConverter;
import com.google.gson.Gson;
import com.tool.listener.ResultCallback;
import com.tool.listener.ResultListener;
import com.tool.model.AttachInfo;
import com.tool.model.PledgePayInfo;
import com.tool.model.VfcCardInfo;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.melretra.qq.R;
import com.tornero.Ticket;

import java.text.DecimalFormat;

public final class CardRefresher {
    Context context;

    /**
     * Formats amounts with two fixed decimals, so 3.5 becomes "3.50".
     */
    DecimalFormat amountFormat;

    /**
     * Shared parser; VfcQueryCallback also reads query responses through this field.
     */
    Gson gson;
    /*
    * 刷新回调
    * */
    private static ResultListener callback;

    Ticket ticket;

    PaymentApi cardApi;
    /*
    * 操作事件拼接类
    * */
    CardOperationUnit urlBuilder;

    public CardRefresher(Context context, String cardCode) {
        this.gson = new Gson();
        this.uiHandler = new RefreshHandler2(this);
        // this.context is still null here, so the callbacks get no context
        this.queryCallback = new VfcQueryCallback(this, this.context);
        this.vfcQueryCallback = new CardQueryCallback(this, this.context);
        this.statusCallback = new OrderQueryCallback(this, this.context);
        this.delayHandler = new RefreshHandler(this);
        this.needRefresh = true;
        this.consumeCallback = new CardRefreshCallback(this, this.context);

        // The same prefs instance is handed to CardOperationUnit at the end of the constructor.
        CardPrefs prefs = CardPrefs.getInstance(context);
        this.prefs = prefs;

        this.context = context;
        ticket = new Ticket(context);
        cardApi = new PaymentApi(context);

        this.amountFormat = new DecimalFormat("0.00");

        this.urlBuilder = new CardOperationUnit(context, prefs);
    }

    /**
     * Static, so one listener serves every CardRefresher instance, and notifyStatus drops every
     * notice while it is null.
     */
    public static void setRefreshCallback(ResultListener callback) {
        CardRefresher.callback = callback;
    }

    /**
     * Handles the queryCard response by storing the card number parsed from the nested JSON in
     * getVfcCard() and then requiring a cloud card. An empty cloud card is reported as
     * interfaceError with "无效卡！" and ends the chain. Otherwise the card is saved under "cloudCard"
     * and checked by a CardStateCheckTask.
     */
    static void onVfcCardQueried(CardRefresher refresher, PledgePayInfo info) {
        String cloudCard = info.getCloudCard();
        CardPrefs.putString("vfccardNum", refresher.gson.fromJson(info.getVfcCard(), VfcCardInfo.class).getCardNo());
        Log2.info("RefreshCardUtil", "vfcCardQueryCallback get cloud card: " + cloudCard);
        Log2.info("RefreshCardUtil", "vfcCardQueryCallback get bind mobile type: " + info.getMobiletype());
        if (TextUtils.isEmpty(cloudCard)) {
            Log2.info("RefreshCardUtil", "卡更新回调,云卡结构为空!");
            refresher.errorMsg = "无效卡！";
            refresher.notifyStatus("interfaceError", refresher.errorMsg);
            return;
        }
        Log2.info("RefreshCardUtil", "vfcCardQueryCallback ...vfc后端更新返回.....");
        CardPrefs.putString("cloudCard", cloudCard);
        BackgroundExecutor.execute(new CardStateCheckTask(refresher, cloudCard));
    }

    /**
     * Maps the deposit-order result to a status: a non-empty order with status "1" gives
     * "reCreate", which is reported as cardCode-cardSuffix. Any other status, or an empty or null
     * order, gives "checkEnd".
     */
    static void onPledgeOrderQueried(CardRefresher refresher, String order, String status) {
        Log2.info("RefreshCardUtil", "pledgeOrderQueryBack: " + order);
        String type;
        if (!TextUtils.isEmpty(order)) {
            if ("1".equals(status)) {
                type = "reCreate";
            } else {
                Log2.info("RefreshCardUtil", "pledgeOrderQueryBack()...repay and create !");
                type = "checkEnd";
            }
        } else {
            type = "checkEnd";
        }
        refresher.notifyStatus(type, "");
    }

    /**
     * Retry path for the consume upload. When offline it clears the refreshing flag, stores
     * resendCode "1", shows a toast and reports "updataBalance". When online it records the
     * amount, reports "beginPay" with it and resends with isneeddata "0".
     */
    static void resendConsumeData(CardRefresher refresher, String sdkInfo, String consumeAmt, String token) {
        Log2.info("RefreshCardUtil", "vfcCardConsumeDataSend() resend request..........................");
        if (!ToolUtil.isNetworkAvailable(refresher.context)) {
            Log2.info("RefreshCardUtil", "consumeDataSendRequest() network error !");
            RefreshState.refreshing = false;
            CardPrefs.putString("resendCode", "1");
            ToolUtil.showToast(refresher.context, R.string.text_toolunit_no_network);
            refresher.notifyStatus("updataBalance", "");
            return;
        }
        refresher.consumeAmount = consumeAmt;
        refresher.notifyStatus("beginPay", refresher.consumeAmount);
        // The argument order differs from this method's, because sendConsumeData takes the token
        // before the amount.
        refresher.sendConsumeData(sdkInfo, token, consumeAmt, "0");
    }

    // always clears the flag, whatever value is passed
    static boolean clearNeedRefresh(CardRefresher refresher, boolean value) {
        refresher.needRefresh = false;
        return false;
    }

    /**
     * A null info is ignored and sends no notice. An empty cloud card clears
     * RefreshState.refreshing and reports "upDataEnd". Otherwise the card string is converted to
     * bytes and passed to a CardUpdateTask.
     */
    static void onConsumeDataSent(CardRefresher refresher, PledgePayInfo info) {
        if (info != null) {
            String cloudCard = info.getCloudCard();
            Log2.info("RefreshCardUtil", "consum send data back !");
            if (TextUtils.isEmpty(cloudCard)) {
                RefreshState.refreshing = false;
                Log2.info("RefreshCardUtil", "vfcConsume get cloud card is Empty !!!!!!!!!!!!!!");
                refresher.notifyStatus("upDataEnd", "");
                return;
            }
            byte[] cardData = ByteConverter.toBytes(cloudCard);
            BackgroundExecutor.execute(new CardUpdateTask(refresher, cardData));
        }
    }

    /**
     * Only queues a CardRefreshRunnable and sends no status here.
     */
    static void postRefreshTask(CardRefresher refresher) {
        BackgroundExecutor.execute(new CardRefreshRunnable(refresher));
    }

    static void sdkUpdateCard(CardRefresher refresher, String cardData) {
        Log2.info("RefreshCardUtil", "sdkUpdateCard update before get user id: " + CardPrefs.getString("user_id", ""));
        BackgroundExecutor.execute(new CardUpdateRetryTask(refresher, cardData));
    }

    /**
     * The clean task is queued before the generate task, and whether they also run in that order
     * depends on BackgroundExecutor.
     */
    static void sdkCreateCard(CardRefresher refresher, String cardData) {
        Log2.info("RefreshCardUtil",
                "sdkCreateCard sdk vGen() before get user id: " + CardPrefs.getString("user_id", ""));
        BackgroundExecutor.execute(new CardCleanTask(refresher));
        BackgroundExecutor.execute(new CardGenTask(refresher, cardData));
    }

    /** Sends the consumption record to the server on the background executor (the record query task). */
    public void sendData(Context context, String record) {
        getRecord(this, record);
    }

    /**
     * The record string is passed unchanged to a ConsumeDataRunnable.
     */
    static void getRecord(CardRefresher refresher, String record) {
        Log2.info("RefreshCardUtil", "getRecord................");
        BackgroundExecutor.execute(new ConsumeDataRunnable(refresher, record));
    }

    /**
     * Type "0" restarts at the micro-pay card query, and "1" queries the deposit order with
     * statusCallback. Any other value, including null, does nothing.
     */
    void handleCardType(String type) {
        if (TextUtils.equals("0", type)) {
            requestCardInfo();
        } else if (TextUtils.equals("1", type)) {
            AttachInfo attchInfo = new AttachInfo();
            this.cardApi.queryDepositOrder(this.urlBuilder.newPledgeInfo(), attchInfo, this.statusCallback);
        }
    }
    /**
     * 查询微付卡信息
     */
    public final void requestCardInfo() {
// 界面显示刷新状态
        notifyStatus("upWait", "");

        // The request carries the installation and merchant ids with the IMEI and user id from
        // CardPrefs, and the response goes to queryCallback, which the constructor built as a
        // VfcQueryCallback.
        AttachInfo attchInfo = new AttachInfo();
        PledgePayInfo info = new PledgePayInfo();
        if ("0".equals("")) {
            info.setCity(CardPrefs.getString("cityid", ""));
        }
        info.setInstid("YOUR_INST_ID");
        info.setMchntid("YOUR_MCHNT_ID");
        info.setImei(CardPrefs.getString("IMEI", ""));
        info.setUserid(CardPrefs.getString("user_id", ""));

        this.cardApi.queryMicroPayCard(info, attchInfo, queryCallback);
    }


    // 微付卡查询回调
    private ResultCallback<String> queryCallback;

    /**
     * Built as a CardRefreshCallback and passed to consumeVfcCard by sendConsumeData.
     */
    private ResultCallback<PledgePayInfo> consumeCallback;

    /**
     * Joined with cardSuffix as cardCode-cardSuffix in the "reCreate" notice, so "A1" and "09"
     * give "A1-09".
     */
    String cardCode;
    String cardSuffix;
    /**
     * Set by resendConsumeData and sent as the "beginPay" argument.
     */
    String consumeAmount;
    /**
     * RefreshHandler that receives message 0 from scheduleRefresh.
     */
    private Handler delayHandler;
    /**
     * True from construction, and clearNeedRefresh only ever sets it to false.
     */
    boolean needRefresh;
    private CardPrefs prefs;

    /**
     * queryCard 的回调
     */
    ResultCallback<PledgePayInfo> vfcQueryCallback;
    public Handler uiHandler;

    /**
     * Stored by scheduleRefresh just before the delayed message is sent.
     */
    String pendingOrder;
    /**
     * Last error text reported as interfaceError, taken from a failed or empty card query or set
     * to the invalid-card message.
     */
    String errorMsg;

    /*
    * 订单状态查询回调
    * */
    private ResultCallback<PledgePayInfo> statusCallback;

    /**
     * 向刷新回调通知卡状态
     *
     * @param type 卡状态刷新的类型：
     *             "exsitDialog":先执行 CardCleanRunnable，再以空参数回调；
     *             "reCreate":回调 cardCode-cardSuffix；
     *             "interfaceError":回调后台的错误信息；
     *             "beginPay"、"cardlock":回调传入的参数
     */
    public final void notifyStatus(String type, String paramString2) {

        Log2.info("RefreshCardUtil", "checkStatusEnd --------- type =" + type);

        // Checked first, so with no listener nothing runs, not even the clean task for
        // "exsitDialog".
        if (callback == null) {
            Log2.info("RefreshCardUtil", "checkStatusEnd --------- refreshCallback for null !!!!");
            return;
        }

        if ("exsitDialog".equals(type)) {
            // The clean task is only queued, and the listener is then called with an empty
            // argument without waiting for it.
            BackgroundExecutor.execute(new CardCleanRunnable(this));
        } else if ("reCreate".equals(type)) {
            String paramString = cardCode + "-" + cardSuffix;
            callback.onResult(type, paramString);
            return;

        } else if ("interfaceError".equals(type)) {
            callback.onResult(type, paramString2);
            return;

        } else if ("beginPay".equals(type)) {
            callback.onResult(type, paramString2);
            return;
        } else if ("cardlock".equals(type)) {
            callback.onResult(type, paramString2);
            return;
        }
        // Reached by "exsitDialog" and every type not listed above, such as "upWait" or
        // "checkEnd", which all pass an empty string even if paramString2 is set.
        callback.onResult(type, "");
    }

    public final void sendConsumeData(String sdk_info, String token, String consumeAmt, String isneeddata) {
        // Unlike resendConsumeData, this offline branch sends no status to the listener.
        if (!ToolUtil.isNetworkAvailable(context)) {
            Log2.info("RefreshCardUtil", "consumeDataSendRequest() network error !");
            RefreshState.refreshing = false;
            CardPrefs.putString("resendCode", "1");
            ToolUtil.showToast(context, R.string.text_toolunit_no_network);
            return;
        }

        // Set just before the request goes out, while the offline branch above leaves it false.
        RefreshState.refreshing = true;
        AttachInfo attchInfo = new AttachInfo();

        Log2.info("CardOperationUnit", "********************** send param token");
        String city = CardPrefs.getString("cityid", "");
        Log2.info("CardOperationUnit", "send consume data get city code: " + city);
        PledgePayInfo bean = new PledgePayInfo();
        bean.setChnltype("00");
        bean.setCity(city);
        bean.setConsumeAmt(consumeAmt);
        bean.setGoods_body("交通微云卡消费");
        bean.setGoods_detail("卡消费数据同步");
        bean.setImei(CardPrefs.getString("IMEI", ""));
        bean.setInstid("YOUR_INST_ID");
        bean.setMchntid("YOUR_MCHNT_ID");
        bean.setMch_userid(CardPrefs.getString("user_id", ""));
        bean.setMch_username(CardPrefs.getString("cur_account_phone", ""));
        // "vfccardNum" is written by the card queries, and both keys are cleared when the account
        // has no card, so an unset or cleared key sends an empty string.
        bean.setCloudCardno(CardPrefs.getString("cardLogic", ""));
        bean.setVcardno(CardPrefs.getString("vfccardNum", ""));
        bean.setCardapptype("SOAPP");
        bean.setIsneeddata(isneeddata);
        bean.setVfcCardType("01");
        bean.setSdk_info(sdk_info);
        bean.setToken(token);

        this.cardApi.consumeVfcCard(bean, attchInfo, "", consumeCallback);
    }

    // delays the refresh by 500 ms
    public final void scheduleRefresh(Context context, String paramString) {
        // Replaces the context held since construction, so later network checks and toasts use
        // this one.
        this.context = context;
        this.pendingOrder = paramString;
        this.delayHandler.sendEmptyMessageDelayed(0, 500L);
    }
}

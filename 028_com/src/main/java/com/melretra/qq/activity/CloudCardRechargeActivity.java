/*
 * Drives the page that shows a cloud-card recharge and its result. On creation it reads the
 * pending order id and the amount in cents from CardPrefs and shows them. It then starts a
 * background balance read and submits the recharge trade through PaymentApi. Callback objects send
 * server responses to the static helpers: order-detail responses reach showResult, and on state
 * "5" the card service is queried so that handleCloudCardData can pass new card data to a
 * background update task. cardReady is cleared while a request or update is in flight, and the
 * back key closes the page only while it is set.
 */
package com.melretra.qq.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tool.listener.ResultCallback;
import com.tool.model.AttachInfo;
import com.tool.model.CloudCardOrdList;
import com.tool.model.PledgePayInfo;
import com.tool.model.VfuchongPayInfo;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.melretra.qq.R;
import com.melretra.qq.util.BackgroundExecutor;
import com.melretra.qq.util.CardOperationUnit;
import com.melretra.qq.util.PaymentApi;
import com.tornero.Ticket;
import com.tornero.VCard;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * card recharge page
 */
public class CloudCardRechargeActivity extends CloudCardPluginActivity {
    /**
     * Order id read from the "cloudCardRechargeOrderid" preference in onCreate; requestOrder uses
     * it for the trade and queryOrder uses it as the order to look up.
     */
    String orderId;
    /**
     * Amount in cents as a numeric string, read from the "rechargeMoney" preference; every display
     * divides it by 100, so "1050" is shown as ¥10.50.
     */
    String rechargeMoney;
    PaymentApi requestManager;
    Gson gson = new Gson();
    /**
     * Card number sent as cardno by queryOrder; onCardLoaded takes it from the VCard, or from the
     * "cardLogic" preference when the card gives an empty one.
     */
    String cardLogic;
    Ticket ticket;

    /**
     * Set to "0" in onCreate; showResult sets the success text in its first state check only when
     * this is "0".
     */
    String rechargeResult;
    private CardPrefs prefs;
    private LinearLayout successLayout;
    private LinearLayout failLayout;
    private ProgressBar progressBar;
    private TextView successIcon;
    private TextView titleText;
    private RelativeLayout paySetLayout;
    private ImageView failIcon;
    private TextView padText;
    /**
     * Balance in cents from the loaded VCard; showResult adds the order's transaction amount to it
     * to show the balance after recharge.
     */
    int cardBalance;
    TextView moneyText;
    LinearLayout rechargeLayout;
    VCard vCard;
    /**
     * Built once in onCreate and used for the card-service query after a successful order;
     * requestOrder builds its own local instance instead.
     */
    CardOperationUnit cardEncryptor;
    /**
     * True while no request or card update is running; onKeyDown lets the back key finish the page
     * only when this is true.
     */
    boolean cardReady = false;
    /**
     * Set by markNeedRetry and cleared by showResult, so an order in state "1" causes at most one
     * extra requestOrder per setting.
     */
    boolean needRetry = false;
    TextView typeText;

    String tag = CloudCardRechargeActivity.class.getSimpleName();
    Handler handler = new CloudCardRechargeHandler(this);

    /**
     * Passed to rechargeCard in requestOrder and receives the response to the trade submission.
     */
    private ResultCallback<String> orderCallback = new RechargeCallback2(this, this);

    /**
     * Passed to queryCardOrderDetail by queryOrder.
     */
    ResultCallback<String> queryCallback = new RechargeOrderQueryCallback(this, this);

    /**
     * Passed to queryCard after a state "5" order and receives the PledgePayInfo with the card
     * data.
     */
    ResultCallback<PledgePayInfo> rechargeCallback = new CardQueryCallback2(this, this);

    public CloudCardRechargeActivity() {
        new CardRefreshCallback(this);
    }

    /**
     * Submits the recharge trade. It returns with only a toast when there is no network, so
     * cardReady and the loading view stay unchanged in that case.
     */
    final void requestOrder() {
        if (!ToolUtil.isNetworkAvailable(CloudCardRechargeActivity.this)) {
            ToolUtil.showToast(CloudCardRechargeActivity.this, R.string.text_toolunit_no_network);
            return;
        }
        // Blocks the back key until the response path sets cardReady again.
        cardReady = false;
        showLoading();
        // Builds trade info from the amount, the order id and the current vCard, which is whatever
        // onCardLoaded last stored.
        CardOperationUnit cardEncryptor = new CardOperationUnit(CloudCardRechargeActivity.this, prefs);
        requestManager.rechargeCard(cardEncryptor.newTradeInfo(rechargeMoney, orderId, vCard), orderCallback);
    }

    /**
     * Handles the card service reply. An empty cloud-card string ends the wait at once by setting
     * cardReady. Otherwise the hex data is decoded and CardUpdateTask runs on the background
     * executor.
     */
    static void handleCloudCardData(CloudCardRechargeActivity activity, PledgePayInfo info) {
        String cloudCard = info.getCloudCard();
        Log2.info(activity.tag, "cardStr=" + cloudCard);
        if (TextUtils.isEmpty(cloudCard)) {
            Log2.info(activity.tag, "\u5361\u6570\u636e\u4e3a\u7a7a");
            activity.cardReady = true;
            return;
        }
        Log2.info(activity.tag, "\u5361\u6570\u636e\u4e0d\u4e3a\u7a7a= " + cloudCard);
        // Hex text becomes raw bytes, two characters per byte, so "0A1B" gives the bytes 0x0A and
        // 0x1B.
        byte[] cardData = ToolUtil.hexToBytes(cloudCard);
        BackgroundExecutor.execute(new CardUpdateTask(activity, cardData));
    }

    /**
     * Renders an order-detail reply. Only the first order in the list is used. A null or empty
     * list shows the failure view. A state "5" order shows success and starts a card-data refresh.
     * Any other state shows the exception text and the failure view, and state "1" with needRetry
     * set also resubmits the order.
     */
    static void showResult(CloudCardRechargeActivity activity, VfuchongPayInfo info) {
        // The query has answered, so the back key is allowed again unless a refresh below clears
        // this.
        activity.cardReady = true;
        List<CloudCardOrdList> ordlist = info.getOrdlist();
        if (ordlist != null) {
            if (ordlist.size() > 0) {
                CloudCardOrdList order = ordlist.get(0);
                Log2.info(activity.tag, "\u8ba2\u5355 state=" + order.getState());
                activity.rechargeLayout.setClickable(true);
                try {
                    // Amount in cents to yuan with two decimals, for example "2000" gives "20.00";
                    // if parsing fails the exception is caught and the earlier text stays.
                    String money = String.format(Locale.getDefault(), "%.2f",
                            Double.valueOf(Double.parseDouble(activity.rechargeMoney) / 100.0));
                    activity.moneyText.setText("\u00a5" + money);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((TextView) activity.findViewById(R.id.cloud_card_recharge_activity_order)).setText(order.getOrderNo());
                ((TextView) activity.findViewById(R.id.cloud_card_recharge_activity_cardNo)).setText(order.getCardno());
                activity.rechargeLayout.setVisibility(View.VISIBLE);
                try {
                    DecimalFormat format = new DecimalFormat("###0.00");
                    Log2.info(activity.tag,
                            "showResult cardBalance=" + activity.cardBalance + " TransAmtChnl=" + order.getTransAmtChnl());
                    // New balance is (transaction amount + stored balance) / 100; 2000 and 530
                    // give "25.30". The "###0.00" pattern keeps at least one integer digit, so 5
                    // cents shows "0.05".
                    double transAmount = Double.parseDouble("" + order.getTransAmtChnl());
                    double balance = Double.parseDouble("" + activity.cardBalance);
                    Log2.info(activity.tag, "showResult balancedou=" + balance);
                    String balanceStr = format.format((transAmount + balance) / 100.0);
                    Log2.info(activity.tag, "showResult balanceStr=" + balanceStr);
                    ((TextView) activity.findViewById(R.id.cloud_card_recharge_activity_balance)).setText("\u00a5" + balanceStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // state "5" means the recharge succeeded
                if ("5".equals(order.getState())) {
                    ((TextView) activity.findViewById(R.id.cloud_card_recharge_activity_comfirm_text))
                            .setText(R.string.finish);
                    // In the success case, the success text is shown here only when rechargeResult
                    // is "0"; the second state check below sets it again.
                    if ("0".equals(activity.rechargeResult)) {
                        activity.typeText.setText(activity.getResources().getString(R.string.textRechargeSuccess));
                    }
                    activity.rechargeLayout.setVisibility(View.GONE);
                } else {
                    ((TextView) activity.findViewById(R.id.cloud_card_recharge_activity_comfirm_text))
                            .setText(R.string.needHelp);
                    // Any state other than "5" is shown as a recharge exception with the help
                    // option.
                    activity.typeText.setText(activity.getResources().getString(R.string.textRechargeException));
                    activity.rechargeLayout.setVisibility(View.VISIBLE);
                    activity.showRechargeState(false);
                }
                // After success, the card data is fetched again from the server so that the
                // locally stored card matches the recharge.
                if ("5".equals(order.getState())) {
                    activity.needRetry = false;
                    activity.typeText.setText(activity.getResources().getString(R.string.textRechargeSuccess));
                    if (!ToolUtil.isNetworkAvailable(activity)) {
                        ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
                        return;
                    }
                    // Waits for the card-service reply; handleCloudCardData sets cardReady again
                    // when that reply has no card data.
                    activity.cardReady = false;
                    AttachInfo attachInfo = new AttachInfo();
                    attachInfo.setLoginToken(CardPrefs.getString("cur_account_token", ""));
                    Log2.info(activity.tag, "user_id=" + CardPrefs.getString("user_id", ""));
                    activity.requestManager.queryCard(
                            activity.cardEncryptor.newPledgeInfoWithSdk(CardPrefs.getString("cloudCard", ""), ""),
                            attachInfo, activity.rechargeCallback);
                    return;
                }
                // needRetry is cleared before requestOrder, so a second state "1" reply does not
                // loop.
                if ("1".equals(order.getState()) && activity.needRetry) {
                    activity.needRetry = false;
                    activity.requestOrder();
                }
                return;
            }
            Log2.info(activity.tag, "get ordList empty !");
            activity.showRechargeState(false);
            return;
        }
        activity.showRechargeState(false);
    }

    /**
     * Stores the card read in the background. It is stored even when null, and in that case the
     * logic number, the balance and the balance label keep their earlier values.
     */
    static void onCardLoaded(CloudCardRechargeActivity activity, VCard card) {
        activity.vCard = card;
        if (card != null) {
            activity.cardLogic = card.getLogic();
            activity.cardBalance = card.getBalance();
            CardPrefs.putString("cardToken", card.getToken());
            if (TextUtils.isEmpty(activity.cardLogic)) {
                activity.cardLogic = CardPrefs.getString("cardLogic", "");
            }
            // Balance in cents shown in yuan, for example 1234 gives "12.34"; the "##0.00" pattern
            // keeps a leading zero below one yuan.
            String balance = new DecimalFormat("##0.00").format(Double.parseDouble("" + card.getBalance()) / 100.0);
            ((TextView) activity.findViewById(R.id.cloud_card_recharge_activity_balance)).setText("\u00a5" + balance);
        }
    }

    /**
     * Switches between the success views, including the pay-setting entry, and the failure views.
     * Both branches hide the progress bar at the end.
     */
    final void showRechargeState(boolean rechargeResult) {
        if (rechargeResult) {
            titleText.setText(getResources().getString(R.string.textRechargeSuccess));
            failLayout.setVisibility(View.GONE);
            failIcon.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            successIcon.setVisibility(View.VISIBLE);
            paySetLayout.setVisibility(View.VISIBLE);
            padText.setVisibility(View.VISIBLE);
        } else {
            titleText.setText(getResources().getString(R.string.textRechargeFail));
            paySetLayout.setVisibility(View.GONE);
            padText.setVisibility(View.GONE);
            successIcon.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            failIcon.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }


    /**
     * Reads the card in CardBalanceQueryTask on the background executor so that the UI thread does
     * not wait on card I/O.
     */
    final void loadCardData() {
        BackgroundExecutor.execute(new CardBalanceQueryTask(this));
    }

    /**
     * Sets needRetry so that the next showResult with order state "1" resubmits the order; it
     * always returns true.
     */
    static boolean markNeedRetry(CloudCardRechargeActivity activity, boolean value) {
        activity.needRetry = true;
        return true;
    }

    final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the server for the order detail by order id and card number. When there is no network
     * no request is sent, so cardReady is set back to true at once.
     */
    static void queryOrder(CloudCardRechargeActivity activity) {
        if (!ToolUtil.isNetworkAvailable(activity)) {
            activity.cardReady = true;
            ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
            return;
        }
        Log2.info(activity.tag, "queryOrder()...\u67e5\u8be2\u4e91\u5361\u8ba2\u5355");
        VfuchongPayInfo payInfo = new VfuchongPayInfo();
        payInfo.setOrdid(activity.orderId);
        payInfo.setCardno(activity.cardLogic);
        activity.requestManager.queryCardOrderDetail(payInfo, activity.queryCallback);
    }

    /**
     * Ends the wait and re-enables the back key; it always returns true.
     */
    static boolean markCardReady(CloudCardRechargeActivity activity, boolean value) {
        activity.cardReady = true;
        return true;
    }

    final void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    static void checkRootState(CloudCardRechargeActivity activity) {
        if (!ToolUtil.isNetworkAvailable(activity)) {
            ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
            return;
        }
        CardPrefs.getBoolean("checkRoot", false);
    }

    /**
     * Steps run in order: the views and helpers are set up first, then the saved order details are
     * shown, the listeners are wired, and the trade is submitted last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cloud_card_recharge_activity);
        rechargeLayout = (LinearLayout) findViewById(R.id.cloud_card_recharge_activity_recharge);
        ToolUtil.applyStatusBarStyle(this, getResources().getColor(R.color.white));
        prefs = CardPrefs.getInstance(this);
        ticket = ToolUtil.createTicket(this);
        cardEncryptor = new CardOperationUnit(this, prefs);
        requestManager = new PaymentApi(this);
        typeText = (TextView) findViewById(R.id.cloud_card_recharge_activity_type);
        progressBar = (ProgressBar) findViewById(R.id.cloud_card_recharge_activity_recharge_progressbar);
        moneyText = (TextView) findViewById(R.id.cloud_card_recharge_activity_money);
        titleText = (TextView) findViewById(R.id.tv_recharge_title);
        paySetLayout = (RelativeLayout) findViewById(R.id.lay_recharge_pay_set);
        successIcon = (TextView) findViewById(R.id.tv_recharge_success_icon);
        failIcon = (ImageView) findViewById(R.id.iv_recharge_fail_icon);
        padText = (TextView) findViewById(R.id.tv_pad);
        successLayout = (LinearLayout) findViewById(R.id.lay_recharge_normal);
        failLayout = (LinearLayout) findViewById(R.id.lay_recharge_fail_btn);
        rechargeResult = "0";
        // No request is in flight yet; requestOrder clears this when it sends one.
        cardReady = true;
        orderId = CardPrefs.getString("cloudCardRechargeOrderid", "");
        rechargeMoney = CardPrefs.getString("rechargeMoney", "");
        // Needs rechargeMoney to be numeric; "500" shows as ¥5.00.
        moneyText.setText("¥" + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(rechargeMoney) / 100));
        TextView nameText = (TextView) findViewById(R.id.cloud_card_recharge_activity_attribute);
        nameText.setText(getResources().getString(R.string.text_vfc_card_name));
        TextView payTypeText = (TextView) findViewById(R.id.cloud_card_recharge_activity_pay_type);
        payTypeText.setText(getResources().getString(R.string.textQQPay));
        TextView cardNo = (TextView) findViewById(R.id.cloud_card_recharge_activity_cardNo);
        cardNo.setText(CardPrefs.getString("cardLogic", ""));
        TextView orderIdText = (TextView) findViewById(R.id.cloud_card_recharge_activity_order);
        orderIdText.setText(orderId);
        TextView payOrderId = (TextView) findViewById(R.id.cloud_card_recharge_activity_pay_syssesq);
        payOrderId.setText(CardPrefs.getString("cloudCardRechargeSyssesq", ""));
        // The card read runs in the background alongside the order request below.
        loadCardData();
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(new RechargeRefreshListener(this));
        Button goBackView = (Button) findViewById(R.id.cloud_card_recharge_fail_goback);
        goBackView.setOnClickListener(new RechargeFinishListener(this));
        LinearLayout confirmView = (LinearLayout) findViewById(R.id.cloud_card_recharge_activity_comfirm);
        confirmView.setOnClickListener(new RechargeCloseListener(this));

        rechargeLayout.setOnClickListener(new RechargeStartListener(this));
        Button remainUpdateButton = (Button) findViewById(R.id.cloud_card_recharge_activity_recharge_update_button);
        remainUpdateButton.setOnClickListener(new RechargeConfirmListener(this));

        paySetLayout.setOnClickListener(new AgencyPaymentOpenListener(this));

        // Submitted last, after every view used by the response handlers has been looked up.
        requestOrder();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * While cardReady is false it shows a toast and returns false without calling super, so the
     * default back handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log2.info(tag, "KEYCODE_BACK...........");
            if (cardReady) {
                finish();
            } else {
                ToolUtil.showToast(CloudCardRechargeActivity.this, R.string.text_refresh_card_data);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

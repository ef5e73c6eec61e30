/*
 * Drives a card-creation screen through a chain of network requests and background tasks, showing
 * a creating, success or failure panel. onCreate takes one of two paths. If the "orderMsg" extra
 * holds a non-empty order id and city, it submits that pledge order directly. Otherwise createCard
 * queries the deposit order. Static helpers take the activity as a parameter and move it forward:
 * a pledge order check, cloud-card decoding, card-number storage and token lookup, and a final
 * generation result. They share isCreating, which blocks a second run during a retry, and
 * progressTimer, which drives the percentage until showStep or a failure path cancels it.
 */
package com.melretra.qq.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tool.listener.ResultCallback;
import com.tool.model.AttachInfo;
import com.tool.model.PledgePayInfo;
import com.tool.model.VfcCardInfo;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.melretra.qq.R;
import com.melretra.qq.util.BackgroundExecutor;
import com.melretra.qq.util.CardOperationUnit;
import com.melretra.qq.util.PaymentApi;
import com.tornero.Ticket;

import java.util.Timer;

/**
 * 开卡
 */
public class CreateNewCardActivity extends CloudCardPluginActivity {

    /**
     * Written by updateProgress and reset by startProgressTimer; handleGenResult sets it to 100 on
     * success.
     */
    TextView progressText;
    ProgressBar progressBar;
    private TextView callServiceText;
    /**
     * A new Timer is made on each start because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer progressTimer;
    private LinearLayout creatingLayout;
    private LinearLayout successLayout;
    private LinearLayout failLayout;
    private LinearLayout failCallLayout;

    final String tag = CreateNewCardActivity.class.getSimpleName();
    Handler handler = new CreateNewCardHandler(this);
    Gson gson = new Gson();
    String pledgeOrderId;
    String pledgeCity;
    PaymentApi requestManager;
    CardOperationUnit cardEncryptor;
    Ticket ticket;
    private CardPrefs prefs;
    /**
     * Set true just before a request is sent, by submitPledgeOrder or createCard, and cleared on
     * each end path the shown code handles; retryCreate does nothing while it is true.
     */
    boolean isCreating = false;
    int cardState;

    /**
     * Passed to applyVfcCard in submitPledgeOrder.
     */
    private ResultCallback<PledgePayInfo> pledgeCallback = new PayCallback(this, this);

    /**
     * Passed to queryCard in handleVfcCardResult.
     */
    ResultCallback<PledgePayInfo> createCardCallback = new CardQueryCallback(this, this);

    /**
     * Passed to queryDepositOrder in createCard.
     */
    private ResultCallback<PledgePayInfo> cardDataCallback = new CreateCardCallback(this, this);

    /**
     * Resets the display to 0%, then runs ProgressTimerTask first after 500 ms and every 1000 ms
     * after that.
     */
    private void startProgressTimer() {
        progressBar.setProgress(0);
        progressText.setText("0%");
        progressTimer = new Timer();
        progressTimer.schedule(new ProgressTimerTask(this), 500, 1000);
    }



    /**
     * 1:创卡中, 2:创卡成功, 3:创卡失败
     * @param state
     */
    final void showStep(int state) {
        // All four panels are hidden first, so exactly one state is visible afterwards; any state
        // other than 1 to 3 leaves every panel hidden.
        creatingLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        failCallLayout.setVisibility(View.GONE);
        switch (state) {
            case 1:
                creatingLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                successLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                failLayout.setVisibility(View.VISIBLE);
                failCallLayout.setVisibility(View.VISIBLE);
                break;
        }
        // Every state change stops the timer, including state 1, so a caller that wants progress
        // to run must start the timer after this call, as createCard does.
        cancelProgressTimer();
    }

    /**
     * Shows the failure panel and an error toast built from pledgeOrderId and pledgeCity.
     */
    static void showCreateFailed(CreateNewCardActivity activity) {
        activity.showStep(3);
        activity.cancelProgressTimer();
        ToolUtil.showErrorToast(activity, activity.pledgeOrderId, activity.pledgeCity);
    }

    /**
     * State 0 is success: progress is forced to 100% and the success panel is shown. Any other
     * state picks a toast text from a fixed table; a code outside that table shows an empty
     * message. In both failure cases the screen then closes.
     */
    static void handleGenResult(CreateNewCardActivity activity, int state) {
        activity.isCreating = false;
        Log2.info(activity.tag, "sdkVGenResult...get state: " + state);
        if (state == 0) {
            activity.progressBar.setProgress(100);
            activity.progressText.setText("100%");
            activity.showStep(2);
            return;
        }
        // Failure skips showStep, so the timer is stopped here instead.
        activity.cancelProgressTimer();
        String message = "";
        if (-100 == state) {
            message = "\u7528\u6237\u4fe1\u606f\u7a7a";
        } else if (-101 == state) {
            message = "\u7528\u6237\u4e0d\u4e00\u81f4";
        } else if (-102 == state) {
            message = "\u7528\u6237\u53c2\u6570\u9519\u8bef";
        } else if (-110 == state) {
            message = "APP\u9a8c\u8bc1\u5931\u8d25";
        } else if (-120 == state) {
            message = "\u8bfb\u6570\u636e\u6587\u4ef6\u9519\u8bef";
        } else if (-121 == state) {
            message = "\u6570\u636e\u4e0d\u5728\u6709\u6548\u671f(\u672a\u542f\u7528)";
        } else if (-122 == state) {
            message = "\u6570\u636e\u4e0d\u5728\u6709\u6548\u671f(\u5df2\u8fc7\u671f)";
        } else if (-123 == state) {
            message = "\u6570\u636e\u672a\u6fc0\u6d3b";
        }
        ToolUtil.showToastText(activity, message);
        activity.finish();
    }

    /**
     * Parses the vfcCard JSON into VfcCardInfo and stores its card number under "vfccardNum" when
     * the parse gives an object. It then hands a single-slot array to TokenQueryTask on the
     * background executor. Finally it sends queryCard, built from the stored "cloudCard" value and
     * the array's current slot.
     */
    static void handleVfcCardResult(CreateNewCardActivity activity, PledgePayInfo info) {
        String vfcCard = info.getVfcCard();
        VfcCardInfo cardInfo = activity.gson.fromJson(vfcCard, VfcCardInfo.class);
        if (cardInfo != null) {
            CardPrefs.putString("vfccardNum", cardInfo.getCardNo());
        }
        String[] cardResult = {""};
        BackgroundExecutor.execute(new TokenQueryTask(activity, cardResult));
        // With no network the run ends here: the flag is cleared, the timer stops and the screen
        // closes.
        if (!ToolUtil.isNetworkAvailable(activity)) {
            ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
            activity.isCreating = false;
            activity.cancelProgressTimer();
            activity.finish();
            return;
        }
        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setLoginToken(CardPrefs.getString("cur_account_token", ""));
        activity.requestManager.queryCard(
                activity.cardEncryptor.newPledgeInfoWithSdk(CardPrefs.getString("cloudCard", ""), cardResult[0]),
                attachInfo, activity.createCardCallback);
    }

    /**
     * Continues only when the order id is non-empty and the state is exactly "1". Any other
     * result, such as "0" or an empty id, shows the invalid-order toast and the failure panel.
     */
    static void pledgeOrderQueryBack(CreateNewCardActivity activity, String orderId, String state, String cityCode) {
        Log2.info(activity.tag, "pledgeOrderQueryBack: " + orderId);
        if (!TextUtils.isEmpty(orderId) && "1".equals(state)) {
            activity.submitPledgeOrder(orderId, cityCode);
            return;
        }
        ToolUtil.showToast(activity, R.string.text_pledge_order_invalid);
        activity.isCreating = false;
        activity.showStep(3);
    }

    /**
     * Builds the applyVfcCard request from fixed type codes, the given order id and city, the
     * device model and values read from CardPrefs. It does not start the progress timer; onCreate
     * starts it before calling.
     */
    final void submitPledgeOrder(String orderId, String cityCode) {
        if (!ToolUtil.isNetworkAvailable(CreateNewCardActivity.this)) {
            ToolUtil.showToast(CreateNewCardActivity.this, R.string.text_toolunit_no_network);
            showStep(3);
            return;
        }
        isCreating = true;
        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setLoginToken(CardPrefs.getString("cur_account_token", ""));
        PledgePayInfo pledgePayInfo = new PledgePayInfo();
        pledgePayInfo.setChnltype("00");
        pledgePayInfo.setCity(cityCode);
        pledgePayInfo.setInstid("YOUR_INST_ID");
        pledgePayInfo.setMchntid("YOUR_MERCHANT_ID");
        pledgePayInfo.setImei(CardPrefs.getString("IMEI", ""));
        pledgePayInfo.setMch_userid(CardPrefs.getString("user_id", ""));
        pledgePayInfo.setMch_username(CardPrefs.getString("cur_account_phone", ""));
        pledgePayInfo.setDepositPltOrderid(orderId);
        pledgePayInfo.setMobiletype(Build.MODEL);
        pledgePayInfo.setVfcCardType("01");
        pledgePayInfo.setVfcCardChildType("00");
        pledgePayInfo.setCardapptype("SOAPP");
        requestManager.applyVfcCard(pledgePayInfo, attachInfo, pledgeCallback);
    }

    /**
     * Clears isCreating and always returns false.
     */
    static boolean resetCreating(CreateNewCardActivity activity, boolean value) {
        activity.isCreating = false;
        return false;
    }

    /**
     * Safe to call repeatedly, since Timer.cancel has no effect on an already cancelled timer.
     */
    final void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    static void updateProgress(CreateNewCardActivity activity, int progress) {
        activity.progressBar.setProgress(progress);
        activity.progressText.setText(progress + "%");
    }

    /**
     * An empty cloudCard ends the run and closes the screen. Otherwise the hex text becomes bytes,
     * for example "0A1F" gives two bytes, and CardGenerateTask runs on the background executor.
     */
    static void handleCloudCardResult(CreateNewCardActivity activity, PledgePayInfo info) {
        String cloudCard = info.getCloudCard();
        if (TextUtils.isEmpty(cloudCard)) {
            Log2.info(activity.tag, "VfcCardUpdata card get cloud card is Empty !!!!!!!!!!!!!!");
            activity.isCreating = false;
            activity.cancelProgressTimer();
            activity.finish();
            return;
        }
        byte[] cardData = ToolUtil.hexToBytes(cloudCard);
        BackgroundExecutor.execute(new CardGenerateTask(activity, cardData));
    }

    /**
     * The default path: checks the network, marks creating, starts progress, then queries the
     * deposit order with a fresh request from cardEncryptor.
     */
    final void createCard() {
        if (!ToolUtil.isNetworkAvailable(CreateNewCardActivity.this)) {
            ToolUtil.showToast(CreateNewCardActivity.this, R.string.text_toolunit_no_network);
            showStep(3);
            return;
        }
        isCreating = true;
        startProgressTimer();
        AttachInfo attachInfo = new AttachInfo();
        PledgePayInfo pledgePayInfo = cardEncryptor.newPledgeInfo();
        requestManager.queryDepositOrder(pledgePayInfo, attachInfo, cardDataCallback);
    }

    /**
     * Ignored while a run is active; otherwise it shows the creating panel, which cancels any old
     * timer, and restarts createCard.
     */
    static void retryCreate(CreateNewCardActivity activity) {
        if (activity.isCreating) {
            Log2.info(activity.tag, "is creating.............");
            return;
        }
        activity.showStep(1);
        activity.createCard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_create_card);
        ToolUtil.applyStatusBarStyle(this, getResources().getColor(R.color.white));
        prefs = CardPrefs.getInstance(this);
        requestManager = new PaymentApi(this);
        cardEncryptor = new CardOperationUnit(this, prefs);
        ticket = ToolUtil.createTicket(this);
        progressBar = (ProgressBar) findViewById(R.id.lay_hce_create_card_progressbar);
        progressText = (TextView) findViewById(R.id.tv_hce_create_card_progress);

        callServiceText = (TextView) findViewById(R.id.tv_call_service);
        // Underlines the call-service text so it reads as a link.
        callServiceText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        callServiceText.getPaint().setAntiAlias(true);
        creatingLayout = (LinearLayout) findViewById(R.id.lay_creating_card);
        successLayout = (LinearLayout) findViewById(R.id.lay_create_card_success);
        failLayout = (LinearLayout) findViewById(R.id.lay_create_card_fail);
        failCallLayout = (LinearLayout) findViewById(R.id.lay_create_fail_call_service);
        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener(this));
        TextView toMainButton = (TextView) findViewById(R.id.tv_btn_new_card_to_experience);
        toMainButton.setOnClickListener(new MainClickListener(this));
        TextView failButton = (TextView) findViewById(R.id.tv_btn_new_card_fail_to_retry);
        failButton.setOnClickListener(new RootCheckClickListener(this));
        callServiceText.setOnClickListener(new HelpClickListener(this));
        Intent intent = getIntent();
        if (intent != null) {
            final String orderMsg = intent.getStringExtra("orderMsg");
            // Routing depends on the extra: a usable "orderId-cityCode" value skips the
            // deposit-order query.
            if (!TextUtils.isEmpty(orderMsg) && orderMsg.contains("-")) {
                // orderMsg is "orderId-cityCode". One with no "-" falls through to createCard.
                String[] pledgeMsg = orderMsg.split("-", -1);
                // The limit -1 keeps trailing empty parts, so "A1-" gives ["A1", ""] and
                // pledgeMsg[1] always exists; "A1-B2-C3" gives three parts and only the first two
                // are used.
                Log2.info(tag, "pledgeOrder: " + pledgeMsg[0] + " ,pledgeCity: " + pledgeMsg[1]);
                if (!TextUtils.isEmpty(pledgeMsg[0]) && !TextUtils.isEmpty(pledgeMsg[1])) {
                    // Checked here as well as in submitPledgeOrder so the failure panel appears
                    // before the progress timer is started.
                    if (!ToolUtil.isNetworkAvailable(CreateNewCardActivity.this)) {
                        ToolUtil.showToast(CreateNewCardActivity.this, R.string.text_toolunit_no_network);
                        showStep(3);
                        return;
                    }
                    startProgressTimer();
                    submitPledgeOrder(pledgeMsg[0], pledgeMsg[1]);
                    return;
                }
            }
        }
        createCard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the percentage updates while the activity is not in the foreground.
        cancelProgressTimer();
    }
}

/*
 * Shows the details of one cloud card order, which arrives as a CloudCardOrdList parcelable in the
 * intent extras. onCreate binds the views, fills them through showOrder and wires the back, phone
 * and retry clicks. Each onResume starts a CardQueryTask2 in the background. updateCard takes the
 * returned PledgePayInfo, converts any hex card data to bytes and hands it to a CardUpdateTask,
 * then re-arms the retry control. The cardReady flag blocks the back key while it is false.
 */
package com.melretra.qq.activity.cardinfo;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tool.listener.ResultCallback;
import com.tool.model.CloudCardOrdList;
import com.tool.model.PledgePayInfo;
import com.tool.util.CardPrefs;
import com.tool.util.DateFormatter;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.melretra.qq.R;
import com.melretra.qq.activity.CloudCardPluginActivity;
import com.melretra.qq.util.BackgroundExecutor;
import com.melretra.qq.util.CardOperationUnit;
import com.melretra.qq.util.PaymentApi;
import com.tornero.Ticket;
import com.tornero.VCard;

import java.util.Locale;

public class CloudCardRecordItemActivity extends CloudCardPluginActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cloud_card_record_item);
        ToolUtil.applyStatusBarStyle(this, getResources().getColor(R.color.white));
        prefs = CardPrefs.getInstance(this);
        ticket = ToolUtil.createTicket(this);
        cardUtil = new CardOperationUnit(this, prefs);
        cardApi = new PaymentApi(this);
        moneyView = (TextView) findViewById(R.id.activity_cloud_card_record_item_money);
        dateView = (TextView) findViewById(R.id.activity_cloud_card_record_item_data);
        orderTypeView = (TextView) findViewById(R.id.activity_cloud_card_record_item_order_type);
        orderType2View = (TextView) findViewById(R.id.activity_cloud_card_record_item_order_type2);
        orderStateView = (TextView) findViewById(R.id.activity_cloud_card_record_item_order_state);
        cardNoView = (TextView) findViewById(R.id.activity_cloud_card_record_item_cardno);
        attributeView = (TextView) findViewById(R.id.activity_cloud_card_record_item_order_attribute);
        retryLayout = (RelativeLayout) findViewById(R.id.lay_retry_recharge);
        orderIdView = (TextView) findViewById(R.id.activity_cloud_card_record_item_orderid);
        baseFeeView = (TextView) findViewById(R.id.activity_cloud_card_record_item_baseFee);
        faceValueView = (TextView) findViewById(R.id.activity_cloud_card_record_item_faceValue);
        openCardLayout = (LinearLayout) findViewById(R.id.activity_cloud_card_record_item_opencard);
        linkButton = (TextView) findViewById(R.id.activity_cloud_card_record_item_link_button);
        retryButton = (TextView) findViewById(R.id.activity_cloud_card_record_item_button);
        progressBar = (ProgressBar) findViewById(R.id.activity_cloud_card_record_item_progressBar);
        progressBar.setIndeterminateDrawable( getResources().getDrawable(R.drawable.progressbar_gray));
        // Extras are optional. Without them, or without the parcelable, showOrder never runs,
        // orderId stays null and the views keep their layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cardOrdList = bundle.getParcelable("cloudCardOrdList");
            if (cardOrdList != null) {
                orderId = cardOrdList.getOrderNo();
            }
            Log2.info(TAG, "cloudCardOrdList=" + cardOrdList);
            bundle.getInt("position");
            fragmentType = bundle.getString("fragmentType");
            Log2.info(TAG, "fragmentType=" + fragmentType);
        }
        if (cardOrdList != null) {
            showOrder(cardOrdList);
        }

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new BackButtonListener(this));
        linkButton.setOnClickListener(new PhoneClickListener(this));
        retryLayout.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log2.info(TAG, "KEYCODE_BACK...........");
            // While cardReady is false the back key only shows a toast and returns false without
            // calling super, so the activity stays open.
            if (!cardReady) {
                ToolUtil.showToast(this, R.string.text_refresh_card_data);
                return false;
            }

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the card query
        // repeats each time the screen returns to the foreground.
        BackgroundExecutor.execute(new CardQueryTask2(this));
    }

    final void showRetryButton() {
        // Re-enables the retry click, sets the retry text and stops the spinner, leaving the
        // screen ready for another attempt.
        retryLayout.setClickable(true);
        retryButton.setText(getResources().getString(R.string.text_create_card_fail_to_retry));
        progressBar.setVisibility(View.GONE);
    }

    final void showOrder(CloudCardOrdList c) {
        // Both action controls start hidden. Only the failure states below make them visible
        // again, so any unknown state leaves them hidden.
        linkButton.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        try {
            String transAmtChnl = c.getTransAmtChnl();
            if (!TextUtils.isEmpty(transAmtChnl)) {
                // Amounts are in cents. For example "1250" / 100 = 12.5, which is formatted as
                // "12.50" plus the yuan suffix. A bad number is caught here and leaves the money
                // view unchanged.
                double v = Double.parseDouble(transAmtChnl) / 100;
                String s = String.format(Locale.getDefault(), "%.2f", v);
                moneyView.setText(s + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The receive date and time strings are joined and passed to DateFormatter together with
        // the output pattern.
        String format = c.getTransRecvDate() + c.getTransRecvTime();
        dateView.setText(DateFormatter.format(format, "yyyy-MM-dd HH:mm:ss"));
        orderStateView.setText(c.getOrdstatedesc());
        cardNoView.setText(c.getCardno());
        orderIdView.setText(c.getOrderNo());
        attributeView.setText("交通微云卡");
        // Takes the stored logicBalance value, or an empty string if none is saved, not a field of
        // the order.
        orderType2View.setText(CardPrefs.getString("logicBalance", ""));
        // Type "00" hides the open-card fee block. Types "01" and "02" show it with base fee and
        // face value. Type "22" hides it. Any other type leaves the type label unset.
        if ("00".equals(c.getOrderType())) {
            openCardLayout.setVisibility(View.GONE);
            orderTypeView.setText("充值");
        } else if ("01".equals(c.getOrderType()) || "02".equals(c.getOrderType())) {
            openCardLayout.setVisibility(View.VISIBLE);
            String v = c.getBaseFee();
            // Unlike the amount above, these parses are not wrapped, so a null or non-numeric fee
            // throws out of showOrder.
            double d = Double.parseDouble(v);
            double result = d / 100;
            baseFeeText = String.format(Locale.getDefault(), "%.2f", result);

            v = c.getFaceValue();
            d = Double.parseDouble(v);
            result = d / 100;
            faceValueText = String.format(Locale.getDefault(), "%.2f", result);
            orderTypeView.setText("开卡");
            baseFeeView.setText(baseFeeText + "元");
            faceValueView.setText(faceValueText + "元");
        } else if ("22".equals(c.getOrderType())) {
            openCardLayout.setVisibility(View.GONE);
            orderTypeView.setText("消费");
        }
        // For type "00", states 0 and 8 are grey and 5 and 9 are success. States 1, 3, 2, 4, 6, 7,
        // A and G are shown in error colour, with both the phone link and the retry control.
        if ("00".equals(c.getOrderType())) {
            if ("0".equals(c.getState())) {
                orderStateView.setTextColor(getResources().getColor(R.color.textGrayColor));
            } else if ("1".equals(c.getState()) || "3".equals(c.getState())) {
                orderStateView.setTextColor(getResources().getColor(R.color.errorTypeTextColor));
                linkButton.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.VISIBLE);
            } else if ("5".equals(c.getState())) {
                orderStateView.setTextColor(getResources().getColor(R.color.cardSuccessTipColor));
            } else if ("8".equals(c.getState())) {
                orderStateView.setTextColor(getResources().getColor(R.color.textGrayColor));
            } else if ("9".equals(c.getState())) {
                orderStateView.setTextColor(getResources().getColor(R.color.cardSuccessTipColor));
            } else if ("2".equals(c.getState()) || "4".equals(c.getState()) || "6".equals(c.getState()) || "7".equals(c.getState()) || "A".equals(c.getState()) || "G".equals(c.getState())) {
                orderStateView.setTextColor(getResources().getColor(R.color.errorTypeTextColor));
                linkButton.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.VISIBLE);
            }
        } else if ("01".equals(c.getOrderType()) || "02".equals(c.getOrderType())) {
            if ("0".equals(c.getState())) {
                orderStateView.setTextColor(getResources().getColor(R.color.textGrayColor));
            } else if ("1".equals(c.getState()) || "2".equals(c.getState())) {
                orderStateView.setTextColor(getResources().getColor(R.color.errorTypeTextColor));
            } else if ("C".equals(c.getState())) {
                orderStateView.setTextColor(getResources().getColor(R.color.cardSuccessTipColor));
            } else if ("D".equals(c.getState())) {
                orderStateView.setTextColor(getResources().getColor(R.color.errorTypeTextColor));
                linkButton.setVisibility(View.VISIBLE);
            }
        } else if ("22".equals(c.getOrderType())) {
            if ("0".equals(c.getState()) || "D".equals(c.getState())) {
                orderStateView.setTextColor(getResources().getColor(R.color.errorTypeTextColor));
            } else if ("C".equals(c.getState())) {
                orderStateView.setTextColor(getResources().getColor(R.color.cardSuccessTipColor));
            }
        }
    }

    final void updateCard(PledgePayInfo info) {
        String cardStr = info.getCloudCard();
        Log2.info(TAG, "upateCard..............");
        Log2.info(TAG, "cardStr=" + cardStr);
        // With no card data there is nothing to write, so the back key is unblocked straight away.
        // Otherwise the hex string becomes bytes for the background update.
        if (TextUtils.isEmpty(cardStr)) {
            Log2.info(TAG, "卡数据为空");
            cardReady = true;
        } else {
            Log2.info(TAG, "卡数据不为空= " + cardStr);
            byte[] cardData = ToolUtil.hexToBytes(cardStr);
            BackgroundExecutor.execute(new CardUpdateTask(this, cardData));
        }
        // Runs in both branches, so the retry control is re-armed even while the card update is
        // still running.
        showRetryButton();
    }

    String TAG = "CloudCardRecordItemActivity";

    RelativeLayout retryLayout;
    ProgressBar progressBar;
    TextView retryButton;
    private TextView moneyView;
    private TextView dateView;
    private TextView orderTypeView;
    private TextView orderType2View;
    private TextView orderStateView;
    private TextView cardNoView;
    private TextView attributeView;
    private TextView orderIdView;
    private TextView baseFeeView;
    private TextView faceValueView;

    String orderId;
    PaymentApi cardApi;
    CloudCardOrdList cardOrdList;
    Gson gson = new Gson();

    /**
     * This callback, queryCallback and openCallback are created during field initialisation with
     * this activity, before onCreate runs.
     */
    ResultCallback<String> payCallback = new RefreshCallback(this, this);

    ResultCallback<String> queryCallback = new ChargeCallback(this, this);

    private String baseFeeText;
    private String faceValueText;
    private CardPrefs prefs;
    CardOperationUnit cardUtil;
    private LinearLayout openCardLayout;
    Ticket ticket;
    VCard card;
    String fragmentType;
    private TextView linkButton;

    /**
     * Starts true, so the back key works normally until something sets the flag to false.
     */
    boolean cardReady = true;

    /**
     * Created at construction and bound to this activity.
     */
    Handler handler = new RecordItemHandler(this);

    ResultCallback<PledgePayInfo> openCallback = new CardQueryCallback(this, this);
}

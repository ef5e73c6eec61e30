/*
 * Drives the pay step of opening a card. It fetches the fee terms, shows the service fee, the
 * default recharge and their sum, and places a deposit payment order. onCreate wires the views and
 * listeners, reads isBundle and openID from the intent, then calls submitPledge. The callback
 * objects feed replies back through static helpers such as setDataView and pledgeOrderQueryBack.
 * onPayClick either shows a root warning, calls submitPledge, opens phone binding (request 10), or
 * calls queryPledgeStatus. The flags agreed, payStarted, checking and isBundle are shared state
 * that these steps and the callbacks set and clear. Amounts are integers in hundredths, shown with
 * two decimals.
 */
package com.melretra.qq.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.DeviceUtil;
import com.google.gson.Gson;
import com.tool.listener.ResultCallback;
import com.tool.model.AttachInfo;
import com.tool.model.PledgePayInfo;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.melretra.qq.R;
import com.melretra.qq.util.CardOperationUnit;
import com.melretra.qq.util.RefreshState;
import com.melretra.qq.util.PaymentApi;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewCardPayActivity extends CloudCardPluginActivity
{
    /**
     * Shown in place of payButton while a request runs; showLoading and hideLoading switch the
     * two.
     */
    private ProgressBar loadingBar;
    TextView tvCreateCardSum;
    private TextView payButton;
    private TextView tvProtocol;
    TextView tvDefaultRecharge, tvServicePay;
    private TextView tvSupportCity;
    TextView tvProtocolAgree;
    RelativeLayout qqPayLayout, benefitLayout;
    /**
     * Amounts in hundredths set by setDataView; pledgeOrderQueryBack passes them as strings to
     * startPayment as the deposit and the prepay.
     */
    int servicePayAmount, rechargeAmount;
    PaymentApi cardService;
    private CardPrefs prefs;
    private CardOperationUnit dialogHelper;
    String TAG = "CreateNewCardPayActivity";
    /**
     * agreed is flipped by toggleAgreement and required by queryPledgeStatus. payStarted blocks a
     * second startPayment order until resetPayStarted clears it. needBundle, when true, makes
     * onPayClick require phone binding. checking is set by onPayClick and cleared by resetChecking
     * or by submitPledge when there is no network.
     */
    boolean agreed = false, payStarted = false, needBundle = false, checking = false;
    /**
     * Read from the intent extra, and set true when the binding screen returns 100 with data.
     */
    boolean isBundle;
    /**
     * orderNo and orderState are what onRequestFailed passes to the error toast; openId comes from
     * the "openID" extra and may be null.
     */
    String openId, orderNo, orderState;
    Gson gson = new Gson();
    /**
     * Receives what 38 once setDataView has filled the fee views, and what 49 after a phone
     * binding succeeds.
     */
    Handler handler = new PayHandler(this);
    /**
     * 查询开卡活动的回调.
     */
    private ResultCallback<PledgePayInfo> payCallback = new PayCardCallback(this, this);
    /**
     * 下单回调.
     */
    private ResultCallback<String> pledgeQueryCallback = new OrderCallback(this, this);
    /**
     * Root提示对话框的回调.
     */
    ResultCallback<String> rootConfirmListener = new EmptyStringCallback(this, this);
    /**
     * 查询回调.
     */
    private ResultCallback<PledgePayInfo> createCardCallback = new PayQueryCallback(this, this);

    /**
     * 查询开卡活动信息.
     */
    final void submitPledge()
    {
        // Without network nothing is requested, and checking is cleared so a later click can start
        // over.
        if (ToolUtil.isNetworkAvailable(this))
        {
            showLoading();
        } else
        {
            ToolUtil.showToast(this, R.string.text_toolunit_no_network);
            checking = false;
            return;
        }
        // The query uses activity type and subtype "00", plus city, user id and phone from
        // CardPrefs, each "" when absent; the device model goes in the attach info.
        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setMobiletype(DeviceUtil.getDeviceModel());
        PledgePayInfo pledgePayInfo = new PledgePayInfo();
        pledgePayInfo.setActivitySubType("00");
        pledgePayInfo.setActivityType("00");
        pledgePayInfo.setCity(CardPrefs.getString("cityid", ""));
        pledgePayInfo.setMch_userid(CardPrefs.getString("user_id", ""));
        pledgePayInfo.setMch_username(CardPrefs.getString("cur_account_phone", ""));
        cardService.queryActivity(pledgePayInfo, attachInfo, payCallback);
    }

    /**
     * Restores the pay button and shows an error toast built from the stored orderNo and
     * orderState.
     */
    static void onRequestFailed(CreateNewCardPayActivity activity)
    {
        activity.hideLoading();
        ToolUtil.showErrorToast(activity, activity.orderNo, activity.orderState);
    }

    /**
     * Parses the reply's attach JSON into AttachInfo and derives the fees from leftBenefitCn. If
     * it is empty or not positive, the benefit row is hidden and servicePayAmount is the attach
     * createCardAmount. If it is positive, the row is shown and servicePayAmount is
     * createCardAmount minus benefitAmt. For example, "1000", "300" and "2" give 700, shown as
     * "7.00". Empty amount strings leave the fields unchanged. A non-numeric string throws
     * NumberFormatException out of this method.
     */
    static void setDataView(CreateNewCardPayActivity activity, PledgePayInfo pledgePayInfo)
    {
        AttachInfo attachInfo = activity.gson.fromJson(pledgePayInfo.getAttach(), AttachInfo.class);
        if (!TextUtils.isEmpty(attachInfo.getRechargeAmt()))
        {
            activity.rechargeAmount = Integer.parseInt(attachInfo.getRechargeAmt());
        }
        boolean noBenefit = TextUtils.isEmpty(pledgePayInfo.getLeftBenefitCn());
        int createCardAmount;
        if (noBenefit)
        {
            activity.benefitLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(attachInfo.getCreateCardAmount()))
            {
                activity.servicePayAmount = Integer.parseInt(attachInfo.getCreateCardAmount());
            }
            // The local createCardAmount only feeds the tv_create_card_pay text, so outside the
            // benefit case that line reads 0.00 while servicePayAmount holds the full fee.
            createCardAmount = 0;
        } else if (Integer.parseInt(pledgePayInfo.getLeftBenefitCn()) > 0)
        {
            // 有剩余优惠次数时，服务费减去优惠金额.
            activity.benefitLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(attachInfo.getCreateCardAmount()))
            {
                createCardAmount = Integer.parseInt(attachInfo.getCreateCardAmount());
            } else
            {
                createCardAmount = 0;
            }
            // A missing benefitAmt subtracts nothing, and a missing createCardAmount starts from
            // 0, so the result can be negative.
            activity.servicePayAmount = createCardAmount
                    - (!TextUtils.isEmpty(pledgePayInfo.getBenefitAmt()) ? Integer.parseInt(pledgePayInfo.getBenefitAmt()) : 0);
        } else
        {
            activity.benefitLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(attachInfo.getCreateCardAmount()))
            {
                activity.servicePayAmount = Integer.parseInt(attachInfo.getCreateCardAmount());
            }
            createCardAmount = 0;
        }
        try
        {
            // "###0.00" always gives two decimals after dividing by 100: 1550 becomes "15.50" and
            // 5 becomes "0.05". A service fee of 700 plus a recharge of 5000 gives a sum of
            // "57.00".
            DecimalFormat format = new DecimalFormat("###0.00");
            ((TextView) activity.findViewById(R.id.tv_create_card_pay)).setText(format.format(createCardAmount / 100.0));
            String servicePayStr = format.format(activity.servicePayAmount / 100.0);
            Log2.info(activity.TAG, "setDataView tvServicePayStr=" + servicePayStr);
            activity.tvServicePay.setText(servicePayStr);
            String rechargeStr = format.format(activity.rechargeAmount / 100.0);
            activity.tvDefaultRecharge.setText(rechargeStr);
            Log2.info(activity.TAG, "" + rechargeStr);
            String sumStr = format.format((activity.servicePayAmount + activity.rechargeAmount) / 100.0);
            activity.tvCreateCardSum.setText(sumStr);
            Log2.info(activity.TAG, "" + sumStr);
        } catch (Exception e)
        {
            // A failure while filling the views is only printed; message 38 is still sent below.
            e.printStackTrace();
        }
        Message.obtain(activity.handler, 38).sendToTarget();
    }

    /**
     * Decides from an existing deposit order. With no order id, or with any trade state other than
     * "1", a payment order is placed with the current amounts. With an order id and trade state
     * "1", CreateNewCardActivity opens and this screen closes.
     */
    static void pledgeOrderQueryBack(CreateNewCardPayActivity activity, String orderId, String tradeState, String city)
    {
        Log2.info(activity.TAG, "pledgeOrderQueryBack: " + orderId);
        if (TextUtils.isEmpty(orderId))
        {
            activity.startPayment("" + activity.servicePayAmount, "" + activity.rechargeAmount, city);
            return;
        }
        if ("1".equals(tradeState))
        {
            activity.hideLoading();
            activity.startActivity(new Intent(activity, CreateNewCardActivity.class));
            activity.finish();
            return;
        }
        activity.startPayment("" + activity.servicePayAmount, "" + activity.rechargeAmount, city);
    }

    /**
     * Logs in with openId, phone and code through thirdPartyLogin, and LoginCallback receives
     * extra and phone. Unlike loginWithOpenId, an empty openId is still sent. Without network,
     * loading is cleared and nothing is sent.
     */
    static void loginForOrder(CreateNewCardPayActivity activity, String openId, String phone, String code, String extra)
    {
        if (!ToolUtil.isNetworkAvailable(activity))
        {
            ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
            activity.hideLoading();
            return;
        }
        activity.cardService.thirdPartyLogin(openId, phone, code, extra, new LoginCallback(activity, activity, extra, phone));
    }

    /**
     * 创建支付订单.
     */
    final void startPayment(String deposit, String prepay, String areaId)
    {
        // payStarted is set before the request, so a repeat call returns at once; it stays true
        // until resetPayStarted. Without network the flag is left untouched and loading is hidden.
        if (ToolUtil.isNetworkAvailable(this))
        {
            if (!payStarted)
            {
                payStarted = true;
            } else
            {
                return;
            }
        } else
        {
            hideLoading();
            ToolUtil.showToast(this, R.string.text_toolunit_no_network);
            return;
        }
        // The order uses recharge type "1", the deposit and txmamt strings given, for example
        // "700" and "5000", and the apply city in attach; pledgeQueryCallback handles the reply.
        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setApplycardcity(areaId);
        PledgePayInfo pledgePayInfo = new PledgePayInfo();
        pledgePayInfo.setGoods_body("交通微云卡开卡");
        pledgePayInfo.setGoods_detail("交通微云卡开卡");
        pledgePayInfo.setRechargeType("1");
        pledgePayInfo.setDepositAmt(deposit);
        pledgePayInfo.setTxmamt(prepay);
        cardService.placePaymentOrder(pledgePayInfo, attachInfo, pledgeQueryCallback);
    }

    /**
     * Clears checking and always returns false; the value argument is not used.
     */
    static boolean resetChecking(CreateNewCardPayActivity activity, boolean value)
    {
        activity.checking = false;
        return false;
    }

    /**
     * 查询押金订单.
     */
    final void queryPledgeStatus()
    {
        // Needs agreed, or else it shows the disagree toast. If an order has already started, it
        // returns silently. The request comes from dialogHelper.newPledgeInfo, and
        // createCardCallback gets the reply.
        int resId;
        if (agreed)
        {
            if (payStarted)
            {
                return;
            }
            if (ToolUtil.isNetworkAvailable(this))
            {
                showLoading();
            } else
            {
                resId = R.string.text_toolunit_no_network;
                ToolUtil.showToast(this, resId);
                return;
            }
            AttachInfo attachInfo = new AttachInfo();
            PledgePayInfo pledgePayInfo = dialogHelper.newPledgeInfo();
            cardService.queryDepositOrder(pledgePayInfo, attachInfo, createCardCallback);
        } else
        {
            resId = R.string.text_disagree;
            ToolUtil.showToast(this, resId);
        }
    }

    /**
     * Same as loginForOrder, but an empty openId stops here with loading hidden, and the reply
     * goes to LoginFailCallback.
     */
    static void loginWithOpenId(CreateNewCardPayActivity activity, String openId, String phone, String code, String extra)
    {
        if (!ToolUtil.isNetworkAvailable(activity))
        {
            ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
            activity.hideLoading();
            return;
        }
        if (TextUtils.isEmpty(openId))
        {
            Log2.info(activity.TAG, "login action but openid empty !");
            activity.hideLoading();
            return;
        }
        activity.cardService.thirdPartyLogin(openId, phone, code, extra, new LoginFailCallback(activity, activity));
    }

    // 加载中.
    private void showLoading()
    {
        // Making qqPayLayout unclickable blocks repeated taps while a request runs; hideLoading
        // reverses all three changes.
        qqPayLayout.setClickable(false);
        payButton.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    // 隐藏加载.
    final void hideLoading()
    {
        qqPayLayout.setClickable(true);
        payButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Clears payStarted so startPayment can place a new order; it returns false whatever value is
     * passed.
     */
    static boolean resetPayStarted(CreateNewCardPayActivity activity, boolean value)
    {
        activity.payStarted = false;
        return false;
    }

    static void onPayClick(CreateNewCardPayActivity activity)
    {
        // When the checkRoot pref is set, only the warning dialog appears and rootConfirmListener
        // handles it; checking is not touched.
        if (CardPrefs.getBoolean("checkRoot", false))
        {
            CardOperationUnit.showRetryDialog(activity, activity.getResources().getString(R.string.textSafetyTip),
                    activity.getResources().getString(R.string.text_reminder_root),
                    activity.getResources().getString(R.string.confirmString), "", activity.rootConfirmListener);
            return;
        }
        // checking is set before the branches and stays true on the disagree and binding paths.
        activity.checking = true;
        // If the phone is already bound, the deposit status is queried. If it is not bound and the
        // user has not agreed, a toast shows. Otherwise MsgCodeActivity opens with request code
        // 10, and onActivityResult handles its return. The "tetile" key must match what
        // MsgCodeActivity reads.
        if (activity.needBundle)
        {
            if (activity.isBundle)
            {
                activity.queryPledgeStatus();
                return;
            }
            if (!activity.agreed)
            {
                ToolUtil.showToast(activity, R.string.text_disagree);
                return;
            }
            // 未绑定手机时先进入绑定页面.
            Intent intent = new Intent(activity, MsgCodeActivity.class);
            intent.putExtra("tetile", activity.getResources().getString(R.string.textFirstBundleTitle));
            intent.putExtra("firstTime", true);
            activity.startActivityForResult(intent, 10);
            return;
        }
        // Without the binding requirement, the flow starts again from the fee query.
        activity.submitPledge();
    }

    /**
     * Flips agreed and swaps the checkbox icon and the pay area background: a grey colour when
     * off, the blue drawable when on.
     */
    static void toggleAgreement(CreateNewCardPayActivity activity)
    {
        if (activity.agreed)
        {
            activity.agreed = false;
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.notselected);
            activity.tvProtocolAgree.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            activity.qqPayLayout.setBackgroundColor(activity.getResources().getColor(R.color.listViewTextColor2));
            return;
        }
        activity.agreed = true;
        Drawable drawable = activity.getResources().getDrawable(R.mipmap.selected);
        activity.tvProtocolAgree.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        activity.qqPayLayout.setBackgroundResource(R.drawable.blue_bg_conrners_0_degree);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent paramIntent)
    {
        super.onActivityResult(requestCode, resultCode, paramIntent);
        Log2.info(TAG, "get requestCode: " + requestCode + " ,resutlCode: " + resultCode);
        // A resultCode of -1 with data parses the "result" JSON; any other resultCode shows
        // payError. optInt gives 0 when "resultCode" is absent or not numeric, so such a reply
        // takes the success branch. A null intent returns silently, and JSON that will not parse
        // is only printed.
        if (requestCode == RefreshState.retryLimit)
        {
            switch (resultCode)
            {
                case -1:
                    if (paramIntent == null)
                        return;
                    String jsonResult = paramIntent.getStringExtra("result");
                    Log2.info(TAG, "get data:  " + jsonResult);
                    try
                    {
                        JSONObject json = new JSONObject(jsonResult);
                        int result = json.optInt("resultCode");
                        if (result == 0)
                        {
                            Intent intent = new Intent(CreateNewCardPayActivity.this, CreateNewCardActivity.class);
                            startActivity(intent);
                            finish();
                        } else
                        {
                            ToolUtil.showToast(CreateNewCardPayActivity.this, R.string.payError);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    return;
                default:
                    ToolUtil.showToast(this, R.string.payError);
            }
        } else if (requestCode == 10)
        {
            // MsgCodeActivity returns 100 with a "Phone" extra after binding; only then is
            // isBundle set and 49 posted.
            if (resultCode == 100)
            {
                if (paramIntent != null)
                {// 手机绑定成功.
                    isBundle = true;
                    Message.obtain(handler, 49).sendToTarget();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires the window feature to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_create_card_pay);
        ToolUtil.applyStatusBarStyle(this, getResources().getColor(R.color.white));
        // prefs, cardService and dialogHelper must exist before submitPledge runs at the end of
        // onCreate.
        prefs = CardPrefs.getInstance(this);
        cardService = new PaymentApi(this);
        dialogHelper = new CardOperationUnit(this, prefs);
        tvServicePay = (TextView) findViewById(R.id.tv_create_card_service_pay);
        tvDefaultRecharge = (TextView) findViewById(R.id.tv_create_card_default_recharge);
        tvCreateCardSum = (TextView) findViewById(R.id.text_create_card_sum);
        tvSupportCity = (TextView) findViewById(R.id.tv_support_city);
        payButton = (TextView) findViewById(R.id.tv_btn_pay);
        benefitLayout = (RelativeLayout) findViewById(R.id.lay_original2);
        qqPayLayout = (RelativeLayout) findViewById(R.id.lay_QQ_pay);
        // The underline and anti-aliasing make the city and protocol texts look like links.
        tvSupportCity.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSupportCity.getPaint().setAntiAlias(true);
        tvProtocolAgree = (TextView) findViewById(R.id.tv_support_protocol_agree);
        tvProtocol = (TextView) findViewById(R.id.tv_support_protocol);
        loadingBar = (ProgressBar) findViewById(R.id.loading_progress);
        loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_gray));
        tvProtocol.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvProtocol.getPaint().setAntiAlias(true);
        // 返回.
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new BackClickListener2(this));

        qqPayLayout.setOnClickListener(new PayRetryClickListener(this));

        // 支持城市.
        tvSupportCity.setOnClickListener(new CityListClickListener(this));

        // 协议.
        tvProtocol.setOnClickListener(new AgreementClickListener(this));
        tvProtocolAgree.setOnClickListener(new PayActionClickListener(this));

        Intent intent = getIntent();
        if (intent != null)
        {
            // isBundle defaults to false when the extra is missing.
            isBundle = intent.getBooleanExtra("isBundle", false);
            openId = intent.getStringExtra("openID");
            Log2.info(TAG, "openID=" + openId);
        }
        // The fee terms are fetched again each time the screen is created.
        submitPledge();
    }
}

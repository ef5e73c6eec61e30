/*
 * Shows the details of a paid order, read from a JSON string in the launching intent, and offers
 * to follow a related public account. onCreate binds every view first. It then calls
 * loadOrderDetail, which parses the extra, fills the fee, transit and transaction rows, and hands
 * the parsed object to bindPublicAccount. bindPublicAccount finds the account in the city card
 * list and asks AccountBridge synchronously whether it is already followed. The checked flag is
 * set there and toggled by the check icon, and IOnDestroy reads it to send an asynchronous follow
 * request.
 */
package com.tencent.mobileqq.wlx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.card.CityDataManager;
import com.tencent.mobileqq.wlx.card.CityInfo;
import com.tencent.mobileqq.wlx.ipc.AccountBridge;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.AmountFormatter;
import com.tencent.mobileqq.wlx.util.ImageLoader2;
import com.tencent.mobileqq.wlx.util.LogUtil2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener
{
  private TextView bankNameView;
  private TextView busLineNameView;
  private LinearLayout busInfoLayout;
  private TextView cashFeeView;
  private TextView couponFeeView;
  /**
   * Whether to send a follow request when the screen is destroyed; written by bindPublicAccount
   * and onClick, read only in IOnDestroy.
   */
  private boolean checked = false;
  /**
   * The follow request's reply is ignored, so the request is fire-and-forget.
   */
  private AccountBridge.PublicAccountCallback accountCallback = new AccountBridge.PublicAccountCallback()
  {
    @Override
    public void onResult(Bundle request, Bundle response)
    {
    }
  };
  private TextView payFeeView;
  private TextView mechNameView;
  private LinearLayout metraStationInLayout;
  private LinearLayout metraStationOutLayout;
  private TextView metraInNameView;
  private TextView metraOutNameView;
  /**
   * Holds the last successfully parsed detail and is read at the end of loadOrderDetail to decide
   * whether to finish.
   */
  private JSONObject orderDetail = null;
  private LinearLayout payBusLineLayout;
  private LinearLayout payLessLayout;
  private LinearLayout payMechLayout;
  private LinearLayout payOrderLayout;
  private TextView payTimeView;
  private ImageView pubCheckIcon;
  private ImageView pubImageView;
  private View pubLineSpace;
  private RelativeLayout pubLayout;
  private TextView pubTextView;
  /**
   * Assigned only when a matching city card is found, so a later load with no match keeps the
   * value from an earlier load.
   */
  private String publicAccountUin;
  private TextView telButton;
  private TextView transactionIdView;
  private TextView yktNameView;
  private TextView yktTrxIdView;

  /**
   * Picks the public account for the order's city and card, then shows or hides the follow row and
   * sets checked to match.
   */
  private void bindPublicAccount(JSONObject detail)
  {
    if (detail == null) {
      return;
    }
    String cityName = detail.optString("city_name", "");
    String yktId = detail.optString("ykt_id", "");
    String iconUrl = "";
    String accountName = "";
    boolean followByDefault = false;
    // Both city_name and ykt_id must be non-empty. The first card in the city's list whose yktId
    // matches wins, and the loop stops there.
    if ((!TextUtils.isEmpty(cityName)) && (!TextUtils.isEmpty(yktId)))
    {
      // cityCards is keyed by city name; a city with no entry yields null and leaves every account
      // field empty.
      ArrayList<CityInfo> list = CityDataManager.getInstance().cityCards.get(cityName);
      if ((list != null) && (list.size() > 0))
      {
        for (int i = 0; i < list.size(); i++)
        {
          CityInfo info = list.get(i);
          if ((info != null) && (yktId.equals(info.yktId)))
          {
            followByDefault = info.pubAccDefaultFollow;
            this.publicAccountUin = info.pubAccId;
            accountName = info.pubAccName;
            iconUrl = info.pubAccIcon;
            break;
          }
        }
      }
    }
    // The follow option is offered only while the public account is not followed yet
    boolean notFollowed;
    // A null reply from the bridge counts as not followed, so the row is still offered when the
    // query gets no answer.
    if ((!TextUtils.isEmpty(this.publicAccountUin)) && (!TextUtils.isEmpty(accountName)))
    {
      Bundle query = new Bundle();
      query.putString("cmd", "queryPublicAccount");
      query.putString("publicAccount_uin", this.publicAccountUin);
      Bundle result = AccountBridge.getInstance(this).sendSync(query);
      notFollowed = (result == null) || (!result.getBoolean("isFollowed", false));
    }
    else
    {
      notFollowed = false;
    }
    if ((notFollowed) && (!TextUtils.isEmpty(this.publicAccountUin)) && (!TextUtils.isEmpty(accountName)))
    {
      // The spacer grows to 20 pixels while the follow row is visible and shrinks to 1 pixel when
      // it is hidden.
      ViewGroup.LayoutParams spaceParams = this.pubLineSpace.getLayoutParams();
      spaceParams.height = 20;
      this.pubLineSpace.setLayoutParams(spaceParams);
      this.pubLayout.setVisibility(View.VISIBLE);
      this.pubTextView.setText(accountName);
      if (!TextUtils.isEmpty(iconUrl)) {
        ImageLoader2.getInstance(this).display(this.pubImageView, iconUrl);
      }
      // The initial tick comes from the card's default-follow flag; the user can change it later
      // through onClick.
      if (followByDefault)
      {
        this.checked = true;
        this.pubCheckIcon.setSelected(true);
      }
      else
      {
        this.checked = false;
        this.pubCheckIcon.setSelected(false);
      }
    }
    else
    {
      ViewGroup.LayoutParams spaceParams = this.pubLineSpace.getLayoutParams();
      spaceParams.height = 1;
      this.pubLineSpace.setLayoutParams(spaceParams);
      this.pubLayout.setVisibility(View.GONE);
      // Clearing checked here keeps IOnDestroy from sending a follow request for a hidden row.
      this.checked = false;
    }
  }

  /**
   * Fills the screen from the wlx_order_detail_info extra and finishes the activity when that
   * extra is missing, empty or not valid JSON.
   */
  private void loadOrderDetail()
  {
    // The return keeps a missing extra from reaching the parser or touching any view.
    if ((getIntent() == null) || (!getIntent().hasExtra("wlx_order_detail_info")) || (TextUtils.isEmpty(getIntent().getStringExtra("wlx_order_detail_info"))))
    {
      finish();
      return;
    }
    String detailJson = getIntent().getStringExtra("wlx_order_detail_info");
    try
    {
      this.orderDetail = new JSONObject(detailJson);
      String couponFee = this.orderDetail.optString("coupon_fee", "");
      // With a coupon, both the paid and original amounts are shown. Here cash_fee is read as an
      // int and turned into a string, so a JSON value of 150 reaches the formatter as "150".
      // Without a coupon it is read as a string with "0" as the default.
      if (!TextUtils.isEmpty(couponFee))
      {
        this.payOrderLayout.setVisibility(View.VISIBLE);
        this.payLessLayout.setVisibility(View.VISIBLE);
        String cashFee = AmountFormatter.format("" + this.orderDetail.optInt("cash_fee", 0), 2);
        // An empty formatter result falls back to the literal "0.00元".
        this.cashFeeView.setText(!TextUtils.isEmpty(cashFee) ? cashFee + "元" : "0.00元");
        String payFee = AmountFormatter.format("" + this.orderDetail.optInt("pay_fee", 0), 2);
        this.payFeeView.setText(!TextUtils.isEmpty(payFee) ? payFee + "元" : "0.00元");
        this.payFeeView.getPaint().setFlags(17);
        // The coupon value is shown as received, with no formatting and no unit.
        this.couponFeeView.setText(couponFee);
      }
      else
      {
        String cashFee = AmountFormatter.format(this.orderDetail.optString("cash_fee", "0"), 2);
        this.cashFeeView.setText(!TextUtils.isEmpty(cashFee) ? cashFee + "元" : "0.00元");
        this.payOrderLayout.setVisibility(View.GONE);
        this.payLessLayout.setVisibility(View.GONE);
      }
      // The merchant row is always hidden, and mechNameView is never filled.
      this.payMechLayout.setVisibility(View.GONE);
      this.yktNameView.setText(this.orderDetail.optString("ykt_name", ""));
      String enterStation = this.orderDetail.optString("enter_station", "");
      String leaveStation = this.orderDetail.optString("leave_station", "");
      String line = this.orderDetail.optString("line", "");
      // The transit section is hidden only when all three fields are empty; otherwise each row is
      // shown or hidden on its own.
      if ((TextUtils.isEmpty(enterStation)) && (TextUtils.isEmpty(leaveStation)) && (TextUtils.isEmpty(line)))
      {
        this.busInfoLayout.setVisibility(View.GONE);
      }
      else
      {
        this.busInfoLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(enterStation))
        {
          this.metraStationInLayout.setVisibility(View.VISIBLE);
          this.metraInNameView.setText(enterStation);
        }
        else
        {
          this.metraStationInLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leaveStation))
        {
          this.metraStationOutLayout.setVisibility(View.VISIBLE);
          this.metraOutNameView.setText(leaveStation);
        }
        else
        {
          this.metraStationOutLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(line))
        {
          this.payBusLineLayout.setVisibility(View.VISIBLE);
          this.busLineNameView.setText(line);
        }
        else
        {
          this.payBusLineLayout.setVisibility(View.GONE);
        }
      }
      this.bankNameView.setText(this.orderDetail.optString("bank_name", ""));
      this.payTimeView.setText(this.orderDetail.optString("pay_time", ""));
      this.transactionIdView.setText(this.orderDetail.optString("transaction_id", ""));
      this.yktTrxIdView.setText(this.orderDetail.optString("ykt_trx_id", ""));
      // Runs only after a successful parse, so the follow row is never set up from a failed load.
      bindPublicAccount(this.orderDetail);
    }
    catch (JSONException e)
    {
      LogUtil2.error("OrderDetailActivity", "json parse failed", e);
      finish();
    }
    // Catches the case where no detail has ever been parsed.
    if (this.orderDetail == null) {
      finish();
    }
  }

  /**
   * The follow request goes out at teardown rather than on tap. It is sent only when the box is
   * still ticked and an account uin is known, so toggling the icon never sends a request by
   * itself.
   */
  @Override
  public void IOnDestroy()
  {
    super.IOnDestroy();
    if ((this.checked) && (!TextUtils.isEmpty(this.publicAccountUin)))
    {
      Bundle followRequest = new Bundle();
      followRequest.putString("cmd", "publicAccount");
      followRequest.putString("publicAccount_uin", this.publicAccountUin);
      AccountBridge.getInstance(this).send(followRequest, this.accountCallback);
    }
  }

  @Override
  public void IOnPause()
  {
    super.IOnPause();
  }

  /**
   * The back-click report is sent after the default back handling.
   */
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", String.valueOf(1000), 1008, 10080001);
  }

  /**
   * Handles the title bar's close button, the follow check icon and the phone button.
   */
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.ivTitleBtnRightButton:
      finish();
      break;
    // The selected state is flipped first and then copied into checked, so the icon and the flag
    // stay in step.
    case R.id.pub_check_icon:
      v.setSelected(!v.isSelected());
      if (v.isSelected())
      {
        this.checked = true;
        break;
      }
      this.checked = false;
      break;
    // ACTION_DIAL opens the dialer with the number filled in without placing the call. The click
    // is reported after the dialer starts.
    case R.id.btn_tel:
      Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:000000000000"));
      intent.setFlags(268435456);
      startActivity(intent);
      ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", String.valueOf(1000), 1008, 10080004);
      break;
    default:
      break;
    }
  }

  /**
   * The order matters: every view must be bound before loadOrderDetail writes to it. The left
   * title button is hidden, and the right one is wired to onClick as the close button.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qb_tenpay_pay_detail);
    if (this.mBaseTitleBar.leftButton != null) {
      this.mBaseTitleBar.leftButton.setVisibility(View.GONE);
    }
    this.mBaseTitleBar.setRightButton(getString(R.string.qb_tenpay_btn_close), this);
    this.payLessLayout = ((LinearLayout)findViewById(R.id.pay_less_layout));
    this.busInfoLayout = ((LinearLayout)findViewById(R.id.bus_info_layout));
    this.metraStationInLayout = ((LinearLayout)findViewById(R.id.metra_station_in_layout));
    this.metraStationOutLayout = ((LinearLayout)findViewById(R.id.metra_station_out_layout));
    this.payBusLineLayout = ((LinearLayout)findViewById(R.id.pay_bus_line_layout));
    this.payMechLayout = ((LinearLayout)findViewById(R.id.pay_mech_layout));
    this.payOrderLayout = ((LinearLayout)findViewById(R.id.pay_order_layout));
    this.cashFeeView = ((TextView)findViewById(R.id.pay_pay_mount));
    this.payFeeView = ((TextView)findViewById(R.id.pay_order_mount));
    this.couponFeeView = ((TextView)findViewById(R.id.pay_less_mount));
    this.mechNameView = ((TextView)findViewById(R.id.pay_mech_name));
    this.yktNameView = ((TextView)findViewById(R.id.pay_mechor_name));
    this.metraInNameView = ((TextView)findViewById(R.id.pay_metra_in_name));
    this.metraOutNameView = ((TextView)findViewById(R.id.pay_metra_out_name));
    this.busLineNameView = ((TextView)findViewById(R.id.pay_bus_line_name));
    this.bankNameView = ((TextView)findViewById(R.id.pay_pay_method));
    this.payTimeView = ((TextView)findViewById(R.id.pay_time));
    this.transactionIdView = ((TextView)findViewById(R.id.pay_order_id));
    this.yktTrxIdView = ((TextView)findViewById(R.id.pay_mector_order_id));
    this.pubLayout = ((RelativeLayout)findViewById(R.id.pub_layout));
    this.pubLineSpace = findViewById(R.id.pub_line_space);
    this.pubImageView = ((ImageView)findViewById(R.id.pub_img));
    this.pubTextView = ((TextView)findViewById(R.id.pub_text));
    this.pubCheckIcon = ((ImageView)findViewById(R.id.pub_check_icon));
    // Only the check icon and the phone button get listeners here; the close button is registered
    // through setRightButton.
    this.pubCheckIcon.setOnClickListener(this);
    this.telButton = ((TextView)findViewById(R.id.btn_tel));
    this.telButton.setOnClickListener(this);
    loadOrderDetail();
    ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", String.valueOf(1000), 1008, 0);
  }

  /**
   * setIntent must come before loadOrderDetail, because that method reads getIntent(); without it
   * the old extra would be shown again.
   */
  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    setIntent(intent);
    loadOrderDetail();
    ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", String.valueOf(1000), 1008, 0);
  }
}

/*
 * Shows an order for the user to confirm before paying. onCreate sends the "paygate" JSON from the
 * intent as request 0 and shows a loading message. onBLCallback receives the response, checks it,
 * stores it as mPayGateObj and copies several of its values into PayContext for later screens.
 * "Next" works only after that response has arrived; it adds the prepay token_id and opens
 * PayCenterActivity. Cancel and back both close the screen and report the user giving up through
 * TenpayInterface.onCallback.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardatec.android.qqplugin.request.PayRequestCommands;
import com.gardatec.android.qqplugin.request.ResponseChecker;
import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认交易窗口
 */
public class ConfirmTransactionActivity extends NetBaseActivity
  implements View.OnClickListener
{
  protected TextView mGoodsName;
  protected TextView mTotalFee;
  protected TextView mBusyName;
  protected TextView mCancelBtn;
  protected Button mNextBtn;
  protected JSONObject mPrepayObj;
  protected JSONObject mPayGateObj;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(ResourceUtil.getLayoutId(this.mContext, "tenpay_confirm_activity"));
    String prepay = getIntent().getStringExtra("paygate");
    if (!(CommonUtil.isEmpty(prepay)))
      try {
        // Without a non-empty "paygate" extra no request is sent, mPayGateObj stays null and the
        // next button does nothing.
        this.mPrepayObj = new JSONObject(prepay);
        sendActivityRequest(0, this.mPrepayObj, PayRequestCommands.name, getString(ResourceUtil.getStringId(this.mContext, "tenpay_loading_text")));
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
    this.mGoodsName = ((TextView)findViewById(ResourceUtil.getViewId(this.mContext, "tenpay_goods_name")));
    this.mTotalFee = ((TextView)findViewById(ResourceUtil.getViewId(this.mContext, "tenpay_total_fee")));
    this.mBusyName = ((TextView)findViewById(ResourceUtil.getViewId(this.mContext, "tenpay_confirm_receive")));
    this.mCancelBtn = ((TextView)findViewById(ResourceUtil.getViewId(this.mContext, "ivTitleBtnRightText")));
    this.mCancelBtn.setText(ResourceUtil.getStringId(this.mContext, "qb_tenpay_btn_cancel"));
    this.mCancelBtn.setVisibility(View.VISIBLE);
    this.mCancelBtn.setOnClickListener(this);
    findViewById(ResourceUtil.getViewId(this.mContext, "ivTitleBtnLeft")).setVisibility(View.GONE);
    ((TextView)findViewById(ResourceUtil.getViewId(this.mContext, "ivTitleName"))).setText(ResourceUtil.getStringId(this.mContext, "qb_tenpay_navi_confirm_trans"));
    this.mNextBtn = ((Button)findViewById(ResourceUtil.getViewId(this.mContext, "tenpay_continu_btn")));
    this.mNextBtn.setOnClickListener(this);
    PayContext.reportEvent("qpay", "order_pv");
  }

  @Override
  public void onClick(View v)
  {
    int id = v.getId();
    if (id == ResourceUtil.getViewId(this.mContext, "ivTitleBtnRightText"))
    {
      PayContext.reportEvent("qpay", "order_cancel");
      finish();
      // The caller gets code -1 with a "retmsg" string holding JSON whose "err_msg" is the
      // localized give-up text.
      Bundle b = new Bundle();
      JSONObject obj = new JSONObject();
      try {
        obj.putOpt("err_msg", getString(ResourceUtil.getStringId(this.mContext, "tenpay_bill_user_giveup")));
      }
      catch (Exception e) {
      }
      b.putString("retmsg", obj.toString());
      TenpayInterface.onCallback(-1, b);
    }
    else if ((id == ResourceUtil.getViewId(this.mContext, "tenpay_continu_btn")) && (this.mPayGateObj != null)) {
      PayContext.reportEvent("qpay", "order_next");
      try {
        // The token from the original prepay request is carried into the object handed to
        // PayCenterActivity.
        this.mPayGateObj.putOpt("token_id", this.mPrepayObj.optString("token_id"));
        Intent intent = new Intent(this, PayCenterActivity.class);
        intent.putExtra("paygate", this.mPayGateObj.toString());
        startActivity(intent);
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onBLCallback(String funcname, int ret, final JSONObject obj)
  {
    super.onBLCallback(funcname, ret, obj);
    if (this.mHandler != null)
      this.mHandler.post(new Runnable() {
        public void run() {
          // Only a response accepted by ResponseChecker enables the next button, by setting
          // mPayGateObj.
          if (ResponseChecker.checkResponse(ConfirmTransactionActivity.this.mContext, obj)) {
            ConfirmTransactionActivity.this.mPayGateObj = obj;
            String goodsName = obj.optString("bargainor_true_name");
            String busyName = obj.optString("desc");
            String totalFee = obj.optString("total_fee");
            PayContext.sourceVersion = goodsName;
            PayContext.channel = busyName;
            PayContext.osName = totalFee;
            PayContext.sourceName = obj.optString("time_stamp");
            PayContext.buildNumber = obj.optString("purchaser_true_name");
            PayContext.appVersion = obj.optString("creditcard_id");
            PayContext.screenWidth = obj.optInt("user_type");
            // ChoosePayTypeActivity reads this "cert_user" value to decide whether balance payment
            // may be chosen.
            PayContext.screenHeight = obj.optInt("cert_user");
            // The goods field shows "desc" and the receiver field shows "bargainor_true_name".
            ConfirmTransactionActivity.this.mGoodsName.setText(busyName);
            ConfirmTransactionActivity.this.mBusyName.setText(goodsName);
            // The fee is formatted by CommonUtil.formatMoney and then gets a yuan suffix.
            totalFee = CommonUtil.formatMoney(totalFee, 0);
            totalFee = totalFee + " 元";
            ConfirmTransactionActivity.this.mTotalFee.setText(totalFee);
          }
        }
      }
      );
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back is routed through the cancel button, so it cancels the order rather than returning to
      // an earlier screen.
      this.mCancelBtn.performClick();
      result = true;
    }
    else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }
}

/*
 * Runs a payment screen that asks for a password and, when the server requires it, a verification
 * code. The payment comes either from balance or from a bound card whose pay_type is FAST or YDT.
 * onCreate parses the "paygate" JSON extra, then shows the balance, picks a default card, or hands
 * off to a bind-card activity. Confirm calls pay, which sends a balance payment or a card prepare
 * request; onBLCallback takes the replies on mHandler, switches to the verify layout and starts
 * the resend countdown. The verify button then calls pay_excute, which builds the final request
 * from the stored prepare reply. Both layouts live in this one activity, and whether mVerifyLayout
 * is visible decides what the text watcher, the back key and the verify button do.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatec.android.qqplugin.control.TenpayPasswordEdit;
import com.gardatec.android.qqplugin.business.RequestCommands;
import com.gardatec.android.qqplugin.request.PayRequestCommands;
import com.gardatec.android.qqplugin.request.ResponseChecker;
import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCenterActivity extends NetBaseActivity implements
		OnClickListener {
    protected static final String TAG =PayCenterActivity.class.getSimpleName(); 
	protected LinearLayout mPayCenterLayout;
	protected Button mPayCenterBackBtn;
	protected Button mConfirmPayBtn;
	
	protected Button mVerifyBackBtn;
	protected Button mVerifyBtn;
	protected Button mVerifyResendBtn;
	protected LinearLayout mVerifyLayout;
	
	protected LinearLayout mChoosePayTypeLayout;
	protected TextView mChooseLabelTextView;
	protected ImageView mRightArrowImg;
	
	protected TextView mPayTypeTextView;
	protected TenpayPasswordEdit mPassEdit;
	
	protected TextView mVerifyMobileTextView;
	protected EditText mVerifyCodeEdit;
	
	/**
	 * Taken from trans_seq in the pay gate and echoed into every request and every hand-off
	 * intent.
	 */
	protected int mTransKey;
	/**
	 * Fee and balance stay as the strings received; isBalanceEnough and formatAmount are given
	 * these raw strings.
	 */
	protected String mTotalFee;
	protected String mBalance;
	/**
	 * Holds the chosen card's JSON; pay and pay_excute send nothing on the card path while it is
	 * null.
	 */
	protected JSONObject mSelectBankObj = null;
	/**
	 * 0 means pay from balance; any value above 0 means pay with the card in mSelectBankObj.
	 */
	protected int mSelectedPayTypeIndex = 0;
	/**
	 * Source of skey, token_id, purchaser_id, mobile and time_stamp for all requests; stays null
	 * when the extra is missing or fails to parse.
	 */
	protected JSONObject mPayGateObj;
	
	/**
	 * Reply to the FAST prepare request (request id 2); pay_excute copies token, transaction_id,
	 * auth_params and other fields from it.
	 */
	protected JSONObject mBindedFastObj;
	
	/**
	 * Reply to the YDT prepare request (request id 4); pay_excute builds the whole YDT execute
	 * request from it.
	 */
	protected JSONObject mYdtPrePayObj;
	
	protected int mIsCertUser;
	
	protected boolean isBalanceEnoughFlag = true;
	/**
	 * One watcher serves both the password field and the code field. On the verify screen both
	 * must be non-empty to enable the verify button; on the password screen only the password
	 * decides whether confirm is enabled.
	 */
	protected TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			if (mVerifyLayout.getVisibility() == View.VISIBLE){
				if ( !CommonUtil.isEmpty(mPassEdit.getText().toString()) && !CommonUtil.isEmpty(mVerifyCodeEdit.getText().toString())){
					mVerifyBtn.setEnabled(true);
					mVerifyBtn.setClickable(true);
				} else {
					mVerifyBtn.setEnabled(false);
					mVerifyBtn.setClickable(false);
				}
			}else{
				if (CommonUtil.isEmpty(mPassEdit.getText().toString())) {
					mConfirmPayBtn.setEnabled(false);
					mConfirmPayBtn.setClickable(false);
				}else {
					mConfirmPayBtn.setEnabled(true);
					mConfirmPayBtn.setClickable(true);
				}
			}
		}
	};
	
	/**
	 * Static, so the countdown value is shared by every instance of this activity; only closeTime
	 * resets it to ONE_MINUTE, and initTimer shows whatever value it currently holds.
	 */
	protected static int mLeftTime = 59;
	protected static final int ONE_MINUTE = 59;
	protected Timer mTimer;
	/**
	 * Each tick lowers mLeftTime by one and sets the resend label to "<resend text>(n)". Starting
	 * from 59, the first tick shows 58, and the 59th tick reaches 0 and calls closeTime instead of
	 * updating the label.
	 */
	protected final Handler mTimeHandler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			// views may only be touched on the UI thread, so the countdown ends here
			if (msg.obj != mTimer){
				return;
			}
			mLeftTime--;
			if (mLeftTime <= 0){
				closeTime();
				return;
			}
			String text = getString(ResourceUtil.getStringId(mContext, "tenpay_resend_text"));
			String newText = text + "(" + mLeftTime + ")";
			mVerifyResendBtn.setText(newText);
		}
   };
	
   /**
    * Makes the resend button unclickable and shows the current count, then schedules a tick every
    * second after an initial one-second delay. The timer thread only posts messages; all view
    * changes happen in mTimeHandler.
    */
   protected void initTimer(){
		mVerifyResendBtn.setTextColor(Color.WHITE);
		
		String text = getString(ResourceUtil.getStringId(mContext, "tenpay_resend_text"));
		String newText = text + "(" + mLeftTime + ")";
		mVerifyResendBtn.setClickable(false);
		mVerifyResendBtn.setText(newText);
		// Held as a final local so each task tags its messages with its own timer, which the
		// handler compares against mTimer.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask(){
			public void run() { 
				Message message = new Message();      
				message.what = 1;                
				message.obj = timer;
				mTimeHandler.sendMessage(message); 
			}
		};

		// The previous countdown is cancelled before it is replaced, for example on resend;
		// otherwise its thread would keep posting ticks.
		if (null != mTimer){
			mTimer.cancel();
			mTimer = null;
		}
	
		mTimer = timer;
		mTimer.schedule(task, 1000, 1000);  
	}
	
   /**
    * This cancels the timer and nulls mTimer, so ticks already queued are ignored. onDestroy relies
    * on it being safe to call more than once.
    */
   protected void closeTime(){
		if (null != mTimer){
			mTimer.cancel();
			mTimer = null;
		}
		mLeftTime = ONE_MINUTE;
		// Undoes the white text and unclickable state that initTimer set.
		mVerifyResendBtn.setTextColor(0xff333333);
		mVerifyResendBtn.setText(getString(ResourceUtil.getStringId(mContext, "tenpay_resend_text")));
		mVerifyResendBtn.setEnabled(true);
		mVerifyResendBtn.setClickable(true);
   }
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(mContext, "tenpay_binded_pay"));

		
		mPayCenterLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_paycenter_layout"));
		
		mPayTypeTextView = (TextView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_paycenter_pay_type"));
		
		mPassEdit = (TenpayPasswordEdit) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_paycenter_passwd"));

		// Long press is turned off on the password field.
		mPassEdit.setLongClickable(false);
		
		mPassEdit.addTextChangedListener(mTextWatcher);
		
		mConfirmPayBtn = (Button) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_pay_btn"));
		mConfirmPayBtn.setOnClickListener(this);
		// Confirm starts disabled; the text watcher enables it once a password is typed.
		mConfirmPayBtn.setEnabled(false);
		mConfirmPayBtn.setClickable(false);
		
		mPayCenterBackBtn = (Button) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_pay_navi_back"));
		mPayCenterBackBtn.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_btn_back"));
		mPayCenterBackBtn.setOnClickListener(this);
		
		mChoosePayTypeLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_choose_bank_type"));
		mChoosePayTypeLayout.setOnClickListener(this);
		
		mRightArrowImg = (ImageView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_right_arrow_img"));
		mChooseLabelTextView = (TextView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_choose_bank_label"));
		
		TextView title = (TextView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_navi_title"));
		title.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_navi_input_passwd"));
		
		
		
		mVerifyLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(mContext,
					"tenpay_yzm_layout"));
		mVerifyMobileTextView = (TextView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_verify_mobile"));
		mVerifyCodeEdit = (EditText) findViewById(ResourceUtil.getViewId(mContext,
					"tenpay_verify_code"));
		
		mVerifyCodeEdit.addTextChangedListener(mTextWatcher);
		
			
		mVerifyResendBtn = (Button) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_verify_resend"));
		mVerifyResendBtn.setOnClickListener(this);

		mVerifyBackBtn = (Button) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_verify_navi_back"));
		mVerifyBackBtn.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_btn_back"));
		mVerifyBackBtn.setOnClickListener(this);
		
		mVerifyBtn = (Button) findViewById(ResourceUtil.getViewId(mContext,
					"tenpay_verify_btn"));
		mVerifyBtn.setOnClickListener(this);
		// The verify button also starts disabled until the watcher sees both a password and a
		// code.
		mVerifyBtn.setClickable(false);
		mVerifyBtn.setEnabled(false);
		
		TextView titleTxt = (TextView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_verify_navi_title"));
		titleTxt.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_navi_verify_code"));
		
		// The whole flow depends on the "paygate" string extra; when it is empty, mPayGateObj
		// stays null and no pay type is shown.
		String data = getIntent().getStringExtra("paygate");
		DebugLog.log(TAG, new Object[]{"data length=", Integer.valueOf(data == null ? 0 : data.length())});
		if (!CommonUtil.isEmpty(data)) {
			try {
				mPayGateObj = new JSONObject(data);
				mTotalFee = mPayGateObj.optString("total_fee");
				// These PayContext fields are set from the pay-gate JSON, even though their
				// names do not match what they hold.
				PayContext.osName = mTotalFee;
				PayContext.sourceVersion = mPayGateObj.optString("bargainor_true_name");
				PayContext.channel = mPayGateObj.optString("desc");
				
				mTransKey = mPayGateObj.optInt("trans_seq");
				mBalance = mPayGateObj.optString("balance");
				
				DebugLog.log(TAG, new Object[]{"mTransKey=",mTransKey});
				
				// Decides below whether balance is offered, or whether a card or a bind-card
				// screen is needed instead.
				isBalanceEnoughFlag = CommonUtil.isBalanceEnough(mBalance, mTotalFee);
				
				DebugLog.log(TAG, new Object[]{"mBalance=",mBalance});
				DebugLog.log(TAG, new Object[]{"mTotalFee=",mTotalFee});
				DebugLog.log(TAG, new Object[]{"isBalanceEnoughFlag=",isBalanceEnoughFlag});
				
				int nextType = PayContext.screenHeight;

				// The balance row is shown only when the balance covers the fee and
				// PayContext.screenHeight (the cert_user that the confirm screen keeps) is 0 or
				// 1. Only 0 also relabels the button as confirm pay.
				if (isBalanceEnoughFlag && (nextType == 0 ||
						nextType == 1)){
					DebugLog.log(TAG, new Object[]{"---余额充足---"});
					String balanceText = getString(ResourceUtil.getStringId(mContext, "tenpay_balance_label"));
					String fee =CommonUtil.formatAmount(mBalance, 0);
					String unit = getString(ResourceUtil.getStringId(mContext, "tenpay_yuan"));
					String p_balance = balanceText +"(" + fee  + unit + ")";
					mPayTypeTextView.setText(p_balance);
					mPassEdit.requestFocus();
					
					if (nextType == 0){
						mConfirmPayBtn.setText(ResourceUtil.getStringId(mContext, "tenpay_btn_confirm_pay"));
					}
					
				} else {
					DebugLog.log(TAG, new Object[]{"---余额不足---"});
					
					// user_type 0 goes straight to BindBankActivity with the credentials and
					// finishes. Any other value picks a bound card, or goes to the bind-card
					// prepare screen through setDefaultPayType.
					int type = mPayGateObj.optInt("user_type");
					if (type == 0) {
						Intent newintent = new Intent(this, BindBankActivity.class);
						newintent.putExtra("trans_seq", mTransKey);
						newintent.putExtra("user_type", type);
						newintent.putExtra("token_id", mPayGateObj.optString("token_id"));
						newintent.putExtra("skey", mPayGateObj.optString("skey"));
						newintent.putExtra("purchaser_id", mPayGateObj.optString("purchaser_id"));
						
						startActivity(newintent);
						
						finish();
						
					} else {
						setDefaultPayType();
					}
						
				} 
				
				
			} catch (Exception e) {

			}
		}
		// The page-view event is reported even when the branch above has already started another
		// activity and finished this one.
		PayContext.reportEvent("qpay", "key_pv");
		
	}
	
	/**
	 * Clicks are dispatched by comparing the view id against ids that are looked up by resource
	 * name on each click.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == ResourceUtil.getViewId(mContext, "tenpay_pay_btn")){

			String payPass = mPassEdit.getText().toString();
			
			// Passwords shorter than 6 characters only show a tip on the field and send nothing.
			if (payPass.length() < 6){
				CommonUtil.showTip(mContext, mPassEdit,
						getString(ResourceUtil.getStringId(mContext, "tenpay_validate_passwd")), 1);

			} else {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				
				PayContext.reportEvent("qpay", "key_next");
				// The first attempt sends no verification code; the server's reply in onBLCallback
				// decides whether the verify screen follows.
				pay(0);
				
			}

		} else if (v.getId() == ResourceUtil.getViewId(mContext, "tenpay_pay_navi_back")) {
			PayContext.reportEvent("qpay", "key_return");
			
			finish();
		} else if (v.getId() ==  ResourceUtil.getViewId(mContext, "tenpay_choose_bank_type")) {
			// Does nothing without a pay gate. The chooser gets the whole pay gate JSON as
			// "banklist" and the current index as "select", and its choice returns in
			// onActivityResult under request code 0.
			if (mPayGateObj != null){
				Intent intent = new Intent(this, ChoosePayTypeActivity.class);
				
				intent.putExtra("balance",mBalance);
				intent.putExtra("banklist", mPayGateObj.toString());
				intent.putExtra("enough_money", isBalanceEnoughFlag);
				intent.putExtra("skey", mPayGateObj.optString("skey"));
				intent.putExtra("trans_seq", mTransKey);
				intent.putExtra("token_id", mPayGateObj.optString("token_id"));
				intent.putExtra("default_select", "");
				intent.putExtra("select", mSelectedPayTypeIndex);
			
				startActivityForResult(intent, 0);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				PayContext.reportEvent("qpay", "key_choose");
				
			}
		} else if (v.getId() ==  ResourceUtil.getViewId(mContext, "tenpay_verify_resend")) {
			// Resend repeats the first step: a balance payment without a code, or the FAST or YDT
			// prepare request. On success this shows the verify screen again and restarts the
			// countdown through initTimer.
			pay(0);
			
		} else if (v.getId() ==  ResourceUtil.getViewId(mContext, "tenpay_verify_navi_back")) {
			
		
			// Going back stops the countdown and clears the code so the next verify screen starts
			// empty; the password is kept.
			mPayCenterLayout.setVisibility(View.VISIBLE);
			mVerifyLayout.setVisibility(View.GONE);
			closeTime();
			
			mVerifyCodeEdit.setText("");
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
			// The return event name depends on the pay path: balance, or the selected card's
			// pay_type.
			if (mSelectedPayTypeIndex == 0){
				PayContext.reportEvent("qpay", "ye_sms_return");
			} else if (mSelectedPayTypeIndex > 0 && mSelectBankObj != null){
				String type = mSelectBankObj.optString("pay_type");
				
				if ("FAST".equals(type)){
					PayContext.reportEvent("qpay", "kj_sms_return");
				} else if ("YDT".equals(type)){
					PayContext.reportEvent("qpay", "ydt_sms_return");
				}
			}
		} else if (v.getId() ==  ResourceUtil.getViewId(mContext, "tenpay_verify_btn")) {

			// An empty code only shows a tip and sends nothing.
			if (mVerifyLayout.getVisibility() == View.VISIBLE && CommonUtil.isEmpty(mVerifyCodeEdit.getText().toString())){
				CommonUtil.showTip(mContext, mVerifyCodeEdit,
						getString(ResourceUtil.getStringId(mContext, "tenpay_validate_yzm")), 1);
			} else {
				
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				pay_excute();
			} 
		}
	}

	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// The back key is always consumed: it clicks the back button of whichever layout is
		// showing, and does nothing if the two visibilities match neither pattern. Other keys go
		// to the superclass.
		boolean result = true;
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	    	if(mPayCenterLayout.getVisibility() == View.VISIBLE && mVerifyLayout.getVisibility() == View.GONE){
	    		mPayCenterBackBtn.performClick();
	    	}else if(mPayCenterLayout.getVisibility() == View.GONE && mVerifyLayout.getVisibility() == View.VISIBLE){
	    		mVerifyBackBtn.performClick();
	    	}    
	    }
	    else {  
            result = super.onKeyDown(keyCode, event);  
        }
	    return result;  
	}  
	
	
	/**
	 * All UI work for a reply is posted to mHandler; when mHandler is null, the reply gets no
	 * handling here beyond the superclass call.
	 */
	@Override
	public void onBLCallback(final String action, final int requestId,
			final JSONObject payResult) {
		super.onBLCallback(action, requestId, payResult);
		
		
		if (mHandler != null){
			mHandler.post(new Runnable() {

				@Override
				public void run() {

					// A reply that fails the check ends here. Only retcode 28010403 gets extra
					// handling: the password is selected, made focusable and focused with the
					// keyboard shown so it can be typed again.
					if (!ResponseChecker.checkResponse(mContext, payResult)){
						String retcode = payResult.optString("retcode");

						if ("28010403".equals(retcode)){
							
							mPassEdit.selectAll();
							mPassEdit.setFocusable(true);
							mPassEdit.setFocusableInTouchMode(true);
							getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); 
							mPassEdit.requestFocus();
						}
						
						
						return;
					} 

					// Both services reuse request ids 2 and 3, so the action name is matched
					// before the id.
					if (action.equals(PayRequestCommands.name)) {
						switch (requestId) {
						case 2:// fast pay prepare
							DebugLog.log(TAG, new Object[]{"---ID_FASTPAY_PREPAY call back---"});
							String retcode = payResult.optString("retcode");
							
							// For retcode 28010406, the server's retmsg appears in a
							// non-cancelable dialog whose OK button only closes it, and the
							// password screen stays up.
							if ("28010406".equals(retcode)){
								
								String msg = payResult.optString("retmsg");
								new AlertDialog.Builder(mContext).setTitle(
										ResourceUtil.getStringId(mContext, "tenpay_dialog_title")).setMessage(msg)
										.setCancelable(false)
										.setPositiveButton(
												ResourceUtil.getStringId(mContext, "tenpay_dialog_ok"),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
															int which) {
														
													}
												}).show();
								return;
							}
							
							// Stored for pay_excute, which needs these fields for the FAST execute
							// request.
							mBindedFastObj = payResult;
							String mobile = mBindedFastObj.optString("mobile");
							String str = "";
							
							// An 11-character mobile keeps its first 3 and last 2 characters
							// around six asterisks, so "13812345678" becomes "138******78"; any
							// other length leaves the label empty.
							if (mobile.length() == 11){
								 str = mobile.substring(0, 3);
								 str += "******";
								 str += mobile.substring(9, 11);
								
							}
							mVerifyMobileTextView.setText(str);
							
							PayContext.reportEvent("qpay", "kj_sms_pv");
							// The countdown starts before the layouts are swapped to the verify
							// screen.
							initTimer();
							
							mVerifyLayout.setVisibility(View.VISIBLE);
							mPayCenterLayout.setVisibility(View.GONE);
							getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
							
							mVerifyCodeEdit.requestFocus();
							break;
						case 3:// execute pay
							
							DebugLog.log(TAG, new Object[]{"---ID_FASTPAY_EXCUTEPAY call back---"});
							// A reply that passes the check always leads to the success screen.
							gotoPaySuccess(payResult);
							break;
						case 4:// YDT prepare
							
							DebugLog.log(TAG, new Object[]{"---ID_YDT_PREPAY call back---"});
							
							mYdtPrePayObj = payResult;
							// For YDT the mobile shown is taken as it stands from the pay gate,
							// not from the prepare reply.
							mobile = mPayGateObj.optString("mobile");
							mVerifyMobileTextView.setText(mobile);
							
							PayContext.reportEvent("qpay", "ydt_sms_pv");
							initTimer();
							
							mVerifyLayout.setVisibility(View.VISIBLE);
							mPayCenterLayout.setVisibility(View.GONE);
							getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
							
							mVerifyCodeEdit.requestFocus();
							break;
						case 1:// balance pay
							DebugLog.log(TAG, new Object[]{"---ID_BALANCE_PAY call back---"});
							
							retcode = payResult.optString("retcode");

							// Retcode 28027310 switches to the verify screen, after which the
							// verify button sends the balance payment again with the code. Retcode
							// 28010406 shows the retmsg dialog, and any other reply that passes
							// the check counts as success.
							if ("28027310".equals(retcode)){
								
								mobile = mPayGateObj.optString("mobile");
								mVerifyMobileTextView.setText(mobile);
								
								PayContext.reportEvent("qpay", "ye_sms_pv");
								initTimer();

								mVerifyLayout.setVisibility(View.VISIBLE);
								mPayCenterLayout.setVisibility(View.GONE);
								 getWindow().setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
								
								mVerifyCodeEdit.requestFocus();
								
								
								
							} else if ("28010406".equals(retcode)){
								
								String msg = payResult.optString("retmsg");
								new AlertDialog.Builder(mContext).setTitle(
										ResourceUtil.getStringId(mContext, "tenpay_dialog_title")).setMessage(msg)
										.setCancelable(false)
										.setPositiveButton(
												ResourceUtil.getStringId(mContext, "tenpay_dialog_ok"),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
															int which) {
														
													}
												}).show();
								return;
							} else {

								gotoPaySuccess(payResult);
							}
							break;
						}
					}
					
					if (action.equals(RequestCommands.SERVICE_NAME)) {
						switch (requestId) {
						case 3:// new password time stamp
							
							DebugLog.log(TAG, new Object[]{"---ID_GET_NEW_PASS_TIME---"});
							
							DebugLog.log(TAG, new Object[]{"time=",payResult.toString()});
							
							String time = payResult.optString("tm");
							
							// A 20-character tm keeps only the characters at odd indexes 1, 3, up
							// to 19, so 10 characters remain; "a1b2c3d4e5f6g7h8i9j0" becomes
							// "1234567890". A tm of any other length is stored as it is.
							if (time.length() == 20){
								
								StringBuffer buffer = new StringBuffer();
								for (int i =0 ;i < time.length(); i++){
									if (i % 2 == 1)
										buffer.append(time.charAt(i));
								}
								
								DebugLog.log(TAG, new Object[]{"time_stamp=",buffer.toString()});
								
								
								PayContext.sourceName = buffer.toString();
								
							} else {
								
								PayContext.sourceName = time;
							}
							
							// After a new time stamp arrives, the password screen returns and any
							// countdown stops.
							mVerifyLayout.setVisibility(View.GONE);
							mPayCenterLayout.setVisibility(View.VISIBLE);
							
							closeTime();
									
							break;
						case 2:// query YDT and fast pay banks
							
							DebugLog.log("devlog", new Object[]{"---ID_QUERY_YDT_FAST_BANK---"});
							
							// The bank query reply runs the default card choice again.
							setDefaultPayType();
							break;
						}
					}
				}
			});
		}
		
	

		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so it no longer posts ticks after the activity is gone.
		closeTime();
	}

	/**
	 * Hands the whole reply to PaySuccessActivity as the "success" string with
	 * FLAG_ACTIVITY_CLEAR_TOP; this activity does not finish itself here.
	 */
	protected void gotoPaySuccess(JSONObject json) {
				
		Intent intent = new Intent(this,
				PaySuccessActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("success", json.toString());
		startActivity(intent);
		
		

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		DebugLog.log(TAG, new Object[]{"---call onNewIntent()---"});
		
		if (intent != null){
			// Only pass_time_out 1 triggers a request; it is request id 3 on the RequestCommands
			// service, and its reply is handled in onBLCallback.
			int pass_time_out = intent.getIntExtra("pass_time_out", 0);
			if (pass_time_out == 1){
				DebugLog.log(TAG, new Object[]{"before 获取新时间戳"});
				
				sendActivityRequest(3, null, RequestCommands.SERVICE_NAME, getString(ResourceUtil.getStringId(mContext, "tenpay_loading_text")));
			
				DebugLog.log(TAG, new Object[]{"after 获取新时间戳"});
			}
		}
		
	}
	
	/**
	 * isNeedYzm reaches only the balance path; the card path always sends a prepare request, id 2
	 * for FAST and id 4 for YDT.
	 */
	protected void pay(int isNeedYzm) {
		
		if (mSelectedPayTypeIndex == 0) {
			
			DebugLog.log(TAG, new Object[]{"---发起余额支付---"});
			PayContext.deviceName = getString(ResourceUtil.getStringId(mContext, "tenpay_balance_label"));
			sendBalancePay(isNeedYzm);
			
		} else if (mSelectedPayTypeIndex > 0) {// 视为快捷支付
			
			DebugLog.log(TAG, new Object[]{"---发起快捷支付---"});
			
			if (mSelectBankObj != null){
				
				String type = mSelectBankObj.optString("pay_type");
				// FAST and YDT prepare requests carry the same fields; a pay_type other than these
				// two builds the JSON but sends nothing.
				JSONObject json = new JSONObject();
				
				try {
					json.putOpt("skey", mPayGateObj.optString("skey"));
					json.putOpt("token_id", mPayGateObj.optString("token_id"));
					json.putOpt("passwd", mPassEdit.getText().toString().trim());
					json.putOpt("trans_seq", mTransKey);
					json.putOpt("bank_type", mSelectBankObj.optString("bank_type"));
				} catch (Exception e) {
				}
				
				if ("FAST".equals(type)){
					
					sendActivityRequest(2, json, PayRequestCommands.name, getString(ResourceUtil.getStringId(mContext, "tenpay_loading_text")));
				
				} else if ("YDT".equals(type)){
					
					sendActivityRequest(4, json, PayRequestCommands.name, getString(ResourceUtil.getStringId(mContext, "tenpay_loading_text")));
					
				}
			}
		}
	}
	
	/**
	 * This is the second step, called from the verify button; it needs the prepare reply stored by
	 * onBLCallback for the selected pay_type.
	 */
	protected void pay_excute() {
		
		if (mSelectedPayTypeIndex == 0) {
			
			sendBalancePay(1);
			PayContext.deviceName = getString(ResourceUtil.getStringId(mContext, "tenpay_balance_label"));
			
		} else if (mSelectedPayTypeIndex > 0 && mSelectBankObj != null) {// 视为快捷支付
			
			String bankName = mSelectBankObj.optString("bank_name");
			String bankTail = mSelectBankObj.optString("card_tail");
			// PayContext.deviceName becomes the card label: bank_name "X" with card_tail "1234"
			// gives "X(1234)", and an empty tail gives just "X".
			PayContext.deviceName = CommonUtil.isEmpty(bankTail) ? bankName : bankName
			+"(" + bankTail + ")";
			String type = mSelectBankObj.optString("pay_type");
			JSONObject json = new JSONObject();
			
			if ("FAST".equals(type)){
				
				try{
					json.putOpt("is_ydt", 0);
					json.putOpt("skey", mPayGateObj.optString("skey"));
					json.putOpt("trans_seq", mTransKey);
					json.putOpt("bank_type", mSelectBankObj.optString("bank_type"));
					json.putOpt("token_id", mPayGateObj.optString("token_id"));
					json.putOpt("verify_code", mVerifyCodeEdit.getText().toString().trim());
					json.putOpt("passwd", mPassEdit.getText().toString().trim());
					// These fields come from the FAST prepare reply, not from the selected card.
					json.putOpt("token", mBindedFastObj.optString("token"));
					json.putOpt("transaction_id", mBindedFastObj.optString("transaction_id"));
					json.putOpt("business_type", mBindedFastObj.optString("business_type"));
					json.putOpt("auth_params", mBindedFastObj.optString("auth_params"));
					json.putOpt("mobile", mBindedFastObj.optString("mobile"));
					json.putOpt("purchaser_id", mBindedFastObj.optString("purchaser_id"));
				} catch (Exception e) {
				}
				
				
				
			} else if ("YDT".equals(type)){
				
				try{
					json.putOpt("is_ydt", 1);
					json.putOpt("skey", mPayGateObj.optString("skey"));
					json.putOpt("trans_seq", mTransKey);
					// For YDT, bank_type is read from the prepare reply rather than from
					// mSelectBankObj.
					json.putOpt("bank_type", mYdtPrePayObj.optString("bank_type"));
					json.putOpt("token_id", mPayGateObj.optString("token_id"));
					json.putOpt("verify_code", mVerifyCodeEdit.getText().toString().trim());
					json.putOpt("passwd", mPassEdit.getText().toString().trim());
				
					json.putOpt("bank_data", mYdtPrePayObj.optString("bank_data"));
					json.putOpt("billno", mYdtPrePayObj.optString("billno"));
					json.putOpt("fee1", mYdtPrePayObj.optString("fee1"));
					json.putOpt("fee2", mYdtPrePayObj.optString("fee2"));
					json.putOpt("is_wap", mYdtPrePayObj.optString("is_wap"));
					json.putOpt("pay_type", mYdtPrePayObj.optString("pay_type"));
					json.putOpt("purchaser_id", mYdtPrePayObj.optString("purchaser_id"));
					json.putOpt("request_text", mYdtPrePayObj.optString("request_text"));
					json.putOpt("sign", mYdtPrePayObj.optString("sign"));
					json.putOpt("sp_id", mYdtPrePayObj.optString("sp_id"));
					json.putOpt("total_fee", mYdtPrePayObj.optString("total_fee"));
					json.putOpt("transaction_id", mYdtPrePayObj.optString("transaction_id"));
				
				} catch (Exception e) {
				}
			} 
			
			// Both card types are sent as request id 3, whose reply in onBLCallback goes straight
			// to gotoPaySuccess.
			sendActivityRequest(3, json, PayRequestCommands.name, getString(ResourceUtil.getStringId(mContext, "tenpay_loading_text")));
			
		}
	}
	
	
	protected void sendBalancePay(int isNeedYzm) {
		
		JSONObject json = new JSONObject();

		try {
			json.putOpt("token_id", mPayGateObj.optString("token_id"));
			json.putOpt("skey", mPayGateObj.optString("skey"));
			// The time_stamp sent here is always the one from the pay gate JSON.
			json.putOpt("time_stamp", mPayGateObj.optString("time_stamp"));
			
			json.putOpt("passwd", mPassEdit.getText().toString().trim());
			json.putOpt("trans_seq", mTransKey);
			
			// The code is added only on the second step: pay_excute passes 1, while pay from
			// confirm or resend passes 0.
			if (isNeedYzm == 1){
				
				json.putOpt("verify_code", mVerifyCodeEdit.getText().toString());
				
			}
			
		} catch (Exception e) {
			
		}

		sendActivityRequest(1, json, PayRequestCommands.name, getString(ResourceUtil.getStringId(mContext, "tenpay_loading_text")));

	}

	/**
	 * Picks the first bound card whose "disable" is 0 and shows it as the pay type. If there is
	 * none, it opens PrepareBindCardActivity and finishes.
	 */
	protected void setDefaultPayType() {
		
		DebugLog.log(TAG, new Object[]{"---setDefaultPayType---"});
		
		List<JSONObject> bindedBankList = CommonUtil.getJsonList(mPayGateObj, "bind_banks","cardtype");
		
		int count = 0;
		boolean hasEnablePay = false;
		if (bindedBankList.size() > 0) {
			for (; count < bindedBankList.size(); count++) {
				
				JSONObject obj = (JSONObject) bindedBankList.get(count);
				
				// optInt returns 0 when "disable" is absent, so such entries count as enabled.
				if (obj.optInt("disable") == 0) {
					hasEnablePay = true;
					break;
				}
			}
		}
		
		
		if (hasEnablePay){
			
			DebugLog.log(TAG, new Object[]{"---余额不足-选择一张银行卡---"});
			// count still holds the index of the match because the loop exits with break.
			mSelectBankObj = bindedBankList.get(count);
			// Index 1 marks the card path; it is passed to the chooser as "select" on the next
			// click.
			mSelectedPayTypeIndex = 1;

			String bankName = mSelectBankObj.optString("bank_name");
			String bankTail = mSelectBankObj.optString("card_tail");
			String showName = CommonUtil.isEmpty(bankTail) ? bankName : bankName
					+ "(" + bankTail + ")";

			mPayTypeTextView.setText(showName);
			
		} else {
			DebugLog.log(TAG, new Object[]{"---余额不足-开通新的银行卡---"});
			
			Intent intent = new Intent(this,
					PrepareBindCardActivity.class);
			
			intent.putExtra("purchaser_id", mPayGateObj.optString("purchaser_id"));
			intent.putExtra("skey", mPayGateObj.optString("skey"));
			intent.putExtra("trans_seq", mTransKey);
			intent.putExtra("token_id", mPayGateObj.optString("token_id"));
			intent.putExtra("user_type", mPayGateObj.optInt("user_type"));
			
			// not_enough is 2 when bound cards exist but all are disabled, and 1 when the list is
			// empty.
			if (bindedBankList.size() > 0){
				intent.putExtra("not_enough", 2);
			} else {
				intent.putExtra("not_enough", 1);
			}
			
			startActivity(intent);
			finish();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK is acted on and the request code is not checked; a cancelled chooser
		// keeps the current choice.
		if (resultCode == RESULT_OK) {
			// A missing "select" extra reads as 0, which means balance.
			mSelectedPayTypeIndex = data.getIntExtra("select", 0);
			
			if (mSelectedPayTypeIndex > 0) {

				// select_bank carries the chosen card as a JSON string, with the same bank_name
				// and card_tail fields used for the label.
				String tmp = data.getStringExtra("select_bank");

				try {
					mSelectBankObj = new JSONObject(tmp);

					String bankName = mSelectBankObj.optString("bank_name");
					String bankTail = mSelectBankObj.optString("card_tail");
					
					String p_bank = CommonUtil.isEmpty(bankTail) ? bankName : bankName
					+"(" + bankTail + ")";
					
					mPayTypeTextView.setText(p_bank);
					


				} catch (JSONException e) {

					e.printStackTrace();
				}

			} else if (mSelectedPayTypeIndex == 0){
				
				
				// Builds the same "<balance label>(<amount><unit>)" text that onCreate shows.
				String balanceText = getString(ResourceUtil.getStringId(mContext, "tenpay_balance_label"));
				String fee =CommonUtil.formatAmount(mBalance, 0);
				String unit = getString(ResourceUtil.getStringId(mContext, "tenpay_yuan"));
				
				String p_balance = balanceText + "("+fee + unit+")";
				
				mPayTypeTextView.setText(p_balance);
				
			}
			
		}
		
	}
	
}

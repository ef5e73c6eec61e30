package com.gardatec.tenpayplugin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatec.android.qqplugin.control.TenpayNumberEditText;
import com.gardatec.network.request.RequestConfig;
import com.gardatec.network.request.RequestFactory;
import com.gardatec.network.request.TenpayRequest;
import com.gardatec.tenpayplugin.view.BankSelectDialog;
import com.gardatec.tenpayplugin.view.TenpayProgressDialog;
import com.gardatec.tenpayplugin.view.TenpaySecureEditText;
import com.gardatec.tenpayplugin.view.ValidDateEdit;
import com.tencent.mobileqq.widget.ClearableEditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "deprecation" })
public final class TenpayPluginActivity extends Activity implements View.OnClickListener {
	public static final int STATE_BALACE = 0;
	public static final int STATE_KUAIJIE = 1;
	public static final int STATE_NEW_SELECI_BANK = 2;
	public static final int STATE_NEW_SETPSW = 4;
	public static final int STATE_YZ = 5;
	int payMode = 0, viewState = 0, previousState = -1, mainState;
	protected Handler mHandler = new Handler();
	private byte[] imageBytes;
	private String amount, amountMark, price, vipPrice, discount;
	long timeOffsetSec;
	private int vipImageId;
	boolean ready;
	protected JSONObject mPayGate, mKuaijiePre, mNewUserPre;
	protected boolean mFinished;
	private MyBLCallbackListener callbackListener;
	JSONObject selectedBank;
	String requestTag;
	int binVersion, selectedIndex, backFrom, requestFlags;
	JSONArray binJson;
	ArrayList quickBanks, unbindBanks, otherBanks;
	StringBuilder traceBuilder = new StringBuilder();
	String tracePrefix = "";
	private int animationDuration = 200;
	protected int mLastPayType = -1;
	private String uin, skey, tokenId, keyType;
	private TextView payTitle, payAmount, yuanText, payAmountMark, priceText, fenText,
			vipPriceText, accountBalance, payDiscount, kuaijiDiscount, inputHint, cardTitle;
	TextView yzPhone, kuaijiBankName, setPwdTitle, setPwdHint, selectedBankName, bankNameText;
	private ImageView payImage, vipImage;
	private Button payMore, payConfirm, yzResend, yzConfirm, kuaijiConfirm,
			resetThruConfirm, resetPhoneConfirm, setPwdNext, yzMore, kuaijiMore,
			keyboardButton1, keyboardButton2, keyboardButton3, keyboardButton4, keyboardButton5,
			keyboardButton6, keyboardButton7, keyboardButton8, keyboardButton9, keyboardButton0;
	Button binConfirm, keyboardButtonX, kuaijiForgetPass;
	private ImageButton kuaijiBankButton, keyboardDelete, closeButton;
	ImageButton yzResetPhone;
	EditText payPass, keyboardText, cvvEdit, userNameEdit, kuaijiPass, setPwdPass, extraEdit;
	private EditText yzCode, resetPhoneEdit, resetCvvEdit;
	TenpaySecureEditText setPwdSecure;
	ClearableEditText idCardEdit, phoneEdit;
	ValidDateEdit creditThruEdit;
	private ValidDateEdit resetThruEdit;
	private LinearLayout yzLayout, kuaijiLayout, payContentLayout, cardBinLayout, setPwdLayout,
			payAmountLayout, cftLayout;
	LinearLayout payInfoLayout, bankSelectLayout, bankSureLayout, userLayout, creditLayout,
			keyboardLayout, bankPhoneLayout, validThruLayout, kuaijiBankLayout;
	TableLayout keyboardTable;
	private BankSelectDialog bankSelectDialog;
	private JSONObject bankListJson;
	boolean firstShown;
	Dialog cftDialog, messageDialog;
	private ProgressDialog progressDialog;
	private String firstPassword;
	private boolean forgetPassMode;

	protected ProgressDialog createDialog() {
		return new TenpayProgressDialog(this);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	protected void doSuccess(JSONObject json) {
		Bundle value = new Bundle();
		value.putString("sp_data", json.optString("sp_data"));
		value.putString("trace", traceBuilder.toString());
		value.putString("total_fee", mPayGate.optString("total_fee"));
		value.putInt("pay_type", getPayType());
		value.putInt("backfrom", backFrom);
		TenpayUtil.onCallback(1, value);
		finish();
	}

	public int getPayType() {
		// A pay mode saved in mLastPayType takes precedence until onActivityResult restores it
		// into payMode.
		int type = mLastPayType == -1 ? payMode : mLastPayType;
		int payType;
		// Without gate data every pay type reports 0.
		if (mPayGate == null) {
			payType = 0;
		} else if (type == 0 || type == 2) {
			if (mPayGate.optInt("cert_user") > 0)
				payType = 0;
			else
				payType = 1;
		} else if (type == 1 || type == 3) {
			// full_check defaults to 1 when absent. In that case the result is 5, forgetPassMode
			// gives 9, and any other case gives 8.
			if (mPayGate.optInt("full_check", 1) == 1)
				payType = 5;
			else if (forgetPassMode)
				payType = 9;
			else
				payType = 8;
		} else if (type == 4) {
			// Mode 4 depends on the gate's user_type: 3 gives 7, 0 gives 4, and otherwise the
			// bank's pwd_verify flag decides between 3 and 2.
			if (mPayGate.optInt("user_type") == 3)
				payType = 7;
			else if (mPayGate.optInt("user_type") == 0)
				payType = 4;
			else if (selectedBank != null)
				payType = selectedBank == null ? 2 : (selectedBank.optInt("pwd_verify") == 1) ? 3 : 2;
			else
				payType = 2;
		} else if (type == 5) {
			// With no selected bank, the result falls back to 2.
			payType = selectedBank == null ? 2 : (selectedBank.optInt("pwd_verify") == 1) ? 3 : 2;
		} else {
			// Mode 6 maps to 10, and every unknown mode maps to -1.
			payType = type == 6 ? 10 : -1;
		}
		return payType;
	}

	protected void initBanks(JSONObject json) {
		this.bankListJson = json;
		// The lists are built only once. Later calls only refresh the selection and the visibility
		// below.
		if (otherBanks == null && unbindBanks == null && quickBanks == null) {
			JSONArray array = json.optJSONArray("banklist");
			int size = array.length();
			for (int i = 0; i < size; i++) {
				JSONObject b = array.optJSONObject(i);

				String type = b.optString("type");
				// Disabled banks are always skipped. With key type "-1", only banks with quickmode
				// 1 are kept.
				if (b.optInt("disabled") == 1
						|| ("-1".equals(keyType) && b.optInt("quickmode") != 1)) {
					continue;
				}
				// Bound card types go to the quick list, unbound debit cards to their own list,
				// and everything else to the other list. Each list stays null until its first
				// entry.
				if ("FASTPAY_DEBIT".equals(type) || "FASTPAY_CREDIT".equals(type)
						|| "DEBIT".equals(type) || "CREDIT".equals(type)) {
					if (quickBanks == null) {
						quickBanks = new ArrayList();
					}
					quickBanks.add(b);

				} else if ("FASTPAY_DEBIT_UNBIND".equals(b.optString("type"))) {
					if (unbindBanks == null) {
						unbindBanks = new ArrayList();
					}
					unbindBanks.add(b);
				} else {
					if (otherBanks == null) {
						otherBanks = new ArrayList();
					}
					otherBanks.add(b);
				}
			}

			// For mode 3 with no quick bank, the page switches to new card entry (pay mode 4, bank
			// selection state).
			if (payMode == 3) {
				if (quickBanks == null || quickBanks.size() == 0) {
					payMode = TenpayPluginActivity.STATE_NEW_SETPSW;
					viewState = TenpayPluginActivity.STATE_NEW_SELECI_BANK;
				}
				updateLayout();
			} else if (payMode == TenpayPluginActivity.STATE_KUAIJIE && quickBanks != null
					&& quickBanks.size() == 1) {
				kuaijiBankLayout.setClickable(false);
				kuaijiBankButton.setClickable(false);
				kuaijiBankLayout.setFocusable(false);

				kuaijiBankLayout.setBackgroundResource(TenpayResourceUtil.getDrawableId(this,
						"unipay_tenpay_inputbg_normal"));
				kuaijiBankButton.setVisibility(View.GONE);

				kuaijiBankLayout.setOnClickListener(null);
				kuaijiBankButton.setOnClickListener(null);
			}
		}
		// On narrow screens, less than 490 px wide, the quick pay page is scrolled to the bottom
		// after 100 ms. Otherwise the delay is 300 ms, giving the layout time to finish first.
		if (getWindowManager().getDefaultDisplay().getWidth() < 490
				&& payMode == TenpayPluginActivity.STATE_KUAIJIE) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				mHandler.postDelayed(new Runnable() {

					public void run() {
						if (kuaijiScroll != null)
							kuaijiScroll.fullScroll(View.FOCUS_DOWN);
					}
				}, 100);
		} else if (kuaijiPass != null
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			mHandler.postDelayed(new Runnable() {

				public void run() {
					if (kuaijiScroll != null)
						kuaijiScroll.fullScroll(View.FOCUS_DOWN);
				}
			}, 300);
		if (kuaijiBankName != null && quickBanks != null && quickBanks.size() > 0) {
			// selectedIndex must be inside the quick bank list. Nothing here bounds it.
			JSONObject selectedBank = (JSONObject) quickBanks.get(selectedIndex);
			String cardTail = selectedBank.optString("card_tail");
			// A card tail, when present, is shown after the bank name as " **" plus the tail.
			if (!"".equals(cardTail)) {

				String name = selectedBank.optString("name");
				kuaijiBankName.setText(name + " **" + cardTail);
			} else
				kuaijiBankName.setText(selectedBank.optString("name"));
			String type = selectedBank.optString("type");
			if (kuaijiForgetPass != null) {
				// With full_check on, "forget password" is hidden in mode 1 and for DEBIT or
				// CREDIT cards or for banks that require pwd_verify. With full_check off, it is
				// always shown.
				if (mPayGate.optInt("full_check", 1) == 1) {
					if (payMode == TenpayPluginActivity.STATE_KUAIJIE) {
						kuaijiForgetPass.setVisibility(View.GONE);
					} else if ("DEBIT".equals(type) || "CREDIT".equals(type)
							|| selectedBank.optInt("pwd_verify") == 1) {
						kuaijiForgetPass.setVisibility(View.GONE);
					} else
						kuaijiForgetPass.setVisibility(View.VISIBLE);
				} else {
					kuaijiForgetPass.setVisibility(View.VISIBLE);
				}
			}
			// Only DEBIT and CREDIT cards hide the reset phone button.
			if (!("DEBIT".equals(type) || "CREDIT".equals(type)))
				return;
			if (yzResetPhone != null)
				yzResetPhone.setVisibility(View.GONE);
		}
	}

	protected void initInputBankInfo(JSONObject selectedBank) {
		// With no bank, both the identity section and the card detail section are hidden.
		if (selectedBank == null) {
			userLayout.setVisibility(View.GONE);
			creditLayout.setVisibility(View.GONE);
		} else {
			String name = selectedBank.optString("name");
			selectedBankName.setText(name);
			idCardEdit.setText(mPayGate.optString("creditcard_id"));
			userNameEdit.setText(mPayGate.optString("purchaser_true_name"));
			userNameEdit.setTextSize(15);
			// Identity fields are locked for user_type 2, and for user_type 1 when the bank does
			// not require a real name.
			if (mPayGate.optInt("user_type") == 2
					|| (mPayGate.optInt("user_type") == 1 && selectedBank.optInt("real_name") == 0)) {
				idCardEdit.setFocusable(false);
				idCardEdit.setEnabled(false);
				userNameEdit.setFocusable(false);
				userNameEdit.setEnabled(false);
			}

			// The id number field is shown unless the user is registered (user_type above 0) and
			// the bank does not need a certificate id.
			if (mPayGate.optInt("user_type") > 0 && selectedBank.optInt("needcertid") == 0)
				idCardEdit.setVisibility(View.GONE);
			else
				idCardEdit.setVisibility(View.VISIBLE);
			// By default, focus moves from the card number to the expiry month. The branches below
			// redirect it to the first field that is actually shown.
			cardNoEdit.setNextFocusDownId(TenpayResourceUtil.getId(this, "bin_input_bank_month"));
			cardNoEdit.setNextFocusRightId(TenpayResourceUtil
					.getId(this, "bin_input_bank_month"));
			// Unbound debit cards need no expiry or CVV, only the identity section.
			if ("FASTPAY_DEBIT_UNBIND".equals(selectedBank.optString("type"))) {
				if (mPayGate.optInt("user_type") == 2) {
					cardNoEdit.setNextFocusDownId(TenpayResourceUtil.getId(this,
							"bin_input_phone"));
					cardNoEdit.setNextFocusRightId(TenpayResourceUtil.getId(this,
							"bin_input_phone"));
				} else if (userNameEdit.getVisibility() == View.VISIBLE) {
					cardNoEdit.setNextFocusDownId(TenpayResourceUtil.getId(this,
							"bin_input_user_name"));
					cardNoEdit.setNextFocusRightId(TenpayResourceUtil.getId(this,
							"bin_input_user_name"));
				} else {
					cardNoEdit.setNextFocusDownId(TenpayResourceUtil.getId(this,
							"bin_input_cre_id"));
					cardNoEdit.setNextFocusRightId(TenpayResourceUtil.getId(this,
							"bin_input_cre_id"));
				}
				// The "name" trace entry is written only when the identity section turns visible,
				// so repeated calls do not log it again.
				if (userLayout.getVisibility() != View.VISIBLE) {
					recordTrace("name");
				}
				userLayout.setVisibility(View.VISIBLE);
				creditLayout.setVisibility(View.GONE);
			} else {
				int needCvv = selectedBank.optInt("needcvv");
				// needthru and needcvv decide between no extra field, CVV only, expiry only, or
				// both.
				if (selectedBank.optInt("needthru") == 0) {
					if (needCvv == 0) {
						if (mPayGate.optInt("user_type") == 2) {
							cardNoEdit.setNextFocusDownId(TenpayResourceUtil.getId(this,
									"bin_input_phone"));
							cardNoEdit.setNextFocusRightId(TenpayResourceUtil.getId(this,
									"bin_input_phone"));
						} else if (userNameEdit.getVisibility() == View.VISIBLE) {
							cardNoEdit.setNextFocusDownId(TenpayResourceUtil.getId(this,
									"bin_input_user_name"));
							cardNoEdit.setNextFocusRightId(TenpayResourceUtil.getId(this,
									"bin_input_user_name"));
						} else {
							cardNoEdit.setNextFocusDownId(TenpayResourceUtil.getId(this,
									"bin_input_cre_id"));
							cardNoEdit.setNextFocusRightId(TenpayResourceUtil.getId(this,
									"bin_input_cre_id"));
						}
						if (userLayout.getVisibility() != View.VISIBLE) {
							recordTrace("name");
						}
						userLayout.setVisibility(View.VISIBLE);
						creditLayout.setVisibility(View.GONE);
					} else {
						userLayout.setVisibility(View.GONE);
						recordTrace("cvv");
						creditLayout.setVisibility(View.VISIBLE);
						creditThruEdit.setVisibility(View.GONE);
						cardNoEdit.setNextFocusDownId(TenpayResourceUtil.getId(this,
								"bin_input_bank_cvv"));
						cardNoEdit.setNextFocusRightId(TenpayResourceUtil.getId(this,
								"bin_input_bank_cvv"));
					}
				} else if (needCvv == 0) {
					userLayout.setVisibility(View.GONE);
					recordTrace("cvv");
					creditLayout.setVisibility(View.VISIBLE);
					creditThruEdit.setVisibility(View.VISIBLE);
					cvvEdit.setVisibility(View.GONE);
				} else {
					userLayout.setVisibility(View.GONE);
					recordTrace("cvv");
					creditLayout.setVisibility(View.VISIBLE);
					creditThruEdit.setVisibility(View.VISIBLE);
					cvvEdit.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	protected void initYZ() {
		// This only applies to mode 3 with known quick banks.
		if (payMode != 3 || quickBanks == null)
			return;
		quickBanks.size();

	}

	@Override
	protected void onActivityResult(int request, int resCode, Intent data) {
		super.onActivityResult(request, resCode, data);
		// A result without data, for example after backing out, still records a "show" trace
		// below.
		if (data != null) {
			String trace = data.getStringExtra("trace");
			if (traceBuilder != null) {
				if (traceBuilder.length() > 0) {
					// The trace returned by the bank selection screen is joined to this one with
					// '|'.
					traceBuilder.append('|');
				}
				traceBuilder.append(trace);
			}
			String data1 = data.getStringExtra("bank");

			if (data1 != null) {
				try {
					selectedBank = new JSONObject(data1);
					// The saved pay mode is restored once and then cleared.
					if (mLastPayType != -1) {
						payMode = mLastPayType;
						mLastPayType = -1;
					}

					initInputBankInfo(selectedBank);
					if (userLayout.getVisibility() != View.VISIBLE) {
						recordTrace("name");
					}
					userLayout.setVisibility(View.VISIBLE);
					// Focus goes to the first editable field shown, in this order: expiry, then
					// CVV, then name, then id, then phone.
					if (creditLayout.getVisibility() == View.VISIBLE) {
						if (creditThruEdit.getVisibility() == View.VISIBLE) {
							creditThruEdit.requestFocus();
						} else {
							cvvEdit.requestFocus();
						}

					} else if (userNameEdit.getVisibility() == View.VISIBLE
							&& userNameEdit.isEnabled()) {
						userNameEdit.requestFocus();
					} else if (idCardEdit.getVisibility() == View.VISIBLE && idCardEdit.isEnabled()) {
						idCardEdit.requestFocus();
					} else {
						phoneEdit.requestFocus();
					}
				} catch (Exception e) {
				}
			}
		}

		recordTrace("show");
	}

	@Override
	public void onClick(final View view) {
		int id = view.getId();
		if (id == TenpayResourceUtil.getId(this, "pay_confirm")) {
			if (viewState != TenpayPluginActivity.STATE_YZ)
				recordTrace("pay");
			// The payment password must have at least 6 characters before anything is sent.
			if (payPass.getText().toString().length() < 6) {
				showToastResource(TenpayResourceUtil.getStringId(this,
						"unipay_tenpay_alert_psd_wrong"));
				return;
			}
			// The view is remembered so that "resend" can repeat the same submission.
			clickedView = view;
			submitPayPassword(null);
		} else if (id == TenpayResourceUtil.getId(this, "yz_reset_phone")) {
			bankPhoneLayout.setVisibility(View.VISIBLE);
		} else if (id == TenpayResourceUtil.getId(this, "kuai_confirm")
				|| id == TenpayResourceUtil.getId(this, "reset_thru_confirm")
				|| id == TenpayResourceUtil.getId(this, "reset_phone_confirm")) {
			if (viewState != TenpayPluginActivity.STATE_YZ)
				recordTrace("pay");
			if (id == TenpayResourceUtil.getId(this, "kuai_confirm")
					&& kuaijiPass.getText().toString().length() < 6) {
				showToastResource(TenpayResourceUtil.getStringId(this,
						"unipay_tenpay_alert_psd_wrong"));
				return;
			}
			// Every quick pay confirmation needs at least one bound bank.
			if (quickBanks == null || quickBanks.size() == 0) {
				showToastResource(TenpayResourceUtil.getStringId(this,
						"unipay_tenpay_alert_kuai_bank_wrong"));
				return;
			}

			if (id == TenpayResourceUtil.getId(this, "reset_thru_confirm")) {
				if ("".equals(resetThruEdit.getText().toString())) {
					showToastResource(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_valid_time_not_null"));
					resetThruEdit.onError();
					resetThruEdit.requestFocus();
					return;
				}

				// The local clock is corrected by the server offset in seconds, converted to
				// milliseconds, before the expiry check. A result of 3 means expired, and any
				// other nonzero result means invalid.
				int okThru = resetThruEdit.isValid(System.currentTimeMillis() + timeOffsetSec
						* 1000);
				if (okThru == 3) {
					showToastResource(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_valid_time_out"));
					resetThruEdit.onError();
					resetThruEdit.requestFocus();
					return;
				}
				if (okThru != 0) {
					showToastResource(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_valid_time_not_null"));
					resetThruEdit.onError();
					resetThruEdit.requestFocus();
					return;
				}
				if (resetCvvEdit.getVisibility() == View.VISIBLE
						&& resetCvvEdit.getText().toString().length() < 3) {
					showToastResource(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_cvv_not_null"));
					resetCvvEdit.requestFocus();
					return;
				}
			} else if (id == TenpayResourceUtil.getId(this, "reset_phone_confirm")) {
				// A phone number is accepted only at 11 or more characters.
				if (resetPhoneEdit.getText().toString().length() < 11) {
					showToastResource(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_phone_not_null"));
					resetPhoneEdit.requestFocus();
					return;
				}
			}
			clickedView = view;
			// full_check decides whether the card verify request is flagged as old (true) or new
			// (false). In both cases the password is included.
			if (mPayGate.optInt("full_check", 1) == 1)
				submitCardVerify(true, true);
			else
				submitCardVerify(false, true);
		} else if (id == TenpayResourceUtil.getId(this, "kuai_forget_pass")) {
			recordTrace("skippwd");
			// With full_check on, forgetting the password reopens card entry for the selected
			// quick bank under pay mode 6. Otherwise a verification without the password is
			// requested.
			if (mPayGate.optInt("full_check", 1) == 1) {
				if (inputHint != null) {
					inputHint.setText(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_find_pass_alert"));
				}
				if (cardTitle != null) {
					cardTitle.setText(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_find_pass_alert"));
				}
				// quickBanks must be non-null here, since the forget button is only wired on the
				// quick pay page.
				JSONObject selectedBank = (JSONObject) quickBanks.get(selectedIndex);
				cardNoEdit.setText("");
				cvvEdit.setText("");
				creditThruEdit.setText("");
				yzCode.setText("");
				initInputBankInfo(selectedBank);
				bankSelectLayout.setVisibility(View.GONE);
				String name = selectedBank.optString("name");
				bankNameText.setText(name);
				bankSureLayout.setVisibility(View.VISIBLE);
				if (userLayout.getVisibility() != View.VISIBLE) {
					recordTrace("name");
				}
				userLayout.setVisibility(View.VISIBLE);

				payMode = 6;
				viewState = TenpayPluginActivity.STATE_NEW_SELECI_BANK;
				refreshState();
			} else {
				clickedView = view;
				forgetPassMode = true;
				submitCardVerify(true, false);
			}

		} else if (id == TenpayResourceUtil.getId(this, "bin_confirm")) {
			if (viewState != TenpayPluginActivity.STATE_YZ)
				recordTrace("sure");
			// Nothing is checked further until the agreement box is ticked.
			if (!agreeCheck.isChecked()) {
				showToastResource(TenpayResourceUtil.getStringId(this,
						"unipay_tenpay_pay_agreement_error"));
				return;
			}

			// Card numbers shorter than 13 digits are rejected.
			if (cardNoEdit.getData().length() < 13) {
				showToastResource(TenpayResourceUtil.getStringId(this,
						"unipay_tenpay_bank_card_not_null"));
				cardNoEdit.requestFocus();
				return;
			}
			if (creditLayout.getVisibility() == View.VISIBLE) {
				if (creditThruEdit.getVisibility() == View.VISIBLE) {
					if ("".equals(creditThruEdit.getText().toString())) {
						showToastResource(TenpayResourceUtil.getStringId(this,
								"unipay_tenpay_valid_time_not_null"));
						creditThruEdit.onError();
						creditThruEdit.requestFocus();
						return;
					}
					int okThru;
					okThru = creditThruEdit.isValid(System.currentTimeMillis() + timeOffsetSec
							* 1000);
					if (okThru == 3) {
						showToastResource(TenpayResourceUtil.getStringId(this,
								"unipay_tenpay_valid_time_out"));
						creditThruEdit.onError();
						creditThruEdit.requestFocus();
						return;
					}
					if (okThru != 0) {
						showToastResource(TenpayResourceUtil.getStringId(this,
								"unipay_tenpay_valid_time_not_null"));
						creditThruEdit.onError();
						creditThruEdit.requestFocus();
						return;
					}
				}
				if (cvvEdit.getVisibility() == View.VISIBLE
						&& cvvEdit.getText().toString().length() < 3) {
					showToastResource(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_cvv_not_null"));
					cvvEdit.requestFocus();
					return;
				}
			}
			if (userNameEdit.getText().toString().length() < 1) {
				showToastResource(TenpayResourceUtil.getStringId(this,
						"unipay_tenpay_user_name_not_null"));
				userNameEdit.requestFocus();
				return;
			}
			// The id number is skipped for user_type 2 and whenever the field is hidden or locked.
			if (mPayGate.optInt("user_type") != 2 && idCardEdit.getVisibility() == View.VISIBLE
					&& idCardEdit.isEnabled()) {
				String cardId = idCardEdit.getText().toString();
				// the prefilled id is only checked again when it was changed or is empty
				if (!mPayGate.optString("creditcard_id").equals(cardId) || "".equals(cardId)) {
					// Accepted lengths are exactly 15, or 18 and above. Only exactly 18 gets the
					// check digit test.
					if (cardId.length() < 18 && cardId.length() != 15) {
						showToastResource(TenpayResourceUtil.getStringId(this,
								"unipay_tenpay_idcard_not_null"));
						idCardEdit.requestFocus();
						return;
					}
					if (cardId.length() == 18 && !invalidateID(cardId.toUpperCase())) {
						showToastResource(TenpayResourceUtil.getStringId(this,
								"unipay_tenpay_idcard_not_null"));

						idCardEdit.requestFocus();
						return;
					}
				}
			}
			if (phoneEdit.getText().toString().length() < 11) {
				showToastResource(TenpayResourceUtil.getStringId(this,
						"unipay_tenpay_phone_not_null"));
				phoneEdit.requestFocus();
				return;
			}
			// User types 3 and other non-zero values bind the card, while type 0 submits the new
			// card first and relabels the code confirmation as "next".
			if (mPayGate.optInt("user_type") == 3) {
				clickedView = view;
				submitCardBind();
			} else if (mPayGate.optInt("user_type") == 0) {
				clickedView = view;
				submitBankCard();
				yzConfirm.setText(TenpayResourceUtil.getStringId(
						TenpayPluginActivity.this, "unipay_tenpay_next"));
			} else {
				clickedView = view;
				submitCardBind();
			}
		} else if (id == TenpayResourceUtil.getId(this, "yz_confirm")) {
			recordTrace("sure");
			// Verification codes need at least 6 characters.
			if (yzCode.getText().toString().length() < 6) {
				showToastResource(TenpayResourceUtil.getStringId(this,
						"unipay_tenpay_alert_yz_code_wrong"));
				return;
			}
			// Balance modes send the code with the payment password. Quick pay modes 1, 3 and 6
			// submit the quick payment without the set-password step.
			if (payMode == TenpayPluginActivity.STATE_BALACE
					|| payMode == TenpayPluginActivity.STATE_NEW_SELECI_BANK) {
				submitPayPassword(yzCode.getText().toString());
			} else if (payMode == TenpayPluginActivity.STATE_KUAIJIE
					|| payMode == 3
					|| payMode == 6) {
				submitKuaijie(false);
			} else {
				if (mPayGate.optInt("user_type") == 0) {
					// A new user with check_vcode_flag 0 sets a password next. Otherwise the code
					// is checked against the server first.
					if (mNewUserPre.optInt("check_vcode_flag") == 0) {
						viewState = TenpayPluginActivity.STATE_NEW_SETPSW;
						setPwdPass.setVisibility(View.GONE);
						setPwdSecure.setVisibility(View.VISIBLE);
						setPwdSecure.setHint(TenpayResourceUtil.getStringId(this,
								"unipay_tenpay_set_pass_hint"));
						setPwdTitle.setText(TenpayResourceUtil.getStringId(this,
								"unipay_tenpay_set_pass"));
						setPwdHint.setText(TenpayResourceUtil.getStringId(this,
								"unipay_tenpay_set_pass_next_hint"));
						refreshState();
					} else {
						submitNewUser();
					}
				} else {
					// Existing users whose quick pay pre-data requires pwd_verify enter their
					// password. Otherwise the payment goes ahead directly.
					if (mKuaijiePre.optInt("pwd_verify") == 1) {
						viewState = TenpayPluginActivity.STATE_NEW_SETPSW;
						setPwdPass.setVisibility(View.VISIBLE);
						setPwdSecure.setVisibility(View.GONE);
						setPwdPass.setHint(TenpayResourceUtil.getStringId(this,
								"unipay_tenpay_cft_pass"));
						setPwdTitle.setText(TenpayResourceUtil.getStringId(this,
								"unipay_tenpay_yz_cft_pass"));

						setPwdHint.setText(TenpayResourceUtil.getStringId(this,
								"unipay_tenpay_yz_cft_pass_hint"));
						refreshState();
					} else
						submitKuaijie(true);
				}
			}
		} else if (id == TenpayResourceUtil.getId(this, "yz_resend")) {
			recordTrace("refresh");
			// This assumes an earlier submit stored clickedView. Without one, this call throws.
			clickedView.performClick();
		} else if (id == TenpayResourceUtil.getId(this, "kuai_more")
				|| id == TenpayResourceUtil.getId(this, "pay_more")
				|| id == TenpayResourceUtil.getId(this, "yz_more")) {
			recordTrace("change");
			Bundle extValue = new Bundle();
			extValue.putString("trace", traceBuilder.toString());
			extValue.putInt("backfrom", backFrom);
			TenpayUtil.onCallback(3, extValue);
		} else if (id == TenpayResourceUtil.getId(this, "setpwd_next")) {
			if (viewState != TenpayPluginActivity.STATE_YZ) {
				if (firstPassword == null)
					recordTrace("sure");
				else
					recordTrace("nextstep");
			}
			String password;
			if (setPwdSecure.getVisibility() == View.VISIBLE) {
				password = setPwdSecure.getText().toString();
				if (password.length() < 6) {
					showToastResource(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_alert_psd_wrong1"));
					return;
				}
				// Any six repeated identical digits are rejected. Because indexOf matches
				// substrings, shorter runs such as "1111" would also match, but the length check
				// above already excludes those.
				if ("111111|222222|333333|444444|555555|666666|777777|888888|999999|000000"
						.indexOf(password) >= 0) {
					showToastResource(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_alert_psd_simple"));
					return;
				}
			} else {
				password = setPwdPass.getText().toString();
				if (password.length() < 6) {
					showToastResource(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_alert_psd_wrong"));
					return;
				}
			}
			// New users enter the password twice. The first entry is stored, a mismatch restarts,
			// and a match submits.
			if (mPayGate.optInt("user_type") == 0) {
				if (firstPassword == null) {
					// The trace prefix switches to the confirm step, so the following "show" entry
					// is logged under it.
					tracePrefix = "tenpay.conpwd.";
					recordTrace("show");
					firstPassword = password;
					setPwdHint.setText(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_set_pass_next_hint2"));
					setPwdSecure.setText("");
					return;
				} else if (!firstPassword.equals(password)) {
					firstPassword = null;
					setPwdHint.setText(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_set_pass_next_hint"));
					setPwdSecure.setText("");
					showToastResource(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_set_pass_samefail"));

					recordTrace("again");
					// The prefix goes back to the first entry step after a mismatch.
					tracePrefix = "tenpay.pwd.";
					recordTrace("show");
					return;
				} else {
					submitPayAuth();
					return;
				}
			} else {
				submitKuaijie(true);
				return;
			}

		} else if (id == TenpayResourceUtil.getId(this, "new_input_next")) {
		} else if (id == TenpayResourceUtil.getId(this, "kuai_bank")
				|| id == TenpayResourceUtil.getId(this, "kuai_bank_btn")) {
			showBankDropdown();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int orientation = 1;
		// The current orientation is locked in using the sensor variant of the matching constant,
		// looked up reflectively. If the lookup fails, landscape falls back to 0 and portrait to
		// 1.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			orientation = 0;
			try {
				orientation = ActivityInfo.class.getField(
						"SCREEN_ORIENTATION_SENSOR_LANDSCAPE").getInt(null);
			} catch (Exception e) {
			}
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			try {
				orientation = ActivityInfo.class.getField(
						"SCREEN_ORIENTATION_SENSOR_PORTRAIT").getInt(null);
			} catch (Exception e) {
			}
		} else {
			orientation = 0;
		}
		setRequestedOrientation(orientation);
		callbackListener = new MyBLCallbackListener(this);
		Intent intent = getIntent();

		// The starting pay mode is also reported back as backfrom in every callback.
		payMode = intent.getIntExtra("pay_type", 0);
		backFrom = payMode;
		uin = intent.getStringExtra("uin");
		skey = intent.getStringExtra("skey");
		keyType = intent.getStringExtra("skey_type");
		// Key type "-1" clears the skey before it is sent.
		if ("-1".equals(keyType)) {
			skey = "";
		}
		tokenId = intent.getStringExtra("token_id");
		// Without a token there is nothing to pay, so callback code 4 is sent and the activity
		// closes before any UI is built.
		if (tokenId == null) {
			Bundle value = new Bundle();
			value.putString("trace", traceBuilder.toString());
			value.putInt("backfrom", backFrom);
			TenpayUtil.onCallback(4, value);
			finish();
			return;
		}
		imageBytes = intent.getByteArrayExtra("image_id");
		amount = intent.getStringExtra("amount");
		amountMark = intent.getStringExtra("amount_mark");
		price = intent.getStringExtra("price");
		vipImageId = intent.getIntExtra("vip_image_id", 0);
		vipPrice = intent.getStringExtra("vip_price");
		discount = intent.getStringExtra("discount");
		requestInit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		// Runnables posted later will throw on the null handler. This relies on the activity no
		// longer receiving posts.
		mHandler = null;
	}

	private long lastBackTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean toReturn = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes any open overlay (keyboard, phone reset, expiry reset) and goes no
			// further.
			if (keyboardTable != null && keyboardTable.getVisibility() == View.VISIBLE) {
				if (keyboardLayout != null) {
					keyboardLayout.setVisibility(View.GONE);
				}
				keyboardTable.setVisibility(View.GONE);
				break;
			}
			if (bankPhoneLayout != null && bankPhoneLayout.getVisibility() == View.VISIBLE) {
				bankPhoneLayout.setVisibility(View.GONE);
				break;
			}
			if (validThruLayout != null && validThruLayout.getVisibility() == View.VISIBLE) {
				validThruLayout.setVisibility(View.GONE);
				break;
			}
			// In modes above 1, two back presses less than 300 ms apart cancel the payment
			// outright.
			if (payMode > TenpayPluginActivity.STATE_KUAIJIE) {
				// a quick double press on back cancels the payment
				if (lastBackTime == 0) {
					lastBackTime = System.currentTimeMillis();
				} else {
					long now = System.currentTimeMillis();
					if (now - lastBackTime < 300) {
						callbackCancel();
						break;
					}
					lastBackTime = now;
				}
			}
			// An open bank dropdown is closed without any state change.
			if (bankSelectDialog != null && bankSelectDialog.isShowing()) {
				bankSelectDialog.dismiss();
				bankSelectDialog = null;
				break;
			}
			recordTrace("keyback");
			switch (viewState) {
			case TenpayPluginActivity.STATE_BALACE:
			case TenpayPluginActivity.STATE_KUAIJIE:
				callbackCancel();
				break;
			case TenpayPluginActivity.STATE_NEW_SELECI_BANK:
				// In pay mode 4 the card entry page is the first page, so back cancels. Otherwise
				// it clears the entry and returns to quick pay in mode 3.
				if (payMode == 4) {
					callbackCancel();
					break;
				}
				creditLayout.setVisibility(View.GONE);
				userLayout.setVisibility(View.GONE);
				cardNoEdit.setText("");
				cvvEdit.setText("");
				creditThruEdit.setText("");
				phoneEdit.setText("");
				bankSureLayout.setVisibility(View.GONE);
				bankSelectLayout.setVisibility(View.GONE);
				payMode = 3;
				viewState = TenpayPluginActivity.STATE_KUAIJIE;
				if (inputHint != null) {
					inputHint.setText(TenpayResourceUtil.getStringId(TenpayPluginActivity.this,
							"unipay_tenpay_new_input_bank_alert"));
				}
				if (cardTitle != null) {
					cardTitle.setText(TenpayResourceUtil.getStringId(TenpayPluginActivity.this,
							"unipay_tenpay_bin_fill_card"));
				}
				refreshState();
				break;
			case TenpayPluginActivity.STATE_NEW_SETPSW:
				// During password confirmation, back returns to the first entry instead of leaving
				// the step.
				if (firstPassword != null) {
					firstPassword = null;
					setPwdHint.setText(TenpayResourceUtil.getStringId(this,
							"unipay_tenpay_set_pass_next_hint"));
					setPwdSecure.setText("");
					tracePrefix = "tenpay.pwd.";
					recordTrace("show");
					break;
				}
				viewState = TenpayPluginActivity.STATE_YZ;
				setPwdSecure.setText("");
				setPwdPass.setText("");
				refreshState();
				break;
			case TenpayPluginActivity.STATE_YZ:
				// previousState is only assigned where shown, so it may still be -1. Refreshing
				// with -1 hides every section.
				viewState = previousState;
				refreshState();
				break;
			default:
				break;
			}
			break;
		default:
			toReturn = super.onKeyDown(keyCode, event);
			break;
		}
		return toReturn;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void rotateEnd(int id) {
		View view = findViewById(id);
		RotateAnimation anim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(animationDuration);
		anim.setFillAfter(true);
		view.startAnimation(anim);
		anim.startNow();
	}

	public void rotateStart(int id) {
		View view = findViewById(id);
		RotateAnimation anim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(animationDuration);
		anim.setFillAfter(true);
		view.startAnimation(anim);
		anim.startNow();
	}

	public void showMyCFTDialog() {
		final View view = LayoutInflater.from(this).inflate(
				TenpayResourceUtil.getLayoutId(this, "unipay_tenpay_floattips_cft"), null);
		final ImageView img = (ImageView) view.findViewById(TenpayResourceUtil.getId(this, "float_image"));

		cftDialog = new Dialog(this, TenpayResourceUtil.getStyleId(this, "unipay_tenpay_dialog"));
		// The show listener exists only above API level 7. The delayed restart below covers
		// animation start on all levels.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			cftDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				public void onShow(DialogInterface dialog) {
					AnimationDrawable ani = (AnimationDrawable) img.getDrawable();
					ani.stop();
					ani.start();
				}
			});
		}
		cftDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The back key is consumed, so the waiting dialog cannot be dismissed by the user.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		cftDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cftDialog.setContentView(view);
		cftDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cftDialog.show();
		img.postDelayed(new Runnable() {
			public void run() {
				AnimationDrawable ani = (AnimationDrawable) img.getDrawable();
				ani.stop();
				ani.start();
			}
		}, 3000);

	}

	public void showMyDialog(int title, int message, View.OnClickListener listener) {
		final View view = LayoutInflater.from(this).inflate(
				TenpayResourceUtil.getLayoutId(this, "unipay_tenpay_floattips"), null);
		TextView text = (TextView) view.findViewById(TenpayResourceUtil
				.getId(this, "tenpay_alert_title"));
		text.setText(title);
		text = (TextView) view.findViewById(TenpayResourceUtil.getId(this,
				"tenpay_alert_message"));

		text.setText(message);
		Button confirmBtn = (Button) view.findViewById(TenpayResourceUtil.getId(this,
				"tenpay_alert_ok"));
		confirmBtn.setOnClickListener(listener);

		messageDialog = new Dialog(this, TenpayResourceUtil.getStyleId(this,
				"unipay_tenpay_dialog"));
		messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		messageDialog.setContentView(view);
		messageDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		messageDialog.show();
	}

	public void showMyDialog(String title, String message, View.OnClickListener listener) {
		final View view = LayoutInflater.from(this).inflate(
				TenpayResourceUtil.getLayoutId(this, "unipay_tenpay_floattips"), null);
		TextView text = (TextView) view.findViewById(TenpayResourceUtil
				.getId(this, "tenpay_alert_title"));

		text.setText(title);
		text = (TextView) view.findViewById(TenpayResourceUtil.getId(this,
				"tenpay_alert_message"));

		text.setText(message);
		Button confirmBtn = (Button) view.findViewById(TenpayResourceUtil.getId(this,
				"tenpay_alert_ok"));
		confirmBtn.setOnClickListener(listener);

		messageDialog = new Dialog(this, TenpayResourceUtil.getStyleId(this,
				"unipay_tenpay_dialog"));
		messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		messageDialog.setContentView(view);
		messageDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		messageDialog.show();

	}

	public void showMyDialogWithCancel(String title, String message, View.OnClickListener listener) {
		final View view = LayoutInflater.from(this).inflate(
				TenpayResourceUtil.getLayoutId(this, "unipay_tenpay_floattips"), null);
		TextView text = (TextView) view.findViewById(TenpayResourceUtil
				.getId(this, "tenpay_alert_title"));

		text.setText(title);
		text = (TextView) view.findViewById(TenpayResourceUtil.getId(this,
				"tenpay_alert_message"));

		text.setText(message);
		Button confirmBtn = (Button) view.findViewById(TenpayResourceUtil.getId(this,
				"tenpay_alert_ok"));
		confirmBtn.setOnClickListener(listener);
		final Button cancelBtn = (Button) view.findViewById(TenpayResourceUtil
				.getId(this, "tenpay_alert_cancle"));
		cancelBtn.setVisibility(View.VISIBLE);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (messageDialog != null) {
					messageDialog.dismiss();
					messageDialog = null;
				}
			}
		});

		messageDialog = new Dialog(this, TenpayResourceUtil.getStyleId(this,
				"unipay_tenpay_dialog"));
		messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		messageDialog.setContentView(view);
		messageDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		messageDialog.show();
	}

	public void showProgressDialog(int res) {
		// No progress dialog is stacked over the waiting dialog.
		if (cftDialog != null && cftDialog.isShowing())
			return;
		// A fresh dialog is created only when none is showing, so repeated calls keep the first
		// message.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = createDialog();
			if (progressDialog != null) {
				progressDialog.setMessage(getString(res));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}
	}

	public void showSelectBankDialog() {
		recordTrace("choose");
		Intent intent = new Intent(this, TenpayPluginSelectBankActivity.class);
		intent.putExtra("key_type", keyType);
		intent.putExtra("pay_type", getPayType());
		intent.putExtra("bank_data", bankListJson.toString());
		if (selectedBank != null) {

			intent.putExtra("bank_name", selectedBank.optString("sname"));
			// Index 0 selects the unbound debit tab, and 1 selects the other tab.
			intent.putExtra("index",
					"FASTPAY_DEBIT_UNBIND".equals(selectedBank.optString("type")) ? 0 : 1);
		}
		startActivityForResult(intent, 0);
	}

	public void titleClose(int id) {
		View view = findViewById(id);
		// The view slides in from 93% of its own height below. This runs while the layout is
		// shown, and the arrow rotates back.
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.93f,
				Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(animationDuration);
		anim.setFillAfter(true);
		view.startAnimation(anim);
		rotateEnd(TenpayResourceUtil.getId(this, "tenpay_drop_btn"));
	}

	public void titleOpen(int id) {
		View view = findViewById(id);
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0.93f);
		anim.setDuration(animationDuration);
		anim.setFillAfter(true);
		view.startAnimation(anim);
		view.invalidate();
		rotateStart(TenpayResourceUtil.getId(this, "tenpay_drop_btn"));
	}

	private void showToastResource(int resId) {
		View layout = getLayoutInflater().inflate(
				TenpayResourceUtil.getLayoutId(TenpayPluginActivity.this,
						"unipay_tenpay_toast_custom"), null);
		TextView textView = (TextView) layout.findViewById(TenpayResourceUtil.getId(
				TenpayPluginActivity.this, "tenpay_toast_txt"));
		textView.setText(resId);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	final void showToastMessage(String message) {
		View layout = getLayoutInflater().inflate(
				TenpayResourceUtil.getLayoutId(TenpayPluginActivity.this,
						"unipay_tenpay_toast_custom"), null);
		TextView textView = (TextView) layout.findViewById(TenpayResourceUtil.getId(
				TenpayPluginActivity.this, "tenpay_toast_txt"));
		textView.setText(message);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	private void recordTrace(String action) {
		// Entries are '|'-separated and look like prefix + action + "." + current pay type, for
		// example "tenpay.kj.pay.8".
		if (traceBuilder.length() > 0) {
			traceBuilder.append('|');
		}
		traceBuilder.append(tracePrefix);
		traceBuilder.append(action);
		traceBuilder.append(".");
		traceBuilder.append(getPayType());
	}

	/**
	 * Builds the page for the current pay mode. While the init request runs this only
	 * proceeds on its second call, unless the waiting dialog has to be dismissed.
	 */
	final void updateLayout() {

		// While the init request is pending, waitingCft is set and the dialog is closed here.
		// Otherwise the first call is swallowed and only a later call builds the page.
		if (waitingCft) {
			if (cftDialog != null) {
				cftDialog.dismiss();
				cftDialog = null;
			}
		} else if (!firstShown) {
			// The first call only marks the page as ready to be shown and returns without
			// inflating anything.
			firstShown = true;
			return;
		}
		// The pay mode picks the layout: 0 and 1 use the small frame, while 2 to 5 use the big
		// view. Any other value leaves the content unchanged, but the lookups below still run.
		switch (payMode) {
		case 0:
			setContentView(TenpayResourceUtil.getLayoutId(this, "unipay_tenpay_tips_frame"));
			initPayViews();
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				mHandler.postDelayed(new Runnable() {

					public void run() {
						if (payScroll != null)
							payScroll.fullScroll(View.FOCUS_DOWN);
					}
				}, 300);
			break;
		case 1:
			setContentView(TenpayResourceUtil.getLayoutId(this, "unipay_tenpay_tips_frame"));
			initKuaijieViews();
			break;
		case 2:
			setContentView(TenpayResourceUtil.getLayoutId(this, "unipay_tenpay_big_view"));
			initPayViews();
			break;
		case 3:
		case 5:
			setContentView(TenpayResourceUtil.getLayoutId(this, "unipay_tenpay_big_view"));
			initKuaijieViews();
			break;
		case 4:
			setContentView(TenpayResourceUtil.getLayoutId(this, "unipay_tenpay_big_view"));
			initCardBinViews();
			break;
		default:
			break;
		}
		payTitle = (TextView) findViewById(TenpayResourceUtil.getId(this, "pay_title"));
		payAmount = (TextView) findViewById(TenpayResourceUtil.getId(this, "pay_amount"));
		payAmountMark = (TextView) findViewById(TenpayResourceUtil.getId(this, "pay_amount_mark"));
		payAmountLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "pay_amount_layout"));
		yuanText = (TextView) findViewById(TenpayResourceUtil.getId(this, "pay_yuan"));
		fenText = (TextView) findViewById(TenpayResourceUtil.getId(this, "pay_fen"));

		closeButton = (ImageButton) findViewById(TenpayResourceUtil.getId(this, "pay_close_btn"));
		if (closeButton != null) {
			closeButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					callbackCancel();
				}
			});
		}
		payImage = (ImageView) findViewById(TenpayResourceUtil.getId(this, "pay_image"));
		priceText = (TextView) findViewById(TenpayResourceUtil.getId(this, "pay_price"));
		vipImage = (ImageView) findViewById(TenpayResourceUtil.getId(this, "pay_vip_image"));
		vipPriceText = (TextView) findViewById(TenpayResourceUtil.getId(this, "pay_vip_price"));
		yzScroll = (ScrollView) findViewById(TenpayResourceUtil.getId(this, "yz_scroll"));
		if (yzCode != null && yzScroll != null) {
			yzCode.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mHandler.postDelayed(new Runnable() {

						public void run() {
							yzScroll.fullScroll(View.FOCUS_DOWN);
						}
					}, 300);
				}
			});
		}
		payInfoLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "pay_info"));
		payContentLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this,
				"pay_content"));
		if (payContentLayout != null && payInfoLayout != null) {
			payContentLayout.setClickable(true);
			payContentLayout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (payInfoLayout.getVisibility() == View.VISIBLE) {
						titleClose(TenpayResourceUtil.getId(TenpayPluginActivity.this,
								"pay_info"));
						payInfoLayout.setVisibility(View.GONE);
					} else {
						payInfoLayout.setVisibility(View.VISIBLE);
						titleOpen(TenpayResourceUtil.getId(TenpayPluginActivity.this,
								"pay_info"));
					}
				}
			});
		}

		// This runs after the views of the chosen layout are looked up, because bindPayInfo writes
		// into them.
		bindPayInfo();
		TenpayUtil.onTenpayInited(this);
		// The bank list can arrive before the layout exists, so it is applied again once the views
		// are present.
		if (bankListJson != null)
			initBanks(bankListJson);
	}

	private void bindPayInfo() {
		if (mPayGate != null) {
			payTitle.setText(mPayGate.optString("desc"));
			String amountStr = mPayGate.optString("total_fee");
			int length = amountStr.length();
			// total_fee is in fen; pad to at least three digits before splitting yuan and fen
			if (length < 3) {
				StringBuilder sb = new StringBuilder();
				sb.append(0);
				if (length == 1) {
					sb.append(0);
				}
				sb.append(amountStr);
				amountStr = sb.toString();
			}
			// This needs at least two characters, which the padding above guarantees.
			yuanText.setText(amountStr.subSequence(0, amountStr.length() - 2));
			fenText.setText(amountStr.substring(amountStr.length() - 2));
			String cftMoble = mPayGate.optString("mobile");
			// The masked number keeps the first 3 and the last 2 characters. For example,
			// 13812345678 becomes 138******78.
			if (yzPhone != null && cftMoble.length() > 10) {
				String cftPhone = cftMoble.substring(0, 3)
						+ "******"
						+ cftMoble.substring(cftMoble.length() - 2);
				String format = getResources().getString(
						TenpayResourceUtil.getStringId(this, "unipay_tenpay_yz_cftphone_text"));
				yzPhone.setText(String.format(format, cftPhone));
			}
			if (accountBalance != null) {
				// The balance is in fen. For example, 12345 is shown as 123.45 with exactly two
				// decimals.
				double balance = mPayGate.optDouble("balance", 0) / 100.0;
				NumberFormat number = NumberFormat.getNumberInstance(Locale.CHINA);
				number.setMaximumFractionDigits(2);
				number.setMinimumFractionDigits(2);
				accountBalance.setText(number.format(balance));
			}
		}
		if (imageBytes != null && payImage != null)
			payImage.setBackgroundDrawable(new BitmapDrawable(
					new ByteArrayInputStream(imageBytes)));
		if (payAmount != null) {
			payAmount.setText(amount);
		}
		if (payAmountMark != null) {
			payAmountMark.setText(amountMark);
		}
		if (payAmountLayout != null && (amount == null || ("".equals(amount)))) {
			payAmountLayout.setVisibility(View.GONE);
		}
		if (priceText != null)
			priceText.setText(price);
		if (vipImage != null) {
			if (vipImageId != 0)
				vipImage.setImageResource(vipImageId);
			else
				vipImage.setVisibility(View.GONE);
		}
		if (vipPriceText != null) {
			if (vipPrice == null || "".equals(vipPrice)) {
				vipPriceText.setVisibility(View.GONE);
			} else {
				vipPriceText.setText(vipPrice);
				if (vipPrice != null && !"".equals(vipPrice) && priceText != null)
					priceText.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			}
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The result is rounded to the nearest pixel. For example, 10 dp at density 1.5 is
		// (int)(15.5) = 15.
		return (int) (scale * dpValue + 0.5f);
	}

	private void initCardBinViews() {
		try {

			if (mPayGate != null) {
				binVersion = 1;
				try {
					String cacheVer = mPayGate.optString("interf_cache_ver");
					// The CARDBIN entry of the cache version string is cut out up to the next '|',
					// and the number after '/' is parsed. Any parse failure leaves version 1.
					cacheVer = cacheVer.substring(cacheVer.indexOf("CARDBIN"));
					int end = cacheVer.indexOf('|');
					if (end > 0) {
						cacheVer = cacheVer.substring(0, end);
					}
					binVersion = Integer.parseInt(cacheVer.substring(cacheVer.indexOf('/') + 1));
				} catch (Exception e) {
				}
				int cacheVer = getSharedPreferences("unipay_tenpay_prefer", MODE_PRIVATE)
						.getInt("bin_ver", 1);

				// A cached table is read only when the server version is newer than 1 and not
				// newer than the stored one. A newer server version triggers a download instead.
				if (binVersion <= cacheVer && binVersion != 1) {
					FileInputStream in = null;
					try {
						in = openFileInput("unipay_tenpay_card_bin");
						byte[] buf = new byte[1024];
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						int len;
						while ((len = in.read(buf)) > 0) {
							bytes.write(buf, 0, len);
						}
						binJson = new JSONArray(new String(bytes.toByteArray()));
					} catch (Exception e) {
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
							}
						}
					}
				} else if (binVersion > cacheVer) {
					requestBinTable();
				}
			}
			// If neither the cache nor the download has filled the table yet, the bundled asset is
			// used.
			if (binJson == null) {
				InputStream in = getAssets().open("unipay_tenpay_bin_json");
				try {
					byte[] buf = new byte[1024];
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					int len;
					while ((len = in.read(buf)) > 0) {
						bytes.write(buf, 0, len);
					}
					binJson = new JSONArray(new String(bytes.toByteArray()));
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cardBinLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "tenpay_card_bin"));
		inputHint = (TextView) findViewById(TenpayResourceUtil.getId(this, "bin_input_hint"));
		cardNoEdit = (TenpayNumberEditText) findViewById(TenpayResourceUtil.getId(this, "bin_card_no"));
		cardTitle = (TextView) findViewById(TenpayResourceUtil.getId(this, "bin_card_title"));
		bankSelectLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "bin_input_bank_select"));
		bankSureLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "bin_input_bank_sure"));

		bankSelectLayout.setClickable(true);
		bankSelectLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showSelectBankDialog();
			}
		});
		cardNoEdit.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				if (binJson == null)
					return;
				String cardNo = cardNoEdit.getData();
				int size = binJson.length();
				for (int i = 0; i < size; i++) {
					JSONObject object = binJson.optJSONObject(i);
					String pattern = object == null ? "" : object.optString("pattern");
					// The first pattern that prefixes the card number wins, so the table order
					// decides overlapping prefixes.
					if (pattern.length() > 0 && cardNo.startsWith(pattern)) {
						selectedBank = object;
						bankSelectLayout.setVisibility(View.GONE);
						bankSureLayout.setVisibility(View.VISIBLE);
						initInputBankInfo(selectedBank);
						return;
					}
				}
			}
		});
		bankNameText = (TextView) findViewById(TenpayResourceUtil.getId(this, "bin_input_bank_name"));
		selectedBankName = (TextView) findViewById(TenpayResourceUtil.getId(this, "bin_input_sel_bank_name"));
		creditLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "bin_input_credit"));
		userLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "bin_input_user"));
		creditThruEdit = (ValidDateEdit) findViewById(TenpayResourceUtil.getId(this, "bin_input_credit_thru"));
		creditThruEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && keyboardTable != null && keyboardTable.getVisibility() == View.VISIBLE) {
					keyboardTable.setVisibility(View.GONE);
					if (keyboardLayout != null)
						keyboardLayout.setVisibility(View.GONE);
				}
			}
		});
		creditThruEdit.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Five characters is a full expiry entry, so focus moves on to the CVV.
				if (s.length() == 5 && cvvEdit != null && cvvEdit.getVisibility() == View.VISIBLE)
					cvvEdit.requestFocus();
			}
		});
		cvvEdit = (EditText) findViewById(TenpayResourceUtil.getId(this, "bin_input_bank_cvv"));
		if (cvvEdit != null) {
			cvvEdit.addTextChangedListener(new TextWatcher() {

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
				}
			});
			cvvEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						cvvEdit.setSelection(cvvEdit.length());
					}
				}
			});
		}
		idCardEdit = (ClearableEditText) findViewById(TenpayResourceUtil.getId(this, "bin_input_cre_id"));
		if (idCardEdit != null) {
			idCardEdit.addTextChangedListener(new TextWatcher() {

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
				}
			});
		}
		// Hardware keys do nothing in the id field. Input comes only from the custom keyboard.
		idCardEdit.setKeyListener(new KeyListener() {

			public int getInputType() {
				return InputType.TYPE_NULL;
			}

			public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
				return false;
			}

			public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
				return false;
			}

			public boolean onKeyOther(View view, Editable text, KeyEvent event) {
				return false;
			}

			public void clearMetaKeyState(View view, Editable content, int states) {
			}
		});
		idCardEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && keyboardTable != null) {
					keyboardTable.setVisibility(View.VISIBLE);
					if (keyboardLayout != null)
						keyboardLayout.setVisibility(View.VISIBLE);
					if (keyboardText != null)
						keyboardText.setText(idCardEdit.getText());
				}
			}
		});

		idCardEdit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (keyboardTable != null) {
					keyboardTable.setVisibility(View.VISIBLE);
					if (keyboardLayout != null)
						keyboardLayout.setVisibility(View.VISIBLE);
					if (keyboardText != null)
						keyboardText.setText(idCardEdit.getText());
				}
			}
		});
		keyboardTable = (TableLayout) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard"));
		keyboardLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_layout"));
		keyboardText = (EditText) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_txt"));
		if (keyboardText != null) {
			keyboardText.setClickable(false);
			keyboardText.setFocusable(false);
		}

		keyboardButton1 = (Button) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_1"));
		keyboardButton2 = (Button) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_2"));
		keyboardButton3 = (Button) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_3"));
		keyboardButton4 = (Button) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_4"));
		keyboardButton5 = (Button) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_5"));
		keyboardButton6 = (Button) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_6"));
		keyboardButton7 = (Button) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_7"));
		keyboardButton8 = (Button) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_8"));
		keyboardButton9 = (Button) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_9"));
		keyboardButtonX = (Button) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_x"));
		keyboardButton0 = (Button) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_0"));
		keyboardDelete = (ImageButton) findViewById(TenpayResourceUtil.getId(this, "bin_keyboard_d"));
		// digit keys insert their text into the focused field, the image key deletes
		View.OnClickListener keyLis = new View.OnClickListener() {

			public void onClick(View v) {
				// Keys go to the phone field when it has focus, and to the id field otherwise.
				EditText target = phoneEdit.hasFocus() ? phoneEdit : idCardEdit;
				int end = target.getSelectionEnd();
				if (v instanceof Button) {
					// With no cursor, text is appended at the end.
					if (end < 0)
						end = target.length();
					target.getText().insert(end, ((Button) v).getText());
				} else if (end > 0) {
					target.getText().delete(end - 1, end);
				}
				if (keyboardText != null)
					keyboardText.setText(target.getText());
			}
		};
		keyboardButton1.setOnClickListener(keyLis);
		keyboardButton2.setOnClickListener(keyLis);
		keyboardButton3.setOnClickListener(keyLis);

		keyboardButton4.setOnClickListener(keyLis);
		keyboardButton5.setOnClickListener(keyLis);
		keyboardButton6.setOnClickListener(keyLis);

		keyboardButton7.setOnClickListener(keyLis);
		keyboardButton8.setOnClickListener(keyLis);
		keyboardButton9.setOnClickListener(keyLis);

		keyboardButtonX.setOnClickListener(keyLis);
		keyboardButton0.setOnClickListener(keyLis);
		keyboardDelete.setOnClickListener(keyLis);
		userNameEdit = (EditText) findViewById(TenpayResourceUtil.getId(this, "bin_input_user_name"));

		phoneEdit = (ClearableEditText) findViewById(TenpayResourceUtil.getId(this, "bin_input_phone"));
		// keep the system soft keyboard away from the fields served by the custom keyboard
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			phoneEdit.setInputType(InputType.TYPE_NULL);
			idCardEdit.setInputType(InputType.TYPE_NULL);
			if (keyboardText != null)
				keyboardText.setInputType(InputType.TYPE_NULL);
		} else {
			try {
				Method method1 = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
				method1.setAccessible(false);
				method1.invoke(idCardEdit, false);
				method1.invoke(phoneEdit, false);
				if (keyboardText != null)
					method1.invoke(keyboardText, false);
			} catch (NoSuchMethodException e) {
				try {
					Method method1 = EditText.class.getMethod("setSoftInputShownOnFocus",
							boolean.class);
					method1.setAccessible(false);
					method1.invoke(idCardEdit, false);
					method1.invoke(phoneEdit, false);
					if (keyboardText != null)
						method1.invoke(keyboardText, false);
				} catch (Exception e1) {
					phoneEdit.setInputType(InputType.TYPE_NULL);
					idCardEdit.setInputType(InputType.TYPE_NULL);
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		binConfirm = (Button) findViewById(TenpayResourceUtil.getId(this, "bin_confirm"));
		if (binConfirm != null) {
			binConfirm.setOnClickListener(this);
		}
		binScroll = (ScrollView) findViewById(TenpayResourceUtil.getId(this, "bin_input_scroll"));
		if (phoneEdit != null) {
			phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus && keyboardTable != null) {
						keyboardTable.setVisibility(View.VISIBLE);
						if (keyboardLayout != null)
							keyboardLayout.setVisibility(View.VISIBLE);
						if (keyboardText != null)
							keyboardText.setText(phoneEdit.getText());
					}
				}
			});
			phoneEdit.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (keyboardTable != null) {
						keyboardTable.setVisibility(View.VISIBLE);
						if (keyboardLayout != null)
							keyboardLayout.setVisibility(View.VISIBLE);
						if (keyboardText != null)
							keyboardText.setText(phoneEdit.getText());
					}
				}
			});
			phoneEdit.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable s) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			});
		}
		agreeCheck = (CheckBox) findViewById(TenpayResourceUtil.getId(this, "bin_input_agree_check"));
		if (agreeCheck != null) {
			agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The bank selector is clickable only while the agreement box is ticked.
					bankSelectLayout.setClickable(isChecked);
				}
			});
		}

		setPwdLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "tenay_bigview_bank_setpwd_layout"));
		setPwdScroll = (ScrollView) findViewById(TenpayResourceUtil.getId(this, "tenpay_setpwd_scroll"));
		setPwdPass = (EditText) findViewById(TenpayResourceUtil.getId(this, "setpwd_pass"));
		if (setPwdPass != null) {
			setPwdPass.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
							&& setPwdScroll != null)
						mHandler.postDelayed(new Runnable() {

							public void run() {
								setPwdScroll.fullScroll(View.FOCUS_DOWN);
							}
						}, 300);
				}
			});
		}
		setPwdSecure = (TenpaySecureEditText) findViewById(TenpayResourceUtil.getId(this, "setpwd_setpass"));
		if (setPwdSecure != null) {
			setPwdSecure.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
							&& setPwdScroll != null)
						mHandler.postDelayed(new Runnable() {

							public void run() {
								setPwdScroll.fullScroll(View.FOCUS_DOWN);
							}
						}, 300);
				}
			});
		}
		setPwdTitle = (TextView) findViewById(TenpayResourceUtil.getId(this, "setpwd_pass_txt"));
		setPwdHint = (TextView) findViewById(TenpayResourceUtil.getId(this, "setpwd_pass_txt_hint"));
		setPwdNext = (Button) findViewById(TenpayResourceUtil.getId(this, "setpwd_next"));
		setPwdNext.setOnClickListener(this);

		yzLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "pay_yz"));
		yzPhone = (TextView) findViewById(TenpayResourceUtil.getId(this, "yz_phone"));
		yzCode = (EditText) findViewById(TenpayResourceUtil.getId(this, "yz_code"));
		yzResend = (Button) findViewById(TenpayResourceUtil.getId(this, "yz_resend"));
		yzResend.setOnClickListener(this);

		yzMore = (Button) findViewById(TenpayResourceUtil.getId(this, "yz_more"));
		if (yzMore != null)
			yzMore.setOnClickListener(this);
		yzConfirm = (Button) findViewById(TenpayResourceUtil.getId(this, "yz_confirm"));
		yzConfirm.setOnClickListener(this);

		// The bank entry page starts in the selection state unless another state was already
		// chosen.
		if (viewState == TenpayPluginActivity.STATE_BALACE)
			viewState = TenpayPluginActivity.STATE_NEW_SELECI_BANK;
		// In mode 3 the quick pay views call refreshState themselves, which avoids a second "show"
		// trace.
		if (payMode != 3)
			refreshState();

		if (payMode > 3 && selectedBank != null) {
			initInputBankInfo(selectedBank);
		}
	}

	private void initKuaijieViews() {
		kuaijiLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "pay_kuai"));
		kuaijiDiscount = (TextView) findViewById(TenpayResourceUtil.getId(this, "kuai_discount"));
		if (kuaijiDiscount != null)
			kuaijiDiscount.setText(discount);
		kuaijiBankLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "kuai_bank"));
		kuaijiBankName = (TextView) findViewById(TenpayResourceUtil.getId(this, "kuai_bank_name"));
		kuaijiBankButton = (ImageButton) findViewById(TenpayResourceUtil.getId(this, "kuai_bank_btn"));
		kuaijiBankLayout.setClickable(true);
		kuaijiBankLayout.setOnClickListener(this);
		kuaijiBankButton.setOnClickListener(this);
		kuaijiScroll = (ScrollView) findViewById(TenpayResourceUtil.getId(this, "tenpay_kuai_scroll"));
		kuaijiPass = (EditText) findViewById(TenpayResourceUtil.getId(this, "kuai_pass"));
		if (kuaijiPass != null && kuaijiScroll != null) {
			kuaijiPass.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
						mHandler.postDelayed(new Runnable() {

							public void run() {
								kuaijiScroll.fullScroll(View.FOCUS_DOWN);
							}
						}, 300);
				}
			});
		}
		kuaijiMore = (Button) findViewById(TenpayResourceUtil.getId(this, "kuai_more"));
		if (kuaijiMore != null)
			kuaijiMore.setOnClickListener(this);
		kuaijiConfirm = (Button) findViewById(TenpayResourceUtil.getId(this, "kuai_confirm"));
		kuaijiConfirm.setOnClickListener(this);
		kuaijiForgetPass = (Button) findViewById(TenpayResourceUtil.getId(this, "kuai_forget_pass"));
		if (kuaijiForgetPass != null)
			kuaijiForgetPass.setOnClickListener(this);
		validThruLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "tenpay_youxiaoqi"));
		resetThruEdit = (ValidDateEdit) findViewById(TenpayResourceUtil.getId(this, "reset_credit_thru"));
		resetCvvEdit = (EditText) findViewById(TenpayResourceUtil.getId(this, "reset_credit_cvv"));
		resetThruConfirm = (Button) findViewById(TenpayResourceUtil.getId(this, "reset_thru_confirm"));
		resetThruConfirm.setOnClickListener(this);
		bankPhoneLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "tenpay_bank_phone"));
		resetPhoneEdit = (EditText) findViewById(TenpayResourceUtil.getId(this, "reset_phone_edit"));
		resetPhoneConfirm = (Button) findViewById(TenpayResourceUtil.getId(this, "reset_phone_confirm"));
		resetPhoneConfirm.setOnClickListener(this);
		yzLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "pay_yz"));
		yzPhone = (TextView) findViewById(TenpayResourceUtil.getId(this, "yz_phone"));
		yzCode = (EditText) findViewById(TenpayResourceUtil.getId(this, "yz_code"));
		yzResend = (Button) findViewById(TenpayResourceUtil.getId(this, "yz_resend"));
		yzResend.setOnClickListener(this);
		yzResetPhone = (ImageButton) findViewById(TenpayResourceUtil.getId(this, "yz_reset_phone"));
		yzResetPhone.setOnClickListener(this);

		yzMore = (Button) findViewById(TenpayResourceUtil.getId(this, "yz_more"));
		if (yzMore != null)
			yzMore.setOnClickListener(this);
		yzConfirm = (Button) findViewById(TenpayResourceUtil.getId(this, "yz_confirm"));
		yzConfirm.setOnClickListener(this);


		if (viewState == TenpayPluginActivity.STATE_BALACE)
			viewState = TenpayPluginActivity.STATE_KUAIJIE;
		// Mode 3 lays out quick pay and card entry on one page.
		if (payMode == 3) {
			initCardBinViews();
		}
		refreshState();

		initYZ();
	}

	private void initPayViews() {
		cftLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "pay_cft"));
		payDiscount = (TextView) findViewById(TenpayResourceUtil.getId(this, "pay_discount"));
		if (payDiscount != null)
			payDiscount.setText(discount);
		accountBalance = (TextView) findViewById(TenpayResourceUtil.getId(this, "pay_account"));
		payPass = (EditText) findViewById(TenpayResourceUtil.getId(this, "pay_pass"));
		payScroll = (ScrollView) findViewById(TenpayResourceUtil.getId(this, "pay_scroll"));
		if (payPass != null && payScroll != null) {
			payPass.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
						mHandler.postDelayed(new Runnable() {

							public void run() {
								payScroll.fullScroll(View.FOCUS_DOWN);
							}
						}, 300);
				}
			});
		}
		payMore = (Button) findViewById(TenpayResourceUtil.getId(this, "pay_more"));
		if (payMore != null)
			payMore.setOnClickListener(this);
		payConfirm = (Button) findViewById(TenpayResourceUtil.getId(this, "pay_confirm"));
		payConfirm.setOnClickListener(this);

		yzLayout = (LinearLayout) findViewById(TenpayResourceUtil.getId(this, "pay_yz"));
		yzPhone = (TextView) findViewById(TenpayResourceUtil.getId(this, "yz_phone"));

		yzCode = (EditText) findViewById(TenpayResourceUtil.getId(this, "yz_code"));
		yzResend = (Button) findViewById(TenpayResourceUtil.getId(this, "yz_resend"));
		yzResend.setOnClickListener(this);
		yzMore = (Button) findViewById(TenpayResourceUtil.getId(this, "yz_more"));
		if (yzMore != null)
			yzMore.setOnClickListener(this);
		yzConfirm = (Button) findViewById(TenpayResourceUtil.getId(this, "yz_confirm"));
		yzConfirm.setOnClickListener(this);

		refreshState();

		initYZ();
	}

	int resendCountdown;
	public Runnable mResendTimer = new Runnable() {
		public void run() {
			// The count never goes below 0, and the timer reposts itself each second only while
			// time is left.
			resendCountdown--;
			if (resendCountdown < 0)
				resendCountdown = 0;
			updateResendButton();
			if (resendCountdown > 0) {
				mHandler.postDelayed(mResendTimer, 1000);
			}
		}
	};

	final void updateResendButton() {
		if (resendCountdown > 0) {
			int count = resendCountdown;
			String unit = getResources().getString(TenpayResourceUtil.getStringId(this, "unipay_tenpay_resend_time"));
			String s = getResources().getString(TenpayResourceUtil.getStringId(this, "unipay_tenpay_resend"));
			// The button shows the seconds remaining and stays disabled until the count reaches 0.
			yzResend.setText(count + unit + s);
			yzResend.setTextColor(0xff999999);
			yzResend.setTextSize(12);
			yzResend.setBackgroundResource(TenpayResourceUtil.getDrawableId(this, "unipay_tenpay_inputbtnbg_dis"));
			yzResend.setEnabled(false);
		} else {
			yzResend.setEnabled(true);
			yzResend.setText(TenpayResourceUtil.getStringId(this, "unipay_tenpay_resend"));
			yzResend.setTextSize(15);
			yzResend.setBackgroundResource(TenpayResourceUtil.getDrawableId(this, "unipay_tenpay_inputbtn"));
			yzResend.setTextColor(0xff000000);
		}
	}

	/**
	 * Hides every section and shows the one for the current view state.
	 */
	void refreshState() {
		if (cftLayout != null)
			cftLayout.setVisibility(View.GONE);
		if (kuaijiLayout != null)
			kuaijiLayout.setVisibility(View.GONE);
		if (yzLayout != null)
			yzLayout.setVisibility(View.GONE);
		if (setPwdLayout != null)
			setPwdLayout.setVisibility(View.GONE);
		if (cardBinLayout != null)
			cardBinLayout.setVisibility(View.GONE);
		switch (viewState) {
		case TenpayPluginActivity.STATE_BALACE:
			if (payMode == 0)
				tracePrefix = "tenpay.yue.";
			else
				tracePrefix = "tenpay.yuebig.";
			cftLayout.setVisibility(View.VISIBLE);
			payPass.requestFocus();
			break;
		case TenpayPluginActivity.STATE_KUAIJIE:
			if (payMode == 1)
				tracePrefix = "tenpay.kj.";
			else
				tracePrefix = "tenpay.kjbig.";
			forgetPassMode = false;
			kuaijiPass.requestFocus();
			kuaijiLayout.setVisibility(View.VISIBLE);
			break;
		case TenpayPluginActivity.STATE_NEW_SELECI_BANK:
			tracePrefix = "tenpay.info.";
			cardNoEdit.requestFocus();
			cardBinLayout.setVisibility(View.VISIBLE);
			break;
		case TenpayPluginActivity.STATE_NEW_SETPSW:
			tracePrefix = "tenpay.pwd.";
			if (setPwdSecure.getVisibility() == View.VISIBLE)
				setPwdSecure.requestFocus();
			else
				setPwdPass.requestFocus();
			setPwdLayout.setVisibility(View.VISIBLE);
			break;
		case TenpayPluginActivity.STATE_YZ:
			if (payMode == 0)
				tracePrefix = "tenpay.yuemsg.";
			else if (payMode == 1)
				tracePrefix = "tenpay.kjmsg.";
			else if (payMode == 2)
				tracePrefix = "tenpay.yuebigmsg.";
			else if (payMode == 3)
				tracePrefix = "tenpay.kjbigmsg.";
			else if (payMode == 4)
				tracePrefix = "tenpay.choosemsg.";
			else
				tracePrefix = "tenpay.choosemsg.";
			if ((payMode == 1 || payMode == 3) && quickBanks != null) {
				String type = ((JSONObject) quickBanks.get(selectedIndex)).optString("type");
				if (yzResetPhone != null && ("DEBIT".equals(type) || "CREDIT".equals(type)))
					yzResetPhone.setVisibility(View.GONE);
			}
			// Entering verification always restarts a 60 second resend lockout. A timer already
			// running is removed first.
			resendCountdown = 60;
			updateResendButton();
			yzCode.requestFocus();
			yzLayout.setVisibility(View.VISIBLE);
			mHandler.removeCallbacks(mResendTimer);
			mHandler.postDelayed(mResendTimer, 1000);
			break;
		default:
			break;
		}
		if (kuaijiScroll != null)
			mHandler.postDelayed(new Runnable() {

				public void run() {
					kuaijiScroll.fullScroll(View.FOCUS_DOWN);
				}
			}, 300);
		if (payScroll != null)
			mHandler.postDelayed(new Runnable() {

				public void run() {
					payScroll.fullScroll(View.FOCUS_DOWN);
				}
			}, 300);
		if (setPwdScroll != null)
			mHandler.postDelayed(new Runnable() {

				public void run() {
					setPwdScroll.fullScroll(View.FOCUS_DOWN);
				}
			}, 300);
		if (yzPhone != null && yzScroll != null)
			mHandler.postDelayed(new Runnable() {

				public void run() {
					yzScroll.fullScroll(View.FOCUS_DOWN);
				}
			}, 300);
		recordTrace("show");
	}

	private void showBankDropdown() {
		// The dropdown opens when quick banks exist, and also in mode 3 even without any.
		if (quickBanks != null && quickBanks.size() != 0 || payMode == 3) {
			bankSelectDialog = new BankSelectDialog(this, quickBanks, kuaijiBankLayout.getWidth(),
					payMode == 3, selectedIndex);
			bankSelectDialog
					.setOnItemSelectedListener(new BankSelectDialog.OnItemSelectedListener() {

						public void onItemSelected(int position, JSONObject info) {
							selectedIndex = position;
							initBanks(bankListJson);
						}
					});
			// A negative y offset places the popup over the selector itself.
			bankSelectDialog.showAsDropDown(kuaijiBankLayout, 0, 0 - kuaijiBankLayout.getHeight());
			bankSelectDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

				public void onDismiss() {
					kuaijiBankLayout.setClickable(true);
				}
			});
			// The selector stays unclickable until the popup is dismissed.
			kuaijiBankLayout.setClickable(false);
			recordTrace("refresh");
		}
	}

	// Callback code 2 reports a cancel together with the trace.
	void callbackCancel() {
		Bundle extValue = new Bundle();
		extValue.putString("trace", traceBuilder.toString());
		extValue.putInt("pay_type", getPayType());
		extValue.putInt("backfrom", backFrom);
		TenpayUtil.onCallback(2, extValue);
		finish();
	}

	/**
	 * Checks the check digit of an 18 digit resident id number.
	 */
	public static boolean invalidateID(String num) {
		boolean ret = false;
		// Each of the first 17 digits is multiplied by its weight at the same position, and the
		// products are summed.
		int[] w = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		// The sum mod 11 selects the expected check character, for example a remainder of 2
		// expects 'X' and a remainder of 0 expects '1'.
		char[] vf = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
		try {
			int ss = 0;
			// The loop covers every character except the last, so a 15 character input only fills
			// 14 products and then charAt(17) throws.
			for (int i = 0; i < num.length() - 1; i++) {
				// A non-digit such as a lowercase x makes parseInt throw, and the catch leaves the
				// result false. Callers therefore upper-case the input first.
				ss += Integer.parseInt(num.substring(i, i + 1)) * w[i];
			}
			int m = ss % 11;

			// For example, if the weighted sum is 189, then 189 % 11 = 2 and the 18th character
			// must be 'X'.
			if (num.charAt(17) == vf[m]) {
				ret = true;
			}
		} catch (Exception e) {

		}
		return ret;
	}

	private void requestInit() {
		TenpayRequest request = RequestFactory.create(RequestConfig.DEFAULT);
		if (request != null) {
			request.setListener(callbackListener);
		}
		JSONObject json = new JSONObject();
		try {
			json.put("token_id", tokenId);
			json.put("uin", uin);
			json.put("skey", skey);
			json.put("key_type", keyType);
		} catch (JSONException e) {
		}

		// Request code 0 is init. Mode 4 waits behind the animated dialog, and the other modes
		// wait behind a progress dialog with waitingCft set.
		request.send(this, 0, json, timeOffsetSec, requestTag, requestFlags);
		if (payMode == 4) {
			showMyCFTDialog();
		} else {
			waitingCft = true;
			showProgressDialog(TenpayResourceUtil.getStringId(this, "unipay_tenpay_init_progress"));
		}
	}

	boolean waitingCft;
	ScrollView binScroll, yzScroll, payScroll, kuaijiScroll, setPwdScroll;
	private CheckBox agreeCheck;
	TenpayNumberEditText cardNoEdit;

	private void submitCardBind() {
		TenpayRequest request = RequestFactory.create(RequestConfig.DEFAULT);
		if (request != null) {
			request.setListener(callbackListener);
		}

		JSONObject json = new JSONObject();
		try {
			JSONObject bank;
			// Pay mode 6 rebinds the chosen quick bank. Otherwise the bank found from the card
			// number is used.
			if (payMode == 6) {
				bank = (JSONObject) quickBanks.get(selectedIndex);
			} else
				bank = selectedBank;
			json.put("token_id", tokenId);

			json.put("bank_type", bank.optString("code"));
			json.put("bank_card_id", cardNoEdit.getData());
			json.put("true_name", userNameEdit.getText().toString());
			// The id number is sent for new users or when the bank requires it.
			if (mPayGate.optInt("user_type") == 0 || bank.optInt("needcertid") == 1) {
				json.put("creditcard_id", idCardEdit.getText().toString());
			}
			json.put("mobile", phoneEdit.getText().toString());

			if (!"FASTPAY_DEBIT_UNBIND".equals(bank.optString("type"))) {
				if (bank.optInt("needthru") == 1) {
					json.put("valid_thru", creditThruEdit.getData());
				}
				if (bank.optInt("needcvv") == 1) {
					json.put("cvc", cvvEdit.getText().toString());
				}
			}
			json.put("purchaser_id", mPayGate.optString("purchaser_id"));

			// Modes above 3 take the password from the set-password page, and others from the
			// quick pay field.
			if (payMode > 3) {
				if (setPwdSecure.getVisibility() == View.VISIBLE) {
					json.put("pass", setPwdSecure.getText().toString());
				} else {
					json.put("pass", setPwdPass.getText().toString());
				}
			} else {
				json.put("pass", kuaijiPass.getText().toString());
			}
		} catch (JSONException e) {
		}

		request.send(this, 2, json, timeOffsetSec, requestTag, requestFlags);
		showProgressDialog(TenpayResourceUtil.getStringId(this, "unipay_tenpay_init_progress"));
	}

	private void submitKuaijie(boolean withpass) {
		TenpayRequest request = RequestFactory.create(RequestConfig.DEFAULT);
		if (request != null) {
			request.setListener(callbackListener);
		}
		JSONObject json = new JSONObject();
		try {
			JSONObject bank;
			// With a password, the card entry bank is used. Without one, the chosen quick bank is
			// used.
			if (withpass)
				bank = selectedBank;
			else
				bank = (JSONObject) quickBanks.get(selectedIndex);
			// bind_flag is "0" only in pay mode 6.
			if (payMode == 6) {
				json.put("bind_flag", "0");
			} else {
				json.put("bind_flag", "1");
			}
			String type = bank.optString("type");
			// DEBIT and CREDIT go through YDT with the signed pre-order data. Other cards use KJ
			// with the auth token.
			if ("DEBIT".equals(type) || "CREDIT".equals(type)) {
				json.put("kuaijie_type", "YDT");
				json.put("bank_data", mKuaijiePre.optString("bank_data"));
				json.put("billno", mKuaijiePre.optString("billno"));
				json.put("fee1", mKuaijiePre.optString("fee1"));
				json.put("fee2", mKuaijiePre.optString("fee2"));
				json.put("is_wap", "0");
				json.put("pay_type", mKuaijiePre.optString("pay_type"));
				json.put("purchaser_id", mPayGate.optString("purchaser_id"));
				json.put("request_text", mKuaijiePre.optString("request_text"));
				json.put("sign", mKuaijiePre.optString("sign"));
				json.put("sp_id", mPayGate.optString("bargainor_id"));
				json.put("total_fee", mPayGate.optString("total_fee"));
			} else {
				json.put("kuaijie_type", "KJ");
				json.put("mobile", mKuaijiePre.optString("mobile"));
				json.put("business_type", mKuaijiePre.optString("business_type"));
				json.put("auth_params", mKuaijiePre.optString("auth_params"));
				json.put("token", mKuaijiePre.optString("token"));
				json.put("purchaser_id", mPayGate.optString("purchaser_id"));
			}
			if (payMode > 3) {
				if (setPwdSecure.getVisibility() == View.VISIBLE) {
					json.put("pass", setPwdSecure.getText().toString());
				} else {
					json.put("pass", setPwdPass.getText().toString());
				}
			} else {
				json.put("pass", kuaijiPass.getText().toString());
			}
			json.put("transaction_id", mKuaijiePre.optString("transaction_id"));
			json.put("bank_type", bank.optString("code"));
			json.put("token_id", tokenId);
			json.put("verify_code", yzCode.getText().toString());
		} catch (JSONException e) {

		}
		request.send(this, 3, json, timeOffsetSec, requestTag, requestFlags);
		showProgressDialog(TenpayResourceUtil.getStringId(this, "unipay_tenpay_init_progress"));
	}

	private void submitCardVerify(boolean isOld, boolean withpass) {
		TenpayRequest request = RequestFactory.create(RequestConfig.DEFAULT);
		if (request != null) {
			request.setListener(callbackListener);
		}

		JSONObject json = new JSONObject();
		try {
			JSONObject bank = (JSONObject) quickBanks.get(selectedIndex);
			String type = bank.optString("type");
			if ("DEBIT".equals(type) || "CREDIT".equals(type)) {
				json.put("kuaijie_type", "YDT");
			} else {
				json.put("kuaijie_type", "KJ");
			}
			json.put("token_id", tokenId);
			json.put("bank_type", bank.optString("code"));
			json.put("purchaser_id", mPayGate.optString("purchaser_id"));

			if (resetThruEdit != null)
				json.put("newcthru", resetThruEdit.getData().trim());
			if (resetCvvEdit != null)
				json.put("newcvv", resetCvvEdit.getText().toString().trim());
			if (resetPhoneEdit != null)
				json.put("newmobile", resetPhoneEdit.getText().toString().trim());
			if (withpass)
				json.put("pass", kuaijiPass.getText().toString());
			// verify_flag is "1" for the old flow and "2" for the new one.
			if (isOld) {
				json.put("verify_flag", "1");
			} else {
				json.put("verify_flag", "2");
			}

		} catch (JSONException e) {
		}

		request.send(this, 6, json, timeOffsetSec, requestTag, requestFlags);
		showProgressDialog(TenpayResourceUtil.getStringId(this, "unipay_tenpay_init_progress"));
	}

	private void requestBinTable() {
		TenpayRequest request = RequestFactory.create(RequestConfig.DEFAULT);
		if (request != null) {
			request.setListener(callbackListener);
		}
		request.send(this, 11, new JSONObject(), timeOffsetSec, requestTag, requestFlags);
	}

	final void queryPayStatus() {
		TenpayRequest request = RequestFactory.create(RequestConfig.DEFAULT);
		if (request != null) {
			request.setListener(callbackListener);
		}
		JSONObject json = new JSONObject();
		try {
			json.put("token_id", tokenId);
			json.put("query_type", "PAY");
		} catch (JSONException e) {
		}
		// User types 0 and 3 query without the request tag.
		if (mPayGate.optInt("user_type") == 0 || mPayGate.optInt("user_type") == 3)
			request.send(this, 7, json, timeOffsetSec, null, requestFlags);
		else
			request.send(this, 7, json, timeOffsetSec, requestTag, requestFlags);
		showProgressDialog(TenpayResourceUtil.getStringId(this, "unipay_tenpay_init_progress"));
	}

	private void submitNewUser() {
		TenpayRequest request = RequestFactory.create(RequestConfig.DEFAULT);
		if (request != null) {
			request.setListener(callbackListener);
		}

		JSONObject json = new JSONObject();
		try {
			JSONObject bank = selectedBank;
			json.put("token_id", tokenId);
			json.put("bank_type", bank.optString("code"));
			json.put("mobile", phoneEdit.getText().toString());
			json.put("auth_params", mNewUserPre.optString("auth_params"));
			json.put("verify_code", yzCode.getText().toString());
		} catch (JSONException e) {
		}

		request.send(this, 9, json, timeOffsetSec, requestTag, requestFlags);
		showProgressDialog(TenpayResourceUtil.getStringId(this, "unipay_tenpay_init_progress"));
	}

	private void submitBankCard() {
		TenpayRequest request = RequestFactory.create(RequestConfig.DEFAULT);
		if (request != null) {
			request.setListener(callbackListener);
		}

		JSONObject json = new JSONObject();
		try {
			JSONObject bank = selectedBank;
			json.put("token_id", tokenId);
			json.put("bank_type", bank.optString("code"));
			json.put("bank_card_id", cardNoEdit.getData());
			json.put("true_name", userNameEdit.getText().toString());
			json.put("creditcard_id", idCardEdit.getText().toString());
			json.put("mobile", phoneEdit.getText().toString());

			if (!"FASTPAY_DEBIT_UNBIND".equals(bank.optString("type"))) {
				// Unlike the bind request, expiry is always sent here for bound types, whatever
				// needthru says.
				json.put("valid_thru", creditThruEdit.getData());
				if (bank.optInt("needcvv") == 1) {
					json.put("cvc", cvvEdit.getText().toString());
				}
			}
		} catch (JSONException e) {

		}
		request.send(this, 4, json, timeOffsetSec, requestTag, requestFlags);
		showProgressDialog(TenpayResourceUtil.getStringId(this, "unipay_tenpay_init_progress"));
	}

	private void submitPayAuth() {
		TenpayRequest request = RequestFactory.create(RequestConfig.DEFAULT);
		if (request != null) {
			request.setListener(callbackListener);
		}

		JSONObject json = new JSONObject();
		try {
			JSONObject bank = selectedBank;
			String type = bank.optString("type");
			json.put("token_id", tokenId);
			json.put("wap_token", mNewUserPre.optString("wap_token"));
			json.put("bank_type", bank.optString("code"));
			json.put("bank_card_id", cardNoEdit.getData());
			json.put("true_name", userNameEdit.getText().toString());
			json.put("creditcard_id", idCardEdit.getText().toString());
			json.put("mobile", phoneEdit.getText().toString());
			if (!"FASTPAY_DEBIT_UNBIND".equals(type)) {
				json.put("valid_thru", creditThruEdit.getData());
				if (bank.optInt("needcvv") == 1) {
					json.put("cvc", cvvEdit.getText().toString());
				}
			}
			json.put("purchaser_id", mPayGate.optString("purchaser_id"));
			if (setPwdSecure.getVisibility() == View.VISIBLE) {
				json.put("pass", setPwdSecure.getText().toString());
			} else {
				json.put("pass", setPwdPass.getText().toString());
			}
			json.put("verify_code", yzCode.getText().toString());
		} catch (JSONException e) {
		}

		request.send(this, 5, json, timeOffsetSec, requestTag, requestFlags);
		showProgressDialog(TenpayResourceUtil.getStringId(this, "unipay_tenpay_init_progress"));
	}

	private void submitPayPassword(String yzcode) {
		TenpayRequest request = RequestFactory.create(RequestConfig.DEFAULT);
		if (request != null) {
			request.setListener(callbackListener);
		}

		JSONObject json = new JSONObject();
		try {
			json.put("token_id", tokenId);
			json.put("purchaser_id", mPayGate.optString("purchaser_id"));
			json.put("time_stamp", mPayGate.optString("time_stamp"));
			json.put("pass", payPass.getText().toString());
			// The code is sent only when it is non-empty.
			if (yzcode != null && !"".equals(yzcode)) {
				json.put("verify_code", yzcode);
			}
		} catch (JSONException e) {
		}
		request.send(this, 1, json, timeOffsetSec, requestTag, requestFlags);
		showProgressDialog(TenpayResourceUtil.getStringId(this, "unipay_tenpay_init_progress"));
	}

	private View clickedView;
}

/*
 * Shows the current account's nickname and bound phone from CardPrefs, and sends taps on its rows
 * to phone binding, the agency payment screen, a help page or the hotline. Phone binding opens
 * MsgCodeActivity for a result with request code 10. onActivityResult passes a returned phone to
 * PhoneUpdateHandler as message 37, which updates the text and the stored phone. When a phone is
 * already stored, a confirm dialog runs first, and ChangePhoneCallback then starts the same
 * activity. onCreate ends by calling thirdPartyLogin, whose CheckBundleCallback refreshes or
 * resets the phone text.
 */
package com.melretra.qq.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tool.listener.ResultCallback;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.tencent.mobileqq.R;
import com.melretra.qq.activity.CloudCardPluginActivity;
import com.melretra.qq.activity.MsgCodeActivity;
import com.melretra.qq.util.CardOperationUnit;
import com.melretra.qq.util.PaymentApi;

/***
 * 对account的各类基本操作
 */
public class AccountInfoActivity extends CloudCardPluginActivity implements View.OnClickListener {

	String TAG = "AccountInfoActivity";
	/**
	 * Shared with PhoneUpdateHandler. Message 37 carries a new phone string to it.
	 */
	private Handler handler = new PhoneUpdateHandler(this);
	/**
	 * Package-private so that PhoneUpdateHandler and CheckBundleCallback can write to it.
	 */
	TextView phoneText;
	/**
	 * Runs after the change-phone confirm dialog. Only a result of "7" starts MsgCodeActivity.
	 */
	private ResultCallback<String> changePhoneCallback = new ChangePhoneCallback(AccountInfoActivity.this, AccountInfoActivity.this);

	private RelativeLayout exitLayout;
	private String nickname, phone, cityId;
	private TextView nicknameText;
	private PaymentApi accountQueryService;
	private CardPrefs prefs;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three checks must hold. Request code 10 matches both startActivityForResult calls,
		// and the result code must be 100. Any other result is ignored.
		if (requestCode == 10 && resultCode == 100 && data != null) {
			Intent retBundle = data;
			String ret = retBundle.getStringExtra("Phone");
			Log2.info(TAG, "get bundle Phone: " + ret);
			// A null or empty phone is dropped, so the stored phone is never overwritten with
			// nothing.
			if (!TextUtils.isEmpty(ret)) {
				// The update goes to PhoneUpdateHandler, which sets the text, stores the phone and
				// shows or hides the agency payment row.
				Message msg = Message.obtain(handler, 37, ret);
				msg.sendToTarget();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lay_account_info_phone) { // 更改或绑定手机号
			// Both binding paths need the network. Without it only a toast is shown.
			if (!ToolUtil.isNetworkAvailable(this)) {
				ToolUtil.showToast(this, R.string.text_toolunit_no_network);
				return;
			}

			String tmp = CardPrefs.getString("cur_account_phone", "");
			// With no stored phone the code-entry screen opens directly. Otherwise the user must
			// first confirm changing the bound phone in a dialog handled by changePhoneCallback.
			if (TextUtils.isEmpty(tmp)) {
				Intent intent = new Intent(this, MsgCodeActivity.class);
				intent.putExtra("tetile", getResources().getString(R.string.textBundleTitle));
				startActivityForResult(intent, 10);
				return;
			} else {
				CardOperationUnit.showRetryDialog(this, getResources().getString(R.string.textChangeBundleTitle), getResources()
						.getString(R.string.textChangeBundleContent), getResources().getString(R.string.confirmString), "", changePhoneCallback);
			}

		} else if (v.getId() == R.id.activity_account_info_agency_payment) {	// 代扣购票服务
			Intent intent = new Intent(this, VfcAgencyPaymentActivity.class);		// 跳转至代扣服务界面
			Bundle bd = new Bundle();
			// cityId is null when this activity was started without extras, and it is passed on as
			// it is.
			bd.putString("cityid", cityId);
			Log2.info(TAG, "onClick cityid=" + cityId);
			intent.putExtras(bd);
			startActivity(intent);

		} else if (v.getId() == R.id.activity_account_info_help) {	// 帮助
			ToolUtil.openUrl(this, "https://help.example/index.php?r=v2_1/user/qq_help"); // 显示帮助

		} else if (v.getId() == R.id.activity_account_info_linkUs) { // 联系我们
			ToolUtil.callHotline(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account_info); // view
		ToolUtil.applyStatusBarStyle(this, getResources().getColor(R.color.white));

		prefs = CardPrefs.getInstance(this);
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			cityId = bundle.getString("cityid");
			Log2.info(TAG, "initData cityid=" + cityId);
		}

		nickname = CardPrefs.getString("cur_account_nickname", "");
		phone = CardPrefs.getString("cur_account_phone", "");
		String headUrl = CardPrefs.getString("cur_account_head_url", "");

		Log2.info(TAG, "initData get account: " + phone);

		ToolUtil.createTicket(this);
		accountQueryService = new PaymentApi(this);
		findViewById(R.id.activity_account_info_HeadView);
		nicknameText = (TextView) findViewById(R.id.activity_account_info_nickname_text);
		phoneText = (TextView) findViewById(R.id.activity_account_info_phone);
		findViewById(R.id.activity_account_info_progress);
		exitLayout = (RelativeLayout) findViewById(R.id.activity_account_info_exit);

		nicknameText.setText(nickname);

		// Offline the phone text is blanked. Online an empty stored phone shows the unbound text
		// instead.
		if (ToolUtil.isNetworkAvailable(this)) {
			if (TextUtils.isEmpty(phone)) {
				phoneText.setText(R.string.activity_account_info_unbind_text);
			} else {
				phoneText.setText(phone);
			}
		} else {
			phoneText.setText("");
		}

		if (TextUtils.isEmpty(CardPrefs.getString("user_id", ""))) {
			((LinearLayout) findViewById(R.id.lay_agency_payment)).setVisibility(View.GONE); // 当无user_id时，隐藏代扣服务
		}

		ImageView backBt = (ImageView) findViewById(R.id.iv_back);
		backBt.setOnClickListener(new BackClickListener(this));

		exitLayout.setOnClickListener(this);

		findViewById(R.id.lay_account_info_phone).setOnClickListener(this);
		findViewById(R.id.activity_account_info_agency_payment).setOnClickListener(this);
		findViewById(R.id.activity_account_info_help).setOnClickListener(this);
		findViewById(R.id.activity_account_info_linkUs).setOnClickListener(this);

		// Offline the screen keeps the stored values and only a toast is shown. The bind check
		// below is skipped.
		if (!ToolUtil.isNetworkAvailable(this)) {
			ToolUtil.showToast(this, R.string.text_toolunit_no_network);
			return;
		}
		// On success CheckBundleCallback rereads cur_account_phone. On failure it shows the
		// unbound text.
		accountQueryService.thirdPartyLogin(CardPrefs.getString("openid", ""), "", "", "1", new CheckBundleCallback(this, this));
	}
}

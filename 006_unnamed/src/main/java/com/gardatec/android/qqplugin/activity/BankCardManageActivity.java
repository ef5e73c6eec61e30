/*
 * Lists the bank cards bound to the user, read from a JSON string in the launching intent, and
 * lets the user enter an edit mode, add a card or unbind one. onCreate parses the wallet_gate
 * extra, and initListView copies its bind_banks array into the adapter. The add-card and unbind
 * screens are started with request codes 20 and 40. onActivityResult answers their success with a
 * network request whose reply arrives in onBLCallback and is handed to mHandler. Edit mode is
 * shared state: the finish button's visibility marks it, and several paths leave edit mode by
 * clicking that button.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatec.android.qqplugin.adapter.BankCardAdapter;
import com.gardatec.android.qqplugin.business.RequestCodes;
import com.gardatec.android.qqplugin.business.RequestCommands;
import com.gardatec.android.qqplugin.control.ActionSheet;
import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.ResourceUtil;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardManageActivity extends NetBaseActivity implements
		View.OnClickListener, ActionSheet.OnButtonClickListener {
	protected TextView mEditBtn;

	protected LinearLayout mNoCardLayout;

	/**
	 * Visible only while in edit mode; onStart and onActivityResult test its visibility to decide
	 * whether to leave edit mode.
	 */
	protected TextView mFinishBtn;

	protected ListView mListView;

	protected LinearLayout mAddNewBtnLayout;

	/**
	 * Add-card row inflated with no parent and given to the adapter, which places it; it is hidden
	 * during edit mode so no card can be added then.
	 */
	protected View mAddBtnView;

	protected Button mAddBankBtn;

	/**
	 * Button inside the empty-state layout, shown when the user has no cards; it triggers the same
	 * add flow as mAddBankBtn.
	 */
	protected Button mAddBankBtn2;

	/**
	 * Filled once from bind_banks and then reused; OnClick reads the card at mOnClickIndex from
	 * it.
	 */
	protected List mBankList;

	protected JSONObject mWalletGateObj;

	protected BankCardAdapter mBankAdapter;

	protected TextView mBackBtn;

	/**
	 * Last request code seen in onActivityResult, recorded for every result, not just successful
	 * ones.
	 */
	protected int mRequestCode = 0;

	/**
	 * Index into mBankList of the card the action sheet acts on; OnClick checks it against the
	 * list size before use.
	 */
	public int mOnClickIndex = 0;

	public ActionSheet mActionSheetDialog;

	/**
	 * Created when the activity is constructed, so it is bound to that thread's looper;
	 * onBLCallback posts through it so responses are handled there.
	 */
	protected Handler mHandler = new BankCardManageActivity$1(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutId(mContext,
				"tenpay_bankcard_manager"));

		PayContext.reportEvent("wallet", "card_pv");

		mBackBtn = (TextView) findViewById(ResourceUtil.getViewId(mContext,
				"ivTitleBtnLeft"));
		mBackBtn.setText(ResourceUtil.getStringId(mContext,
				"qb_tenpay_navi_my_wallet"));

		mEditBtn = (TextView) findViewById(ResourceUtil.getViewId(mContext,
				"ivTitleBtnRightText"));
		mEditBtn.setText(ResourceUtil.getStringId(mContext,
				"qb_tenpay_btn_edit"));
		mEditBtn.setOnClickListener(this);
		mEditBtn.setVisibility(View.VISIBLE);

		mFinishBtn = (TextView) findViewById(ResourceUtil.getViewId(mContext,
				"ivTitleHighlightBtnRightText"));
		mFinishBtn.setText(ResourceUtil.getStringId(mContext,
				"qb_tenpay_btn_finish"));
		mFinishBtn.setOnClickListener(this);
		mFinishBtn.setVisibility(View.GONE);

		TextView titleView = (TextView) findViewById(ResourceUtil.getViewId(
				mContext, "ivTitleName"));
		titleView
				.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_navi_bank"));

		mListView = (ListView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_bank_listview"));
		mNoCardLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(
				mContext, "tenpay_no_records_layout"));

		mAddBtnView = LayoutInflater.from(mContext).inflate(
				ResourceUtil.getLayoutId(mContext, "tenpay_addnew_bank_btn"),
				null);

		mAddNewBtnLayout = (LinearLayout) mAddBtnView.findViewById(ResourceUtil
				.getViewId(mContext, "tenpay_add_new_bank_btn_layout"));
		if (mAddNewBtnLayout != null) {
			DebugLog.debug("devlog_ui", new Object[] { "mAddNewBtnLayout is not null" });
		}

		mAddBankBtn = (Button) mAddBtnView.findViewById(ResourceUtil.getViewId(
				mContext, "tenpay_add_bank"));
		mAddBankBtn2 = (Button) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_add_bank_no_cards"));

		mBackBtn.setOnClickListener(this);
		mAddBankBtn.setOnClickListener(this);
		mAddBankBtn2.setOnClickListener(this);

		// Without this extra, or when it fails to parse, mWalletGateObj stays null and
		// initListView leaves both the list and the empty layout as the layout file set them.
		String walletGate = getIntent().getStringExtra("wallet_gate");

		if (!CommonUtil.isEmpty(walletGate)) {
			try {
				mWalletGateObj = new JSONObject(walletGate);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		initListView();
	}

	protected void initListView() {
		if (this.mWalletGateObj != null) {
			JSONArray arr = mWalletGateObj.optJSONArray("bind_banks");

			if (arr != null && arr.length() > 0) {
				mListView.setVisibility(View.VISIBLE);
				mNoCardLayout.setVisibility(View.GONE);

				// Only copies when the list is null, so a second call keeps the old cards even if
				// bind_banks changed; a fresh list needs mBankList set to null first.
				if (mBankList == null) {
					mBankList = new ArrayList();

					for (int i = 0; i < arr.length(); ++i) {
						mBankList.add(arr.optJSONObject(i));
					}
				}

				mBankAdapter = new BankCardAdapter(this, mBankList,
						mAddBtnView);

				mListView.setAdapter(mBankAdapter);

				mBankAdapter.setItems(mBankList);

				mListView.setOnItemLongClickListener(new BankCardManageActivity$2(this));
			} else {
				// An empty or missing bind_banks array shows the empty state and hides both edit
				// buttons, since there is nothing to edit.
				mListView.setVisibility(View.GONE);
				mEditBtn.setVisibility(View.GONE);
				mFinishBtn.setVisibility(View.GONE);
				mNoCardLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		mRequestCode = requestCode;

		// 20 comes back from the add-card screens and 40 from the unbind screen; a cancelled
		// result does nothing.
		if ((requestCode == 20 || requestCode == 40)
				&& resultCode == RESULT_OK) {
			// A time_out flag of 1 sends request 3 with no body in place of the card refresh.
			if (data != null && data.getIntExtra("time_out", 0) == 1) {
				DebugLog.debug("MyWalletActivity", new Object[] { "before 获取新时间戳" });
				sendActivityRequest(
						3,
						null,
						RequestCommands.SERVICE_NAME,
						getString(ResourceUtil.getStringId(mContext,
								"qb_tenpay_loading_text")));
				DebugLog.debug("MyWalletActivity", new Object[] { "after 获取新时间戳" });
			} else {
				JSONObject obj = new JSONObject();

				// Errors from putOpt are swallowed, so the request may go out with only the fields
				// set before the failure.
				try {
					obj.putOpt("uin", PayContext.userUin);
					obj.putOpt("skey_type", 0);
					obj.putOpt("skey", PayContext.skey);
					obj.putOpt("trans_seq", PayContext.transSeq);
				} catch (Exception e) {

				}

				DebugLog.debug("devlog", new Object[] { "obj trans_seq=", obj.opt("trans_seq") });
				
				sendActivityRequest(
						6,
						obj,
						RequestCodes.SERVICE_NAME,
						getString(ResourceUtil.getStringId(mContext,
								"qb_tenpay_loading_text")));
				
				// After the refresh request, edit mode is left by replaying the finish click so
				// the title bar and adapter are reset together.
				if (mFinishBtn.getVisibility() == View.VISIBLE) {
					mFinishBtn.performClick();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		if (viewId == ResourceUtil.getViewId(mContext, "ivTitleBtnLeft")) {
			Intent intent = new Intent();
			// The wallet_gate extra is only returned when the intent carried a valid wallet_gate.
			if (mWalletGateObj != null) {
				intent.putExtra("wallet_gate", mWalletGateObj.toString());
			}
			setResult(RESULT_OK, intent);
			finish();
		} else if (viewId == ResourceUtil.getViewId(mContext,
				"ivTitleBtnRightText")) {
			// Entering edit mode hides back and the add row, so the user must press finish to
			// leave it.
			mEditBtn.setVisibility(View.GONE);
			mFinishBtn.setVisibility(View.VISIBLE);
			mAddBtnView.setVisibility(View.GONE);
			mBackBtn.setVisibility(View.GONE);
			if (mBankAdapter != null) {
				mBankAdapter.setEditMode(1);
			}
		} else if (viewId == ResourceUtil.getViewId(mContext,
				"ivTitleHighlightBtnRightText")) {
			mEditBtn.setVisibility(View.VISIBLE);
			mBackBtn.setVisibility(View.VISIBLE);
			mFinishBtn.setVisibility(View.GONE);
			mAddBtnView.setVisibility(View.VISIBLE);
			if (mBankAdapter != null) {
				mBankAdapter.setEditMode(0);
			}
		} else if (viewId == ResourceUtil.getViewId(mContext, "tenpay_add_bank")) {
			PayContext.reportEvent("wallet", "card_add");
			
			// User type 0 goes to the direct bind screen and also gets user_type; types 1 and 2 go
			// through a preparation screen; any other type does nothing. Both branches start a
			// screen only when mWalletGateObj is set, and optInt gives 0 for a missing trans_seq.
			if (PayContext.userType == 0) {
				Intent intent = new Intent(this, BindBankActivity.class);
				intent.putExtra("wallet_bind", 1);

				if (mWalletGateObj != null) {
					intent.putExtra("purchaser_id",
							mWalletGateObj.optString("purchaser_id"));
					intent.putExtra("skey", mWalletGateObj.optString("skey"));
					intent.putExtra("trans_seq",
							mWalletGateObj.optInt("trans_seq"));
					DebugLog.debug("devlog", new Object[] { "BankCardManageActivity->trans_seq=",
							Integer.valueOf(mWalletGateObj.optInt("trans_seq")) });
					intent.putExtra("user_type",
							mWalletGateObj.optInt("user_type"));
					this.startActivityForResult(intent, 20);
				}
			} else if (PayContext.userType == 1
					|| PayContext.userType == 2) {
				Intent intent = new Intent(this, PrepareBindCardActivity.class);
				intent.putExtra("wallet_bind", 1);

				if (mWalletGateObj != null) {
					intent.putExtra("purchaser_id",
							mWalletGateObj.optString("purchaser_id"));
					intent.putExtra("skey", mWalletGateObj.optString("skey"));
					intent.putExtra("trans_seq",
							mWalletGateObj.optInt("trans_seq"));
					this.startActivityForResult(intent, 20);
				}
			}
		} else if (viewId == ResourceUtil.getViewId(mContext,
				"tenpay_add_bank_no_cards")) {
			// Reuses the add-card branch: performClick calls onClick with mAddBankBtn, whose id is
			// tenpay_add_bank.
			mAddBankBtn.performClick();
		}
	}

	@Override
	public void onBLCallback(String action, int requestCode, JSONObject response) {
		super.onBLCallback(action, requestCode, response);

		// Processing is posted to mHandler rather than done here, and is skipped when the handler
		// is null.
		if (mHandler != null) {
			mHandler.post(new BankCardManageActivity$3(this, response, action,
					requestCode));
		}
	}

	@Override
	public void OnClick(View v, int whichButton) {
		// whichButton is not read, so any button leads to the same unbind check. With two cards
		// and mOnClickIndex 2, the test 2 > 2 fails and no screen opens, but the sheet is still
		// dismissed.
		Intent intent = new Intent(this, UnbindBankActivity.class);

		if (mBankList != null && mBankList.size() > mOnClickIndex) {
			JSONObject onClickBankObj = (JSONObject) mBankList
					.get(mOnClickIndex);

			// pay_type is upper-cased first, so ydt also matches; such cards cannot be unbound and
			// get a dialog in place of the unbind screen.
			if ("YDT".equals(onClickBankObj.optString("pay_type").toUpperCase())) {
				new AlertDialog.Builder(mContext)
						.setTitle(
								ResourceUtil.getStringId(mContext,
										"tenpay_dialog_title"))
						.setMessage(
								ResourceUtil
										.getStringId(mContext,
												"tenpay_wallet_unbind_forbiden"))
						.setCancelable(false)
						.setPositiveButton(
								ResourceUtil.getStringId(mContext,
										"tenpay_dialog_ok"),
								new BankCardManageActivity$4(this)).show();
			} else {
				intent.putExtra("unbind_bank", onClickBankObj.toString());
				this.startActivityForResult(intent, 40);
			}
		}

		// Runs on every path, so mActionSheetDialog must be assigned before this callback can
		// fire.
		mActionSheetDialog.dismiss();
	}

	@Override
	protected void onStart() {
		super.onStart();
		DebugLog.debug("devlog_ui", new Object[] { "BankCardManagActivity>>onStart()" });
		// Returning to the screen while in edit mode exits it through the finish click.
		if (mFinishBtn.getVisibility() == View.VISIBLE) {
			mFinishBtn.performClick();
		}
	}
}

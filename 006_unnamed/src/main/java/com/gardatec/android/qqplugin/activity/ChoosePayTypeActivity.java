/*
 * Shows the payment methods a user can pick for a payment and returns the choice to the activity
 * that started it. onCreate reads the balance, bound-bank JSON and session values from the
 * launching intent. It then builds one list entry per row: the balance first, each bound card
 * next, and "use a new bank" last. One row view is inflated per entry, greying out and blocking
 * rows that cannot be used. A tap on a usable row finishes with the chosen index, a tap on the
 * last row opens a card-binding screen, and back cancels. Which rows are blocked depends on
 * PayContext.screenHeight, which ConfirmTransactionActivity fills from the response's "cert_user"
 * value.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择付款方式
 */

public class ChoosePayTypeActivity extends BaseActivity
{
	protected TextView mBackBtn;
	protected LinearLayout mListView;
	/**
	 * Display entries, one JSONObject per row, each holding only "bank_name"; a row's index in
	 * this list is also its view id and its "select" result.
	 */
	protected List mData = new ArrayList();
	protected String mTokenId;
	protected String mPurchaser_id;
	protected int mTrans_seq;
	protected int mUserType;
	protected String mSkey;
	/**
	 * Stays null when "bind_banks" is missing, empty or unparseable; rows between the first and
	 * last exist only when it is non-null, so bank lookups at index - 1 only run in that case.
	 */
	protected List mBindedBankList = null;
	protected boolean isBalanceEnoughFlag;
	/**
	 * Row that gets the checkmark; comes from the intent's "select" extra, defaulting to the
	 * balance row.
	 */
	protected int mSelectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(mContext,
				"tenpay_choose_paytype_activity"));
		Intent intent = getIntent();
		if (intent != null) {
			String balance = intent.getStringExtra("balance");
			String bank_list = intent.getStringExtra("banklist");
			mSkey = intent.getStringExtra("skey");
			mTrans_seq = intent.getIntExtra("trans_seq", 0);
			mTokenId = intent.getStringExtra("token_id");
			mSelectedIndex = intent.getIntExtra("select", 0);
			DebugLog.logInfo("plugin_dev", new Object[] { "ChoosePayType->mTrans_seq=", Integer
					.valueOf(mTrans_seq) });
			isBalanceEnoughFlag = intent.getBooleanExtra(
					"enough_money", false);
			try {
				// The "banklist" extra is a JSON object carrying "purchaser_id", "user_type" and
				// the "bind_banks" array.
				JSONObject jObj = new JSONObject(bank_list);
				mPurchaser_id = jObj.optString("purchaser_id");
				mUserType = jObj.optInt("user_type");
				JSONArray jBindedBankArray = jObj.optJSONArray("bind_banks");
				if ((jBindedBankArray != null) && (jBindedBankArray.length() > 0)) {
					mBindedBankList = new ArrayList();
					for (int i = 0; i < jBindedBankArray.length(); i++) {
						mBindedBankList
								.add(jBindedBankArray.optJSONObject(i));
					}
				}
			} catch (JSONException e) {
				// On a parse failure the fields stay at their defaults and mBindedBankList stays
				// null, so only the balance and new-bank rows are built.
				e.printStackTrace();
			}
			if (mBindedBankList != null) {
				// Two extra rows frame the cards: with two bound cards count is 4, giving row 0
				// balance, rows 1–2 cards 0–1, row 3 new bank.
				int count = mBindedBankList.size() + 2;
				for (int i = 0; i < count; i++) {
					JSONObject item = new JSONObject();
					try {
						if (i == 0) {
							// The balance is formatted by CommonUtil.formatMoney and wrapped in
							// parentheses after the balance label and before the currency string.
							item.put(
									"bank_name",
									getString(ResourceUtil.getStringId(
											mContext, "tenpay_balance_label"))
											+ "("
											+ CommonUtil.formatMoney(balance,
													0)
											+ getString(ResourceUtil
													.getStringId(mContext,
															"tenpay_yuan"))
											+ ")");
						} else if (i == count - 1) {
							item.put(
									"bank_name",
									getString(ResourceUtil.getStringId(
											mContext, "tenpay_use_new_bank")));
						} else {
							JSONObject bindedBankObj = (JSONObject) mBindedBankList
									.get(i - 1);
							String card_tail = bindedBankObj
									.optString("card_tail");
							String bank_name = bindedBankObj
									.optString("bank_name");
							// A bank "A" with card_tail "1234" is shown as "A(1234)"; with no tail
							// only the bank name is shown.
							if (!(CommonUtil.isEmpty(card_tail))) {
								bank_name += "(" + card_tail + ")";
							}
							item.put("bank_name", bank_name);
						}
					} catch (Exception e) {
					}
					mData.add(item);
				}
			} else {
				// Without bound cards the list is fixed at two rows, balance and new bank, so row
				// 1 is also the last row.
				for (int i = 0; i < 2; i++) {
					JSONObject item = new JSONObject();
					try {
						if (i == 0) {
							item.put(
									"bank_name",
									getString(ResourceUtil.getStringId(
											mContext, "tenpay_balance_label"))
											+ "("
											+ CommonUtil.formatMoney(balance,
													0)
											+ getString(ResourceUtil
													.getStringId(mContext,
															"tenpay_yuan"))
											+ ")");
						} else if (i == 1) {
							item.put(
									"bank_name",
									getString(ResourceUtil.getStringId(
											mContext, "tenpay_use_new_bank")));
						}
					} catch (Exception e) {
					}
					mData.add(item);
				}
			}
			mBackBtn = ((TextView) findViewById(ResourceUtil.getViewId(mContext,
					"ivTitleBtnLeft")));
			mBackBtn.setText(ResourceUtil.getStringId(mContext,
					"qb_tenpay_btn_back"));
			mBackBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Result code 0 is Activity.RESULT_CANCELED, so the caller sees no selection.
					ChoosePayTypeActivity.this.setResult(0);
					PayContext.reportEvent("qpay", "choose_return");
					ChoosePayTypeActivity.this.finish();
				}
			});
			((TextView) findViewById(ResourceUtil.getViewId(mContext,
					"ivTitleName")))
					.setText(ResourceUtil.getStringId(mContext,
							"qb_tenpay_navi_choose_paytype"));

			mListView = ((LinearLayout) findViewById(ResourceUtil.getViewId(
					mContext, "tenpay_paytype_layout")));
			LayoutInflater inflater = LayoutInflater.from(mContext);
			for (int i = 0; i < mData.size(); i++) {
				View itemView = inflater.inflate(
						ResourceUtil.getLayoutId(mContext,
								"tenpay_bank_list_item"), null);
				LinearLayout linearLayout = (LinearLayout) itemView
						.findViewById(ResourceUtil.getViewId(mContext,
								"tenpay_banklist_layout"));
				TextView bankNameView = (TextView) itemView
						.findViewById(ResourceUtil.getViewId(mContext,
								"tenpay_bank_name"));
				ImageView selectImg = (ImageView) itemView
						.findViewById(ResourceUtil.getViewId(mContext,
								"tenpay_bank_card_select"));
				ImageView arrowImg = (ImageView) itemView
						.findViewById(ResourceUtil.getViewId(mContext,
								"tenpay_bank_card_arrow"));
				// The row's index becomes its view id, which the lookup of mSelectedIndex after
				// the loop relies on.
				itemView.setId(i);
				if (i == 0) {
					// balance payment is unavailable for these cert states or when the balance is short
					if ((PayContext.screenHeight == 2)
							|| (PayContext.screenHeight == 3)
							|| (PayContext.screenHeight == 4)
							|| (PayContext.screenHeight == 5)
							|| (!isBalanceEnoughFlag)) {
						bankNameView.setTextColor(getResources().getColor(
								ResourceUtil.getColorId(mContext,
										"qb_tenpay_skin_gray2_item")));
						selectImg.setBackgroundResource(ResourceUtil.getDrawableId(
								mContext, "tenpay_gth"));
						selectImg.setVisibility(View.VISIBLE);
					}
				}
				bankNameView.setText(((JSONObject) mData.get(i))
						.optString("bank_name"));
				// Rows strictly between first and last are bound cards; a card whose "disable" is
				// 1 is greyed and shows the warning icon.
				if ((i > 0) && (i < mData.size() - 1)) {
					linearLayout.setBackgroundResource(ResourceUtil
							.getRawDrawableId(mContext,
									"qb_tenpay_common_strip_setting_middle"));
					JSONObject bankObj = (JSONObject) mBindedBankList.get(i - 1);
					if (bankObj.optInt("disable") == 1) {
						bankNameView.setTextColor(getResources().getColor(
								ResourceUtil.getColorId(mContext,
										"qb_tenpay_skin_gray2_item")));
						selectImg.setBackgroundResource(ResourceUtil
								.getDrawableId(mContext, "tenpay_gth"));
						selectImg.setVisibility(View.VISIBLE);
					}
				} else if (i == mData.size() - 1) {
					arrowImg.setVisibility(View.VISIBLE);
					linearLayout.setBackgroundResource(ResourceUtil
							.getRawDrawableId(mContext,
									"qb_tenpay_common_strip_setting_bottom"));
					// The last row opens a card-binding screen chosen by user_type: 1 or 2 go to
					// PrepareBindCardActivity, 0 to BindBankActivity, any other value opens
					// nothing; the event is reported either way.
					linearLayout.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if ((mUserType == 1) || (mUserType == 2)) {
								Intent intent = new Intent(
										ChoosePayTypeActivity.this,
										PrepareBindCardActivity.class);
								intent.putExtra("purchaser_id", mPurchaser_id);
								intent.putExtra("skey", mSkey);
								intent.putExtra("trans_seq", mTrans_seq);
								intent.putExtra("token_id", mTokenId);
								intent.putExtra("user_type", mUserType);
								startActivity(intent);
							} else if (mUserType == 0) {
								Intent intent = new Intent(
										ChoosePayTypeActivity.this,
										BindBankActivity.class);
								intent.putExtra("purchaser_id", mPurchaser_id);
								intent.putExtra("skey", mSkey);
								intent.putExtra("trans_seq", mTrans_seq);
								intent.putExtra("token_id", mTokenId);
								intent.putExtra("user_type", mUserType);
								startActivity(intent);
							}
							PayContext.reportEvent("qpay",
									"choose_add");
						}
					});
				} else if (i == 0) {
					linearLayout
							.setBackgroundResource(ResourceUtil
									.getRawDrawableId(mContext,
											"qb_tenpay_common_strip_setting_top"));
				}
				// Every row but the last gets a select handler; there are always at least two
				// rows, so row 0 always gets one.
				if (i != mData.size() - 1) {
					final int index = i;
					linearLayout.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The checks on the balance row run in order (cert_user 3, 2, 4, 5,
							// then short balance), and the first match shows its tip next to the
							// row's icon and keeps the activity open.
							if (index == 0) {
								if (PayContext.screenHeight == 3) {
									CommonUtil
											.showTip(
													mContext,
													selectImg,
													ChoosePayTypeActivity.this
															.getString(ResourceUtil
																	.getStringId(
																			mContext,
																			"tenpay_paycenter_cfd_user")),
													1);
									return;
								}
								if (PayContext.screenHeight == 2) {
									CommonUtil
											.showTip(
													mContext,
													selectImg,
													ChoosePayTypeActivity.this
															.getString(ResourceUtil
																	.getStringId(
																			mContext,
																			"tenpay_paycenter_cert_not_use")),
													1);
									return;
								}
								if (PayContext.screenHeight == 4) {
									CommonUtil
											.showTip(
													mContext,
													selectImg,
													ChoosePayTypeActivity.this
															.getString(ResourceUtil
																	.getStringId(
																			mContext,
																			"tenpay_paycenter_sjlp")),
													1);
									return;
								}
								if (PayContext.screenHeight == 5) {
									CommonUtil
											.showTip(
													mContext,
													selectImg,
													ChoosePayTypeActivity.this
															.getString(ResourceUtil
																	.getStringId(
																			mContext,
																			"tenpay_paycenter_third_sjlp")),
													1);
									return;
								}
								if (!(isBalanceEnoughFlag)) {
									CommonUtil
											.showTip(
													mContext,
													selectImg,
													ChoosePayTypeActivity.this
															.getString(ResourceUtil
																	.getStringId(
																			mContext,
																			"tenpay_validate_not_enough_money")),
													1);
									return;
								}
							} else if ((index > 0)
									&& (((JSONObject) ChoosePayTypeActivity.this.mBindedBankList
											.get(index - 1))
											.optInt("disable") == 1)) {
								CommonUtil
										.showTip(
												mContext,
												selectImg,
												ChoosePayTypeActivity.this
														.getString(ResourceUtil
																.getStringId(
																		mContext,
																		"tenpay_validate_bank_not_service")),
												1);
								return;
							}
							// A card selection also returns the card's JSON as "select_bank";
							// choosing the balance returns only "select" = 0.
							Intent intent = new Intent();
							if (index > 0) {
								intent.putExtra(
										"select_bank",
										((JSONObject) ChoosePayTypeActivity.this.mBindedBankList
												.get(index - 1)).toString());
							}
							intent.putExtra("select", index);
							// Result code -1 is Activity.RESULT_OK.
							ChoosePayTypeActivity.this.setResult(-1, intent);
							ChoosePayTypeActivity.this.finish();
						}
					});
				}
				mListView.addView(itemView);
				final int index = i;
				// Swaps the selected row's checkmark to its pressed image while a finger is down
				// and back on release or cancel; returning false lets the click handler still run.
				linearLayout.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							if (mSelectedIndex == index) {
								selectImg.setBackgroundResource(ResourceUtil
										.getDrawableId(mContext,
												"tenpay_duigou"));
							}
							break;
						case MotionEvent.ACTION_MOVE:
						case MotionEvent.ACTION_DOWN:
							if (mSelectedIndex == index) {
								selectImg.setBackgroundResource(ResourceUtil
										.getDrawableId(mContext,
												"tenpay_duigou_pressed"));
							}
							break;
						}
						return false;
					}
				});
			}
			((ImageView) mListView.findViewById(mSelectedIndex).findViewById(
					ResourceUtil.getViewId(mContext, "tenpay_bank_card_select")))
					.setVisibility(View.VISIBLE);
			// Marks the preselected row by finding the row view whose id equals mSelectedIndex.
			PayContext.reportEvent("qpay", "choose_pv");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through the title back button, so it cancels and reports the same event as
			// tapping it.
			mBackBtn.performClick();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}

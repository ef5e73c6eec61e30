/*
 * Screen for the agency payment contract. It lists the user's contract state in a ListView and
 * offers dialogs to open or cancel the contract. onCreate builds the views and binds
 * AgencyPaymentAdapter to paymentList. On each resume, if online, it shows the progress bar and
 * calls queryContract, and QueryWechatSignCallback refills the list before PaymentHandler
 * refreshes the adapter. The two dialog methods share the single dialog field and wire their
 * buttons to listener classes that send the open or cancel request and close the dialog. The
 * package-private fields are read by those listeners and callbacks.
 */
package com.melretra.qq.activity.account;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.tencent.mobileqq.R;
import com.melretra.qq.activity.CloudCardPluginActivity;
import com.melretra.qq.model.AgencyPaymentInfo;
import com.melretra.qq.util.PaymentApi;
import com.melretra.qq.util.TradeRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * 代扣购票服务
 *
 */
public class VfcAgencyPaymentActivity extends CloudCardPluginActivity {

	/**
	 * Used for queryContract, breakOffContracts and getWxSignContract. It is created in onCreate
	 * and is null before that.
	 */
	TradeRequester paymentService;
	private ListView listView;
	String TAG = "VfcAgencyPaymentActivity";
	RelativeLayout contentLayout, emptyLayout;
	ProgressBar progressBar;
	/**
	 * Holds at most one dialog at a time. Each show method closes the previous dialog before
	 * replacing it, and the button listeners close whichever dialog is current.
	 */
	Dialog dialog;
	AgencyPaymentAdapter adapter;
	/**
	 * The adapter receives this same list instance, so the list must be changed in place and never
	 * reassigned.
	 */
	public List<AgencyPaymentInfo> paymentList = new ArrayList<AgencyPaymentInfo>();
	Gson gson = new Gson();
	/**
	 * Receives message 1 from QueryWechatSignCallback and refreshes the list on this handler's
	 * thread.
	 */
	Handler handler = new PaymentHandler(this);
	private String cityId;
	private com.tool.util.CardPrefs prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vfc_agency_payment);

		Bundle bundle = getIntent().getExtras();
		if(null != bundle) {
			cityId = bundle.getString("cityid");
			Log2.info(TAG, "initData cityid=" + cityId);
		}

		ToolUtil.applyStatusBarStyle(this, getResources().getColor(R.color.white));

		paymentService = new TradeRequester();
		PaymentApi accountQueryService = new PaymentApi(this);
		listView = (ListView) findViewById(R.id.activity_vfc_agency_payment_lrecyclerView);
		contentLayout = (RelativeLayout) findViewById(R.id.activity_vfc_agency_payment_linear);
		emptyLayout = (RelativeLayout) findViewById(R.id.activity_vfc_agency_payment_empty);
		progressBar = (ProgressBar) findViewById(R.id.activity_vfc_agency_payment_progress);
		prefs = CardPrefs.getInstance(this);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_gray));
		// The list is cleared before the adapter is built, so the screen starts empty until the
		// first query returns.
		paymentList.clear();
		adapter = new AgencyPaymentAdapter(this, this, paymentList);
		listView.setAdapter(adapter);
		findViewById(R.id.activity_vfc_agency_payment_back).setOnClickListener(new PaymentBackClickListener(this));
	}

	@Override
	protected void onResume() {

		super.onResume();
		Log2.info(TAG, "onResume");
		// The query runs on every resume, so each return to this screen reloads the contract
		// state. Offline the previous list stays and only a toast is shown.
		if (!ToolUtil.isNetworkAvailable(this)) {
			ToolUtil.showToast(this, R.string.text_toolunit_no_network);
			return;
		}
		// Hidden again by PaymentHandler on success or by QueryWechatSignCallback on failure.
		progressBar.setVisibility(View.VISIBLE);
		paymentService.queryContract(CardPrefs.getString("user_id", ""), new QueryWechatSignCallback(this, this));
	}

	/**
	 * 展示解约dialog
	 * @param message
	 * @param i
	 */
	public final void showCancelContractDialog(String message, int i) {

		// The old dialog is closed before the field is replaced, so it cannot stay on screen with
		// nothing referring to it.
		if (dialog != null) {
			dialog.dismiss();
			dialog.cancel();
		}
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_dialog_tip_both_button);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Touches outside the dialog do not close it. Its buttons close it.
		dialog.setCanceledOnTouchOutside(false);
		TextView title = (TextView) dialog.findViewById(R.id.layout_dialog_tip_both_button_title);
		TextView content = (TextView) dialog.findViewById(R.id.layout_dialog_tip_both_button_content);
		Button okButton = (Button) dialog.findViewById(R.id.layout_dialog_tip_both_button_sure);
		Button cancelButton = (Button) dialog.findViewById(R.id.layout_dialog_tip_both_button_cancel);
		content.setText(message);
		okButton.setText(getResources().getString(R.string.sure));
		cancelButton.setText(getResources().getString(R.string.cancelString));
		title.setText(getResources().getString(R.string.text_cancle_mianmi));
		// i must index paymentList, or get throws IndexOutOfBoundsException. The entry and its
		// index go to the confirm listener, which uses them to update that row later.
		AgencyPaymentInfo info = paymentList.get(i);
		okButton.setOnClickListener(new CancelContractClickListener(this, info, i));

		cancelButton.setOnClickListener(new CancelDialogClickListener(this));

		dialog.show();
	}

	/**
	 * 展示开通的dialog
	 * @param message
	 * @param i
	 */
	public final void showOpenContractDialog(String message, int i) {

		if (dialog != null) {
			dialog.dismiss();
			dialog.cancel();
		}
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_dialog_tip_both_button2);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		TextView title = (TextView) dialog.findViewById(R.id.layout_dialog_tip_both_button2_title);
		TextView content = (TextView) dialog.findViewById(R.id.layout_dialog_tip_both_button2_content);
		Button okButton = (Button) dialog.findViewById(R.id.layout_dialog_tip_both_button2_sure);
		// In this layout the cancel control is a TextView, unlike the Button in the cancel dialog.
		TextView cancelButton = (TextView) dialog.findViewById(R.id.layout_dialog_tip_both_button2_cancel);
		content.setText(message);
		okButton.setText(getResources().getString(R.string.text_mianmi_open));
		cancelButton.setText(getResources().getString(R.string.text_exit));
		title.setText(getResources().getString(R.string.text_if_open_mianmi));
		// The same index rule applies as in the cancel dialog: i must be a valid position in
		// paymentList.
		AgencyPaymentInfo info = paymentList.get(i);
		okButton.setOnClickListener(new OpenContractClickListener(this, info, i));

		cancelButton.setOnClickListener(new DismissDialogClickListener(this));

		dialog.show();
	}

}

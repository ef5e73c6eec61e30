package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * Passes a payment request on to the payment service. It shows what the intent's extras carry.
 */
public class PayBridgeActivity extends BaseActivity
{
	/** Opens the payment bridge for a request of type payType; the bundle carries the order. */
	public static void openPayBridge(Activity activity, int payType, Bundle bundle)
	{
		Intent intent = new Intent(activity, PayBridgeActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.putExtra("pay_requestcode", payType);
		activity.startActivityForResult(intent, payType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		text.setText(sb);
		setContentView(text);
	}
}

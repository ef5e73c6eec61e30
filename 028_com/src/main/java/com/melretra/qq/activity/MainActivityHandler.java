/*
 * Routes messages posted to this handler by their what code to a MainActivity: some show toasts or
 * dialogs, some toggle card buttons, most call activity methods with the message object. Messages
 * are acted on only while the weakly referenced activity can still be reached. Codes not listed
 * fall to default and do nothing.
 */
package com.melretra.qq.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tool.model.DefaultCityMsg;
import com.tool.util.ToolUtil;
import com.tencent.mobileqq.R;
import com.tornero.VCard;

import java.lang.ref.WeakReference;

final class MainActivityHandler extends Handler {
	private WeakReference<MainActivity> activityRef;
	private MainActivity activity;

	/**
	 * The first argument is used for every view and method call; the second is only wrapped in the
	 * weak reference that gates handling.
	 */
	public MainActivityHandler(MainActivity activity, MainActivity activityRef) {
		super();
		this.activity = activity;
		this.activityRef = new WeakReference<MainActivity>(activityRef);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activityRef.get() != null) {
			switch (msg.what) {
			// Code 3 calls access$600 with 1, then toasts msg.obj if present, which must then be a
			// String or the cast throws.
			case 3:
				MainActivity.access$600(this.activity, 1);
				if (msg.obj != null) {
					ToolUtil.showToastText(this.activity, (String) msg.obj);
				}
				break;

			// Hides the recharge button before showing the create button's dialog, tagged "2";
			// code 47 uses "1" for its retry dialog.
			case 6:// 显示创建卡按钮并弹框提示
				TextView btnCreateCard101 = (TextView) this.activity
						.findViewById(R.id.tv_btn_create_card);
				btnCreateCard101.setVisibility(View.VISIBLE);
				TextView btnRecharge = (TextView) this.activity
						.findViewById(R.id.tv_btn_recharge_card);
				btnRecharge.setVisibility(View.GONE);
				this.activity.showDialog(this.activity.getResources().getString(

						R.string.text_vfc_card_name),
						this.activity.getResources().getString(

								R.string.text_create_card_dialog_content),
						this.activity.getResources().getString(

								R.string.text_create_card_btn), "2");
				break;

			case 7:// 查询默认城市
				// The String is parsed as JSON with the activity's gson into a DefaultCityMsg; a
				// null obj skips the call.
				if (msg.obj != null) {
					DefaultCityMsg defaultCityMsg = this.activity.gson
							.fromJson((String) msg.obj, DefaultCityMsg.class);
					MainActivity.access$700(this.activity, defaultCityMsg);
				}
				break;

			case 8:
				MainActivity.access$2400(this.activity);
				break;

			case 31:
				if (msg.obj != null) {
					MainActivity.access$1200(this.activity, (VCard) msg.obj);
				}
				break;

			case 34:
				if (msg.obj != null) {
					MainActivity.access$800(this.activity, (VCard) msg.obj);
				}
				break;

			case 37:
				this.activity.getCardMsg2();

				break;

			case 46:
				MainActivity.access$600(this.activity, 1);
				break;

			case 47:
				// obj is stored as orderMsg without a null check, so a null message clears any
				// earlier order.
				this.activity.orderMsg = (String) msg.obj;
				this.activity.showDialog(this.activity.getResources().getString(
						R.string.text_vfc_card_name), this.activity
						.getResources().getString(
								R.string.text_create_card_again), this.activity
						.getResources().getString(
								R.string.text_create_card_fail_to_retry), "1");

				break;

			case 51:
				MainActivity.access$600(this.activity, 2);
				break;

			case 52:
				if (msg.obj != null) {
					MainActivity.access$1700(this.activity, (String) msg.obj);
				}
				break;
			case 56:
				this.activity.refreshCardStatus2();
				break;
			// Codes 57 and 59 cast and pass obj without a null check, so a null obj reaches the
			// activity method.
			case 57:
				MainActivity.access$1300(this.activity, (String) msg.obj);
				break;
			// Runs three calls in this order, the last passing the activity's current openId.
			case 58:
				MainActivity.access$1900(this.activity);
				MainActivity.access$2200(this.activity);
				MainActivity.access$2000(this.activity, this.activity.openId);
				break;
			case 59:
				MainActivity.access$1600(this.activity, (VCard) msg.obj);
				break;
			default:
				break;
			}
		}
	}
}

/*
 * Lets the user pick a top-up amount from a list and starts payment through the channel-selection
 * logic it inherits. Once the shared payment data is known to be valid, it builds one of two
 * layouts depending on saveType: 0 gives the plain top-up list with an "other amount" entry, and 4
 * gives the monthly list with an auto-renew checkbox and a pay button. Amounts come from the
 * APSaveValueList singleton, and the chosen values go back into APDataInterface. onResume restores
 * the original save type before reporting the screen view, and the back key reports, closes and
 * sends a payment error callback.
 */
package com.pay.ui.payCenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pay.AndroidPay;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APDataReportManager;
import com.pay.tool.APMonthDataInterface;
import com.pay.ui.channel.APRecoChannelActivity;

import java.util.List;

/**
 * 选择充值面值界面
 */
public class APBuyListNumActivity extends APRecoChannelActivity {
	protected List listItem;
	/**
	 * Set from APSaveValueList during UI setup, before the adapter is built. In monthly mode its
	 * first entry becomes the default selection.
	 */
	String[] saveNumbers = null;//存储可以充值的额度信息
	private String[] saveMoneys = null;//存储实际需要支付的额度

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the shared data is invalid, the activity closes without a layout and initUI never
		// runs, so none of the view lookups below happen.
		if (!APDataInterface.singleton().getDataValid()) {
			finish();
		} else {
			setContentView(APCommMethod.getLayoutId(this, "boss_unipay_buylist"));
			FROM_ACTIVITY = "APBuyListNumActivity";
			AndroidPay.singleton().isUILaunched = true;
			initUI();
		}
	}
	/**
	 * 开始支付
	 */
	public void dopay() {
		// Records this screen as the input source before handing off to the inherited
		// payAutoSelect.
		APDataInterface.singleton().setPreInputActivity("APBuyListNumActivity");
		payAutoSelect();
	}
	protected void initGameUI() {

		//提示文本，“您购买了 Q币”
		TextView text = (TextView) findViewById(getResources().getIdentifier("boss_unipay_id_buylist_buyinfo", "id", getPackageName()));
		text.setText(APCommMethod.getStringId(this, "boss_unipay_purchasetext") + APDataInterface.singleton().getUnit());

		//初始化充值列表
		saveNumbers = APSaveValueList.singleton().getSaveNumber();
		saveMoneys = APSaveValueList.singleton().getSaveMoney();
		ListView listView = (ListView) findViewById(APCommMethod.getId(this, "boss_unipay_id_buylistview"));
		APBuyListValueAdapter adapter = new APBuyListValueAdapter(this, listItem, saveNumbers, saveMoneys);
		listView.setAdapter(adapter);
		// Five rows at most are shown at a fixed height, and the rest are reached by scrolling
		// inside the list.
		if (saveNumbers.length > 5)	//固定显示5个自定义面值界面
			setListViewHeightBasedOnChildren(listView, 5);
		listView.setOnItemClickListener(new BuyListGameItemClickListener(this, adapter));
		//隐藏月付Layout
		LinearLayout gameLayout = (LinearLayout) findViewById(APCommMethod.getId(this, "boss_unipay_id_buylist_gameother"));
		RelativeLayout monthlayout = (RelativeLayout) findViewById(APCommMethod.getId(this, "boss_unipay_id_buylist_monthother"));
		// The game flow hides the monthly "other" entry, the auto-renew checkbox and the pay
		// button, so only the list and the game "other amount" layout take input.
		monthlayout.setVisibility(View.GONE);
		//其他金额入口
		gameLayout.setOnClickListener(new BuyListGameOtherClickListener(this));
		//隐藏自动续费提示
		CheckBox cb = (CheckBox) findViewById(APCommMethod.getId(this, "boss_unipay_id_buylist_autopay"));
		cb.setVisibility(View.GONE);
		//隐藏立即充值按钮
		Button payBtn = (Button) findViewById(APCommMethod.getId(this, "boss_unipay_id_buylist_paybtn"));
		payBtn.setVisibility(View.GONE);
	}

	/**
	 * 月付UI显示
	 */
	protected void initMonthUI() {
		//提示文本，“您购买了游戏商品”
		TextView text = (TextView) findViewById(getResources().getIdentifier("boss_unipay_id_buylist_buyinfo", "id",
						getPackageName()));
		text.setText(APDataInterface.singleton().getMetaName());
		
		// 月付充值提示：XXX ，选择充值面值
		saveNumbers = APSaveValueList.singleton().getSaveNumber();
		saveMoneys = APSaveValueList.singleton().getSaveMoney();
		ListView listView = (ListView) findViewById(APCommMethod.getId(this, "boss_unipay_id_buylistview"));
		APBuyListValueAdapter adapter = new APBuyListValueAdapter(this, listItem, saveNumbers, saveMoneys);
		listView.setAdapter(adapter);
		//固定显示5个自定义面值界面 
		if(saveNumbers.length > 5)
			setListViewHeightBasedOnChildren(listView, 5);
		// The guard avoids indexing an empty amount list. Otherwise the first amount is
		// highlighted and stored, so the pay button has a value even if the user never taps a row.
		if (saveNumbers.length > 0) {
			//默认选择第一条面值
			adapter.setSelected(0);
			APDataInterface.singleton().setSaveNumber(saveNumbers[0]);
		}
		listView.setOnItemClickListener(new BuyListMonthItemClickListener(this, adapter));

		//隐藏普通充值Layout
		LinearLayout gameLayout = (LinearLayout) findViewById(APCommMethod.getId(this, "boss_unipay_id_buylist_gameother"));
		RelativeLayout monthlayout = (RelativeLayout) findViewById(APCommMethod.getId(this, "boss_unipay_id_buylist_monthother"));
		TextView textMonthOther = (TextView) findViewById(getResources().getIdentifier("boss_unipay_id_buylist_monthothertext", "id", getPackageName()));
		gameLayout.setVisibility(View.GONE);
		monthlayout.setOnClickListener(new BuyListMonthOtherClickListener(this,textMonthOther));

		//自动续费提示
		CheckBox cb = (CheckBox) findViewById(APCommMethod.getId(this, "boss_unipay_id_buylist_autopay"));
		cb.setVisibility(View.VISIBLE);
		cb.setOnCheckedChangeListener(new BuyListAutoPayCheckListener(this));

		Button btPay = (Button) findViewById(APCommMethod.getId(this, "boss_unipay_id_buylist_paybtn"));
		// The button label depends on whether the monthly service is already open.
		if (APMonthDataInterface.singleton().getIsOpened()) {
			btPay.setText(APCommMethod.getStringId(this, "boss_unipay_continueopen_rightnow"));
		} else {
			btPay.setText(APCommMethod.getStringId(this, "boss_unipay_open_rightnow"));
		}
		btPay.setOnClickListener(new BuyListPayClickListener(this));
	}

	protected void initUI() {

		// Any saveType other than 0 or 4 builds neither layout, but the close button is still
		// wired. initUI runs from onCreate, which comes before onResume, so this reads saveType as
		// it stands at creation.
		switch (saveType) {
		case 0:
			initGameUI();
			break;
		case 4:
			initMonthUI();
			break;
		default:
		    break;
		}
		// 顶部left按钮
		ImageButton imgClose = (ImageButton) findViewById(APCommMethod.getId(this, "boss_unipay_id_buylist_close"));
		imgClose.setOnClickListener(new BuyListCloseClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 根据子项高度计算ListView的高度，超过listShowCount项时只按listShowCount项计算
	 */
    public void setListViewHeightBasedOnChildren(ListView listView, int listShowCount) {
        int totalHeight = 0;
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }
        // Rows are measured with unspecified size. When there are more rows than listShowCount,
        // the loop stops at the first row and multiplies its height, so every row is assumed to be
        // that tall. Example: 8 rows of 60px, a 2px divider and a count of 5 give 5*60 + 2*4 =
        // 308px. With 3 rows and a count of 5, the real heights are summed and 2 dividers are
        // added.
        for (int x = 0; x < mAdapter.getCount(); x++) {
            View mView = mAdapter.getView(x, null, listView);
            mView.measure(0, 0);
            totalHeight += mView.getMeasuredHeight();
            if (listShowCount < mAdapter.getCount()) {
                totalHeight = listShowCount * mView.getMeasuredHeight();
                break;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted only between the rows that are shown.
        params.height = totalHeight + (listView.getDividerHeight() * (Math.min(listShowCount, mAdapter.getCount()) - 1));
        listView.setLayoutParams(params);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The back key is consumed (returns true). The exit is reported with the current saveType,
		// then the activity finishes and the error callback is called with code 2.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			APDataReportManager.getInstance().insertData("sdk.gamelist.keyback",saveType);
			finish();
			APCommMethod.payErrorCallBack(2, "");
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onResume() {
        // APDataInterface's save type may have changed while this screen was in the background. It
        // is reset to the value kept by AndroidPay, so reporting and later reads use the original
        // flow.
        int tmpSaveType = AndroidPay.singleton().getOriginalSaveType();
		saveType = APDataInterface.singleton().getSaveType();
		if(tmpSaveType != saveType) {
		    saveType = tmpSaveType;
			APDataInterface.singleton().setSaveType(saveType);
		}
		APDataReportManager.getInstance().insertData("sdk.gamelist.show",saveType);
		super.onResume();
	}

	@Override
	public void onStart() {

		super.onStart();
	}
}

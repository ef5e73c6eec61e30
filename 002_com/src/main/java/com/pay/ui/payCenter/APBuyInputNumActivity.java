/*
 * Lets the user type a purchase quantity on a custom on-screen keyboard and then pay for it.
 * onCreate checks the shared APDataInterface data and either finishes or loads the layout and
 * calls initUI, which sets up the screen by the inherited saveType: 0 for ordinary top-up, 1 for
 * buying items, 4 for monthly payment, each with its own upper limit in maxNum. The entered number
 * is kept in the APDataInterface singleton, through the static helpers that take the activity as a
 * parameter or through checkInput. Back either hides the keyboard, reopens the list screen, or
 * cancels the payment.
 */
package com.pay.ui.payCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pay.AndroidPay;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APDataReportManager;
import com.pay.tool.APMonthDataInterface;
import com.pay.tool.APMpDataInterface;
import com.pay.tool.APTypeChange;
import com.pay.ui.channel.APRecoChannelActivity;
import com.pay.ui.common.APUICommonMethod;
import com.gardatec.android.qqplugin.control.MyKeyboardWindow;
import com.gardatec.android.qqplugin.util.Utils;

/**
 *  确认支付界面
 */
public class APBuyInputNumActivity extends APRecoChannelActivity {

	private TextView buyInfoView;	//提示文本，“您购买了Q币”
	private TextView unitInfoView;	//提示文本，“60分钟”
	TextView amountView;			//提示文本，“您需要支付的金额XXX”
	TextView mpInfoView;			//提示文本，“您的余额不足，请使用超级Q点继续支付”
	ImageButton decButton;			//减按钮 前
	ImageButton addButton;			//加按钮 前
	EditText numEdit;				//编辑框
	Button payButton;				//支付按钮
	MyKeyboardWindow keyboard;		// 自定义键盘

	/**
	 * Upper bound on the quantity, set by saveType in initUI: 9999999 for type 0, the item limit
	 * for type 1 (9999999 when that limit is 0), and the upgrade limit or 960 for type 4.
	 */
	int maxNum = 1;					//普通充值最大数量 ，月付充值的月份数
	int defaultNum = 1;

	/**
	 * Read from the intent's "from" extra only when Back is pressed with the keyboard hidden; the
	 * value "buylist" sends the user back to APBuyListNumActivity.
	 */
	private String fromActivity = "";
	/**
	 * Built when the activity is constructed and attached to numEdit in initUI.
	 */
	private TextWatcher inputWatcher = new InputNumTextWatcher(this);
	ImageButton deleteButton;			//键盘删除按钮

	/**
	 * 保存输入数量，并刷新需要支付的金额
	 */
	static void updateAmount(APBuyInputNumActivity activity) {
		// The trimmed text is stored first, even when empty, and the amount is read afterwards.
		APDataInterface.singleton().setSaveNumber(activity.numEdit.getText().toString().trim());
		String saveMoney = activity.getSaveMoney();
		// A null or empty amount is shown as "0.00".
		String amount = saveMoney == null || saveMoney.equals("") ? "0.00" : saveMoney;
		activity.amountView.setText(amount);
	}

	/**
	 * 判断数量是否未超过最大数量
	 */
	static boolean isWithinMaxNum(APBuyInputNumActivity activity, int num) {
		// Zero always passes, so an empty or zeroed field is never reported as too large;
		// otherwise num must not exceed maxNum, e.g. with maxNum 960, 960 passes and 961 fails.
		return num == 0 || num <= activity.maxNum;
	}

	/**
	 * 用户输入值判断，是否为空或为0
	 */
	public boolean checkInput() {
		boolean ret = true;
		String numText = numEdit.getText().toString().trim();
		// An empty field shows a toast asking for a number and fails; text that StringToInt turns
		// into 0 fails with no toast; any other value is saved to APDataInterface and passes.
		if (numText != null && numText.length() > 0) {
			int num = APTypeChange.StringToInt(numText);
			if (num != 0) {
				APDataInterface.singleton().setSaveNumber(numText);
			} else {
			    ret = false;
			}
		} else {
			APUICommonMethod.showToastAlert(this,APCommMethod.getStringId(this, "boss_unipay_please_inputnum"),null,true);
			ret = false;
		}

		return ret;
	}
	/**
	 * 开始支付
	 */
	public void dopay() {
		// Records this screen as the one that took the input before the inherited payAutoSelect
		// runs.
		APDataInterface.singleton().setPreInputActivity("APBuyInputNumActivity");
		payAutoSelect();
	}

	protected void initUI() {

		buyInfoView = (TextView) findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_buyinfo"));
		decButton = (ImageButton)findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_dec"));
		addButton = (ImageButton)findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_add"));
		mpInfoView = (TextView) findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_mpinfo"));
		payButton = (Button) findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_paybtn"));
		// Pay starts disabled; nothing in initUI enables it.
		payButton.setEnabled(false);
		amountView = (TextView) findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_amount"));

		mpInfoView = (TextView) findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_mpinfo"));
		numEdit = (EditText) findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_num"));



        deleteButton = (ImageButton) findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_delete"));
        unitInfoView = (TextView) findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_unitInfo"));
        
		keyboard = (MyKeyboardWindow) findViewById(APCommMethod.getId(this, "boss_unipay_keyboard"));
		// The system keyboard is kept off numEdit, so only the custom keyboard, bound to the field
		// and shown at once, types into it.
		Utils.setNoSystemInputOnEditText(numEdit);
		keyboard.setInputEditText(numEdit);
		keyboard.setVisibility(View.VISIBLE);
		keyboard.setXMode(3);

        numEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numEdit.setOnClickListener(new InputNumEditClickListener(this));
        numEdit.setOnEditorActionListener(new InputNumEditorActionListener(this));
		numEdit.setHintTextColor(0xFF999999);
		numEdit.addTextChangedListener(inputWatcher);
		// Limits input to 7 characters, so the largest number that can be typed is 9999999, the
		// same as the type 0 limit.
		numEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
		// Types other than 0, 1 and 4 fall through with maxNum left at 1 and no text or visibility
		// changes.
		switch (saveType) {
		case 0:			// 普通充值
			FROM_ACTIVITY = "APBuyInputNumActivity";
			// 普通充值提示：自定义充值面值
			maxNum = 9999999;
			buyInfoView.setText(APCommMethod.getStringId(this, "boss_unipay_savetext") + APDataInterface.singleton().getUnit());
			numEdit.setHint(APCommMethod.getStringId(this, "boss_unipay_savenum"));
			
			unitInfoView.setVisibility(View.GONE);
			decButton.setVisibility(View.GONE);
			addButton.setVisibility(View.GONE);
			CheckBox cb = (CheckBox) findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_autopay"));
			cb.setVisibility(View.GONE);
			// The info line keeps its space (INVISIBLE) only when MP info entries exist; otherwise
			// it is removed from the layout (GONE).
			if (APMpDataInterface.getIntanceMpDataInterface().getMpInfoMap().size() > 0 && saveType == 0) 
				mpInfoView.setVisibility(View.INVISIBLE);
			else 
				mpInfoView.setVisibility(View.GONE);
			payButton.setText(APCommMethod.getStringId(this, "boss_unipay_save_rightnow"));
			break;

		case 1:
			FROM_ACTIVITY = "APBuyInputNumActivity";
			// 购买道具提示：购买数量
			buyInfoView.setText(APDataInterface.singleton().getOfferName());
			numEdit.setHint(APCommMethod.getStringId(this, "boss_unipay_buy_num"));
			unitInfoView.setVisibility(View.GONE);
			// A missing or non-numeric limit is caught and leaves maxNum unchanged; a limit of 0
			// is read as no limit and becomes 9999999.
			try {
				maxNum = Integer.valueOf(APDataInterface.singleton().getMaxSaveNum());
			} catch (Exception e) {
			}
			if (maxNum == 0) {
				maxNum = 9999999;
			}
			
			cb = (CheckBox) findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_autopay"));
			cb.setVisibility(View.GONE);
			mpInfoView.setVisibility(View.GONE);
			payButton.setText(APCommMethod.getStringId(this, "boss_unipay_buy_rightnow"));
			break;

		case 4:
			FROM_ACTIVITY = "APBuyInputNumActivity";
			// In upgrade mode the limit comes from getUpGradeMaxNum, and the hint and pay button
			// text keep their layout values; otherwise the texts depend on whether the service is
			// already opened and the limit is fixed at 960.
			if (APMonthDataInterface.singleton().getToUpGrade().equals("1")) {
				//会员升级提示
				buyInfoView.setText(APCommMethod.getStringId(this, "boss_unipay_updatetext")
						+ APDataInterface.singleton().getMetaName());
				maxNum = Integer.valueOf(APMonthDataInterface.singleton().getUpGradeMaxNum());
			} else {
				//普通月付提示
				if (APMonthDataInterface.singleton().getIsOpened()) {
					buyInfoView.setText(APCommMethod.getStringId(this, "boss_unipay_continuepaytext")
							+ APDataInterface.singleton().getMetaName());
					numEdit.setHint(APCommMethod.getStringId(this,"boss_unipay_continueopentime"));
					payButton.setText(APCommMethod.getStringId(this, "boss_unipay_continueopen_rightnow"));
				} else {
					buyInfoView.setText(APCommMethod.getStringId(this, "boss_unipay_opentext")
							+ APDataInterface.singleton().getMetaName());
					numEdit.setHint(APCommMethod.getStringId(this, "boss_unipay_opentime"));
					payButton.setText(APCommMethod.getStringId(this, "boss_unipay_open_rightnow"));
				}
				maxNum = 960;
			}
			
			
			unitInfoView.setVisibility(View.VISIBLE);
			// Monthly mode never shows the delete button.
			deleteButton.setVisibility(View.GONE);
			
			cb = (CheckBox) findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_autopay"));
			cb.setVisibility(View.VISIBLE);
			cb.setOnCheckedChangeListener(new InputNumAutoPayCheckListener(this));

			mpInfoView.setVisibility(View.GONE);
			break;
		default:
		    break;
		}
		// Pre-fills the previously saved number, which also triggers inputWatcher because it is
		// already attached, then moves the cursor to the end.
		numEdit.setText(APDataInterface.singleton().getSaveNumber());
		int pos = numEdit.getText().toString().length();
		if (pos >= 0) {
			numEdit.setSelection(pos);
		}

		// 顶部left按钮
		ImageButton imgClose = (ImageButton) findViewById(APCommMethod.getId(this, "boss_unipay_id_buyinput_close"));
		imgClose.setOnClickListener(new InputNumCloseClickListener(this));
		// 支付
		payButton.setOnClickListener(new InputNumPayClickListener(this));
		
		
		// The delete button starts hidden when the field is empty; in type 4 it was already hidden
		// above.
		if(numEdit.getText().toString().length()==0)
			deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(new InputNumDeleteClickListener(this));
		
		decButton.setOnClickListener(new InputNumDecClickListener(this));
		addButton.setOnClickListener(new InputNumAddClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With invalid shared data the screen ends before any layout is set, so initUI never runs
		// and the view fields stay null.
		if (!APDataInterface.singleton().getDataValid()) {
			finish();
		} else {
			setContentView(getResources().getIdentifier("boss_unipay_buyinput", "layout", getPackageName()));
			AndroidPay.singleton().isUILaunched = true;
			initUI();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//自定义键盘显示时，先隐藏键盘
			if (keyboard.getVisibility() == View.VISIBLE) {
				keyboard.setVisibility(View.GONE);
				ret = false;
			} else {
				Bundle bundle = this.getIntent().getExtras();
				if(bundle != null)
					fromActivity = bundle.getString("from");
				// Coming from the list screen, Back reopens APBuyListNumActivity instead of
				// cancelling; otherwise it logs a key-back event (gameinput for type 0, goods for
				// the others), finishes, and calls payErrorCallBack with code 2.
				if(	fromActivity != null && fromActivity.equals("buylist")) {
						Intent intent = new Intent();
						intent.setClass(this, APBuyListNumActivity.class);
						startActivity(intent);
						finish();
				} else {
					if(saveType == 0)
						APDataReportManager.getInstance().insertData("sdk.gameinput.keyback",saveType);
					else {
						APDataReportManager.getInstance().insertData("sdk.goods.keyback",saveType);
					}
					finish();
					APCommMethod.payErrorCallBack(2, "");
				}
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onResume() {
		super.onResume();
		//恢复时，检查支付类型
        int tmpSaveType = AndroidPay.singleton().getOriginalSaveType();
		saveType = APDataInterface.singleton().getSaveType();
		if(tmpSaveType != saveType) {
		    saveType = tmpSaveType;
			APDataInterface.singleton().setSaveType(saveType);
		}
		// The show event is logged on every resume, not just on the first display.
		if (saveType == 0) {
			APDataReportManager.getInstance().insertData("sdk.gameinput.show",saveType);
		} else {
			APDataReportManager.getInstance().insertData("sdk.goods.show",saveType);
		}
	}


	@Override
	public void onStop() {
		
		// Dismisses any wait dialog before the screen stops.
		APUICommonMethod.dismissWaitDialog();
		super.onStop();
	}
	
}

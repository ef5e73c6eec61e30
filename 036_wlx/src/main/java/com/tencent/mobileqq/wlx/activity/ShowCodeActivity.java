/*
 * Shows a QR code for the city saved in SettingsManager and serves as the QrCodeView that
 * QrCodePresenter and OpenTaskPresenter call back into. onCreate reads the saved city and starts
 * the code and notice fetches. The presenters then drive showQRCode, showErrorInfo, showNotice and
 * the progress methods, which switch between the code layout and the error layout. onResume shows
 * the code and starts a repeating reload job, which onPause, showErrorInfo and stopTimerTask
 * cancel. While a code is shown the screen is forced to full brightness, and onPause restores the
 * user's setting. Taps are reported through ReportManager2 with module and event ids picked from
 * the last error type.
 */
package com.tencent.mobileqq.wlx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.card.CardCertDAO;
import com.tencent.mobileqq.wlx.card.UserCertDao;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.control.ActionSheetDialog;
import com.tencent.mobileqq.wlx.tips.CommonDialog;
import com.tencent.mobileqq.wlx.tips.ToastUtil2;
import com.tencent.mobileqq.wlx.model.CardCertInfo;
import com.tencent.mobileqq.wlx.card.CityDataManager;
import com.tencent.mobileqq.wlx.card.CityOption;
import com.tencent.mobileqq.wlx.model.NoticeInfo;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.huanji.module.timer.SimpleBaseScheduleJob;
import com.tencent.mobileqq.wlx.ui.OpenTaskPresenter;
import com.tencent.mobileqq.wlx.ui.QrCodePresenter;
import com.tencent.mobileqq.wlx.util.AmountFormatter;
import com.tencent.mobileqq.wlx.util.BrightnessUtil;
import com.tencent.mobileqq.wlx.util.DialogUtil2;
import com.tencent.mobileqq.wlx.util.HandlerUtil;
import com.tencent.mobileqq.wlx.util.NetworkUtil2;
import com.tencent.mobileqq.wlx.util.ParamBuilder;
import com.tencent.mobileqq.wlx.view.QrCodeView;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowCodeActivity extends BaseActivity implements View.OnClickListener, QrCodeView {
    private ImageView mQrCode;
    private LinearLayout mCityLayout;
    private QrCodePresenter mShowCodePresenter;
    private OpenTaskPresenter mNoticePresenter;

    /**
     * The city selection passed to every showCode and loadAndShowCode call. It is filled from
     * SettingsManager in onCreate and from the city picker result in onActivityResult, so the ""
     * start values are replaced by whatever the store returns.
     */
    private String mShowName = "";
    private String mCityname = "";
    private String mCitycode = "";
    private String mYkt_id = "";

    private TextView mLocationCity;
    private TextView mHitView;
    private TextView mTitleView;
    private TextView mNoticeText;
    private TextView mSeeOrderTxt;
    private TextView mNoticeContentTxt;

    private LinearLayout mNotPayLayout;
    private LinearLayout mQrcodeMainLayout;

    private RelativeLayout mNoticeLayout;

    /**
     * Repeating reload job. A new one is built in each onResume and cancelled in onPause,
     * showErrorInfo and stopTimerTask, so it stops when the page pauses or shows an error.
     */
    private SimpleBaseScheduleJob simpleBaseScheduleJob = null;

    /**
     * Brightness state captured in onCreate before any code is shown, so onPause can put back the
     * user's own setting after showQRCode forces full brightness.
     */
    private boolean isAutoBright = false;
    private int mScreenBrightness = 0;

    /**
     * Last error type from showErrorInfo, -1 until then. onClick maps 10000 and 10001 to their own
     * report module and event ids, and any other value to the defaults.
     */
    private int err_type = -1;

    @Override
    public void goSelectCityPage(String curCity) {
        // Request code 6 is the one onActivityResult treats as the city picker result; curCity is
        // handed to the picker as the current choice.
        CitySelectAty.show(this, 6, curCity);
    }

    @Override
    public void hideQRCodeProgress() {
        // Puts the code layout back over the error layout before closing the loading dialog,
        // without touching the image itself.
        mQrcodeMainLayout.setVisibility(View.VISIBLE);
        mNotPayLayout.setVisibility(View.GONE);
        dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 5: the "result" extra holds a JSON string, and a resultCode of 0 lets
        // data.qpwd_token repeat the last QR code request, using the card, token params and city
        // stored under the last_req_* and last_res_ptoken_params keys. A null intent, empty
        // result, other resultCode or unparsable JSON shows an error dialog. RESULT_CANCELED shows
        // the cancel message, and other result codes do nothing.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                String passwordResult = "";
                if (data == null) {
                    showCommErrDlg(getString(R.string.wlx_program_err), true);
                    return;
                }
                passwordResult = data.getStringExtra("result");
                if (TextUtils.isEmpty(passwordResult)) {
                    showCommErrDlg(getString(R.string.wlx_program_err), true);
                } else {
                    try {
                        JSONObject resultRes = new JSONObject(passwordResult);
                        if (resultRes.optInt("resultCode", -1) == 0) {
                            JSONObject data1 = resultRes.optJSONObject("data");
                            String qpwd_token = data1.optString("qpwd_token");
                            try {
                                // The stored values are cast from Object. A wrong type, or any
                                // failure while issuing the request, is caught below and reported
                                // instead of crashing the activity.
                                CardCertInfo cardCertInfo = (CardCertInfo) SettingsManager.getInstance().get("last_req_cardcert");
                                String ptokenParams = (String) SettingsManager.getInstance().get("last_res_ptoken_params");
                                String cityName = (String) SettingsManager.getInstance().get("last_req_cityname");
                                String cityCode = (String) SettingsManager.getInstance().get("last_req_citycode");
                                mShowCodePresenter.requestQrCode(true, cityName, cityCode, cardCertInfo, 2, qpwd_token, ptokenParams);
                            } catch (Throwable throwable) {
                                ReportManager2.getInstance().reportException(throwable, "showCodeActivity, onActivityResult", null);
                            }
                        } else {
                            showCommErrDlg(getString(R.string.wlx_verify_pwd_failed), true);
                        }
                    } catch (JSONException e) {
                        ReportManager2.getInstance().reportException(e, "BlackActivity, onActivityResult", null);
                        showCommErrDlg(getString(R.string.wlx_program_err), true);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                showCommErrDlg(getString(R.string.wlx_user_cancel), true);
            }
        } else if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            mCityname = data.getStringExtra("city_name");
            mCitycode = data.getStringExtra("city_code");
            mYkt_id = data.getStringExtra("ykt_id");
            mShowName = data.getStringExtra("show_name");
            // Falls back to the fixed title when the picked entry has no show name.
            mTitleView.setText(!TextUtils.isEmpty(mShowName) ? mShowName : "乘车码");
            mLocationCity.setText(mCityname);
            // Persisting all four values makes the next onCreate open on this city.
            SettingsManager.getInstance().put("city_name", mCityname);
            SettingsManager.getInstance().put("city_code", mCitycode);
            SettingsManager.getInstance().put("ykt_id", mYkt_id);
            SettingsManager.getInstance().put("show_name", mShowName);
            // Reloads the notice for the newly chosen city and card id.
            mNoticePresenter.startOpen(mCitycode, mYkt_id);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Report ids follow the error state. err_type 10000 gives module 1001 and event 10010001,
        // 10001 gives 1002 and 10020001, and anything else, including the initial -1, gives 1000
        // and 10000005. Only the left title button uses these as computed; the other cases report
        // their own ids.
        int moduleId = 1000;
        if (err_type == 10000) {
            moduleId = 1001;
        } else if (err_type == 10001) {
            moduleId = 1002;
        }
        int event = 10000005;
        if (err_type == 10000) {
            event = 10010001;
        } else if (err_type == 10001) {
            event = 10020001;
        }

        switch (v.getId()) {
            case R.id.hint_txt:
                // Shows the refreshed state and detaches the listener, so repeated taps cannot
                // start more reloads until the delayed task restores the refresh text, icon and
                // listener 1000 ms later.
                mHitView.setText(getResources().getString(R.string.wlx_has_refresh_hint));
                mHitView.setOnClickListener(null);
                Drawable right = getResources().getDrawable(R.drawable.qb_tenpay_qrcode_check);
                // The icon is 13 dp square with 3 dp padding. setCompoundDrawables needs explicit
                // bounds, unlike the WithIntrinsicBounds variant.
                right.setBounds(0, 0, ((int) AmountFormatter.dpToPx(this, 13)), ((int) AmountFormatter.dpToPx(this, 13)));
                mHitView.setCompoundDrawables(right, null, null, null);
                mHitView.setCompoundDrawablePadding((int) AmountFormatter.dpToPx(this, 3));
                mShowCodePresenter.loadAndShowCode(mCityname, mCitycode, mYkt_id);
                // Posted on the main handler, so the views are restored on the UI thread.
                HandlerUtil.getMainHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mHitView.setText(getResources().getString(R.string.wlx_refresh_hint));
                        mHitView.setOnClickListener(ShowCodeActivity.this);
                        Drawable right = getResources().getDrawable(R.drawable.qb_tenpay_qrcode_refresh);
                        right.setBounds(0, 0, ((int) AmountFormatter.dpToPx(ShowCodeActivity.this, 13)), ((int) AmountFormatter.dpToPx(ShowCodeActivity.this, 13)));
                        mHitView.setCompoundDrawables(right, null, null, null);
                        mHitView.setCompoundDrawablePadding((int) AmountFormatter.dpToPx(
                                ShowCodeActivity.this, 3));
                    }
                }, 1000);

                ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "",
                        1000, 10000002);
                break;
            case R.id.ivTitleBtnLeft:

                ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "", moduleId, event);
                finish();
                break;
            case R.id.city_layout:
                // The city row overrides the ids. err_type 10001 reports module 1002 and event
                // 10020003; any other value, 10000 included, reports 1000 and 10000001.
                goSelectCityPage(mCityname);
                // 上报点击选择城市按钮
                if (err_type == 10001) {
                    moduleId = 1002;
                    event = 10020003;
                } else {
                    moduleId = 1000;
                    event = 10000001;
                }

                ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "", moduleId, event);
                break;
            case R.id.ivTitleBtnRightMore:
                // The menu gets one blue item for each non-null entry of CityDataManager's
                // wlxSettings list, then a red exit-service item when a user cert is present.
                ActionSheetDialog menu = new ActionSheetDialog(this).build()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                // 设置上报Module
                menu.setReportIds(1006, 10060005);
                // 加开通城市
                for (int i = 0; i < CityDataManager.getInstance().wlxSettings.size(); i++) {
                    // Captured as a final local so each item's listener opens the url of its own
                    // option.
                    final CityOption item = CityDataManager.getInstance().wlxSettings.get(i);
                    if (item == null) {
                        continue;
                    }
                    menu.addItem(item.name, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.SheetItemListener() {
                        @Override
                        public void onItemClick(int whichButton) {
                            // Report id by button index: 1 gives 10060001, 2 gives 10060003, 3
                            // gives 10060002, and any other index keeps 10060005.
                            int eventId = 10060005;
                            switch (whichButton) {
                                case 1:
                                    eventId = 10060001;
                                    break;
                                case 2:
                                    eventId = 10060003;
                                    break;
                                case 3:
                                    eventId = 10060002;
                                    break;
                                default:
                                    break;
                            }
                            ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "",
                                    1006, eventId);
                            ArrayMap<String, String> params = ParamBuilder.createParams(null, 0);
                            params = ParamBuilder.addParam(params, 1000);
                            params = ParamBuilder.addQrCodeFlag(params);
                            // The null check only keeps city_code from being put into a missing
                            // map; the web view is opened either way.
                            if (params != null) {
                                params.put("city_code", mCitycode);
                            }
                            gotoQQWebView(item.url, params, false);
                        }
                    });
                }
                // 加退出服务
                if (UserCertDao.getInstance().getUserCertInfo() != null) { // 有退出服务
                    // Asks for confirmation first. The right button checks the network before
                    // asking the presenter to run checkProgramError and otherwise shows a
                    // no-network toast. The left button only reports the cancel.
                    menu.addItem(getString(R.string.wlx_set_text_4),
                            ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.SheetItemListener() {
                                @Override
                                public void onItemClick(int whichButton) {
                                    // 弹窗
                                    CommonDialog dialog = new CommonDialog.CommonDialogBuilder()
                                            .setDisplayType(2)
                                            .setFirstContent(getString(R.string.wlx_close_tips))
                                            .setFirstContentTextAlign(Gravity.CENTER)
                                            .setLeftButtonText(getString(R.string.qb_tenpay_dialog_cancel))
                                            .setLeftButtonAction("onLeftBtnClick")
                                            .setRightButtonText(getString(R.string.wlx_close_service))
                                            .setRightButtonAction("onRightBtnClick")
                                            .setRightListener(new CommonDialog.DialogRightClickCallback() {
                                                @Override
                                                public void onClick() {
                                                    // 退出服务
                                                    ReportManager2.getInstance()
                                                            .reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "",
                                                                    1007,
                                                                    10070002);
                                                    if (NetworkUtil2.isNetworkAvailable()) {
                                                        mShowCodePresenter.checkProgramError();
                                                    } else {
                                                        ToastUtil2.showToast(ShowCodeActivity.this,
                                                                getString(R.string.qb_tenpay_no_net_error), 2);
                                                    }
                                                }
                                            })
                                            .setLeftListener(new CommonDialog.DialogClickCallback() {
                                                @Override
                                                public void onClick() {
                                                    // 取消
                                                    ReportManager2.getInstance()
                                                            .reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "",
                                                                    1007,
                                                                    10070001);
                                                }
                                            }).setRequestCode(1000).build();
                                    DialogUtil2.showDialog(ShowCodeActivity.this, dialog);
                                    ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", "",
                                            1007, 0);
                                }
                            });
                }
                // After the menu is shown, a SHOW event for module 1006 is sent, then a CLICK
                // event. The CLICK module follows err_type as at the top of onClick, but the
                // events are 10010002, 10020002 or 10000003.
                menu.show();
                ReportManager2
                        .getInstance()
                        .reportEventWithAct(
                                ReportConstant.ModuleEventName.SHOW,
                                "",
                                "",
                                1006,
                                0);
                ReportManager2
                        .getInstance()
                        .reportEventWithAct(
                                ReportConstant.ModuleEventName.CLICK,
                                "",
                                "",
                                err_type == 10000 ? 1001 :
                                        (err_type == 10001 ? 1002 : 1000),
                                err_type == 10000 ? 10010002 :
                                        (err_type == 10001 ? 10020002 : 10000003));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window, and so the code, out of screenshots, screen recordings and
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.qb_tenpay_show_code);
        // Both presenters get this activity as their context and as the QrCodeView they call back.
        mShowCodePresenter = new QrCodePresenter(this, this);
        mNoticePresenter = new OpenTaskPresenter(this, this);
        mTitleView = ((TextView) findViewById(R.id.ivTitleName));
        mCityLayout = (LinearLayout) findViewById(R.id.city_layout);
        mQrcodeMainLayout = (LinearLayout) findViewById(R.id.qrcode_main);
        mLocationCity = ((TextView) findViewById(R.id.city_txt));
        mQrCode = ((ImageView) findViewById(R.id.qr_img));
        mNotPayLayout = ((LinearLayout) findViewById(R.id.tips_layout));
        mNoticeText = ((TextView) findViewById(R.id.notice_text));
        mSeeOrderTxt = ((TextView) findViewById(R.id.btn_order));
        mHitView = ((TextView) findViewById(R.id.hint_txt));
        mNoticeLayout = (RelativeLayout) findViewById(R.id.notice_layout);
        mNoticeContentTxt = ((TextView) findViewById(R.id.notice_content_txt));

        findViewById(R.id.ivTitleBtnLeft).setOnClickListener(this);
        findViewById(R.id.hint_txt).setOnClickListener(this);
        findViewById(R.id.ivTitleBtnRightMore).setOnClickListener(this);


        mCityLayout.setOnClickListener(this);

        // Starts in the code layout with the city row visible, before any data has loaded.
        refreshCodeZoom();

        // The saved selection may be absent. The title and city label fall back to fixed text when
        // their values are empty.
        mCityname = ((String) SettingsManager.getInstance().get("city_name"));
        mCitycode = ((String) SettingsManager.getInstance().get("city_code"));
        mYkt_id = ((String) SettingsManager.getInstance().get("ykt_id"));
        mShowName = ((String) SettingsManager.getInstance().get("show_name"));
        mTitleView.setText(!TextUtils.isEmpty(mShowName) ? mShowName : "乘车码");
        if (TextUtils.isEmpty(mCityname)) {
            mLocationCity.setText(getResources().getString(R.string.wlx_select_city_btn));
        } else {
            mLocationCity.setText(mCityname);
        }
        // Without a network nothing is fetched here, but onResume still calls showCode.
        if (NetworkUtil2.isNetworkAvailable()) {
            mShowCodePresenter.startFetch();
            mNoticePresenter.startOpen(mCitycode, mYkt_id);
        }
        ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.ENTERSHOWCODEPAGE, "", "", 0, 0);
        // Read here, before any code is shown, so these are the user's own settings that onPause
        // restores.
        isAutoBright = BrightnessUtil.isAutoBrightness(getContentResolver());
        mScreenBrightness = BrightnessUtil.getBrightness(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the back key with the default module 1000 and event 10000005, whatever the error
        // state.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "",
                    1000, 10000005);
        }
        // Passing the key to super keeps the default back handling; this method only adds the
        // report.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the job and restoring brightness here keeps the background reloads and the
        // forced full brightness from outlasting the visible page.
        if (simpleBaseScheduleJob != null) {
            simpleBaseScheduleJob.cancel();
        }
        if (isAutoBright) {
            BrightnessUtil.enableAutoBrightness(this);
        } else {
            BrightnessUtil.setBrightness(this, mScreenBrightness);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", "",
                1000, 0);
        mShowCodePresenter.showCode(mCityname, mCitycode, mYkt_id);
        // A fresh job is built on every resume; the previous one was cancelled in onPause.
        simpleBaseScheduleJob = new SimpleBaseScheduleJob() {
            @Override
            public int getPeriod() {
                // The period comes from the card settings for the current card id. Zero or
                // negative falls back to 50, so 0 gives 50 and 30 stays 30.
                int qrcodeShowTime = CardCertDAO.getInstance().getQrcodeShowTime(mYkt_id);
                return qrcodeShowTime <= 0 ? 50 : qrcodeShowTime;
            }

            @Override
            public void work() {
                // The reload is posted to the main handler, so the presenter and the view updates
                // run on the UI thread whatever thread calls work().
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mShowCodePresenter.loadAndShowCode(mCityname, mCitycode, mYkt_id);
                    }
                });
            }
        };
        simpleBaseScheduleJob.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Sent each time the window gains focus, not only the first time.
            sendBroadcast(new Intent("wlx.plugin.paycode.enterpage.exit"));
        }
    }

    @Override
    public void refreshCodeZoom() {
        // Resets to the code layout, hiding the error layout and showing the city row.
        mQrcodeMainLayout.setVisibility(View.VISIBLE);
        mNotPayLayout.setVisibility(View.GONE);
        mCityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 可以更换城市提示
     */
    public void showChangeLocationCity(final String cityName) {
        // cityName is passed as both format arguments.
        final String text = String.format(getString(R.string.qb_tenpay_locationcity_change), cityName, cityName);
        // Posted to the main handler so callers need not be on the UI thread. The right button
        // opens the city picker with cityName preselected, and the left callback is empty.
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                CommonDialog dialog = new CommonDialog.CommonDialogBuilder()
                        .setDisplayType(2)
                        .setFirstContent(text)
                        .setFirstContentTextAlign(Gravity.CENTER_VERTICAL)
                        .setLeftButtonText(getString(R.string.qb_tenpay_dialog_cancel))
                        .setLeftButtonAction("onLeftBtnClick").setLeftListener(new CommonDialog.DialogClickCallback() {
                            @Override
                            public void onClick() {
                            }
                        })
                        .setRightButtonText(getString(R.string.qb_tenpay_dialog_change))
                        .setRightListener(new CommonDialog.DialogRightClickCallback() {
                            @Override
                            public void onClick() {
                                goSelectCityPage(cityName);
                            }
                        }).setRequestCode(1000).build();
                DialogUtil2.showDialog(ShowCodeActivity.this, dialog);
            }
        });
    }

    @Override
    public void showErrorInfo(int errType, String title, String buttonName, View.OnClickListener listener) {
        // err_type is kept for onClick's report ids. The button listener is replaced only when one
        // is given, so null keeps the previous listener. The reload job is cancelled so the code
        // is not refreshed behind the error.
        this.err_type = errType;
        mQrcodeMainLayout.setVisibility(View.GONE);
        mNotPayLayout.setVisibility(View.VISIBLE);
        mNoticeText.setText(title);
        mSeeOrderTxt.setText(buttonName);
        mHitView.setVisibility(View.GONE);
        if (listener != null) {
            mSeeOrderTxt.setOnClickListener(listener);
        }
        if (simpleBaseScheduleJob != null) {
            simpleBaseScheduleJob.cancel();
        }
    }

    /**
     * 显示当前定位城市不支持提示
     */
    public void showLocationCityNotSupport(final String cityName) {
        // Same flow as showChangeLocationCity but with the fixed not-supported text, and it too
        // reopens the city picker with cityName.
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                CommonDialog dialog = new CommonDialog.CommonDialogBuilder()
                        .setDisplayType(2)
                        .setFirstContent(getString(R.string.qb_tenpay_locationcity_notsupport))
                        .setFirstContentTextAlign(Gravity.CENTER_VERTICAL)
                        .setLeftButtonText(getString(R.string.qb_tenpay_dialog_cancel))
                        .setLeftButtonAction("onLeftBtnClick").setLeftListener(new CommonDialog.DialogClickCallback() {
                            @Override
                            public void onClick() {
                            }
                        })
                        .setRightButtonText(getString(R.string.qb_tenpay_dialog_change))
                        .setRightListener(new CommonDialog.DialogRightClickCallback() {
                            @Override
                            public void onClick() {
                                goSelectCityPage(cityName);
                            }
                        }).setRequestCode(1000).build();
                DialogUtil2.showDialog(ShowCodeActivity.this, dialog);
            }
        });
    }

    @Override
    public void showNotice(final NoticeInfo noticeInfo) {
        // A missing notice or empty content hides the bar and drops the click listener, so an
        // earlier notice's url can no longer be opened.
        if (noticeInfo == null || TextUtils.isEmpty(noticeInfo.content)) {
            mNoticeContentTxt.setOnClickListener(null);
            mNoticeLayout.setVisibility(View.GONE);
        } else {
            mNoticeLayout.setVisibility(View.VISIBLE);
            // Content is rendered as HTML, so markup in it is shown styled.
            mNoticeContentTxt.setText(Html.fromHtml(noticeInfo.content));
            // With a url, a tap opens it with city_code and ykt_id added when ParamBuilder returns
            // a map. Without one the text is not clickable.
            if (!TextUtils.isEmpty(noticeInfo.url)) {
                mNoticeContentTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayMap<String, String> params = ParamBuilder.createParams(null, 0);
                        params = ParamBuilder.addParam(params, 1000);
                        params = ParamBuilder.addQrCodeFlag(params);
                        if (params != null) {
                            params.put("city_code", mCitycode);
                            params.put("ykt_id", mYkt_id);
                        }
                        gotoQQWebView(noticeInfo.url, params, false);
                    }
                });
            } else {
                mNoticeContentTxt.setOnClickListener(null);
            }
        }
    }

    @Override
    public void showQRCode(Bitmap bitmap) {
        dismissProgress();
        mQrcodeMainLayout.setVisibility(View.VISIBLE);
        mNotPayLayout.setVisibility(View.GONE);
        mHitView.setVisibility(View.VISIBLE);
        mQrCode.setImageBitmap(bitmap);
        mQrCode.setVisibility(View.VISIBLE);
        // Auto mode is switched off first when it was on, so the full brightness sticks. onPause
        // undoes both changes.
        if (isAutoBright) {
            BrightnessUtil.disableAutoBrightness(this);
        }
        BrightnessUtil.setBrightness(this, 255);
        // The display time is stored as whole epoch seconds in string form; for example 12345678
        // ms is stored as "12345".
        SettingsManager.getInstance().put("last_show_qrcode_time", (System.currentTimeMillis() / 1000) + "");
    }

    @Override
    public void showQRCodeProgress() {
        this.mQrcodeMainLayout.setVisibility(View.VISIBLE);
        this.mNotPayLayout.setVisibility(View.GONE);
        // Only the image is hidden and the layout stays visible. The progress dialog is skipped
        // while the activity is finishing.
        this.mQrCode.setVisibility(View.GONE);
        if (!isFinishing()) {
            showProgress(getResources().getString(R.string.qb_tenpay_loading_text));
        }
    }

    @Override
    public void stopTimerTask() {
        // Lets the presenter stop the reload job; the null check covers calls made before the
        // first onResume.
        if (simpleBaseScheduleJob != null) {
            simpleBaseScheduleJob.cancel();
        }
    }
}

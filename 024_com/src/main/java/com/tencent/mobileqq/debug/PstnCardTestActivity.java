/*
 * Debug screen for PSTN card data and audio/video debug switches. On creation it binds the layout
 * and shows the manager's config, tips cache, gray switch, card info and flags, then dumps several
 * native library files with their existence and MD5, plus the library XML data and voice menu
 * config. Four switch buttons cycle debug switches stored through AudioHelper between default,
 * enabled and disabled. The apply button sends the three flag inputs to PstnManager, and the save
 * button merges the card inputs over the stored card info and passes them to PstnHandler. Both
 * click paths need pstnManager, which is looked up once in doOnCreate.
 */
package com.tencent.mobileqq.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.taf.jce.HexUtil;
import com.tencent.av.core.VcSystemInfo;
import com.tencent.av.funchat.magicface.MagicfaceManagerForAV;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.earlydownload.EarlyDataFactory;
import com.tencent.mobileqq.earlydownload.handler.QavSoDownloadHandler;
import com.tencent.mobileqq.earlydownload.xmldata.QavSoData;
import com.tencent.mobileqq.qcall.PstnCardInfo;
import com.tencent.mobileqq.qcall.PstnHandler;
import com.tencent.mobileqq.qcall.PstnManager;
import com.tencent.mobileqq.startup.step.UpdateAvSo;
import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqprotect.singleupdate.MD5FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DebugModeSwitchListener;
import unnamed.KeepToolbarSwitchListener;
import unnamed.ReportLogSwitchListener;
import unnamed.VoiceEggSwitchListener;

/**
 * 卡片测试界面
 */
public class PstnCardTestActivity
    extends IphoneTitleBarActivity
    implements View.OnClickListener
{
    Button actionButton;

    Button applyFlagsButton;

    /**
     * Like the other card and flag inputs, empty text or text containing "pstn" leaves the
     * matching stored value unchanged when onClick reads it; any other text goes through
     * Integer.parseInt.
     */
    EditText c2cCallTimeInput;

    TextView cardInfoText;

    EditText c2cFlagInput;

    EditText everC2cVipInput;

    EditText everMultiVipInput;

    TextView flagInfoText;

    EditText grayFlagInput;

    EditText multiCallTimeInput;

    EditText multiFlagInput;

    EditText multiVipInput;

    /**
     * Looked up by business handler id in doOnCreate and used only by the save click, to send the
     * edited card info.
     */
    PstnHandler pstnHandler;

    Button saveButton;

    TextView statusText;

    EditText c2cVipInput;

    /**
     * Source of card info, config and flags. When it is null, onClick returns at once, so both
     * click actions do nothing.
     */
    PstnManager pstnManager;


    EditText multiTryStatusInput;
    EditText c2cTryStatusInput;
    EditText c2cGuideRechargeTimeInput;
    EditText multiGuideRechargeTimeInput;

    EditText extraInput;

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        setContentView(R.layout.pstn_card_test_layout);
        setContentBackgroundResource(R.drawable.debug_content_bg);
        // Runs after setContentView because it looks up the four switch buttons in this layout.
        initSwitchButtons();
        // These three views display manager state below and keep their layout defaults when
        // pstnManager is null.
        statusText = ((TextView)findViewById(R.id.pstn_card_test_layout_text));
        flagInfoText = ((TextView)findViewById(R.id.pstn_card_test_layout_flag_info));
        cardInfoText = ((TextView)findViewById(R.id.pstn_card_test_layout_card_info));
        //保存
        saveButton = ((Button)findViewById(R.id.pstn_card_test_layout_save));
        saveButton.setOnClickListener(this);

        applyFlagsButton = ((Button)findViewById(R.id.pstn_struct_apply_flags));
        applyFlagsButton.setOnClickListener(this);

        //卡片信息
        c2cVipInput = ((EditText)findViewById(R.id.pstn_card_test_layout_c2c_vip));
        multiVipInput = ((EditText)findViewById(R.id.pstn_card_test_layout_multi_vip));
        everC2cVipInput = ((EditText)findViewById(R.id.pstn_card_test_layout_ever_c2c_vip));
        everMultiVipInput = ((EditText)findViewById(R.id.pstn_card_test_layout_ever_multi_vip));
        c2cTryStatusInput = ((EditText)findViewById(R.id.pstn_card_test_layout_c2c_try_status));
        multiTryStatusInput = ((EditText)findViewById(R.id.pstn_card_test_layout_multi_try_status));
        c2cCallTimeInput = ((EditText)findViewById(R.id.pstn_card_test_layout_c2c_call_time));
        multiCallTimeInput = ((EditText)findViewById(R.id.pstn_card_test_layout_multi_call_time));

        c2cGuideRechargeTimeInput = ((EditText)findViewById(R.id.pstn_card_test_layout_c2c_guide_recharge_time));
        multiGuideRechargeTimeInput = ((EditText)findViewById(R.id.pstn_card_test_layout_multi_guide_recharge_time));



        grayFlagInput = ((EditText)findViewById(R.id.pstn_card_test_layout_gray_flag));
        c2cFlagInput = ((EditText)findViewById(R.id.pstn_card_test_layout_c2c_flag));
        multiFlagInput = ((EditText)findViewById(R.id.pstn_card_test_layout_multi_flag));
        actionButton = ((Button)findViewById(R.id.card_actions));
        extraInput = ((EditText)findViewById(R.id.eXtra));

        actionButton.setOnClickListener(this);

        // Only pstnManager is checked for null below; the rest of the screen setup runs either
        // way.
        pstnManager = ((PstnManager)super.app.getManager(142));
        pstnHandler = ((PstnHandler)super.app.getBusinessHandler(82));

        if (pstnManager != null) {
            // Card info for the logged-in account; when null, cardInfoText keeps its layout text.
            PstnCardInfo cardInfo = pstnManager.getPstnCardInfo(super.app.getCurrentAccountUin());

            // The dump joins the config's toString, the tips cache and the gray switch between
            // separator lines.
            statusText.setText(new StringBuilder()
                    .append(" =============== begin ============= \n")
                    .append(" ============================== \n")
                    .append(pstnManager.getPstnConfig().toString())
                    .append(" ============================ \n  ===========================")
                    .append(" \n  pstnTipsCache: ")
                    .append(pstnManager.getPstnTipsCache())
                    .append("\n ============================")
                    .append(" \n  ============================ \n")
                    .append(" gray switch: ")
                    .append(pstnManager.getGraySwitch())
                    .append(" ============== end =============== \n")
                    .toString());
            if (cardInfo != null) {
                cardInfoText.setText(cardInfo.toString());
            }
            // Shows the manager's current gray flag and the c2c and multi-person call trial flags.
            flagInfoText.setText("大开关 | "+pstnManager.getGrayFlag()+",c2c试用权限 | "+pstnManager.getC2cFlag()+", 多人通话试用权限 | "+pstnManager.getMultiFlag());
        }

        // Runs whether or not pstnManager was found, since it only reads files and static config.
        showDebugInfo();


        return true;
    }

    /**
     * Builds one text block for the file info view: the current library config and architecture
     * choice, then, for five library files under UpdateAvSo's directory, their path, existence and
     * MD5, then the XML data and voice menu settings. Each segment opens a "[" that the next
     * segment's leading "]" closes, so inserting or reordering segments must keep that pairing.
     */
    void showDebugInfo() {
        TextView debugInfoText = (TextView) findViewById(R.id.pstn_card_test_layout_download_file_info);
        int cpuArchitecture = VcSystemInfo.getCpuArchitecture();

        boolean bArm6;
        // Architecture values of 2 or less take the armeabi file names below, and higher values
        // take the other names; for example, 3 gives libTcHevcEnc.so and libTcHevcDec.so.
        if ( cpuArchitecture <= 2 ) {
            bArm6 = true;
        } else {
            bArm6 = false;
        }

        String strConfig = "当前：" + QavSoDownloadHandler.getCurrentSoConfig() + ", bArm6[" + bArm6;

        // This first path is the same for both architectures.
        String strPathTemp = UpdateAvSo.getSoDirPath() + "libwx_voice_recognizer-armeabi-v7a.so";
        File fileTemp = new File(strPathTemp);
        String fileInfo = strConfig + "]\n" + strPathTemp + ", exists[" + fileTemp.exists();
        String fileMd5 = computeFileMd5(fileTemp);
        StringBuilder builder = new StringBuilder();
        builder.append(fileInfo);
        builder.append("]\n, md5[");
        builder.append(fileMd5);
        String info = builder.toString();
        if (bArm6) {
            strPathTemp = UpdateAvSo.getSoDirPath() + "libTcVpxDec-armeabi.so";
        } else {
            strPathTemp = UpdateAvSo.getSoDirPath() + "libTcHevcEnc.so";
        }

        fileTemp = new File(strPathTemp);

        info = info + "]\n\n" + strPathTemp + ", exists[" + fileTemp.exists();
        info = info + "]\n, md5[" + computeFileMd5(fileTemp);

        if (bArm6) {
            strPathTemp = UpdateAvSo.getSoDirPath() + "libTcVpxEnc-armeabi.so";
        } else {
            strPathTemp = UpdateAvSo.getSoDirPath() + "libTcHevcDec.so";
        }

        fileTemp = new File(strPathTemp);

        info = info + "]\n\n" + strPathTemp + ", exists[" + fileTemp.exists();
        info = info + "]\n, md5[" + computeFileMd5(fileTemp);






        if (bArm6) {
            strPathTemp = UpdateAvSo.getSoDirPath() + "libtraeopus-armeabi.so";
        } else {
            strPathTemp = UpdateAvSo.getSoDirPath() + "libtraeopus-armeabi-v7a.so";
        }

        fileTemp = new File(strPathTemp);

        info = info + "]\n\n" + strPathTemp + ", exists[" + fileTemp.exists();
        info = info + "]\n, md5[" + computeFileMd5(fileTemp);


        if (bArm6) {
            strPathTemp = UpdateAvSo.getSoDirPath() + "libtraeimp-armeabi.so";
        } else {
            strPathTemp = UpdateAvSo.getSoDirPath() + "libtraeimp-armeabi-v7a.so";
        }

        fileTemp = new File(strPathTemp);

        info = info + "]\n\n" + strPathTemp + ", exists[" + fileTemp.exists();
        info = info + "]\n, md5[" + computeFileMd5(fileTemp);




        // so文件的xml配置
        QavSoData soData = (QavSoData) EarlyDataFactory.loadData(QavSoData.class);
        // When the data can't be loaded, a not-found message takes the place of the dump.
        if (soData != null) {
           info = info + "]\n\nxml:\n" + soData;
        } else {
            info = info + "]\n\nxml文件不存在";
        }

        // The MagicfaceManagerForAV singleton supplies whether the voice menu is on and its raw
        // config text; the "[" opened here is closed at the start of the next line.
        info = info + "\n\n\n是否启动语音菜单[" + MagicfaceManagerForAV.getInstance().isVoiceMenuEnabled();
        info = info + "]\n\n具体配置文件:\n" + MagicfaceManagerForAV.getInstance().getConfigContent();

        debugInfoText.setText(info + "\n\n");
    }

    /**
     * Tries the native MD5 helper first and hex-encodes its bytes. If the native library isn't
     * linked (UnsatisfiedLinkError) or memory runs out, it falls back to MD5FileUtil, and a
     * failing fallback returns an error message instead of a hash. Exceptions other than these two
     * errors from the native call propagate to the caller.
     */
    String computeFileMd5(File file) {
        String md5 = "none";
        // 计算文件MD5有可能抛异常，失败时改用Java实现
        try {
            md5 = HexUtil.bytes2HexStr(MD5.getFileMd5(file.getAbsolutePath()));
        } catch (UnsatisfiedLinkError e) {
            // Only the native link failure is logged; the OutOfMemoryError path falls back without
            // logging.
            QLog.d("EarlyDown", 2, "doOnServerResp, fStorage, UnsatisfiedLinkError, e.message=", e.getMessage());
            try {
                md5 = MD5FileUtil.getFileMd5(file);
            } catch (Exception e1) {
                // The two failure texts differ ("failed:" and "failed2:"), so the display shows
                // which error path ran.
                md5 = "get file md5 failed:"+ e1.getMessage();
            }
        } catch (java.lang.OutOfMemoryError e) {
            try {
                md5 = MD5FileUtil.getFileMd5(file);
            } catch (Exception e1) {
                md5 = "get file md5 failed2:"+ e1.getMessage();
            }
        }
        return md5;
    }

    /**
     * Maps a switch state to the state the next click should set and, when buffer isn't null,
     * appends a label in which the bracket names that next state and the parenthesis names the
     * current one. The cycle is -1 (default) to 1, 1 to 0, 0 to -1, and any other value also
     * returns -1, resetting to default. Example: state 1 appends "name[禁用](当前 启用)" and returns 0.
     * A null buffer, as toggleSwitch passes, only computes the next state.
     */
    static int describeSwitchState(int switchState, String featureName, StringBuilder buffer) {
        // This start value covers the default (-1) case, the only branch that doesn't assign
        // nextState.
        int nextState = 1;
        if (-1 == switchState) {
            if (buffer != null) {
                buffer.append(String.format("%s[启用](当前 默认)", featureName));
            }
        } else {
            //启用之后，点了之后就会变成禁用
            if (1 == switchState) {
                if (buffer != null) {
                    buffer.append(String.format("%s[禁用](当前 启用)", featureName));
                }

                nextState = 0;
            } else {
                //禁用之后，点了之后就会变成默认
                if (0 == switchState) {
                    if (buffer != null) {
                        buffer.append(String.format("%s[默认](当前 禁用)", featureName));
                    }

                    nextState = -1;
                } else {
                    if (buffer != null) {
                        buffer.append(String.format("%s 的值[%s]不认识", featureName, Integer.valueOf(switchState)));
                    }
                    nextState = -1;
                }
            }
        }

        return nextState;
    }

    /**
     * Reads the stored switch value, renders it through describeSwitchState and shows it on the
     * button; the returned next state is ignored because only the label matters here.
     */
    static void updateSwitchButton(int switchID, String featureName, Button button) {
        int switchState = AudioHelper.getDebugSwitch(switchID);
        StringBuilder buffer = new StringBuilder();
        describeSwitchState(switchState, featureName, buffer);
        button.setText(buffer.toString());
        button.invalidate();
    }

    /**
     * Advances the switch one step in the cycle, writes it to AudioHelper, saves it with the
     * application context, then refreshes the label. The set comes before the save, because the
     * save call is passed only the context and id, not the value. Example: stored 0 becomes -1,
     * and the label turns into "name[启用](当前 默认)".
     */
    public void toggleSwitch(int switchID, String featureName, Button button) {
        int oldSwichlState = AudioHelper.getDebugSwitch(switchID);
        int newSwitchState = describeSwitchState(oldSwichlState, null, null);

        AudioHelper.setDebugSwitch(switchID, newSwitchState);
        AudioHelper.saveDebugSwitch(app.getApp(), switchID);
        updateSwitchButton(switchID, featureName, button);

    }

    /**
     * 初始化开关按钮
     */
    void initSwitchButtons() {
        // Switch ids 0 to 3 go to the four buttons in order. Each listener gets this activity and
        // its button, and each label is filled from the stored value right away, so it is correct
        // before any click.
        Button debugModeButton = ((Button)findViewById(R.id.card_switch1));
        debugModeButton.setOnClickListener(new DebugModeSwitchListener(this, debugModeButton));
        updateSwitchButton(0, "debug mode", debugModeButton);


        Button toolbarButton = ((Button)findViewById(R.id.card_switch2));
        toolbarButton.setOnClickListener(new KeepToolbarSwitchListener(this, toolbarButton));
        updateSwitchButton(1, "keep toolbar", toolbarButton);


        Button voiceSnapButton = ((Button)findViewById(R.id.card_switch3));
        voiceSnapButton.setOnClickListener(new VoiceEggSwitchListener(this, voiceSnapButton));
        updateSwitchButton(2, "语音彩蛋", voiceSnapButton);


        Button reportLogButton = ((Button)findViewById(R.id.card_switch4));
        reportLogButton.setOnClickListener(new ReportLogSwitchListener(this, reportLogButton));
        updateSwitchButton(3, "灯塔上报log", reportLogButton);
    }

    protected void doOnResume()
    {
        super.doOnResume();
    }

    protected void doOnDestroy()
    {
        super.doOnDestroy();
    }

    /**
     * Handles the apply-flags and save buttons; any other id falls to default and returns.
     */
    public void onClick(View view)
    {
        if (pstnManager == null) {
            return;
        }
        switch (view.getId())
        {
            default:
                return;
            case R.id.pstn_struct_apply_flags:
                // Each flag starts from the manager's current value and is replaced only by a
                // non-empty input without "pstn". For example, a gray input of "1" with the other
                // two empty sends gray 1 and the stored c2c and multi flags.
                int grayFlags = pstnManager.getGrayFlag();
                String inputGrayFlags = grayFlagInput.getEditableText().toString();
                if ((!TextUtils.isEmpty(inputGrayFlags)) && (!inputGrayFlags.contains("pstn"))) {
                    grayFlags = Integer.parseInt(inputGrayFlags);
                }
                int c2cFlags = pstnManager.getC2cFlag();
                String inputC2cFlags = c2cFlagInput.getEditableText().toString();
                if ((!TextUtils.isEmpty(inputC2cFlags)) && (!inputC2cFlags.contains("pstn"))) {
                    c2cFlags = Integer.parseInt(inputC2cFlags);
                }
                int multiFlags = pstnManager.getMultiFlag();
                String inputMultiFlags = multiFlagInput.getEditableText().toString();
                if ((!TextUtils.isEmpty(inputMultiFlags)) && (!inputMultiFlags.contains("pstn"))) {
                    multiFlags = Integer.parseInt(inputMultiFlags);
                }
                QLog.d("IphoneTitleBarActivity", 4, String.format("grayFlag=%s, c2cFlag=%s, multiFlag=%s", grayFlags, c2cFlags, multiFlags));
                // The stored flag and stored value are passed back unchanged, so only the gray,
                // c2c and multi flags change.
                pstnManager.updateFlags(grayFlags, pstnManager.getStoredFlag(), pstnManager.getStoredValue(), c2cFlags, multiFlags);
                return;

            case R.id.pstn_card_test_layout_save:
                // The current card info is the base for every field; without it nothing is sent
                // and a toast is shown.
                PstnCardInfo savedInfo = pstnManager.getPstnCardInfo(app.getCurrentAccountUin());
                if (savedInfo == null) {
                    QQToast.makeText(this, " card info is null ", 20).show();
                    break;
                }

                int c2cVip = savedInfo.pstn_c2c_vip;
                String inputC2cVip = c2cVipInput.getEditableText().toString();
                if (!TextUtils.isEmpty(inputC2cVip) && !inputC2cVip.contains("pstn")) {
                    c2cVip = Integer.parseInt(inputC2cVip);
                }
                int multiVip = savedInfo.pstn_multi_vip;
                String inputMultiVip = multiVipInput.getEditableText().toString();
                if (!TextUtils.isEmpty(inputMultiVip) && !inputMultiVip.contains("pstn")) {
                    multiVip = Integer.parseInt(inputMultiVip);
                }
                int everC2cVip = savedInfo.pstn_ever_c2c_vip;
                String inputEverC2cVip = everC2cVipInput.getEditableText().toString();
                if (!TextUtils.isEmpty(inputEverC2cVip) && !inputEverC2cVip.contains("pstn")) {
                    everC2cVip = Integer.parseInt(inputEverC2cVip);
                }
                int everMultiVip = savedInfo.pstn_ever_multi_vip;
                String inputEverMultiVip = everMultiVipInput.getEditableText().toString();
                if (!TextUtils.isEmpty(inputEverMultiVip) && !inputEverMultiVip.contains("pstn")) {
                    everMultiVip = Integer.parseInt(inputEverMultiVip);
                }
                int c2cTryStatus = savedInfo.pstn_c2c_try_status;
                String inputC2cTryStatus = c2cTryStatusInput.getEditableText().toString();
                if (!TextUtils.isEmpty(inputC2cTryStatus) && !inputC2cTryStatus.contains("pstn")) {
                    c2cTryStatus = Integer.parseInt(inputC2cTryStatus);
                }
                int multiTryStatus = savedInfo.pstn_multi_try_status;
                String inputMultiTryStatus = multiTryStatusInput.getEditableText().toString();
                if (!TextUtils.isEmpty(inputMultiTryStatus) && !inputMultiTryStatus.contains("pstn")) {
                    multiTryStatus = Integer.parseInt(inputMultiTryStatus);
                }
                int c2cCallTime = savedInfo.pstn_c2c_call_time;
                String inputC2cCallTime = c2cCallTimeInput.getEditableText().toString();
                if (!TextUtils.isEmpty(inputC2cCallTime) && !inputC2cCallTime.contains("pstn")) {
                    c2cCallTime = Integer.parseInt(inputC2cCallTime);
                }
                int multiCallTime = savedInfo.pstn_multi_call_time;
                String inputMultiCallTime = multiCallTimeInput.getEditableText().toString();
                if (!TextUtils.isEmpty(inputMultiCallTime) && !inputMultiCallTime.contains("pstn")) {
                    multiCallTime = Integer.parseInt(inputMultiCallTime);
                }
                int c2cGuideRechargeTime = savedInfo.pstn_c2c_last_guide_recharge_time;
                String inputC2cGuideRecharge = c2cGuideRechargeTimeInput.getEditableText().toString();
                if (!TextUtils.isEmpty(inputC2cGuideRecharge) && !inputC2cGuideRecharge.contains("pstn")) {
                    c2cGuideRechargeTime = Integer.parseInt(inputC2cGuideRecharge);
                }
                int multiGuideRechargeTime = savedInfo.pstn_multi_last_guide_recharge_time;
                String inputMultiGuideRecharge = multiGuideRechargeTimeInput.getEditableText().toString();
                if (!TextUtils.isEmpty(inputMultiGuideRecharge) && !inputMultiGuideRecharge.contains("pstn")) {
                    multiGuideRechargeTime = Integer.parseInt(inputMultiGuideRecharge);
                }
                // These are the numeric field keys sent with the VIP and trial values.
                // SparseIntArray.append falls back to a sorted insert when a key is smaller than
                // the last one, so the out-of-order appends still store correctly.
                SparseIntArray vipParams = new SparseIntArray();
                vipParams.append(1, c2cVip);
                vipParams.append(6, multiTryStatus);
                vipParams.append(5, c2cTryStatus);
                vipParams.append(2, multiVip);
                vipParams.append(7, everC2cVip);
                vipParams.append(8, everMultiVip);
                // durationParams and durationValues are parallel lists: the key at each index
                // belongs to the value at the same index, so both must stay in the same order.
                List<Integer> durationParams = new ArrayList<>();
                durationParams.add(Integer.valueOf(3));
                durationParams.add(Integer.valueOf(4));
                durationParams.add(Integer.valueOf(9));
                durationParams.add(Integer.valueOf(10));
                List<Integer> durationValues = new ArrayList<>();
                durationValues.add(Integer.valueOf(c2cCallTime));
                durationValues.add(Integer.valueOf(multiCallTime));
                durationValues.add(Integer.valueOf(c2cGuideRechargeTime));
                durationValues.add(Integer.valueOf(multiGuideRechargeTime));
                pstnHandler.updateCardInfo(vipParams, durationParams, durationValues);
                break;
        }
    }
}

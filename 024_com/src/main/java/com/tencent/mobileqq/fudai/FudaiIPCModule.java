/*
 * Answers inter-process calls for the fudai feature. onCall takes an action name and a Bundle,
 * checks that the process runtime is a QQAppInterface, then runs the branch for that action. Most
 * branches read from managers fetched by numeric id through getManager and return their answer in
 * a Bundle wrapped in a success EIPCResult. Config lookups are flattened into JSON strings under
 * fixed bundle keys, and report actions fill an ActiveReportInfo and pass it to the fudai report
 * handler. A single shared instance comes from getInstance, and any action or error without its
 * own return gives the caller a null result.
 */
package com.tencent.mobileqq.fudai;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.fudai.entry.QQFudaiEntryManager;
import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.qphone.base.util.QLog;

import eipc.EIPCResult;

import mqq.app.AppRuntime;

import org.json.JSONObject;

import unnamed.RemoveEntryLoadingViewRunnable;

/**
 * 福袋IPC
 */
public class FudaiIPCModule extends QIPCModule {

    /**
     * Lazily created by getInstance; the field is volatile, so other threads only ever see a fully
     * built instance.
     */
    public static volatile FudaiIPCModule sInstance;

    /**
     * The name passed to the superclass is the same string used as the log tag throughout.
     */
    public FudaiIPCModule() {
        super("FudaiIPCModule");
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static FudaiIPCModule getInstance() {
        if (sInstance == null) {
            synchronized (FudaiIPCModule.class) {
                if (sInstance == null) {
                    sInstance = new FudaiIPCModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each recognised action returns from inside the try. An unknown action, a precondition that
     * fails inside a branch, or any Throwable ends at the final return of the still-null result.
     */
    @Override
    public EIPCResult onCall(String action, Bundle params, int callbackId) {
        if (QLog.isColorLevel()) {
            QLog.d("FudaiIPCModule", 2, "action = " + action + ", params = " + params);
        }
        // Never reassigned, so every fall-through path returns null rather than a failure result.
        EIPCResult result = null;
        AppRuntime appRuntime = BaseApplicationImpl.getApplication().getRuntime();
        // A null Bundle or a runtime of another type ends the call before any action is examined,
        // including actions that do not read params.
        if (params == null || (appRuntime == null) || !(appRuntime instanceof QQAppInterface)) {
            return result;
        }
        try {
            // 开启福袋数据返回
            if ("findFudaiInfo".equals(action)) {
                QQFudaiResConfigManager fudaiResConfigManager = (QQFudaiResConfigManager) appRuntime.getManager(299);
                JSONObject resultObj = null;
                // Logged at level 1 even when colour logging is off; the matching end time is only
                // logged on the success path.
                QLog.d("FudaiIPCModule", 1, "start time:" + System.currentTimeMillis());
                if (fudaiResConfigManager != null) {
                    String strCid = params.getString("cid");
                    String strTyp = params.getString("type");
                    // Both cid and type must be non-empty. Otherwise no return happens inside this
                    // branch and the caller receives null.
                    if(!TextUtils.isEmpty(strCid) && !TextUtils.isEmpty(strTyp)){
                        resultObj = new JSONObject();
                        // Non-numeric text such as "a1" makes Integer.valueOf throw
                        // NumberFormatException, which the outer catch swallows, so the result is
                        // null.
                        int cid = Integer.valueOf(strCid);
                        // The type string is parsed again in each else-if test, so a type of 3 is
                        // parsed three times before its branch runs.
                        if (Integer.valueOf(strTyp) == 1) {
                            String strlogo = fudaiResConfigManager.getVideoConfig(cid, 1);                       // 视频logo
                            String strVideo = fudaiResConfigManager.getVideoConfig(cid, 3);                      // 开启福袋视频
                            String strAudio = fudaiResConfigManager.getVideoConfig(cid, 4);                      // 开启福袋音频
                            String strCover = fudaiResConfigManager.getVideoConfig(cid, 2);                      // 开启福袋封面
                            String strUin = fudaiResConfigManager.getVideoConfig(cid, 6);                        // 视频uin
                            String strVideoName = fudaiResConfigManager.getVideoConfig(cid, 5);                  // 视频名称
                            String strGreetings = fudaiResConfigManager.getVideoConfig(cid, 7);                  // 留言
                            String strGameCover = fudaiResConfigManager.getVideoConfig(cid, 8);                  // 福袋封面
                            // The id is always written, as text: cid 7 gives "id":"7".
                            resultObj.put("id", cid + "");
                            // Each value is added only when non-empty, so a missing key means the
                            // config had nothing for that slot.
                            if (!TextUtils.isEmpty(strVideoName))
                                resultObj.put("name", strVideoName);
                            if (!TextUtils.isEmpty(strUin))
                                resultObj.put("uin", strUin);
                            if (!TextUtils.isEmpty(strCover))
                                resultObj.put("cover", strCover);
                            if (!TextUtils.isEmpty(strVideo))
                                resultObj.put("video", strVideo);
                            if (!TextUtils.isEmpty(strAudio))
                                resultObj.put("audio", strAudio);
                            if (!TextUtils.isEmpty(strlogo))
                                resultObj.put("logo", strlogo);
                            if (!TextUtils.isEmpty(strGreetings))
                                resultObj.put("grettings", strGreetings);
                            if (!TextUtils.isEmpty(strGameCover))
                                resultObj.put("game_cover", strGameCover);
                        } else if (Integer.valueOf(strTyp) == 2) {                                      // 奖励
                            // Concatenating with "" turns whatever getAwardConfig returns into
                            // text, while the two lookups below are cast straight to String.
                            String strType = fudaiResConfigManager.getAwardConfig(cid, 10) + "";             // 奖励类型
                            String strAwardCont = (String) fudaiResConfigManager.getAwardConfig(cid, 11);    // 福袋说明
                            String strActUrl = (String) fudaiResConfigManager.getAwardConfig(cid, 12);       // 福袋跳转地址

                            // The same id rule applies here: the key is present in this type's
                            // JSON even when all three award values are empty.
                            resultObj.put("id", cid + "");
                            if (!TextUtils.isEmpty(strType))
                                resultObj.put("type", strType);
                            if (!TextUtils.isEmpty(strAwardCont))
                                resultObj.put("award_desc", strAwardCont);
                            if (!TextUtils.isEmpty(strActUrl))
                                resultObj.put("action_url", strActUrl);
                        } else if (Integer.valueOf(strTyp) == 3) {                                      // FudaiDisplay
                            String fudai_text = fudaiResConfigManager.getDisplayConfig(cid, 20);                  //福袋文案
                            String fudai_img = fudaiResConfigManager.getDisplayConfig(cid, 13);                   //福袋图片
                            String flower_img = fudaiResConfigManager.getDisplayConfig(cid, 14);                  //花束图片
                            String couplet_img = fudaiResConfigManager.getDisplayConfig(cid, 15);                 //对联图片
                            String open_animation = fudaiResConfigManager.getDisplayConfig(cid, 16);              //开福袋动画
                            String foreground_img = fudaiResConfigManager.getDisplayConfig(cid, 17);              //前景图片
                            String cloud_left_img = fudaiResConfigManager.getDisplayConfig(cid, 18);              //左边云彩
                            String cloud_right_img = fudaiResConfigManager.getDisplayConfig(cid, 19);             //右边云彩
                            String default_main_image = fudaiResConfigManager.getDisplayConfig(cid, 21);          //默认封面图
                            String default_grettings = fudaiResConfigManager.getDisplayConfig(cid, 22);           //默认留言
                            String fudai_h5_bg_color = fudaiResConfigManager.getDisplayConfig(cid, 23);           //开福袋背景颜色
                            String game_bg_img = fudaiResConfigManager.getDisplayConfig(cid, 24);                 //游戏背景图
                            String get_fudai = fudaiResConfigManager.getDisplayConfig(cid, 25);                   //最终结果图
                            String fudai_one_day_max_text = fudaiResConfigManager.getDisplayConfig(cid, 30);      //超过一天上限
                            String fudai_all_max_tex = fudaiResConfigManager.getDisplayConfig(cid, 31);           //超过总上限
                            String fudai_button_actionurl = fudaiResConfigManager.getDisplayConfig(cid, 33);      //福袋按钮跳转链接
                            String theme_fudai_button_img = fudaiResConfigManager.getDisplayConfig(cid, 32);      //福袋按钮图片
                            // Display values are read under the config keys 13 to 25 and 30 to 33
                            // and written under their own names. Some key names, such as
                            // "default_grettings" and "fudai_all_max_tex", must match the reader
                            // exactly as spelled.
                            resultObj.put("id", cid + "");
                            if (!TextUtils.isEmpty(fudai_text))
                                resultObj.put("fudai_text", fudai_text);
                            if (!TextUtils.isEmpty(fudai_img))
                                resultObj.put("fudai_img", fudai_img);
                            if (!TextUtils.isEmpty(flower_img))
                                resultObj.put("flower_img", flower_img);
                            if (!TextUtils.isEmpty(couplet_img))
                                resultObj.put("couplet_img", couplet_img);
                            if (!TextUtils.isEmpty(open_animation))
                                resultObj.put("open_animation", open_animation);
                            if (!TextUtils.isEmpty(foreground_img))
                                resultObj.put("foreground_img", foreground_img);
                            if (!TextUtils.isEmpty(cloud_left_img))
                                resultObj.put("cloud_left_img", cloud_left_img);
                            if (!TextUtils.isEmpty(cloud_right_img))
                                resultObj.put("cloud_right_img", cloud_right_img);
                            if (!TextUtils.isEmpty(default_main_image))
                                resultObj.put("default_main_image", default_main_image);
                            if (!TextUtils.isEmpty(default_grettings))
                                resultObj.put("default_grettings", default_grettings);
                            if (!TextUtils.isEmpty(fudai_h5_bg_color))
                                resultObj.put("fudai_h5_bg_color", fudai_h5_bg_color);
                            if (!TextUtils.isEmpty(game_bg_img))
                                resultObj.put("game_bg_img", game_bg_img);
                            if (!TextUtils.isEmpty(get_fudai))
                                resultObj.put("get_fudai", get_fudai);
                            if (!TextUtils.isEmpty(fudai_one_day_max_text))
                                resultObj.put("fudai_one_day_max_text", fudai_one_day_max_text);
                            if (!TextUtils.isEmpty(fudai_all_max_tex))
                                resultObj.put("fudai_all_max_tex", fudai_all_max_tex);
                            if (!TextUtils.isEmpty(fudai_button_actionurl))
                                resultObj.put("fudai_button_actionurl", fudai_button_actionurl);
                            if (!TextUtils.isEmpty(theme_fudai_button_img))
                                resultObj.put("theme_fudai_button_img", theme_fudai_button_img);
                        }
                        // A type other than 1, 2 or 3 leaves the object empty, so the caller
                        // receives "{}" under ipc_find_info rather than null.
                        Bundle bundle = new Bundle();
                        bundle.putString("ipc_find_info", resultObj.toString());
                        QLog.d("FudaiIPCModule", 1, "end time:" + System.currentTimeMillis());
                        return EIPCResult.createSuccessResult(bundle);
                    }
                }
            } else if ("getPrizeDrawTime".equals(action)) {
                // 启动时间
                QQFudaiEntryManager fudaiEntryManager = (QQFudaiEntryManager) appRuntime.getManager(264);
                // A null entry manager means no return here, so the call yields null.
                if (fudaiEntryManager != null) {
                    long[] prizeDrawTimes = fudaiEntryManager.getPrizeDrawTimes();
                    JSONObject prizeObj = new JSONObject();
                    // At least four entries are needed. Index 3 goes to msftime and indexes 0, 1
                    // and 2 go to begintime, endtime and offsettime. A null or shorter array still
                    // succeeds, with "{}".
                    if (prizeDrawTimes != null && prizeDrawTimes.length > 3) {
                        prizeObj.put("msftime", prizeDrawTimes[3]);
                        prizeObj.put("begintime", prizeDrawTimes[0]);
                        prizeObj.put("endtime", prizeDrawTimes[1]);
                        prizeObj.put("offsettime", prizeDrawTimes[2]);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("ipc_get_prize_draw_time_info", prizeObj.toString());
                    return EIPCResult.createSuccessResult(bundle);
                }
            } else if ("removeEntryLoadingAnimationView".equals(action)) {
                // 隐藏loading动画view
                QLog.i("FudaiIPCModule", 1, "Fudai.Entry.webview ACTION_REMOVE_ENTRY_LOADING_ANIMATION_VIEW");
                // Success is returned at once, before the removal runs. The runnable is given this
                // module and executes on the UI thread 400 ms later.
                ThreadManager.getUIHandler().postDelayed(new RemoveEntryLoadingViewRunnable(this), 400);
                return EIPCResult.createSuccessResult(new Bundle());
            } else if ("getIsVideoChatting".equals(action)) {
                QLog.i("FudaiIPCModule", 1, "Fudai.Entry.webview ACTION_GET_IS_VIDEO_CHATTING");
                return getIsVideoChatting(appRuntime);
            } else if ("reportVideoExposeOrJumpButton".equals(action)) {
                // act_id defaults to 0 and video_id to "". If either is missing, the report is
                // skipped, but success is still returned.
                int actionif = params.getInt("act_id", 0);
                String videoid = params.getString("video_id", "");
                QLog.i("FudaiIPCModule", 1, "reportVideoExposeOrJumpButton actionif =" + actionif + " videoid =" + videoid);
                if (actionif != 0 && !TextUtils.isEmpty(videoid)) {
                    // If getManager returns null, this line throws. The outer catch then turns the
                    // call into a null result, even though the params were valid.
                    QQFudaiReportHandler fudaireporthandler = ((QQFudaiManager) appRuntime.getManager(297)).getReportHandler();
                    QQFudaiReportHandler$ActiveReportInfo mActiveReportInfo = new QQFudaiReportHandler$ActiveReportInfo();
                    mActiveReportInfo.actId = actionif;
                    mActiveReportInfo.videoId = videoid;
                    fudaireporthandler.sendActiveReport(mActiveReportInfo);
                }
                // The caller gets an empty Bundle whether or not a report was sent.
                return EIPCResult.createSuccessResult(new Bundle());
            } else if ("ReportData".equalsIgnoreCase(action)) {
                // 主动上报
                reportData(appRuntime, params);
                // The action name is matched case-insensitively, so "reportdata" also lands here.
                // The Bundle is null, so nothing about the report's outcome reaches the caller.
                return EIPCResult.createSuccessResult(null);
            } else if ("getIsGameShareDisable".equals(action)) {
                // The three actions below delegate to static helpers that return their own success
                // results.
                return getIsGameShareDisable(appRuntime);
            } else if ("isSecurityCheckEnable".equals(action)) {
                return isSecurityCheckEnable(appRuntime);
            } else if ("findFudaiResVer".equals(action)) {
                return findFudaiResVer(appRuntime);
            }
        } catch (Throwable e) {

        }
        // Reached for unknown actions, for fall-through in the findFudaiInfo and getPrizeDrawTime
        // branches, and after any caught Throwable.
        return result;
    }

    /**
     * Parses the JsonParams string, copies fields from its "data" object into an ActiveReportInfo
     * and sends it. Nothing is sent unless act_id is positive.
     */
    private void reportData(AppRuntime appRuntime, Bundle params) {
        // The handler is fetched outside the try below. A failure here propagates to onCall's
        // catch instead of being logged as a report failure.
        QQFudaiReportHandler handler = ((QQFudaiManager) appRuntime.getManager(297)).getReportHandler();
        QQFudaiReportHandler$ActiveReportInfo activeReportInfo = new QQFudaiReportHandler$ActiveReportInfo();
        String param = params.getString("JsonParams");
        try {
            // Malformed JSON or a missing "data" object throws JSONException. The catch at the end
            // logs it, and nothing is sent.
            JSONObject jsonObject = new JSONObject(param);
            JSONObject dataJson = jsonObject.getJSONObject("data");
            int actId = dataJson.optInt("act_id", 0);
            // An act_id of 0, negative or absent returns early without sending; for example,
            // act_id 0 sends nothing.
            if (actId > 0) {
                activeReportInfo.actId = actId;
                // Preset to 0 because a failed parse below leaves the field untouched. The same
                // pattern is used for groupUin, awardType, cashValue and fdStatusType.
                activeReportInfo.toUin = 0L;
                // optString also turns JSON numbers into text, so touin 10001 parses to 10001. The
                // text "abc" is logged and the value stays 0.
                String toUin = dataJson.optString("touin", "0");
                try {
                    activeReportInfo.toUin = Long.parseLong(toUin);
                } catch (NumberFormatException e) {
                    QLog.i("FudaiIPCModule", 1, "reportData toUin =" + toUin);
                }
                // A missing vid is sent as an empty string rather than being left unset.
                activeReportInfo.videoId = dataJson.optString("vid", "");
                activeReportInfo.groupUin = 0L;
                String groupUin = dataJson.optString("group_uin", "0");
                try {
                    activeReportInfo.groupUin = Long.parseLong(groupUin);
                } catch (NumberFormatException e) {
                    QLog.i("FudaiIPCModule", 1, "reportData groupUin =" + groupUin);
                }
                activeReportInfo.brandId = dataJson.optString("brand_id", "");
                activeReportInfo.gameId = dataJson.optString("game_id", "");
                activeReportInfo.cardId = dataJson.optString("card_id", "");
                activeReportInfo.fudaiId = dataJson.optString("fudai_id", "");
                activeReportInfo.awardType = 0;
                // An award_type such as "2" parses to 2. A non-integer such as "2.5" is logged and
                // the value stays 0.
                String awardType = dataJson.optString("award_type", "0");
                try {
                    activeReportInfo.awardType = Integer.parseInt(awardType);
                } catch (NumberFormatException e) {
                    QLog.i("FudaiIPCModule", 1, "reportData awardType =" + awardType);
                }
                activeReportInfo.cashValue = 0;
                String cashValue = dataJson.optString("cash_value", "0");
                try {
                    activeReportInfo.cashValue = Integer.parseInt(cashValue);
                } catch (NumberFormatException e) {
                    QLog.i("FudaiIPCModule", 1, "reportData cashValue =" + cashValue);
                }
                activeReportInfo.fdStatusType = 0;
                String fdStatusType = dataJson.optString("fd_status_type", "0");
                try {
                    activeReportInfo.fdStatusType = Integer.parseInt(fdStatusType);
                } catch (NumberFormatException e) {
                    QLog.i("FudaiIPCModule", 1, "reportData fdStatusType =" + fdStatusType);
                }
            } else {
                return;
            }
            // Sent only after every field has its parsed value or its default.
            handler.sendActiveReport(activeReportInfo);

        } catch (Exception e) {
            QLog.e("FudaiIPCModule", 1, "reportData: failed. ", e);
        }
    }

    /**
     * 获取是否在音视频状态[音视频通话 或者 观看直播]
     */
    private static EIPCResult getIsVideoChatting(AppRuntime appRuntime) {
        // Always returns success. isVideoChatting is false when the runtime has the wrong type or
        // the query throws, so callers cannot tell an error from a real false.
        try {
            boolean isVideoChatting = false;
            // Checked again because this static helper does not rely on onCall's earlier check.
            if ((appRuntime != null) && appRuntime instanceof QQAppInterface) {
                isVideoChatting = ((QQAppInterface) appRuntime).isVideoChatting();
            } else {
                QLog.e("FudaiIPCModule", 1, "doGetIsVideoChatting appRuntime is not QQAppInterface");
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isVideoChatting", isVideoChatting);
            return EIPCResult.createSuccessResult(bundle);
        } catch (Exception e) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isVideoChatting", false);
            return EIPCResult.createSuccessResult(bundle);
        }
    }

    /**
     * 获取福袋分享是否禁止
     */
    private static EIPCResult getIsGameShareDisable(AppRuntime appRuntime) {
        // The local holds isGameShareEnabled() and the bundle carries its negation. With no
        // manager the local stays true, so GET_IS_GAME_SHARE_DISABLE is false.
        QQFudaiManager fudaiManager = (QQFudaiManager) appRuntime.getManager(297);
        boolean isDisable = true;
        if (fudaiManager != null) {
            isDisable = fudaiManager.isGameShareEnabled();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("GET_IS_GAME_SHARE_DISABLE", !isDisable);
        return EIPCResult.createSuccessResult(bundle);
    }

    /**
     * 安全校验
     */
    public static EIPCResult isSecurityCheckEnable(AppRuntime appRuntime) {
        // Public and static, so it can be called directly without onCall's runtime check. A
        // missing manager reports the check as enabled (true).
        QQFudaiManager fudaiManager = (QQFudaiManager) appRuntime.getManager(297);
        boolean isEnable = true;
        if (fudaiManager != null) {
            isEnable = fudaiManager.isSecurityCheckOn();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("result_isSecurityCheckEnable", isEnable);
        return EIPCResult.createSuccessResult(bundle);
    }

    /**
     * 资源版本
     */
    public static EIPCResult findFudaiResVer(AppRuntime appRuntime) {
        // With no manager the Bundle is empty, and Bundle.getInt on the caller's side returns 0
        // for the missing key.
        QQFudaiResConfigManager fudaiResConfigManager = (QQFudaiResConfigManager) appRuntime.getManager(299);
        Bundle bundle = new Bundle();
        if (fudaiResConfigManager != null) {
            bundle.putInt("ipc_find_fudai_res_ver", fudaiResConfigManager.getResVersion());
        }
        return EIPCResult.createSuccessResult(bundle);
    }
}

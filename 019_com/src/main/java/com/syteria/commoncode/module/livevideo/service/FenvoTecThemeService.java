/*
 * Builds theme, game-list, purchase, gift, switch, save and user-profile requests for the
 * live-video material service and sends each through the environment returned by getEnv(). Every
 * send passes this object as the listener, so replies come back through onSucceed or onFailed.
 * Those two methods pack the request and the response (when present) into a Bundle on the
 * ResultWrapper. onSucceed then uses the step value to pick a handler that decides success and
 * forwards the result to the task. The only state is the singleton, the shared mThemeAppId and the
 * isUnionUser flag.
 */
package com.syteria.commoncode.module.livevideo.service;

import NS_MOBILE_MATERIAL.LiveInfo;
import NS_MOBILE_MATERIAL.material_cate_get_req;
import NS_MOBILE_MATERIAL.material_cate_get_rsp;
import NS_MOBILE_MATERIAL.material_get_my_item_req;
import NS_MOBILE_MATERIAL.material_get_my_item_rsp;
import NS_MOBILE_MATERIAL.material_pay_live_item_req;
import NS_MOBILE_MATERIAL.material_pay_live_item_rsp;
import NS_MOBILE_MATERIAL.material_pay_present_live_item_req;
import NS_MOBILE_MATERIAL.material_pay_present_live_item_rsp;
import NS_MOBILE_MATERIAL.material_save_user_item_req;
import NS_MOBILE_MATERIAL.material_set_switch_req;

import EVBEBEX.GetUserProfileReq;
import EVBEBEX.GetUserProfileRsp;

import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.model.InteractiveInfo;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.syteria.proxy.livevideocomponent.adapter.ResponseWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.adapter.TaskWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;
import com.tencent.component.app.common.ParcelableWrapper;

import java.util.HashMap;

public class FenvoTecThemeService implements ILiveVideoManager.RequestCallbackListener {

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile FenvoTecThemeService sInstance;

    /**
     * Public, static and non-final, so any caller can change the app id used by every theme
     * request; the game list uses its own literal instead.
     */
    public static int mThemeAppId = 118;
    private boolean isUnionUser = false;//为 true 时不拉取主题列表和我的主题列表

    /**
     * The unlocked check keeps later calls cheap, and the second check inside the lock stops two
     * racing threads from both creating an instance.
     */
    public static FenvoTecThemeService getInstance() {

        if (sInstance == null) {
            synchronized (FenvoTecThemeService.class) {
                if (sInstance == null) {
                    sInstance = new FenvoTecThemeService();
                }
            }
        }
        return sInstance;
    }

    /**
     * The environment is looked up under the "LiveTheme" key on every call rather than cached, so
     * each request uses whatever the policy holds at send time.
     */
    private ILiveVideoManager.IEnvironment getEnv() {
        return LiveVideoEnvPolicy.g().getEnv("LiveTheme");
    }

    /**
     * Only the two-argument getThemeList and getMyThemeList read this flag; the paged list,
     * purchase, gift, switch and save calls ignore it.
     */
    public void setUnionUser(boolean isUnionUser) {
        this.isUnionUser = isUnionUser;
    }

    //拉取主题列表
    public void getThemeList(ServiceCallbackWrapper callbackWrapper, final boolean isAuthor) {
        // Returns without sending or calling back, so a caller waiting on callbackWrapper gets no
        // reply while the flag is set.
        if (isUnionUser) {
            return;
        }
        FLog.i("FenvoTecThemeService", "theme@ 拉取主题列表");

        String cateKey;
        if (isAuthor) {
            cateKey = "AuthorLiveThemeCateKeyV2";
        } else {
            cateKey = "LiveThemeCateKeyV2";
        }

        // Always asks for the first page of 100 items, giving attach info "start=0&num=100".
        getThemeList(callbackWrapper, 0, 100, cateKey);
    }


    //获取创建页 主题列表
    public void getCreatePageThemeList(ServiceCallbackWrapper callbackWrapper, int page, int perPageNumber) {
        // Same request path as the theme list, but with a fixed category key and no isUnionUser
        // check.
        getThemeList(callbackWrapper, page, perPageNumber, "LaunchLiveThemeCateKey");
    }

    /**
     * Page and size go into the request only through strAttachInfo; the method does not check
     * their range.
     */
    public void getThemeList(ServiceCallbackWrapper callbackWrapper, int page, int perPageNumber, String cateKey) {
        FLog.i("FenvoTecThemeService", String.format("theme@ 拉取主题列表 getCreatePageThemeList, " +
                "page =%s" +
                ", pageNum =%s" +
                ", cateId =%s", page, perPageNumber, cateKey));

        material_cate_get_req request = new material_cate_get_req();
        request.iAppid = mThemeAppId;
        request.lUin = LiveVideoEnvPolicy.g().getLoginUin();
        // The page argument is written as "start", so page 2 with 20 per page gives
        // "start=2&num=20".
        request.strAttachInfo = String.format("start=%s&num=%s", page, perPageNumber);
        request.strQua = LiveVideoEnvPolicy.g().getQUA();
        request.strCateId = cateKey;

        // The two null arguments are passed unchanged; the reply reaches onSucceed or onFailed
        // because this object is the listener.
        getEnv().sendRequest("Material.GetCate", request,
                null,
                null,
                callbackWrapper,
                this);
    }

    //获取创建页 游戏列表
    public void getCreatePageGameList(ServiceCallbackWrapper callbackWrapper, int page, int perPageNumber) {
        FLog.i("FenvoTecThemeService", String.format("theme@ 拉取游戏列表 getCreatePageGameList, " +
                "page =%s" +
                ", pageNum =%s" +
                ", cateId =%s", page, perPageNumber, "ScreencapGameCateKey"));

        // Mirrors getThemeList but uses its own app id and the screen-capture game category, so it
        // is not affected by changes to mThemeAppId.
        material_cate_get_req request = new material_cate_get_req();
        request.iAppid = 131;
        request.lUin = LiveVideoEnvPolicy.g().getLoginUin();
        request.strAttachInfo = String.format("start=%s&num=%s", page, perPageNumber);
        request.strQua = LiveVideoEnvPolicy.g().getQUA();
        request.strCateId = "ScreencapGameCateKey";

        getEnv().sendRequest("Material.GetCate", request,
                null,
                null,
                callbackWrapper,
                this);
    }


    //购买主题
    public void buyTheme(String themeId, ServiceCallbackWrapper callbackWrapper) {
        FLog.i("FenvoTecThemeService", "theme@ 购买主题 id=" + themeId);
        material_pay_live_item_req request = new material_pay_live_item_req();
        request.iAppid = mThemeAppId;
        request.lUin = LiveVideoEnvPolicy.g().getLoginUin();
        request.strQua = LiveVideoEnvPolicy.g().getQUA();
        request.strItemId = themeId;

        // The live context, meaning the anchor id and the current room id, is read from global
        // helpers at send time, so it reflects whichever room is active then.
        LiveInfo liveInfo = new LiveInfo();
        liveInfo.strAuthorUin = RewardGiftUtil.getAnchorId();
        liveInfo.strRoomId = LiveReporter.getInstance().getRoomId();
        request.stLiveInfo = liveInfo;

        getEnv().sendRequest("Material.PayLiveItem", request,
                null,
                null,
                callbackWrapper,
                this);
    }

    //拉我的主题列表   气泡使用
    public void getMyThemeList(ServiceCallbackWrapper callbackWrapper) {
        // Same silent early return as getThemeList when the user is a union user.
        if (isUnionUser) {
            return;
        }
        FLog.i("FenvoTecThemeService", "theme@ 拉取 我的 气泡列表");

        material_get_my_item_req request = new material_get_my_item_req();
        request.iAppid = mThemeAppId;
        request.lUin = LiveVideoEnvPolicy.g().getLoginUin();
        getEnv().sendRequest("Material.GetMyItem", request,
                null,
                null,
                callbackWrapper,
                this);
    }

    /**
     * switchState is sent as given, with room id plus fixed "0" recording and relative-time values
     * in the extension map.
     */
    public void setMaterialSwitch(int switchState, ServiceCallbackWrapper callbackWrapper) {
        FLog.i("FenvoTecThemeService", "theme@ 设置装扮开关");

        material_set_switch_req request = new material_set_switch_req();
        request.iAppid = mThemeAppId;
        request.lUin = LiveVideoEnvPolicy.g().getLoginUin();
        request.iSwitchState = switchState;
        request.mapExtInfo = new HashMap<String, String>();
        request.mapExtInfo.put("strRoomId", LiveReporter.getInstance().getRoomId());
        request.mapExtInfo.put("iRecording", "0");
        request.mapExtInfo.put("iRelativeTime", "0");
        getEnv().sendRequest("Material.SetSwitch", request,
                null,
                null,
                callbackWrapper,
                this);
    }


    //赠送主题给主播
    public void presentTheme(String themeId, ServiceCallbackWrapper callbackWrapper) {
        FLog.i("FenvoTecThemeService", "theme@  我的 主题列表");

        material_pay_present_live_item_req request = new material_pay_present_live_item_req();
        request.iAppid = mThemeAppId;
        request.lPayUin = LiveVideoEnvPolicy.g().getLoginUin();
        // Long.parseLong throws NumberFormatException before any request is sent if the anchor id
        // is null or not a decimal number.
        request.lPresentUin = Long.parseLong(RewardGiftUtil.getAnchorId());
        request.strItemId = themeId;
        request.strQua = LiveVideoEnvPolicy.g().getQUA();

        LiveInfo liveInfo = new LiveInfo();
        liveInfo.strAuthorUin = RewardGiftUtil.getAnchorId();
        liveInfo.strRoomId = LiveReporter.getInstance().getRoomId();
        // Recording and relative time are fixed at 0 here, matching the "0" strings placed in the
        // extension maps of the switch and save requests.
        liveInfo.iRecording = 0;
        liveInfo.iRelativeTime = 0;
        request.stLiveInfo = liveInfo;

        getEnv().sendRequest("Material.PresentItem", request,
                null,
                null,
                callbackWrapper,
                this);
    }


    public void saveItem(String uuid, ServiceCallbackWrapper callbackWrapper) {
        // A null or empty id is logged and dropped, so nothing is sent and the callback is never
        // invoked.
        if (TextUtils.isEmpty(uuid)) {
            FLog.e("FenvoTecThemeService", "saveItem item empty");
            return;
        }
        FLog.i("FenvoTecThemeService", "theme@ 保存装扮");
        material_save_user_item_req request = new material_save_user_item_req();
        request.iAppid = mThemeAppId;
        request.lUin = LiveVideoEnvPolicy.g().getLoginUin();
        request.strItemId = uuid;
        request.strQua = LiveVideoEnvPolicy.g().getQUA();
        // The room context travels as string entries in mapExtInfo here, not in a LiveInfo struct
        // as in the purchase and gift requests.
        request.mapExtInfo = new HashMap<String, String>();
        request.mapExtInfo.put("strRoomId", LiveReporter.getInstance().getRoomId());
        request.mapExtInfo.put("iRecording", "0");
        request.mapExtInfo.put("iRelativeTime", "0");
        getEnv().sendRequest("Material.SaveItem", request,
                null,
                null,
                callbackWrapper,
                this);
    }

    public void getUserProfile(ServiceCallbackWrapper callbackWrapper) {
        GetUserProfileReq profileReq = new GetUserProfileReq();
        // The login uin is sent as its decimal string form, unlike the material requests, which
        // carry it as a number.
        profileReq.uid = String.valueOf(LiveVideoEnvPolicy.g().getLoginUin());
        profileReq.roomId = LiveReporter.getInstance().getRoomId();
        getEnv().sendRequest("getUserProfile", profileReq,
                null,
                null,
                callbackWrapper,
                this);
    }

    /**
     * Failures are forwarded for every step without per-request handling; the caller gets the
     * original request and any partial response in the bundle.
     */
    @Override
    public void onFailed(TaskWrapper task, ResultWrapper ret, ResponseWrapper resp, int step) {
        FLog.w("FenvoTecThemeService", "onFailed, what="
                + ret.getWhat()
                + ", reason="
                + ret.getFailReason());
        Bundle bundle = new Bundle();
        bundle.putSerializable("req", resp.getBusiReq());
        // The "rsp" key is left out when no response body arrived, so receivers must check for its
        // absence.
        if (resp.getBusiRsp() != null) {
            bundle.putSerializable("rsp", resp.getBusiRsp());
        }
        ret.setData(bundle);
        task.sendResult(ret);
    }

    /**
     * The bundle is attached before dispatch, so each handler sends it unless it replaces the data
     * itself.
     */
    @Override
    public void onSucceed(TaskWrapper task, ResultWrapper ret, ResponseWrapper resp, int step) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("req", resp.getBusiReq());
        if (resp.getBusiRsp() != null) {
            bundle.putSerializable("rsp", resp.getBusiRsp());
        }
        boolean isResultNull = resp.getBusiRsp() == null;
        if (!isResultNull) {
            FLog.i("FenvoTecThemeService", "request success!!");
        }
        ret.setData(bundle);

        // The step value chooses which handler validates the response; each handler below ends by
        // calling sendResult.
        switch (step) {
            case 231:
                onGetThemeListResponse(task, ret, resp, step);
                break;
            case 225:
                onGetMyThemeListResponse(task, ret, resp, step);
                break;
            case 227:
                onPayThemeResponse(task, ret, resp, step);
                break;
            case 232:
                onPresentThemeResponse(task, ret, resp, step);
                break;
            case 207:
                onGetUserProfileResponse(task, ret, resp, step);
                break;
            // Any other step value gets the bundle attached and nothing more in this method.
            default:
                break;
        }
    }

    /**
     * On success this replaces the request/response bundle with one that holds only the converted
     * user info, so the "req" and "rsp" keys are gone for this caller.
     */
    private void onGetUserProfileResponse(TaskWrapper taskWrapper, ResultWrapper ret, ResponseWrapper resp, int step) {
        GetUserProfileRsp resultRsp = (GetUserProfileRsp) resp.getBusiRsp();
        boolean isResultNull = resultRsp == null;
        if (!isResultNull) {
            Bundle rspBundle = new Bundle();
            // With no user_info the bundle stays empty but the result still counts as success.
            if (resultRsp.user_info != null) {
                InteractiveInfo interactiveInfo = InteractiveInfo.interactiveInfoFromJce(resultRsp.user_info, resultRsp.rank_info);
                ParcelableWrapper.putDataToBundle(rspBundle, "key_user_info", interactiveInfo);
            }
            ret.setData(rspBundle);
            FLog.e("FenvoTecThemeService", "onGetUserProfileResponse():success!!");
        } else {
            ret.setSucceed(false);
            FLog.e("FenvoTecThemeService", "onGetUserProfileResponse():Fail!");
        }
        taskWrapper.sendResult(ret);
    }

    //我的气泡列表 回包
    private void onGetMyThemeListResponse(TaskWrapper taskWrapper, ResultWrapper ret, ResponseWrapper resp, int step) {
        FLog.i("FenvoTecThemeService", "theme@ get my bubble list finish");
        material_get_my_item_rsp resultRsp = (material_get_my_item_rsp) resp.getBusiRsp();
        boolean isResultNull = resultRsp == null;
        // A response counts as success only if it exists and iCode is 0; any other code marks the
        // result failed.
        if (!isResultNull && resultRsp.iCode == 0) {
            FLog.i("FenvoTecThemeService", "theme@ onGetMyBubbleListResponse():success!!");
        } else {
            ret.setSucceed(false);
            if (!isResultNull) {
                // The server code is copied into the result only when a response exists, so a
                // missing body leaves the return code unchanged.
                ret.setReturnCode(resultRsp.iCode);
            }
            FLog.e("FenvoTecThemeService", "theme@ onGetMyBubbleListResponse():Fail!");
        }
        taskWrapper.sendResult(ret);
    }

    private void onGetThemeListResponse(TaskWrapper taskWrapper, ResultWrapper ret, ResponseWrapper resp, int step) {
        FLog.i("FenvoTecThemeService", "theme@ get theme list finish");
        material_cate_get_rsp resultRsp = (material_cate_get_rsp) resp.getBusiRsp();
        // Fails when the response or its stCate is null; an existing category counts as success
        // whatever it contains.
        boolean isResultNull = resultRsp == null || (resultRsp.stCate == null || resultRsp.stCate == null);
        if (!isResultNull) {
            FLog.i("FenvoTecThemeService", "theme@ onGetThemeListResponse():success!!");
        } else {
            ret.setSucceed(false);
            FLog.e("FenvoTecThemeService", "theme@ onGetThemeListResponse():Fail!");
        }
        taskWrapper.sendResult(ret);
    }

    private void onPresentThemeResponse(TaskWrapper taskWrapper, ResultWrapper ret, ResponseWrapper resp, int step) {
        FLog.i("FenvoTecThemeService", "theme@ get theme list finish");
        material_pay_present_live_item_rsp resultRsp = (material_pay_present_live_item_rsp) resp.getBusiRsp();
        // Only a missing response marks the gift as failed; no result code inside the response is
        // checked.
        boolean isResultNull = resultRsp == null;
        if (!isResultNull) {
            FLog.i("FenvoTecThemeService", "theme@ onPresentThemeResponse():success!!");
        } else {
            ret.setSucceed(false);
            FLog.e("FenvoTecThemeService", "theme@ onPresentThemeResponse():Fail!");
        }
        taskWrapper.sendResult(ret);
    }

    private void onPayThemeResponse(TaskWrapper taskWrapper, ResultWrapper ret, ResponseWrapper resp, int step) {
        FLog.i("FenvoTecThemeService", "theme@ get theme list finish");
        material_pay_live_item_rsp resultRsp = (material_pay_live_item_rsp) resp.getBusiRsp();
        // As with the gift, only a null response marks the purchase as failed; the response
        // content is not checked.
        boolean isResultNull = resultRsp == null;
        if (!isResultNull) {
            FLog.i("FenvoTecThemeService", "theme@ onPayThemeResponse():success!!");
        } else {
            ret.setSucceed(false);
            FLog.e("FenvoTecThemeService", "theme@ onPayThemeResponse():Fail!");
        }
        taskWrapper.sendResult(ret);
    }


}

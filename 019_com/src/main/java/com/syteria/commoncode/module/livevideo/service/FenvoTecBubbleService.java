/*
 * Sends material-item requests to a server and turns the replies into task results: the tab
 * catalogue, the user's own items, one item, saving an item, setting a switch and paying for an
 * item with live-room info. Each public request method fills a request object with the login uin,
 * sends it through the "LiveVideo" environment and passes this object as the listener, so replies
 * come back to onSucceed or onFailed. Both callbacks store the original request and any response
 * in a Bundle under "req" and "rsp", then return the ResultWrapper through TaskWrapper.sendResult.
 * onSucceed chooses a handler by integer request type, and each handler judges success from fields
 * of the typed response.
 */
package com.syteria.commoncode.module.livevideo.service;

import NS_MOBILE_MATERIAL.LiveInfo;
import NS_MOBILE_MATERIAL.material_get_my_item_req;
import NS_MOBILE_MATERIAL.material_get_my_item_rsp;
import NS_MOBILE_MATERIAL.material_item_get_req;
import NS_MOBILE_MATERIAL.material_item_get_rsp;
import NS_MOBILE_MATERIAL.material_pay_live_item_req;
import NS_MOBILE_MATERIAL.material_save_user_item_req;
import NS_MOBILE_MATERIAL.material_save_user_item_rsp;
import NS_MOBILE_MATERIAL.material_set_switch_req;
import NS_MOBILE_MATERIAL.material_set_switch_rsp;
import NS_MOBILE_MATERIAL.material_tab_get_req;
import NS_MOBILE_MATERIAL.material_tab_get_rsp;

import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.adapter.ResponseWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.adapter.TaskWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;

public class FenvoTecBubbleService implements ILiveVideoManager.RequestCallbackListener {
        private static final String TAG = "FenvoTecBubbleService";

        /**
         * The field is volatile so that, under double-checked locking, no thread can see a
         * non-null reference to an instance that is not yet fully built.
         */
        private static volatile FenvoTecBubbleService sInstance;

        public static FenvoTecBubbleService getInstance() {
                // The first null check skips locking once the instance exists; the second one,
                // inside the lock, stops two threads that both saw null from each creating an
                // instance.
                if (sInstance == null) {
                        synchronized (FenvoTecBubbleService.class) {
                                if (sInstance == null) {
                                        sInstance = new FenvoTecBubbleService();
                                }
                        }
                }
                return sInstance;
        }

        /**
         * The environment is looked up on every call rather than cached, so each request uses
         * whatever environment the policy holds for "LiveVideo" at that moment.
         */
        private ILiveVideoManager.IEnvironment getEnv() {
                return LiveVideoEnvPolicy.g().getEnv("LiveVideo");
        }

        // 任何用户拉取气泡列表
        public void getBubbleList(ServiceCallbackWrapper callback) {
                FLog.i(TAG, "bubble@ 拉取气泡列表");
                // Unlike the methods that take material_id, this catalogue request always uses app
                // id 115 and asks for up to 100 entries starting at offset 0 through the
                // attach-info string.
                material_tab_get_req req = new material_tab_get_req();
                req.iAppid = 115;
                req.lUin = LiveVideoEnvPolicy.g().getLoginUin();
                req.strAttachInfo = "start=0&num=100";
                req.strQua = LiveVideoEnvPolicy.g().getQUA();
                req.strTabKey = "LiveChatBubbleTabChose";
                getEnv().sendRequest("Material.GetTab", req, null, null, callback, this);
        }

        // 拉取我的气泡列表
        public void getMyBubbleList(ServiceCallbackWrapper callback) {
                FLog.i(TAG, "bubble@ 拉取 我的 气泡列表");
                // This request carries only the fixed app id and the uin, with no attach info and
                // no strQua.
                material_get_my_item_req req = new material_get_my_item_req();
                req.iAppid = 115;
                req.lUin = LiveVideoEnvPolicy.g().getLoginUin();
                getEnv().sendRequest("Material.GetMyItem", req, null, null, callback, this);

        }

        // 保存装扮
        public void saveItem(int material_id, String item, ServiceCallbackWrapper callback) {
                // An empty or null item id returns before anything is sent, so the callback is
                // never reached for that call.
                if (TextUtils.isEmpty(item)) {
                        FLog.e(TAG, "saveItem item empty");
                    return;
                }
                FLog.i(TAG, "bubble@ 保存装扮");
                material_save_user_item_req req = new material_save_user_item_req();
                // The caller's material_id is sent as iAppid, so the same methods can serve other
                // material types besides the fixed 115.
                req.iAppid = material_id;
                req.lUin = LiveVideoEnvPolicy.g().getLoginUin();
                req.strItemId = item;
                getEnv().sendRequest("Material.SaveItem", req, null, null, callback, this);
        }

        /**
         * iSwitchState is passed to the server unchanged, and this method does no range checking.
         */
        public void setMaterialSwitch(int material_id, int iSwitchState, ServiceCallbackWrapper callback) {
                FLog.i(TAG, "bubble@ 设置装扮开关");
                material_set_switch_req req = new material_set_switch_req();
                req.iAppid = material_id;
                req.lUin = LiveVideoEnvPolicy.g().getLoginUin();
                req.iSwitchState = iSwitchState;
                getEnv().sendRequest("Material.SetSwitch", req, null, null, callback, this);
        }


        // 用户购买直播间付费
        public void buyMaterialItem(int material_id, String strItemId, LiveInfo liveinfo, ServiceCallbackWrapper callback) {
                FLog.i(TAG, "bubble@ buyMaterialItem");
                // Besides the item id, the pay request carries strQua and the caller's LiveInfo;
                // liveinfo is assigned as given, with no null check.
                material_pay_live_item_req req = new material_pay_live_item_req();
                req.iAppid = material_id;
                req.lUin = LiveVideoEnvPolicy.g().getLoginUin();
                req.strItemId = strItemId;
                req.strQua = LiveVideoEnvPolicy.g().getQUA();
                req.stLiveInfo = liveinfo;
                getEnv().sendRequest("Material.PayLiveItem", req, null, null, callback, this);
        }

        // 单个气泡拉取
        public void getMaterialItemInfo(int material_id, String item, ServiceCallbackWrapper callback) {
                // As in saveItem, an empty item id makes this method return early without sending
                // a request or invoking the callback.
                if (TextUtils.isEmpty(item)) {
                        FLog.e(TAG, "getMaterialItemInfo item empty");
                        return;
                }
                FLog.i(TAG, "bubble@ 拉取单个装扮");
                material_item_get_req req = new material_item_get_req();
                req.iAppid = material_id;
                req.lUin = LiveVideoEnvPolicy.g().getLoginUin();
                req.strItemId = item;
                getEnv().sendRequest("Material.GetItem", req, null, null, callback, this);
        }


        @Override
        public void onSucceed(TaskWrapper taskWrapper, ResultWrapper resultWrapper, ResponseWrapper responseWrapper, int requestType) {
                // The Bundle is attached before dispatch, so every handler, and the default branch
                // as well, returns the raw request and response to the caller.
                Bundle data = new Bundle();
                data.putSerializable("req", responseWrapper.getBusiReq());
                // "rsp" is added only when a response object exists, so receivers must handle a
                // Bundle that holds only "req".
                if (responseWrapper.getBusiRsp() != null) {
                        data.putSerializable("rsp", responseWrapper.getBusiRsp());
                }
                resultWrapper.setData(data);

                // Each case casts the response to a specific type, so a request type has to match
                // the request that was sent. For example, 226 reads a material_save_user_item_rsp.
                switch (requestType) {
                        case 222://get 气泡列表
                                onGetBubbleListResponse(taskWrapper, resultWrapper, responseWrapper, requestType);
                                break;
                        case 223:                   // single get 气泡item
                                onGetBubbleItemResponse(taskWrapper, resultWrapper, responseWrapper, requestType);
                                break;
                        case 225:               //get 自己气泡列表
                                onGetMyBubbleListResponse(taskWrapper, resultWrapper, responseWrapper, requestType);
                                break;
                        case 226:                 //save 气泡
                                onSaveItemResponse(taskWrapper, resultWrapper, responseWrapper, requestType);
                                break;
                        case 224:
                                onSetSwitchResponse(taskWrapper, resultWrapper, responseWrapper, requestType);
                                break;
                        // Other request types fall here and are only logged.
                        default:
                                FLog.i(TAG, "bubble@ onSucceed requestType=" + requestType);
                                break;
                }
        }

        private void onGetBubbleListResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper, ResponseWrapper responseWrapper, int requestType) {
                FLog.i(TAG, "bubble@ get bubble list finish");
                material_tab_get_rsp rsp = (material_tab_get_rsp) responseWrapper.getBusiRsp();
                // Success requires the response, its stTab and stTab.vecCate all to be non-null.
                // On success the succeed flag is left as it arrived rather than set to true.
                if (rsp != null && rsp.stTab != null && rsp.stTab.vecCate != null) {
                        FLog.i(TAG, "bubble@ onGetBubbleListResponse():success!!");
                } else {
                        resultWrapper.setSucceed(false);
                        FLog.e(TAG, "bubble@ onGetBubbleListResponse():Fail!");
                }
                taskWrapper.sendResult(resultWrapper);
        }

        private void onSaveItemResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper, ResponseWrapper responseWrapper, int requestType) {
                FLog.i(TAG, "bubble@ save item finish");
                material_save_user_item_rsp rsp = (material_save_user_item_rsp) responseWrapper.getBusiRsp();
                // A save counts as successful only when a response exists and iCode is 0. The
                // error log shows strErrMsg, or "rsp null" when there is no response.
                if (rsp != null && rsp.iCode == 0) {
                        resultWrapper.setSucceed(true);
                        FLog.i(TAG, "bubble@ save item succ");
                } else {
                        resultWrapper.setSucceed(false);
                        FLog.e(TAG, "bubble@ save item fail! " + (rsp != null ? rsp.strErrMsg : "rsp null"));
                }
                taskWrapper.sendResult(resultWrapper);
        }

        private void onGetMyBubbleListResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper, ResponseWrapper responseWrapper, int requestType) {
                FLog.i(TAG, "bubble@ get my bubble list finish");
                material_get_my_item_rsp rsp = (material_get_my_item_rsp) responseWrapper.getBusiRsp();
                // Only a failure is marked here. When iCode is 0 the flag keeps whatever value the
                // ResultWrapper already had.
                if (rsp != null && rsp.iCode == 0) {
                        FLog.i(TAG, "bubble@ onGetMyBubbleListResponse():success!!");
                } else {
                        resultWrapper.setSucceed(false);
                        FLog.e(TAG, "bubble@ onGetMyBubbleListResponse():Fail!");
                }
                taskWrapper.sendResult(resultWrapper);
        }

        private void onSetSwitchResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper, ResponseWrapper responseWrapper, int requestType) {
                FLog.i(TAG, "bubble@ set switch finish");
                material_set_switch_rsp rsp = (material_set_switch_rsp) responseWrapper.getBusiRsp();
                // The flag is set explicitly both ways, so the result depends only on iCode being
                // 0 in a non-null response.
                if (rsp != null && rsp.iCode == 0) {
                        resultWrapper.setSucceed(true);
                } else {
                        resultWrapper.setSucceed(false);
                }
                taskWrapper.sendResult(resultWrapper);
        }

        private void onGetBubbleItemResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper, ResponseWrapper responseWrapper, int requestType) {
                FLog.i(TAG, "bubble@ get one item finish");
                material_item_get_rsp rsp = (material_item_get_rsp) responseWrapper.getBusiRsp();
                // As with set switch, success means a non-null response whose iCode is 0, and any
                // other case is marked as failed.
                if (rsp != null && rsp.iCode == 0) {
                        resultWrapper.setSucceed(true);
                } else {
                        resultWrapper.setSucceed(false);
                }
                taskWrapper.sendResult(resultWrapper);
        }

        @Override
        public void onFailed(TaskWrapper taskWrapper, ResultWrapper resultWrapper, ResponseWrapper responseWrapper, int requestType) {
                FLog.w(TAG, "onFailed, what=" + resultWrapper.getWhat() + ", reason="
                        + resultWrapper.getFailReason());
                // The failure path builds the same "req" and optional "rsp" Bundle as onSucceed
                // but runs no type-specific handler and does not change the succeed flag.
                Bundle data = new Bundle();
                data.putSerializable("req", responseWrapper.getBusiReq());
                if (responseWrapper.getBusiRsp() != null) {
                    data.putSerializable("rsp", responseWrapper.getBusiRsp());
                }
                resultWrapper.setData(data);

                // The result goes back for every request type, including the pay request, which
                // has no branch in onSucceed.
                taskWrapper.sendResult(resultWrapper);
        }
}

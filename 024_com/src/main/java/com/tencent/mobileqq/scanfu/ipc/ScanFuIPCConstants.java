/*
 * Shared string names used by ScanFuIPC and ScanFuIPCProxy: action names for requests, for
 * server-to-client results and for connection events, and the tool process that the proxy calls.
 * actionQueryCommonResource also serves as the bundle key for the returned ScanFuItem.
 */
package com.tencent.mobileqq.scanfu.ipc;

public class ScanFuIPCConstants
{
    //提供action常量
    public static String toolProcessName = "com.tencent.mobileqq:tool";
    public static String actionConnect = "action_on_scanfu_ipc_connect";
    public static String actionConnectBind = "action_on_scanfu_ipc_connect_bind";

    //用于表示服务端回调有结果返回
    public static String actionGrabResult = "action_grab_hongbao_result";
    public static String actionFetchRemainResult = "action_fetch_remain_result";
    //主动请求
    public static String actionFetchRemain = "action_fetch_remain_hongbao";
    public static String actionGrabHongbao = "action_grab_hongbao";
    //上报信息
    public static String actionSendReport = "action_send_report";
    //获取公有资源
    public static String actionQueryCommonResource = "action_query_common_resource";
}

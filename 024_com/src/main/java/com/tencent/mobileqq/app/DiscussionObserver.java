/*
 * Dispatches discussion-related results to callbacks that subclasses can override. onUpdate
 * receives a numeric type code, a success flag and a loosely typed payload, then unpacks or casts
 * the payload into the shape that code expects and calls the matching protected hook. Every hook
 * is empty here, so a subclass overrides only the events it needs and the rest are dropped. Type
 * codes missing from the switch are ignored. A payload whose runtime type does not match its code
 * fails with a ClassCastException at the cast.
 */
package com.tencent.mobileqq.app;

import QQService.RespAddDiscussMember;
import QQService.RespGetDiscussInfo;

import com.tencent.protofile.discuss.FlyTicket$DiscussGetUrlResponse;
import com.tencent.protofile.discuss.FlyTicket$DiscussSigDecodeResponse;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class DiscussionObserver
        implements BusinessObserver
{
    protected void onDiscussionInit(boolean isSuccess)
    {
    }

    protected void onDiscussionCreated(boolean isSuccess, Object[] data)
    {
    }

    /**
     * On success the uin comes from the server response and the list holds only members whose
     * result code was 0. On failure the list is null.
     */
    protected void onAddMembers(boolean isSuccess, long discussUin, ArrayList<String> addedMembers)
    {
    }

    protected void onDiscussionUinChanged(boolean isSuccess, long discussUin)
    {
    }

    protected void onDiscussionNameChanged(boolean isSuccess, String errorMsg)
    {
    }

    protected void onDiscussionInfoUpdated(boolean isSuccess, String discussId)
    {
    }

    protected void onDiscussionLongResult(boolean isSuccess, Long data)
    {
    }

    protected void onDiscussionStringResult(boolean isSuccess, String data)
    {
    }

    protected void onDiscussionExtraResult(Object[] data)
    {
    }

    protected void onDiscussionSimpleEvent()
    {
    }

    protected void onDiscussionSimpleEventAlt()
    {
    }

    protected void onDiscussionLongEvent(boolean isSuccess, long uin)
    {
    }

    /**
     * On failure url is null and discussUin is 0.
     */
    protected void onDiscussionUrlResult(boolean isSuccess, int errorCode, long discussUin, String url)
    {
    }

    protected void onSigDecodeResult(boolean isSuccess, String url)
    {
    }

    protected void onDiscussInfoResult(boolean isSuccess, int reqType, RespGetDiscussInfo resp)
    {
    }

    /**
     * memCount arrives as the first element of the payload array even though it is the last
     * parameter here.
     */
    protected void onDiscussMemberCountResult(boolean isSuccess, long uin, int memCount)
    {
    }

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data)
    {
        switch (type)
        {
            case 1000:
                onDiscussionInit(isSuccess);
                break;
            case 1001:
                onDiscussionCreated(isSuccess, (Object[]) data);
                break;
            case 1002:
                // The payload must be a non-null Long because it is unboxed directly.
                onDiscussionUinChanged(isSuccess, ((Long) data).longValue());
                break;
            case 1003:
                // The payload is a two-element array: element 0 is the discussion uin as a string,
                // and element 1 is the server response, which is read only on success.
                Object[] datas = (Object[]) data;
                if (isSuccess)
                {
                    RespAddDiscussMember resp = (RespAddDiscussMember) datas[1];
                    Map<Long, Integer> addResult = resp.AddResult;
                    Set<Long> keySet = addResult.keySet();
                    ArrayList<String> addedMembers = new ArrayList<String>();
                    // a result code of 0 means the member was added
                    for (long member : keySet) {
                        switch (addResult.get(member)) {
                            case 0:
                                addedMembers.add(String.valueOf(member));
                        }
                    }
                    onAddMembers(true, resp.DiscussUin, addedMembers);
                }
                else
                {
                    // The uin is parsed from the string, so it must be a decimal number or
                    // Long.valueOf throws NumberFormatException.
                    onAddMembers(false, Long.valueOf((String) datas[0]), null);
                }
                break;
            case 1004:
                onDiscussionNameChanged(isSuccess, (String) data);
                break;
            case 1005:
                onDiscussionStringResult(isSuccess, (String) data);
                break;
            case 1006:
                onDiscussionInfoUpdated(isSuccess, (String) data);
                break;
            case 1007:
                onDiscussionLongResult(isSuccess, (Long) data);
                break;
            case 1008:
                onDiscussionSimpleEvent();
                break;
            case 1009:
                onDiscussionSimpleEventAlt();
                break;
            case 1010:
                onDiscussionLongEvent(isSuccess, ((Long) data).longValue());
                break;
            case 1011:
                Object[] datas2 = (Object[]) data;
                // Element 0 carries the error code as a numeric string, and element 1 carries the
                // URL response, which may be null.
                int errorCode = Integer.parseInt((String) datas2[0]);
                FlyTicket$DiscussGetUrlResponse rsp = (FlyTicket$DiscussGetUrlResponse) datas2[1];
                if ((rsp != null) && (errorCode == 0)) {
                    String url = rsp.getUrl();
                    // A URL ending in "#flyticket" passes through unchanged, while any other
                    // non-null URL gets the response suffix appended. For example, "a/b" with
                    // suffix "?s=1" becomes "a/b?s=1".
                    if ((url != null) && (!rsp.getUrl().endsWith("#flyticket"))) {
                        url = url + rsp.getSuffix();
                    }
                    onDiscussionUrlResult(isSuccess, errorCode, rsp.getDiscussUin(), url);
                } else {
                    // A null response or a non-zero error code is reported as a failure whatever
                    // the incoming flag says, with no uin and no URL.
                    onDiscussionUrlResult(false, errorCode, 0L, null);
                }
                break;
            case 1012:
                FlyTicket$DiscussSigDecodeResponse rsp2 = (FlyTicket$DiscussSigDecodeResponse) data;
                // Success also requires the response's own result code to be 0; otherwise the hook
                // gets false and no URL.
                if ((rsp2 != null) && (rsp2.getResult().getCode() == 0)) {
                    onSigDecodeResult(isSuccess, rsp2.getUrl());
                } else {
                    onSigDecodeResult(false, null);
                }
                break;
            case 1013:
                Object[] datas3 = (Object[]) data;
                // Element 0 is the request type as a numeric string, and element 1 is the
                // response, passed through unchanged.
                onDiscussInfoResult(isSuccess, Integer.parseInt((String) datas3[0]), (RespGetDiscussInfo) datas3[1]);
                break;
            case 1014:
                Long[] datas4 = (Long[]) data;
                // The elements are swapped relative to the hook's parameters: element 0 is the
                // member count and element 1 is the uin. So an array {5, 123} reports uin 123 with
                // 5 members.
                onDiscussMemberCountResult(isSuccess, datas4[1].longValue(), datas4[0].intValue());
                break;
            case 2000:
                onDiscussionExtraResult((Object[]) data);
                break;
        }
    }
}

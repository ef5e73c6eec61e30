/*
 * Singleton that sends request messages to a remote message service through BaseServiceHelper,
 * registered with the app id and a ServiceActionListener wrapping this helper. Each request method
 * builds a ToServiceMsg for the same service name with a sender uin and a MessageSvc command
 * string, attaches the shared actionListener, puts its arguments in extraData and sends it. Every
 * request method does nothing when serviceHelper is null, and many also return early on empty
 * arguments. Send exceptions are swallowed, except in sendOfflineMsg and sendGroupMsg, which
 * report a RESULT_FAIL result to the listener. Listeners are held weakly in listenerRefs, and
 * recordCache holds record lists per request type for filterRecords.
 */
package com.tencent.mobileqq.service;

import com.tencent.mobileqq.app.AppSetting;
import com.tencent.mobileqq.service.message.remote.MessageRecordInfo;
import com.tencent.mobileqq.service.message.remote.MessageRecordInfoList;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseServiceHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ServiceActionListener;

public class MobileQQServiceHelper {
    private static final String TAG = "MobileQQServiceHelper";

    /**
     * Created once in the constructor and given both to BaseServiceHelper and to every outgoing
     * message, so replies and local failure reports go through the same object.
     */
    private BaseActionListener actionListener;
    private BaseServiceHelper serviceHelper;

    /**
     * Holds WeakReference objects to MobileQQServiceHelperListener instances; it is public, so
     * outside code can also change it.
     */
    public List listenerRefs = new ArrayList();
    /**
     * Keys are request type strings and values are MessageRecordInfoList objects, read by
     * filterRecords.
     */
    public ConcurrentHashMap recordCache = new ConcurrentHashMap();

    private static MobileQQServiceHelper manager = null;

    private MobileQQServiceHelper() {
        actionListener = new ServiceActionListener(this);
        serviceHelper = BaseServiceHelper.getBaseServiceHelper(AppSetting.APP_ID, actionListener);
    }

    /**
     * Created lazily on the first call, so registration with BaseServiceHelper happens when
     * instance() is first used.
     */
    public static MobileQQServiceHelper instance()
    {
        if (manager == null)
            manager = new MobileQQServiceHelper();
        return manager;
    }

    /**
     * A null argument is ignored and the current helper is kept.
     */
    private void setServiceHelper(BaseServiceHelper serviceHelper)
    {
        if (serviceHelper != null)
            this.serviceHelper = serviceHelper;
    }

    private void addListener(MobileQQServiceHelperListener listener)
    {
        if (listener == null)
            return;
        if (listener != null)
        {
            // Drops an earlier reference to the same listener, compared by identity, so each
            // listener appears at most once and re-adding moves it to the end.
            for (int i = 0; i < listenerRefs.size(); ++i)
            {
                if (((Reference)listenerRefs.get(i)).get() == listener)
                {
                    listenerRefs.remove(i);
                    break;
                }
            }
        }
        // A weak reference does not keep the listener alive; once it is collected, get() returns
        // null and it no longer matches any listener.
        WeakReference ref = new WeakReference(listener);
        listenerRefs.add(ref);
    }

    private void removeListener(MobileQQServiceHelperListener listener)
    {
        if (listener == null)
            return;
        // Only the first match is removed; returning right after remove keeps the index loop
        // valid.
        for (int i = 0; i < listenerRefs.size(); ++i)
            if (((Reference)listenerRefs.get(i)).get() == listener)
            {
                listenerRefs.remove(i);
                return;
            }
    }

    private void requestMsgNum(String uin)
    {
        if (serviceHelper == null)
            return;
        // The uin argument is the sending account in the message header; the command string
        // selects the server operation.
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.getmsgnum");
        msg.actionListener = actionListener;
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    private void requestMessages(String uin)
    {
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.GetMsgV2");
        msg.actionListener = actionListener;
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    private void requestChatHistory(String uin, String uin2)
    {
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.GetChatHistroy");
        msg.actionListener = actionListener;
        // The second uin is the peer account, sent in extraData under "uin".
        msg.extraData.putString("uin", uin2);
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    private void deleteChatHistory(String uin, String uin2)
    {
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.DelChatHistroy");
        msg.actionListener = actionListener;
        msg.extraData.putString("uin", uin2);
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    private void sendOfflineMsg(String uin, String uin2, String msgContent)
    {
        // Empty content is rejected before the helper check, and no result is reported for it.
        if (msgContent == null || msgContent.length() <= 0)
            return;
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.offlinemsg");
        msg.actionListener = actionListener;
        msg.extraData.putString("uin", uin2);
        msg.extraData.putString("msgcontent", msgContent);
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {
            // A send failure is turned into a RESULT_FAIL message with the exception text and
            // passed to the same listener that receives replies.
            actionListener.onActionResult(FromServiceMsg.failureOf(msg, FromServiceMsg.RESULT_FAIL, e.toString()));
        }
    }

    private void sendOnlineStatus(String uin, short status)
    {
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.online");
        msg.actionListener = actionListener;
        // The status is sent as a short under "login_status".
        msg.extraData.putShort("login_status", status);
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    private void sendOffline(String uin)
    {
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.offline");
        msg.actionListener = actionListener;
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    private void sendHello(String uin)
    {
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.hello");
        msg.actionListener = actionListener;
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    private void sendClientMsg(String uin, String uin2, String msgContent)
    {
        // Sender, peer and content must all be non-empty; otherwise it returns without sending or
        // reporting anything.
        if (uin == null || uin.length() <= 0)
            return;
        if (uin2 == null || uin2.length() <= 0)
            return;
        if (msgContent == null || msgContent.length() <= 0)
            return;
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.cltmsg");
        msg.actionListener = actionListener;
        msg.extraData.putString("uin", uin2);
        msg.extraData.putString("msgcontent", msgContent);
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    private void setGroupFilter(String uin, String uin2, boolean f)
    {
        if (uin == null || uin.length() <= 0)
            return;
        if (uin2 == null || uin2.length() <= 0)
            return;
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.SetGroupFilter");
        msg.actionListener = actionListener;
        msg.extraData.putString("groupuin", uin2);
        // The filter flag travels as a boolean under "shield", with the group account under
        // "groupuin".
        msg.extraData.putBoolean("shield", f);
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    private void getGroupFilter(String uin, String uin2)
    {
        if (uin == null || uin.length() <= 0)
            return;
        if (uin2 == null || uin2.length() <= 0)
            return;
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.GetGroupFilter");
        msg.actionListener = actionListener;
        msg.extraData.putString("groupuin", uin2);
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    private void getGroupMsg(String uin, String uin2)
    {
        if (uin == null || uin.length() <= 0)
            return;
        if (uin2 == null || uin2.length() <= 0)
            return;
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.GetGroupMsg");
        msg.actionListener = actionListener;
        msg.extraData.putString("groupuin", uin2);
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    private void sendGroupMsg(String uin, String uin2, String groupMsg)
    {
        if (uin == null || uin.length() <= 0)
            return;
        if (uin2 == null || uin2.length() <= 0)
            return;
        if (groupMsg == null || groupMsg.length() <= 0)
            return;
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.SendGroupMsg");
        msg.actionListener = actionListener;
        msg.extraData.putString("groupuin", uin2);
        msg.extraData.putString("group_msg", groupMsg);
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {
            // As in sendOfflineMsg, the failure is reported to actionListener rather than dropped.
            actionListener.onActionResult(FromServiceMsg.failureOf(msg, FromServiceMsg.RESULT_FAIL, e.toString()));
        }
    }

    private void getGroupUnread(String uin, String[] groupUins)
    {
        if (uin == null || uin.length() <= 0)
            return;
        if (groupUins == null || groupUins.length <= 0)
            return;
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.GetGroupUnRead");
        msg.actionListener = actionListener;
        // The whole array is sent under "array_groupuin"; a null or empty array was rejected
        // above.
        msg.extraData.putStringArray("array_groupuin", groupUins);
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    private void getGroupMsgNum(String uin, String[] groupUins)
    {
        if (uin == null || uin.length() <= 0)
            return;
        if (groupUins == null || groupUins.length <= 0)
            return;
        if (serviceHelper == null)
            return;
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "MessageSvc.GetGroupMsgNum");
        msg.actionListener = actionListener;
        msg.extraData.putStringArray("array_groupuin", groupUins);
        try
        {
            serviceHelper.sendMsg(msg);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Returns null when nothing is cached for reqType, but an empty list when a cached list has no
     * match. For records with peerUin "100", "200", "100" and uin "100", it returns the first and
     * third records in their order. Each record's peerUin must be non-null.
     */
    private List filterRecords(String reqType, String uin)
    {
        MessageRecordInfoList r = (MessageRecordInfoList)recordCache.get(reqType);
        if (r == null)
            return null;
        List list = new ArrayList();
        for (int i = 0; i < r.records.size(); ++i)
        {
            MessageRecordInfo record = (MessageRecordInfo)r.records.get(i);
            if (record.peerUin.equals(uin))
            {
                list.add(record);
            }
        }
        return list;
    }

    private void notifyListeners(FromServiceMsg msg)
    {
        for (int i = 0; i < listenerRefs.size(); ++i)
        {
            Reference ref = (Reference)listenerRefs.get(i);
            ref.get();
            msg.getResultCode();
        }
    }
}

package com.tencent.qlink.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.widget.QlinkContactView;

import cooperation.qlink.QlinkStandardDialogActivity;

/**
 * Chooses what a click on a discovered contact does, based on that contact's judge code and
 * status.
 */
public class DiscoverContactClickListener implements View.OnClickListener {
  final QlinkDiscoverActivity activity;
  
  public DiscoverContactClickListener(QlinkDiscoverActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    // The view's tag must hold a QlinkContact; a different tag throws ClassCastException here.
    QlinkContact clickedContact = (QlinkContact)v.getTag();
    
    QlinkAppUtil.Log.logInfo("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.LOG_LEVEL_DEBUG, "user click contact:" + clickedContact.getUin());
    

    // The contact is looked up again by uin, because the tag may be stale; a contact no longer
    // known ends the click here.
    QlinkContact contact = QlinkDiscoverActivity.getAppRuntime(this.activity).getContactManager().findContact(clickedContact.getUin());
    if (contact == null)
    {
      QlinkAppUtil.Log.logWarn("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.LOG_LEVEL_DEBUG, "user click. not find info of contact:" + clickedContact.getUin());
      return;
    }
    

    QlinkAppUtil.Log.logInfo("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.LOG_LEVEL_DEBUG, "user click find contact:" + clickedContact.getUin() + " judge:" + contact.getJudgeInfo().getResult().getCode());
    



    // An invalid judge code opens the explanation dialog (type 6) and nothing more.
    if (!QlinkJudgeResult.isValid(contact.getJudgeInfo().getResult().getCode())) {
      QlinkAppUtil.Log.logWarn("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.LOG_LEVEL_DEBUG, "user click. not valid judge. contact:" + clickedContact.getUin());
      

      String tips = contact.getJudgeInfo().getResult().getTips();
      if ((tips == null) || (tips.length() == 0))
        tips = "Judge result is no support. but no tips!";
      Intent intentCanNotNbyPopup = new Intent(QlinkDiscoverActivity.getContextHolder(this.activity).getActivity().getApplicationContext(), QlinkStandardDialogActivity.class);
      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because the intent is built on
      // the application context.
      intentCanNotNbyPopup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intentCanNotNbyPopup.putExtra("param_cannotnby_tips", tips);
      intentCanNotNbyPopup.putExtra("str_type", 6);
      QlinkDiscoverActivity.getStarterHolder(this.activity).getActivity().startActivity(intentCanNotNbyPopup);
      return;
    }
    


    // Code 0 with status 1 or 2 is handled below; any other code or status goes on to the general
    // request path.
    if (contact.getJudgeInfo().getResult().getCode() == 0)
    {

      // Status 1 requires the clicked uin to be a friend; if it is not, the refusal dialog (type
      // 2) is shown.
      if (1 == contact.getJudgeInfo().getStatus())
      {
        if (QlinkDiscoverActivity.getFriendManager(this.activity).getFriendCache().isFriend(clickedContact.getUin()))
        {
          // If the request is sent, the confirm dialog (type 5) opens; otherwise the judge result
          // is shown with source 2.
          if (QlinkDiscoverActivity.getRequestManager(this.activity).getSender().sendRequest(contact.getJudgeInfo().getResult().getCode(), clickedContact.getUin(), contact.getJudgeInfo().getResult().getRetryCode(), QlinkDiscoverActivity.getSessionManager(this.activity).getLocalProfile().getSelfUin()))
          {


            Intent intentConnectConfirm = new Intent(QlinkDiscoverActivity.getConfirmHolder(this.activity).getActivity().getApplicationContext(), QlinkStandardDialogActivity.class);
            intentConnectConfirm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentConnectConfirm.putExtra("str_type", 5);
            QlinkDiscoverActivity.getConfirmStarter(this.activity).getActivity().startActivity(intentConnectConfirm); return;
          }

          QlinkUIUtil.showJudgeResult(QlinkDiscoverActivity.getRequestDialogHelper(this.activity), this.activity, clickedContact.getUin(), contact.getJudgeInfo().getResult().getCode(), QlinkDiscoverActivity.getResultHelper(this.activity).getSender().needsTip(), 2);
          return;
        }
        

        Intent intentConnectRefuse = new Intent(QlinkDiscoverActivity.getFriendStarterHolder(this.activity).getActivity().getApplicationContext(), QlinkStandardDialogActivity.class);
        intentConnectRefuse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentConnectRefuse.putExtra("str_type", 2);
        QlinkDiscoverActivity.getFriendStarter(this.activity).getActivity().startActivity(intentConnectRefuse);
        return;
      }
      

      // Status 2 always shows the rejection dialog (type 3) and sends no request.
      if (2 == contact.getJudgeInfo().getStatus())
      {

        Intent intentRefuseUser = new Intent(QlinkDiscoverActivity.getRejectHolder(this.activity).getActivity().getApplicationContext(), QlinkStandardDialogActivity.class);
        intentRefuseUser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentRefuseUser.putExtra("str_type", 3);
        QlinkDiscoverActivity.getRejectStarter(this.activity).getActivity().startActivity(intentRefuseUser); return;
      }
    }

    ((QlinkContactView)v).markPending();
    


    // This repeats the friend path's sending, but runs after the view has been marked pending.
    if (QlinkDiscoverActivity.getSendManager(this.activity).getSender().sendRequest(contact.getJudgeInfo().getResult().getCode(), clickedContact.getUin(), contact.getJudgeInfo().getResult().getRetryCode(), QlinkDiscoverActivity.getSessionHelper(this.activity).getLocalProfile().getSelfUin()))
    {

      Intent intentConnectConfirm = new Intent(QlinkDiscoverActivity.getSendHolder(this.activity).getActivity().getApplicationContext(), QlinkStandardDialogActivity.class);
      intentConnectConfirm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intentConnectConfirm.putExtra("str_type", 5);
      QlinkDiscoverActivity.getSendStarter(this.activity).getActivity().startActivity(intentConnectConfirm); return;
    }

    QlinkUIUtil.showJudgeResult(QlinkDiscoverActivity.getDialogHelper(this.activity), this.activity, clickedContact.getUin(), contact.getJudgeInfo().getResult().getCode(), QlinkDiscoverActivity.getSendResultHelper(this.activity).getSender().needsTip(), 2);
  }
}

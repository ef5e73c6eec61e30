/*
 * Receives progress and completion callbacks from the settings activity's contact sync task and
 * updates its screen; the boolean flag selects backup (true) or restore (false). onProgress writes
 * a formatted label and the progress bar, hides two views and shows a third. onSyncComplete reads
 * the result code and the per-item results and shows a summary dialog or a toast. It then normally
 * restores those views and passes null to _access$2102 and _access$2202. Result code 2 instead
 * posts message 0 to the handler from _access$1600, at once if a vkey exists, otherwise through
 * AccountVKeyObserver2.
 */
package unnamed;

import SecurityAccountServer.RespondQueryQQBindingStat;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.belnonor.sdk.accesslayer.SyncLogMgrFactory;
import com.tencent.belnonor.sdk.accesslayer.def.SyncLogEntity;
import com.tencent.belnonor.sdk.defines.DataSyncResult;

import java.util.List;

public class SyncProgressAdapter
  implements SettingActivity.ContactSyncTask.ProgressListener
{
  final SettingActivity activity;
  
  private SyncProgressAdapter(SettingActivity paramSettingActivity)
  {
    this.activity = paramSettingActivity;
  }
  
  /**
   * The SettingActivityAccessTag argument is ignored; the constructor only delegates to the
   * private one.
   */
  public SyncProgressAdapter(SettingActivity paramSettingActivity, SettingActivityAccessTag paramAccessTag)
  {
    this(paramSettingActivity);
  }
  
  public void onProgress(boolean paramBoolean, int paramInt)
  {
    Object localObject;
    // One of two format strings is chosen by the flag, then the int progress is formatted into it.
    if (paramBoolean) {
      localObject = this.activity.getString(2131495549);
    } else {
      localObject = this.activity.getString(2131495553);
    }
    SettingActivity._access$500(this.activity).setText(String.format((String)localObject, new Object[] { Integer.valueOf(paramInt) }));
    SettingActivity._access$600(this.activity).setProgress(paramInt);
    // 8 is View.GONE and 0 is View.VISIBLE, so two views hide and a third shows while syncing; the
    // reset at the end of onSyncComplete reverses this.
    SettingActivity._access$700(this.activity).setVisibility(8);
    SettingActivity._access$800(this.activity).setVisibility(8);
    SettingActivity._access$900(this.activity).setVisibility(0);
  }
  
  public void onSyncComplete(boolean paramBoolean, int paramInt, List<DataSyncResult> paramList)
  {
    // Cleared only on the code-2 path, which leaves the progress views showing while the handler
    // message is pending.
    int resetViews = 1;
    // While the activity is alive, results are reported to the user; once it is finishing, only a
    // successful backup is recorded, in the last branch.
    if (!this.activity.isFinishing())
    {
      if (paramInt == 0)
      {
        // Any item result other than 0 marks the whole sync as failed; an empty list counts as
        // success.
        int i = paramList.size();
        int allSucceeded = 1;
        for (int j = 0; j < i; j++) {
          if (((DataSyncResult)paramList.get(j)).getResult() != 0) {
            allSucceeded = 0;
          }
        }
        if (allSucceeded != 0)
        {
          SyncLogEntity localSyncLogEntity = SyncLogMgrFactory.getSyncLogMgr().getNewestLog(SettingActivity._access$1000(this.activity).getLogKey());
          long l = 0L;
          if (localSyncLogEntity != null) {
            // Traffic is upload plus download from the newest log and is shown as l / 1024
            // truncated, so 5000 shows as 4.
            l = localSyncLogEntity.getUpload() + localSyncLogEntity.getDownload();
          }
          int addNum;
          int modifyNum;
          String localMessage;
          // For a backup, the nation code joined to the mobile number is passed to _access$1100
          // with the current time, _access$1200 is called, and the server-side add and modify
          // counts are reported.
          if (paramBoolean)
          {
            RespondQueryQQBindingStat localBindingStat = this.activity.bindStateManager.getBindStat();
            SettingActivity._access$1100(this.activity, localBindingStat.nationCode + localBindingStat.mobileNo, System.currentTimeMillis());
            SettingActivity._access$1200(this.activity);
            if (localSyncLogEntity != null)
            {
              addNum = localSyncLogEntity.getServer_add_num();
              modifyNum = localSyncLogEntity.getServer_modify_num();
            }
            else
            {
              addNum = 0;
              modifyNum = 0;
            }
            // When both counts are 0, which includes the case with no log, a no-new-records
            // message is shown instead of the counts.
            if ((addNum == 0) && (modifyNum == 0)) {
              localMessage = "本次备份没有新增记录";
            } else {
              localMessage = String.format("本次备份新增联系人%d名，修改%d名。共消耗流量%dKB。", new Object[] { Integer.valueOf(addNum), Integer.valueOf(modifyNum), Long.valueOf(l / 1024L) });
            }
            DialogUtil.createCustomDialog(this.activity, 230, "备份成功", localMessage, new BackupDialogClickListener(this), null).show();
          }
          else
          {
            // For a restore, the contacts are marked as restored and the client-side counts are
            // reported.
            this.activity.bindStateManager.setContactsRestored(true);
            if (localSyncLogEntity != null)
            {
              addNum = localSyncLogEntity.getClient_add_num();
              modifyNum = localSyncLogEntity.getClient_modify_num();
            }
            else
            {
              addNum = 0;
              modifyNum = 0;
            }
            if ((addNum == 0) && (modifyNum == 0)) {
              localMessage = "本次恢复没有新增记录";
            } else {
              localMessage = String.format("手机通讯录恢复联系人%d名，修改%d名。共消耗流量%dKB。", new Object[] { Integer.valueOf(addNum), Integer.valueOf(modifyNum), Long.valueOf(l / 1024L) });
            }
            DialogUtil.createCustomDialog(this.activity, 230, "恢复成功", localMessage, new RestoreDialogClickListener(this), null).show();
          }
        }
        else
        {
          // The list is not empty here because a failing item was found. Only the first item's
          // result picks the toast: 6, 3 and 7 give the network-error text, and any other value
          // gives the generic failure text.
          paramInt = ((DataSyncResult)paramList.get(0)).getResult();
          if ((paramInt == 6) || (paramInt == 3) || (paramInt == 7)) {
            QQToast.makeText(this.activity, "网络异常。", 0).showBelow(this.activity.getTitleBarHeight());
          } else {
            QQToast.makeText(this.activity, "同步失败。", 0).showBelow(this.activity.getTitleBarHeight());
          }
        }
      }
      else if (paramInt == 1)
      {
        // Code 1 is passed to _access$1300 along with the flag.
        SettingActivity._access$1300(this.activity, paramBoolean);
      }
      else if (paramInt == Integer.MAX_VALUE - 1)
      {
        // Integer.MAX_VALUE - 1 is passed to _access$1400 along with the flag.
        SettingActivity._access$1400(this.activity, paramBoolean);
      }
      else if (paramInt == 2)
      {
        // the sync starts through the handler once a vkey is available
        AccountVKeyObserver2 localAccountVKeyObserver2 = new AccountVKeyObserver2(this, paramBoolean);
        // With no vkey yet, the observer is registered first and the vkey is checked again under
        // the handler lock. A vkey that arrived before registration would otherwise never trigger
        // a post, so this path posts and unregisters the observer itself.
        if (SettingActivity._access$1700(this.activity).getVKey() == null)
        {
          SettingActivity._access$1800(this.activity).registObserver(localAccountVKeyObserver2);
          synchronized (SettingActivity._access$1600(this.activity))
          {
            if ((SettingActivity._access$1900(this.activity).getVKey() != null) && (!SettingActivity._access$1600(this.activity).hasMessages(0)))
            {
              SettingSyncHandler localHandler = SettingActivity._access$1600(this.activity);
              // arg1 is 1 for backup and 0 for restore, the same encoding AccountVKeyObserver2
              // uses.
              int localArg = 1;
              if (!paramBoolean) {
                localArg = 0;
              }
              localHandler.obtainMessage(0, localArg, 0).sendToTarget();
              SettingActivity._access$2000(this.activity).unRegistObserver(localAccountVKeyObserver2);
            }
          }
        }
        else
        {
          // A vkey is already present, so message 0 is posted directly, without the lock or the
          // queued-message check used above.
          SettingSyncHandler localHandler = SettingActivity._access$1600(this.activity);
          if (paramBoolean) {
            paramInt = 1;
          } else {
            paramInt = 0;
          }
          localHandler.obtainMessage(0, paramInt, 0).sendToTarget();
        }
        // The views stay in their progress state because the sync continues through the handler.
        resetViews = 0;
      }
      else if (paramInt == 5)
      {
        // Codes 5 and Integer.MAX_VALUE - 2 have their own toasts; any other code gets the generic
        // failure toast.
        QQToast.makeText(this.activity, "网络异常！", 0).showBelow(this.activity.getTitleBarHeight());
      }
      else if (paramInt == Integer.MAX_VALUE - 2)
      {
        QQToast.makeText(this.activity, "恢复失败，请先备份通讯录！", 0).showBelow(this.activity.getTitleBarHeight());
      }
      else
      {
        QQToast.makeText(this.activity, "同步失败！", 0).showBelow(this.activity.getTitleBarHeight());
      }
    }
    else if ((paramInt == 0) && (paramBoolean))
    {
      // The activity is finishing, so a fully successful backup is recorded with no dialog or
      // toast; a restore or any failure records nothing.
      paramInt = paramList.size();
      int j = 1;
      for (int i = 0; i < paramInt; i++) {
        if (((DataSyncResult)paramList.get(i)).getResult() != 0) {
          j = 0;
        }
      }
      if (j != 0)
      {
        RespondQueryQQBindingStat localBindingStat = this.activity.bindStateManager.getBindStat();
        SettingActivity._access$1100(this.activity, localBindingStat.nationCode + localBindingStat.mobileNo, System.currentTimeMillis());
      }
    }
    // This reset runs for every outcome except code 2 while the activity is alive, and always when
    // it is finishing.
    if (resetViews != 0)
    {
      // Null is passed to the static _access$2102 and _access$2202. The two views hidden in
      // onProgress then show again and the third hides.
      SettingActivity._access$2102(null);
      SettingActivity._access$2202(null);
      SettingActivity._access$700(this.activity).setVisibility(0);
      SettingActivity._access$800(this.activity).setVisibility(0);
      SettingActivity._access$900(this.activity).setVisibility(8);
    }
  }
}

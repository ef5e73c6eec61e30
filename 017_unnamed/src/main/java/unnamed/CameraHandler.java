/*
 * Dispatches each message posted to the camera activity's handler by its what code: refreshing
 * watermark data, reporting events, opening the location picker, recovering from failed or
 * timed-out saves, and showing storage toasts. Every message is logged on entry and after the
 * switch. The save-failure case cancels any pending save-timeout message, so a failure is not
 * followed by the timeout dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.camera.CameraActivity;
import com.tencent.qphone.base.util.QLog;
import com.tencent.watermark.WaterMarkDictionary;
import com.tencent.watermark.WatermarkShow;
import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.ui.camera.CameraMainActivity;
import com.tencent.zebra.ui.location.LocationActivity;
import com.tencent.zebra.util.report.DataReport;
import com.tencent.zebra.util.report.ReportInfo;

public class CameraHandler extends Handler
{
  final CameraActivity activity;
  public CameraHandler(CameraActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    QLog.d("CameraActivity", "CameraActivity mHandler handleMessage in msg.what=" + msg.what);
    switch (msg.what)
    {
    default:
      break;
    case 105:
      // WatermarkShow.getInstance() may return null, and then the refresh is skipped.
      if (WatermarkShow.getInstance() != null)
        WatermarkShow.getInstance().refresh();
      break;
    case 103:
      CameraActivity.refreshData();
      break;
    case 10019:
      CameraActivity._access$2600(activity, CameraActivity._access$2500(activity), msg.getData());
      break;
    case 1048598:
    {
      // obj must be a Double. Example: 37.8 stores "37" under db and 37.8 / 5 = 7.56, so "7" under
      // dbfive; both values are truncated, not rounded.
      double d = ((Double)msg.obj).doubleValue();
      WaterMarkDictionary.getInstance().put("db", "" + (int)d);
      WaterMarkDictionary.getInstance().put("dbfive", "" + (int)(d / 5.0D));
      // Removing any queued 105 before sending a new one keeps rapid readings from piling up
      // duplicate 105 messages on DataManager's handler.
      DataManager.getInstance().getHandler().removeMessages(105);
      DataManager.getInstance().getHandler().sendEmptyMessage(105);
      break;
    }
    case 10013:
    {
      int code = msg.arg1;
      // Location and weather failures share the same recovery call; only the logged text differs,
      // with the failure code taken from arg1.
      QLog.d(CameraActivity._access$2700(), "loc failed, code:" + code);
      CameraActivity._access$2900(activity, CameraActivity._access$2800(activity));
      break;
    }
    case 10012:
    {
      int code = msg.arg1;
      QLog.d(CameraActivity._access$2700(), "weather failed, code:" + code);
      CameraActivity._access$2900(activity, CameraActivity._access$2800(activity));
      break;
    }
    case 10011:
    {
      DataReport.getInstance().report(ReportInfo.createWithCurrentWatermarkInfo(5, 21));
      Intent intent = new Intent();
      intent.setClass(activity, LocationActivity.class);
      // overridePendingTransition must follow startActivityForResult to apply to that transition;
      // the result comes back under request code 20483.
      activity.startActivityForResult(intent, 20483);
      activity.overridePendingTransition(2130968650, 2130968672);
      break;
    }
    case 10014:
      activity.handleUpdateMessage();
      break;
    case 10006:
      // 10006 and 1048585 make the same call; 10006 also stamps DataManager with the current time.
      CameraActivity._access$2400(activity);
      DataManager.getInstance().setLastTime(System.currentTimeMillis());
      break;
    case 1048585:
      CameraActivity._access$2400(activity);
      break;
    case 1048599:
      CameraActivity._access$2300(activity);
      break;
    case 10008:
      activity.handleObjectMessage(activity, msg.obj);
      break;
    case 10007:
      activity.handleDataMessage(activity, msg.getData(), activity.pendingExtra);
      break;
    case 1048601:
      try
      {
        QLog.d(CameraActivity._access$2700(), "CameraActivity SAVING_FAILED............");
        if (CameraActivity._access$3100(activity) != null)
        {
          CameraActivity._access$3100(activity).dismiss();
          CameraActivity._access$3102(activity, null);
        }
        // Toast duration 1 is LENGTH_LONG.
        Toast.makeText(activity, "保存图片失败", 1).show();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        // In finally so the pending timeout message is removed even if dismissing or toasting
        // throws.
        removeMessages(1048600);
      }
      break;
    case 1048600:
    {
      QLog.d(CameraActivity._access$2700(), "CameraActivity SAVING_TIMEOUT............");
      if (CameraActivity._access$3100(activity) != null)
      {
        CameraActivity._access$3100(activity).dismiss();
        CameraActivity._access$3102(activity, null);
      }
      if (CameraActivity._access$3200(activity) != null)
      {
        // interrupt is wrapped so an exception from it does not stop the reference being cleared
        // and the dialog being shown.
        try
        {
          CameraActivity._access$3200(activity).interrupt();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        CameraActivity._access$3202(activity, null);
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage(2131495841);
      builder.setNegativeButton(2131495772, null);
      builder.setCancelable(true);
      // The negative button only closes the dialog; the positive one runs SavingTimeoutListener,
      // which receives this handler.
      builder.setPositiveButton(2131495771, new SavingTimeoutListener(this));
      builder.create().show();
      break;
    }
    case 1048592:
      // obj must be an Integer; it is passed to initWatermarkData with 0 as the second argument.
      CameraMainActivity.initWatermarkData((Integer)msg.obj, 0);
      break;
    case 1048593:
      DataReport.getInstance().report(ReportInfo.createWithCurrentWatermarkInfo(2, 4));
      break;
    case 10010:
      activity.applyObject(CameraActivity._access$2500(activity), msg.obj);
      break;
    case 1048581:
      // Duration 0 is LENGTH_SHORT for both storage toasts.
      Toast.makeText(activity, "SD卡空间不足", 0).show();
      break;
    case 1048580:
      Toast.makeText(activity, "SD卡不存在", 0).show();
      break;
    case 1048596:
      activity.handleToggleMessage();
      break;
    case 1048597:
      activity.handleValueMessage(msg.arg1);
      break;
    case 1048595:
      // 1048595 and 1048594 make the same call, with true and false.
      CameraActivity._access$3000(activity, true);
      break;
    case 1048594:
      CameraActivity._access$3000(activity, false);
      break;
    }
    QLog.d("CameraActivity", "CameraActivity mHandler handleMessage end");
  }
}

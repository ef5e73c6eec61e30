/*
 * Dispatches taps on the debug activity's list by position to diagnostic actions. These are memory
 * and image cache reports, heap, memory and trace dumps, a log view, an MSF debug request, and
 * toggles for protocol, parallel fetching, strict mode and on-create GC. Each toggle flips a
 * static flag, rewrites the matching label in DebugActivity.ITEMS and notifies the list adapter so
 * the new label is drawn. Report dialogs reuse the activity's dialogBuilder and dismiss any
 * earlier dialog first, so only the latest report is on screen. Positions outside 0 to 10 do
 * nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.image.MemoryCache;
import com.tencent.mobileqq.activity.DebugActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.servlet.MSFProvideServlet;
import com.tencent.mobileqq.transfile.BuddyTransfileProcessor;
import com.tencent.mobileqq.transfile.ChatImageDownloader;
import com.tencent.qphone.base.util.QLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import mqq.app.NewIntent;

public class DebugItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DebugActivity activity;

  public DebugItemClickListener(DebugActivity paramDebugActivity)
  {
    this.activity = paramDebugActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    int i = paramInt;
    switch (i) {
    // Requests a collection, then waits one second on a new Handler before MemoryInfoRunnable
    // reads memory figures. This gives the collector time to run. The handler and the task are
    // both stored on the activity.
    case 0: System.gc();
      this.activity.handler = new Handler();
      this.activity.memoryInfoTask = new MemoryInfoRunnable(this);
      this.activity.handler.postDelayed(this.activity.memoryInfoTask, 1000L);

      return;
    case 1:
      // Positions 1 to 4 delegate directly to the activity's dump and log methods.
      this.activity.dumpHeap();
      return;
    case 2:
      this.activity.dumpMemory();
      return;
    case 3:
      this.activity.dumpTraces();
      return;
    case 4:
      this.activity.showLogs();
      return;
    case 5:
      // Asks the servlet for debug info. The reply arrives later in MsfDebugObserver, which shows
      // it in a dialog.
      NewIntent intent = new NewIntent(this.activity.getApplication(), MSFProvideServlet.class);
      intent.putExtra("action", AppConstants.Action.msfDebugInfo);
      intent.setObserver(new MsfDebugObserver(this));
      this.activity.getAppRuntime().startServlet(intent);
      return;
    case 6:
      // Flips the protocol flag and copies it to each static switch that reads it, so message
      // sending, fetching, buddy file transfer and chat image download stay in step.
      AppSetting.usePbProtocol = AppSetting.usePbProtocol ? false : true;
      DebugActivity.ITEMS[6] = (AppSetting.usePbProtocol ? "正在使用pb" : "正在使用非pb");
      MessageHandler.isSendMsgPB = AppSetting.usePbProtocol;
      MessageHandler.isDebugGetMsgPB = AppSetting.usePbProtocol;
      MessageHandler.isDebugGetLbsMsg = AppSetting.usePbProtocol;
      BuddyTransfileProcessor.PbOn = AppSetting.usePbProtocol;
      ChatImageDownloader.pbOn = AppSetting.usePbProtocol;
      // Persists the new value to shared preferences so it survives a restart. The adapter is then
      // notified so the changed ITEMS[6] label is redrawn.
      this.activity.getAppRuntime().getApplication().getSharedPreferences("mobileQQ", 0).edit().putBoolean(AppSetting.usePbKey, AppSetting.usePbProtocol).commit();
      ((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetChanged();
      return;
    case 7:
      // The static mBStrictModeOpen flag picks the direction. The toast reads the flag after the
      // call, so it reports the new state. Any exception while toggling is swallowed.
      try { if (!DebugActivity.mBStrictModeOpen) {
          this.activity.enableStrictMode();
          Toast.makeText(this.activity, "StrictModeStatus = " + String.valueOf(DebugActivity.mBStrictModeOpen), 0).show();
        } else {
          this.activity.disableStrictMode();
          Toast.makeText(this.activity, "StrictModeStatus = " + String.valueOf(DebugActivity.mBStrictModeOpen), 0).show();
        }
        return;
      }
      catch (Exception localException)
      {
        // failures while toggling strict mode are ignored
        return;
      }
    case 8:
      MemoryCache localMemoryCache = BaseApplicationImpl.sImageCache;
      int j = localMemoryCache.size();
      int m = localMemoryCache.maxSize();
      // Bytes become megabytes by dividing by 1024 twice. For example, 5242880 formats as 5.0 with
      // the "0.0" pattern.
      float f1 = j / 1024.0F / 1024.0F;
      float f = m / 1024.0F / 1024.0F;
      i = localMemoryCache.hitCount();
      j = localMemoryCache.missCount();
      // The hit rate is a whole percent from integer division. For example, 3 hits and 1 miss give
      // 300/4 = 75. With no lookups the rate is 0, which avoids dividing by zero.
      m = j + i > 0 ? i * 100 / (j + i) : 0;
      DecimalFormat localDecimalFormat = new DecimalFormat();
      localDecimalFormat.applyPattern("0.0");
      ArrayList localArrayList = new ArrayList();
      localArrayList.add("MemoryCache内存占用: " + localDecimalFormat.format(f1) + "MB , MemoryCache 内存最大值: " + localDecimalFormat.format(f) + "MB");
      localArrayList.add("MemoryCache缓存命中率:" + m + "%, 命中次数:" + i);
      Iterator localIterator = localMemoryCache.snapshot().entrySet().iterator();
      while (localIterator.hasNext()) {
        Object localObject = (Map.Entry)localIterator.next();
        String str = (String)((Map.Entry)localObject).getKey();
        // Each snapshot value is a Pair, and its second element is formatted as the entry's size
        // in bytes.
        i = ((Integer)((Pair)((Map.Entry)localObject).getValue()).second).intValue();
        // Sizes above 1048576 show in MB, sizes above 1024 in KB, and anything else in bytes. For
        // example, 2048 gives "2.0KB." with the cache key appended after it.
        if (i > 1048576) {
          localObject = localDecimalFormat.format(i / 1024.0F / 1024.0F) + "MB.";
        } else if (i > 1024) {
          localObject = localDecimalFormat.format(i / 1024.0F) + "KB.";
        } else {
          localObject = i + "B.";
        }
        localArrayList.add(localObject + str);
      }
      try {
        // The report is skipped once the activity is finishing. The dialog is built from the
        // collected lines only when it can still be shown.
        if (!this.activity.isFinishing()) {
          if (this.activity.dialogBuilder == null)
            this.activity.dialogBuilder = new AlertDialog.Builder(this.activity);
          if (this.activity.dialog != null)
            this.activity.dialog.dismiss();
          // Each collected line becomes a list item. The item listener's onClick body is empty.
          this.activity.dialog = this.activity.dialogBuilder.setTitle("图片缓存占用情况").setItems((CharSequence[])localArrayList.toArray(new String[0]), new NoOpDialogClickListener(this.activity)).create();

          this.activity.dialog.show();
          QLog.i("gc","图片缓存占用情况");
        }
        return;
      }
      catch (Exception localException) {
        localException.printStackTrace();
        return;
      }
    case 9:
      // Follows the same toggle pattern as position 6: flip the flag, relabel ITEMS[9], copy it to
      // MessageHandler.isParallelMode, save it to shared preferences and refresh the list.
      AppSetting.useParallelMode = AppSetting.useParallelMode ? false : true;
      DebugActivity.ITEMS[9] = (AppSetting.useParallelMode ? "正在使用并发拉消息" : "正在使用串行拉消息");
      MessageHandler.isParallelMode = AppSetting.useParallelMode;
      this.activity.getAppRuntime().getApplication().getSharedPreferences("mobileQQ", 0).edit().putBoolean(AppSetting.useParallelKey, AppSetting.useParallelMode).commit();
      ((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetChanged();
      return;
    case 10:
      // Flips BaseActivity.sDebugOOM and its label. This branch calls notifyDataSetInvalidated
      // rather than notifyDataSetChanged.
      if (BaseActivity.sDebugOOM) {
        DebugActivity.ITEMS[10] = "OnCreate GC [OFF]";
        BaseActivity.sDebugOOM = false;
      }
      else
      {
        DebugActivity.ITEMS[10] = "OnCreate GC [ON]";
        BaseActivity.sDebugOOM = true;
      }
      ((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetInvalidated();
    }
  }
}

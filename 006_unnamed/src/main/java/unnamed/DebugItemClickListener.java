/*
 * Dispatches taps on the debug list by row position 0 to 11 and ignores other positions. Rows 0, 5
 * and 7 show reports: memory use after a one-second delay, MSF debug info fetched through a
 * servlet, and image cache usage. Row 6 toggles strict mode and shows a toast. Rows 8 to 11 flip a
 * flag, rewrite the label at the same index of DebugActivity.ITEMS and refresh the adapter; rows 9
 * to 11 also store the new value in the "mobileQQ" shared preferences. The report dialogs share
 * the activity's dialogBuilder and dialog fields, so a new report replaces the one that is open.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import android.support.v4.util.MQLruCache;
import com.tencent.mobileqq.activity.DebugActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.servlet.MSFProvideServlet;
import com.tencent.qphone.base.util.QLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import mqq.app.NewIntent;

public class DebugItemClickListener implements AdapterView.OnItemClickListener
{
	final DebugActivity activity;

	public DebugItemClickListener(DebugActivity paramDebugActivity)
	{
		this.activity = paramDebugActivity;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		switch (paramInt)
		{
		default:
			return;
		case 0:
			// Requests a collection first, then posts the report one second later. new Handler()
			// binds to the looper of the thread handling the tap.
			System.gc();
			// Each tap replaces the Handler and runnable previously stored on the activity.
			this.activity.handler = new Handler();
			this.activity.memoryInfoRunnable = new MemoryInfoRunnable(this);
			this.activity.handler.postDelayed(this.activity.memoryInfoRunnable, 1000L);
			return;
		case 1:
			this.activity.onDebugItem1Click();
			return;
		case 2:
			this.activity.onDebugItem2Click();
			return;
		case 3:
			this.activity.onDebugItem3Click();
			return;
		case 4:
			this.activity.onDebugItem4Click();
			return;
		case 5:
			// The reply arrives later at MsfDebugObserver, which shows it; this method returns at
			// once.
			NewIntent localNewIntent = new NewIntent(this.activity.getApplication(), MSFProvideServlet.class);
			localNewIntent.putExtra("action", AppConstants.Action.msfDebugInfo);
			localNewIntent.setObserver(new MsfDebugObserver(this));
			this.activity.getAppRuntime().startServlet(localNewIntent);
			return;
		case 6:
			try
			{
				// The static flag is read again after the call, so the toast shows the state the
				// call left. If either call throws, the catch leaves no toast.
				if (!DebugActivity.mBStrictModeOpen)
				{
					this.activity.openStrictMode();
				}
				else
				{
					this.activity.closeStrictMode();
				}
				String str2 = "StrictModeStatus = " + String.valueOf(DebugActivity.mBStrictModeOpen);
				Toast.makeText(this.activity, str2, 0).show();
			}
			catch (Exception localException)
			{
			}
			return;
		case 7:
		{
			MQLruCache localMemoryCache = BaseApplicationImpl.sImageCache;
			int i = localMemoryCache.size();
			int j = localMemoryCache.maxSize();
			// Divides the byte counts twice by 1024. For example, 5242880 formats as 5.0 with the
			// "0.0" pattern.
			float f1 = i / 1024.0F / 1024.0F;
			float f2 = j / 1024.0F / 1024.0F;
			int k = localMemoryCache.hitCount();
			int m = localMemoryCache.missCount();
			int n = 0;
			// The hit rate is in whole percent because integer division truncates. For example, 3
			// hits and 1 miss give 75. The guard keeps the rate at 0 before any lookups, avoiding
			// division by zero.
			if (k + m > 0)
			{
				n = k * 100 / (m + k);
			}
			DecimalFormat localDecimalFormat = new DecimalFormat();
			localDecimalFormat.applyPattern("0.0");

			ArrayList localArrayList = new ArrayList();
			localArrayList.add("MemoryCache内存占用: " + localDecimalFormat.format(f1) + "MB , MemoryCache 内存最大值: " + localDecimalFormat.format(f2) + "MB");
			String str1 = "MemoryCache缓存命中率:" + n + "%" + ", 命中次数:" + k;
			localArrayList.add(str1);

			// Each snapshot entry adds one line: its size followed by its key. The size is the
			// second element of the Pair held as the value.
			for (Map.Entry localEntry : (Set<Map.Entry>) (Set) localMemoryCache.snapshot().entrySet())
			{
				String str2 = (String)localEntry.getKey();
				int i3 = ((Integer)((Pair)localEntry.getValue()).second).intValue();
				String localObject;
				// Sizes above 1048576 show in MB, above 1024 in KB, and otherwise in bytes. For
				// example, 2048 gives "2.0KB." and exactly 1048576 gives "1024.0KB.".
				if (i3 > 1048576)
					localObject = localDecimalFormat.format(i3 / 1024.0F / 1024.0F) + "MB.";
				else if (i3 > 1024)
					localObject = localDecimalFormat.format(i3 / 1024.0F) + "KB.";
				else
					localObject = i3 + "B.";
				String str3 = localObject + str2;
				localArrayList.add(str3);
			}
			try
			{
				// Nothing is shown while the activity is finishing. The builder is created once
				// and reused, and an open dialog is dismissed before being replaced.
				if (!this.activity.isFinishing())
				{
					if (this.activity.dialogBuilder == null)
						this.activity.dialogBuilder = new AlertDialog.Builder(this.activity);
					if (this.activity.dialog != null)
						this.activity.dialog.dismiss();
					// The item listener does nothing, so tapping a line only closes the list
					// dialog.
					this.activity.dialog = this.activity.dialogBuilder.setTitle("图片缓存占用情况").setItems((CharSequence[])localArrayList.toArray(new String[0]), new EmptyDialogClickListener2(this.activity)).create();
					this.activity.dialog.show();
					if (QLog.isColorLevel())
						QLog.i("gc", 2, "图片缓存占用情况");
				}
				return;
			}
			catch (Exception localException1)
			{
				localException1.printStackTrace();
				return;
			}
		}
		case 8:
			// The flag and its label flip together and are not stored, so the setting lasts only
			// while the process runs. The list is then invalidated to redraw the label.
			if (BaseActivity.sDebugOOM)
			{
				DebugActivity.ITEMS[8] = "OnCreate GC [OFF]";
				BaseActivity.sDebugOOM = false;
			}
			else
			{
				DebugActivity.ITEMS[8] = "OnCreate GC [ON]";
				BaseActivity.sDebugOOM = true;
			}
			((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetInvalidated();
			return;
		case 9:
		{
			SharedPreferences localSharedPreferences2 = this.activity.getAppRuntime().getApplication().getSharedPreferences("mobileQQ", 0);
			// A missing key reads as true, so the first tap ever turns file logging off and stores
			// false.
			if (localSharedPreferences2.getBoolean("writeLogFile", true))
			{
				DebugActivity.ITEMS[9] = "写日志文件[OFF]";
				QLog.setLogToFile(false);
				localSharedPreferences2.edit().putBoolean("writeLogFile", false).commit();
			}
			else
			{
				DebugActivity.ITEMS[9] = "写日志文件[ON]";
				QLog.setLogToFile(true);
				localSharedPreferences2.edit().putBoolean("writeLogFile", true).commit();
			}
			((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetInvalidated();
			return;
		}
		case 10:
			{
				SharedPreferences localSharedPreferences1 = this.activity.getAppRuntime().getApplication().getSharedPreferences("mobileQQ", 0);

				// This uses the same default of true: with no stored value, the first tap turns
				// off the message handling thread.
				if (localSharedPreferences1.getBoolean("isUsedMessageHandleThread", true))
				{
					DebugActivity.ITEMS[10] = "多线程处理代理消息[OFF]";
					MessageHandler.isUsedMessageHandleThread = false;
					localSharedPreferences1.edit().putBoolean("isUsedMessageHandleThread", false).commit();
				}
				else
				{
					DebugActivity.ITEMS[10] = "多线程处理代理消息[ON]";
					MessageHandler.isUsedMessageHandleThread = true;
					localSharedPreferences1.edit().putBoolean("isUsedMessageHandleThread", true).commit();
				}
				((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetInvalidated();
				return;
			}
		case 11:
			// The static mode is flipped first, so the label and the value stored under
			// useMsgRefleshDelayLabel both follow the new state.
			AppSetting.useMsgRefleshDelayMode = !AppSetting.useMsgRefleshDelayMode;
			DebugActivity.ITEMS[11] = (AppSetting.useMsgRefleshDelayMode ? "当前使用消息TAB跳变优化" : "当前不使用消息TAB跳变优化");
			this.activity.getAppRuntime().getApplication().getSharedPreferences("mobileQQ", 0).edit().putBoolean(AppSetting.useMsgRefleshDelayLabel, AppSetting.useMsgRefleshDelayMode).commit();
			((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetChanged();
			return;
        }
    }
}

/*
 * Dispatches taps on the debug list by row position. Rows 0 and 5 to 7 are handled here, and rows
 * 1 to 4 call the matching DebugActivity methods. Rows 8 to 11 flip a global switch, rewrite that
 * row's label in DebugActivity.ITEMS and refresh the list adapter. Rows 9, 10 and 11 also save
 * their switch in the "mobileQQ" shared preferences; row 8 changes only the in-memory flag. Any
 * other position does nothing.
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

	public DebugItemClickListener(DebugActivity debugActivity)
	{
		this.activity = debugActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch (position)
		{
		default:
			return;
		case 0:
			// Requests a collection first, then posts a MemoryInfoRunnable one second later on a
			// new Handler kept in the activity.
			System.gc();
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
			// Asks MSFProvideServlet for msfDebugInfo; the reply is delivered to a
			// MsfDebugObserver built with this listener.
			NewIntent servletIntent = new NewIntent(this.activity.getApplication(), MSFProvideServlet.class);
			servletIntent.putExtra("action", AppConstants.Action.msfDebugInfo);
			servletIntent.setObserver(new MsfDebugObserver(this));
			this.activity.getAppRuntime().startServlet(servletIntent);
			return;
		case 6:
			try
			{
				// Flips strict mode and shows the flag as read after the call. Any exception from
				// opening or closing is swallowed, so no toast appears in that case.
				if (!DebugActivity.mBStrictModeOpen)
				{
					this.activity.openStrictMode();
				}
				else
				{
					this.activity.closeStrictMode();
				}
				String statusText = "StrictModeStatus = " + String.valueOf(DebugActivity.mBStrictModeOpen);
				Toast.makeText(this.activity, statusText, 0).show();
			}
			catch (Exception ex)
			{
			}
			return;
		case 7:
		{
			MQLruCache imageCache = BaseApplicationImpl.sImageCache;
			int usedBytes = imageCache.size();
			int maxBytes = imageCache.maxSize();
			float usedMb = usedBytes / 1024.0F / 1024.0F;
			float maxMb = maxBytes / 1024.0F / 1024.0F;
			int hits = imageCache.hitCount();
			int misses = imageCache.missCount();
			// The hit rate stays 0 when the cache has had no lookups, which avoids dividing by
			// zero. For example, 30 hits and 10 misses give 30*100/40 = 75 with integer division.
			int hitRate = 0;
			if (hits + misses > 0)
			{
				hitRate = hits * 100 / (misses + hits);
			}
			DecimalFormat decimalFormat = new DecimalFormat();
			decimalFormat.applyPattern("0.0");

			ArrayList lines = new ArrayList();
			lines.add("MemoryCache内存占用: " + decimalFormat.format(usedMb) + "MB , MemoryCache 内存最大值: " + decimalFormat.format(maxMb) + "MB");
			String hitLine = "MemoryCache缓存命中率:" + hitRate + "%" + ", 命中次数:" + hits;
			lines.add(hitLine);

			// Adds one line per cached entry, where the value is a Pair whose second is a size in
			// bytes. For example, 2048 bytes gives "2.0KB." followed by the key. Exactly 1048576
			// is not above the MB limit, so it reads "1024.0KB.".
			for (Map.Entry entry : (Set<Map.Entry>) (Set) imageCache.snapshot().entrySet())
			{
				String cacheKey = (String)entry.getKey();
				int byteCount = ((Integer)((Pair)entry.getValue()).second).intValue();
				String sizeText;
				if (byteCount > 1048576)
					sizeText = decimalFormat.format(byteCount / 1024.0F / 1024.0F) + "MB.";
				else if (byteCount > 1024)
					sizeText = decimalFormat.format(byteCount / 1024.0F) + "KB.";
				else
					sizeText = byteCount + "B.";
				String line = sizeText + cacheKey;
				lines.add(line);
			}
			try
			{
				// The dialog is built only while the activity is not finishing. The builder is
				// reused, and any earlier dialog is dismissed before the new one replaces it.
				if (!this.activity.isFinishing())
				{
					if (this.activity.dialogBuilder == null)
						this.activity.dialogBuilder = new AlertDialog.Builder(this.activity);
					if (this.activity.dialog != null)
						this.activity.dialog.dismiss();
					this.activity.dialog = this.activity.dialogBuilder.setTitle("图片缓存占用情况").setItems((CharSequence[])lines.toArray(new String[0]), new EmptyDialogClickListener2(this.activity)).create();
					this.activity.dialog.show();
					if (QLog.isColorLevel())
						QLog.i("gc", 2, "图片缓存占用情况");
				}
				return;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				return;
			}
		}
		case 8:
			// Flips BaseActivity.sDebugOOM and relabels row 8; invalidating the adapter makes the
			// list redraw the new label.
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
			SharedPreferences prefs = this.activity.getAppRuntime().getApplication().getSharedPreferences("mobileQQ", 0);
			// A missing key reads as true, so the first tap turns file logging off and stores
			// false.
			if (prefs.getBoolean("writeLogFile", true))
			{
				DebugActivity.ITEMS[9] = "写日志文件[OFF]";
				QLog.setLogToFile(false);
				prefs.edit().putBoolean("writeLogFile", false).commit();
			}
			else
			{
				DebugActivity.ITEMS[9] = "写日志文件[ON]";
				QLog.setLogToFile(true);
				prefs.edit().putBoolean("writeLogFile", true).commit();
			}
			((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetInvalidated();
			return;
		}
		case 10:
			{
				SharedPreferences prefs = this.activity.getAppRuntime().getApplication().getSharedPreferences("mobileQQ", 0);

				// Uses the same default of true, so the first tap disables
				// MessageHandler.isUsedMessageHandleThread and stores false.
				if (prefs.getBoolean("isUsedMessageHandleThread", true))
				{
					DebugActivity.ITEMS[10] = "多线程处理代理消息[OFF]";
					MessageHandler.isUsedMessageHandleThread = false;
					prefs.edit().putBoolean("isUsedMessageHandleThread", false).commit();
				}
				else
				{
					DebugActivity.ITEMS[10] = "多线程处理代理消息[ON]";
					MessageHandler.isUsedMessageHandleThread = true;
					prefs.edit().putBoolean("isUsedMessageHandleThread", true).commit();
				}
				((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetInvalidated();
				return;
			}
		case 11:
			// The flag is flipped first, and both the label and the stored value are taken from
			// its new value.
			AppSetting.useMsgRefleshDelayMode = !AppSetting.useMsgRefleshDelayMode;
			DebugActivity.ITEMS[11] = (AppSetting.useMsgRefleshDelayMode ? "当前使用消息TAB跳变优化" : "当前不使用消息TAB跳变优化");
			this.activity.getAppRuntime().getApplication().getSharedPreferences("mobileQQ", 0).edit().putBoolean(AppSetting.useMsgRefleshDelayLabel, AppSetting.useMsgRefleshDelayMode).commit();
			((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetChanged();
			return;
        }
    }
}

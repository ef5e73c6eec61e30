package cooperation.plugin;

import android.app.Application;
import android.content.Intent;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerJobsTest {
	private static PluginInfo plugin(String id, String md5) {
		PluginInfo p = new PluginInfo();
		p.id = id;
		p.name = id;
		p.version = "1";
		p.url = "http://localhost/" + id;
		p.md5 = md5;
		p.packageName = id;
		p.state = 4;
		return p;
	}

	private static PluginInfo query(IPluginManager manager, String id) throws Exception {
		final AtomicReference<PluginInfo> found = new AtomicReference<>();
		final CountDownLatch done = new CountDownLatch(1);
		assertTrue(manager.queryPlugin(id, new IPluginManager$OnQueryPluginListener() {
			@Override
			public void onQueryPlugin(String pluginId, PluginInfo info, IPluginManager m) {
				found.set(info);
				done.countDown();
			}
		}));
		assertTrue(done.await(5, TimeUnit.SECONDS));
		return found.get();
	}

	@Test
	public void theManagerLoadsItsPluginsFromDiskAndWatchesTheNetwork() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		File dir = IPluginManager.getPluginDir(context);
		byte[] apk = "apk bytes".getBytes("UTF-8");
		FileOutputStream out = new FileOutputStream(new File(dir, "PhotoEdit.apk"));
		out.write(apk);
		out.close();
		PluginInfo.writeToFile(new File(dir, "PhotoEdit.apk.cfg"), plugin("PhotoEdit.apk", HexUtil.bytes2HexStr(MD5.toMD5Byte(apk))));
		// a download left over in Temp for a plug-in already in place is cleared when the plug-ins load
		File stale = new File(dir, "Temp/PhotoEdit.apk");
		stale.getParentFile().mkdirs();
		new FileOutputStream(stale).close();
		// its apk was never downloaded: it must be fetched again
		PluginInfo.writeToFile(new File(dir, "Other.apk.cfg"), plugin("Other.apk", "00"));

		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		IPluginManager manager = (IPluginManager) app.getManager(22);
		assertEquals(4, query(manager, "PhotoEdit.apk").state);
		assertFalse(stale.exists());
		PluginInfo other = query(manager, "Other.apk");
		assertEquals(0, other.state);
		assertFalse(new File(dir, "Other.apk").exists());
		assertNull(query(manager, "Unknown.apk"));
		assertTrue(manager.hasUpdates());

		boolean watching = false;
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(context).getRegisteredReceivers())
			watching |= w.getBroadcastReceiver() instanceof PluginManager$NetworkReceiver
					&& w.getIntentFilter().hasAction("android.net.conn.CONNECTIVITY_CHANGE");
		assertTrue(watching);
		context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// asking sends the plug-in list request, which the stand-in fails: the manager still answers
		assertEquals(4, manager.getPluginInfo("PhotoEdit.apk").state);
		assertEquals(4, query(manager, "PhotoEdit.apk").state);
	}
}

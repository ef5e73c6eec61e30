/*
 * Checks two shared entry points with no account setup. The plug-in proxy screen starts the
 * activity named in its launch extra, forwards the rest of its extras, and finishes itself; with
 * no extra it only finishes. The transfer-protocol helpers build a message from a path, a size and
 * two flags, recognise it, and split it back into fields.
 */
package com.tencent.mobileqq.pluginsdk;

import android.content.Intent;

import com.tencent.mobileqq.activity.AboutActivity;
import com.tencent.mobileqq.transfile.TransfileUtile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {
	@Test
	public void pluginProxyOpensTheNamedScreenWithTheCallersExtras() {
		// The launch extra holds the target's class name, and the "uin" extra stands for any
		// caller data that must reach the started screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginProxyActivity.class)
				.putExtra(PluginProxyActivity.PARAM_LAUNCH_ACTIVITY, AboutActivity.class.getName())
				.putExtra("uin", "10001");
		PluginProxyActivity proxy = Robolectric.buildActivity(PluginProxyActivity.class, intent).create().get();
		Intent started = shadowOf(proxy).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("10001", started.getStringExtra("uin"));
		// The proxy finishes right after starting the target, so it does not stay in the back
		// stack.
		assertTrue(proxy.isFinishing());
	}

	@Test
	public void pluginProxyWithoutATargetJustCloses() {
		// Built with no intent extras, the proxy has no target to start.
		PluginProxyActivity proxy = Robolectric.buildActivity(PluginProxyActivity.class).create().get();
		assertTrue(proxy.isFinishing());
		assertEquals(null, shadowOf(proxy).getNextStartedActivity());
	}

	@Test
	public void transferProtocolDataRoundTrips() {
		// The test expects the path first and the size as decimal text second among the fields
		// that analysis returns.
		String msg = TransfileUtile.makeTransFileProtocolData("/sdcard/a.jpg", 1234L, 1, true);
		assertTrue(TransfileUtile.isTransFileProtocolData(msg));
		assertFalse(TransfileUtile.isTransFileProtocolData("plain text"));
		String[] fields = TransfileUtile.analysisTransFileProtocolData(msg);
		assertEquals("/sdcard/a.jpg", fields[0]);
		assertEquals("1234", fields[1]);
	}
}

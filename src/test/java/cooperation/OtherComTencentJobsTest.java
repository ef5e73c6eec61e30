package cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel;
import com.tencent.av.remote.IMessageCallback$Stub;
import com.tencent.av.remote.IMessageService;
import com.tencent.av.remote.IMessageService$Stub;
import com.tencent.av.remote.MessageService;
import com.tencent.av.remote.RecvMsg;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import mqq.app.MobileQQ;

import cooperation.qqqavsdk.QQQavsdkPluginProxyService;
import cooperation.qzone.QzoneCommonProxyActivity;
import cooperation.qzone.QzonePluginProxyActivity;
import cooperation.troop_homework.outer.TroopHWImagePreviewActivity;
import cooperation.troop_homework.outer.TroopHWRecordActivity;

/** The jobs of 024's cooperation, com.tencent (other than biz and the activity screens) and wire-format packages. */
@RunWith(RobolectricTestRunner.class)
public class OtherComTencentJobsTest {

	@Test
	public void homeworkImagePreviewShowsTheImageAtItsMaxWidthAndClosesOnTouch() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "homework.png");
		Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(file);
		source.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopHWImagePreviewActivity.class)
				.putExtra("image_path", file.getAbsolutePath()).putExtra("max_width", 100);
		ActivityController<TroopHWImagePreviewActivity> controller = Robolectric.buildActivity(TroopHWImagePreviewActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		Activity screen = controller.get();
		ImageView image = (ImageView) screen.findViewById(R.id.troophw_preview_image);
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		int maxWidth = (int) DisplayUtils.dpToPx(screen, 100);
		assertEquals(maxWidth, image.getLayoutParams().width);
		assertEquals(maxWidth / 2, image.getLayoutParams().height);

		long now = SystemClock.uptimeMillis();
		screen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	/** A file that is no image shows nothing; the screen stays open. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void homeworkImagePreviewOfAFileThatIsNoImageShowsNothing() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "homework.txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("not an image".getBytes("UTF-8"));
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopHWImagePreviewActivity.class)
				.putExtra("image_path", file.getAbsolutePath()).putExtra("max_width", 100);
		ActivityController<TroopHWImagePreviewActivity> controller = Robolectric.buildActivity(TroopHWImagePreviewActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(((ImageView) controller.get().findViewById(R.id.troophw_preview_image)).getDrawable());
		assertFalse(controller.get().isFinishing());
	}

	@Test
	public void homeworkRecordingScreenHandsBackTheRecordedFile() {
		ActivityController<TroopHWRecordActivity> controller = Robolectric.buildActivity(TroopHWRecordActivity.class).setup();
		Activity screen = controller.get();
		CommonRecordSoundPanel panel = (CommonRecordSoundPanel) ((android.view.ViewGroup) screen.findViewById(R.id.troophw_record_panel_container)).getChildAt(0);
		Button record = (Button) panel.getChildAt(2);
		record.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("停止录音", record.getText().toString());
		record.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(panel.getRecordPath(), shadowOf(screen).getResultIntent().getStringExtra("record_path"));
		assertNotNull(panel.getRecordPath());
	}

	@Test
	public void qavsdkPreloadStartsItsPluginHostService() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		QQQavsdkPluginProxyService.preload(app);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(started);
		assertEquals(QQQavsdkPluginProxyService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(QQQavsdkPluginProxyService.class, started).create().startCommand(0, 1).destroy();
	}

	@Test
	public void qzoneCommonProxyForwardsTheIntentToTheNamedPluginScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzoneCommonProxyActivity.class)
				.putExtra(QzonePluginProxyActivity.PARAM_LAUNCH_ACTIVITY, TroopHWRecordActivity.class.getName())
				.putExtra("qzone_uin", "10001");
		Activity proxy = Robolectric.buildActivity(QzoneCommonProxyActivity.class, intent).setup().get();
		Intent started = shadowOf(proxy).getNextStartedActivity();
		assertEquals(TroopHWRecordActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("10001", started.getStringExtra("qzone_uin"));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		assertTrue(proxy.isFinishing());
	}

	@Test
	public void videoMessageServiceTakesThePeerAndHandsItsMessagesToTheRegisteredCallback() throws Exception {
		SimpleAccount account = new SimpleAccount("10001");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageService.class);
		ServiceController<MessageService> controller = Robolectric.buildService(MessageService.class, intent).create().startCommand(0, 1);
		MessageService service = controller.get();
		IMessageService remote = IMessageService$Stub.asInterface(service.onBind(intent));
		assertEquals(10001L, remote.getSelfUin());
		remote.setPeerUin(10002L);
		remote.setTime(1000L);
		final List<RecvMsg> received = new ArrayList<RecvMsg>();
		IMessageCallback$Stub callback = new IMessageCallback$Stub() {
			public void onRecvMsg(RecvMsg msg) {
				received.add(msg);
			}
		};
		remote.registerCallback(callback);
		service.broadcastMsg(3, "hello");
		assertEquals(1, received.size());
		assertEquals("10002", received.get(0).getFriendUin());
		assertEquals("10001", received.get(0).getAccountUin());
		assertEquals("hello", received.get(0).getMsg());
		assertEquals(3, received.get(0).getVipBubbleId());
		assertEquals(1000L, service.time);
		assertTrue(service.running);
		remote.unregisterCallback(callback);
		controller.destroy();
		assertFalse(service.running);
	}
}

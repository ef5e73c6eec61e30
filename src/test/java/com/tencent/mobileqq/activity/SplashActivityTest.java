package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FrameActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.persistence.EntityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the sign-in screen with no account, the main window after a sign-in, logout, the old databases' carry-over. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	/** Signs an account in through the runtime, as tests of other jobs do before they open the main window. */
	public static void signInThroughTheRuntime() {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("10000");
		account.setLogined(true);
		app().login(account);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app's launcher screen and gives back the screen it opened (null when it stays). */
	private static Intent start() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		return splash.isFinishing() ? shadowOf(splash).getNextStartedActivity() : null;
	}

	private static LoginActivity signInScreen(Intent started) {
		assertNotNull(started);
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
	}

	/** Signs uin in through the start's sign-in screen; gives back the screen it opens next. */
	private static Intent signIn(String uin) {
		LoginActivity login = signInScreen(start());
		login.accountInput.setText(uin);
		login.passwordInput.setText("secret");
		login.loginButton.performClick();
		idle();
		assertTrue(login.isFinishing());
		return shadowOf(login).getNextStartedActivity();
	}

	private static SplashActivity mainWindow(Intent intent) {
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
		SplashActivity main = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		assertFalse(main.isFinishing());
		return main;
	}

	@Test
	public void aNewInstallStartsOnTheSignInScreenAndASignInOpensTheMainWindowWithThatAccount() {
		SplashActivity main = mainWindow(signIn("10001"));
		assertEquals("10001", app().getCurrentAccountUin());
		assertTrue(app().isLogin());
		assertTrue(main.findViewById(R.id.tab_conversation).isSelected());
		main.findViewById(R.id.tab_setting).performClick();
		assertEquals("10001", ((TextView) main.findViewById(R.id.qq_setting_nick)).getText().toString());
	}

	@Test
	public void anEmptyPasswordStaysOnTheSignInScreenWithItsMessage() {
		LoginActivity login = signInScreen(start());
		login.accountInput.setText("10001");
		login.loginButton.performClick();
		idle();
		assertFalse(login.isFinishing());
		assertEquals(login.getString(R.string.login_password_empty), login.statusText.getText().toString());
		assertFalse(app().isLogin());
	}

	@Test
	public void theNextStartAfterASignInGoesStraightToTheMainWindow() {
		signIn("10002");
		// a new process's runtime serves no account yet: auto sign-in takes the saved one
		app().switchAccount(null);
		assertNull(start());
		assertEquals("10002", app().getCurrentAccountUin());
		assertTrue(app().isLogin());
	}

	@Test
	public void logoutGoesBackToTheSignInScreenAndTheNextStartStaysThere() {
		SplashActivity main = mainWindow(signIn("10003"));
		main.findViewById(R.id.tab_setting).performClick();
		main.findViewById(R.id.qq_setting_logout).performClick();
		assertTrue(main.isFinishing());
		signInScreen(shadowOf(main).getNextStartedActivity());
		assertFalse(app().isLogin());
		signInScreen(start());
	}

	@Test
	public void theSettingsTabsSecurityRowOpensTheSecuritySettings() {
		SplashActivity main = mainWindow(signIn("10004"));
		main.findViewById(R.id.tab_setting).performClick();
		main.findViewById(R.id.qq_setting_security).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SecuritySettingActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(SecuritySettingActivity.class, next).setup();
	}

	@Test
	public void theStartAsksAndCarriesTheOldVersionsDatabaseOver() throws Exception {
		signIn("10005");
		MessageRecord old = new MessageRecord();
		old.selfuin = "10005";
		old.frienduin = "20001";
		old.senderuin = "20001";
		old.msg = "from the old version";
		old.time = 1000L;
		QQEntityManagerFactory oldFactory = new QQEntityManagerFactory("10005.old");
		EntityManager oldManager = oldFactory.createEntityManager();
		oldManager.persist(old);
		oldManager.close();
		oldFactory.close();
		File oldFile = RuntimeEnvironment.getApplication().getDatabasePath("10005.old.db");
		assertTrue(oldFile.exists());

		SplashActivity main = Robolectric.setupActivity(SplashActivity.class);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		long end = System.currentTimeMillis() + 10000L;
		while (main.findViewById(R.id.tab_conversation) == null && System.currentTimeMillis() < end) {
			idle();
			Thread.yield();
		}
		assertNotNull(main.findViewById(R.id.tab_conversation));
		assertFalse(oldFile.exists());
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		List<?> copied = em.query(MessageRecord.class, MessageRecord.getTableName("20001", 0), false, null, null, null, null, null, null);
		em.close();
		assertEquals(1, copied.size());
		assertEquals("from the old version", ((MessageRecord) copied.get(0)).msg);
		assertTrue(((FrameActivity) main).getCurrentFrame() instanceof Conversation);
	}
}

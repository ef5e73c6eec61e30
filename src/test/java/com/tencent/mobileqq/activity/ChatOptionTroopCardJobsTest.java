package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The troop card of the chat options screen, rebuilt when the troop's info arrives. */
@RunWith(RobolectricTestRunner.class)
public class ChatOptionTroopCardJobsTest {
	@Test
	public void troopInfoAnswerRebuildsTheTroopCard() {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("10001");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), ChatOptionActivity.class)
				.putExtra("uin", "20003").putExtra("uinname", "Name").putExtra("uintype", 1);
		ChatOptionActivity options = Robolectric.buildActivity(ChatOptionActivity.class, intent).setup().get();
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();

		TroopInfo info = new TroopInfo();
		info.troopuin = "20003";
		info.troopcode = "20003";
		info.troopname = "Club";
		info.troopmemo = "Memo";
		info.wMemberNum = 7;
		info.troopowneruin = "10001";
		((TroopManager) app.getManager(51)).updateTroop(info);
		TroopMemberCardInfo card = new TroopMemberCardInfo();
		card.troopuin = "20003";
		card.memberuin = "10001";
		card.name = "Me";
		app.getEntityManagerFactory().createEntityManager().persistOrReplace(card);

		options.friendListHandler.notifyUI(8, true, new Object[] {"20003"});
		long end = System.currentTimeMillis() + 10000L;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		} while (!"Me".equals(String.valueOf(options.memberNameView.getText())) && System.currentTimeMillis() < end);

		assertEquals("Club", options.nameView.getText().toString());
		assertEquals("Memo", options.memoView.getText().toString());
		assertEquals("7人", options.memberNumView.getText().toString());
		assertTrue(options.descLayout.isClickable());
		assertEquals("Me", options.memberNameView.getText().toString());
	}
}

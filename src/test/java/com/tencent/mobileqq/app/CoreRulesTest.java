package com.tencent.mobileqq.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.DataLineMsgSet;
import com.tencent.mobileqq.filemanager.app.FileManager;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.utils.TimeFormatterUtils;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the core classes that screens rest on, run through the app's own runtime and managers.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Test
	public void cancelledTransferIsStoredAsSuspended() {
		FileManager fm = app().getFileManagerDataCenter();
		FileManagerEntity running = fm.createFileEntity(-1, "20002", 0);
		running.status = 2;
		fm.addFileEntity(running);
		FileManagerEntity done = fm.createFileEntity(-1, "20002", 0);
		done.status = 1;
		fm.addFileEntity(done);

		fm.cancelTransfer(running);
		fm.cancelTransfer(done);
		// the file assistant closes: what it finds next is read from the database
		fm.release();
		assertEquals(3, fm.queryBySessionId(running.nSessionId).status);
		assertEquals(1, fm.queryBySessionId(done.nSessionId).status);
	}

	@Test
	public void friendSavedThroughFriendManagerIsFoundByUin() {
		com.tencent.mobileqq.model.FriendManager fm = (com.tencent.mobileqq.model.FriendManager) app().getManager(6);
		com.tencent.mobileqq.data.Friends friend = new com.tencent.mobileqq.data.Friends();
		friend.uin = "30001";
		friend.name = "Ann";
		friend.groupid = 0;
		com.tencent.mobileqq.data.Friends stranger = new com.tencent.mobileqq.data.Friends();
		stranger.uin = "30002";
		stranger.groupid = -1;
		fm.saveFriendsList(java.util.Arrays.asList(friend, stranger), 0L);
		// what the screens find next is read from the database
		fm.reloadFriends();
		assertEquals("Ann", fm.getFriendByUin("30001").name);
		assertEquals(true, fm.isFriend("30001"));
		assertEquals(false, fm.isFriend("30002"));
		assertEquals(false, fm.isFriend("30003"));
		assertEquals(1, fm.getFriendUinsOf("0").size());
		assertSame(fm, app().getManager(45));
	}

	private static DataLineMsgRecord dataLine(int groupId, long sessionId) {
		DataLineMsgRecord r = new DataLineMsgRecord();
		r.groupId = groupId;
		r.groupSize = 3;
		r.sessionid = sessionId;
		r.msgtype = -2000;
		return r;
	}

	@Test
	public void accountSwitchGivesTheNewAccountItsOwnManagers() {
		QQAppInterface app = app();
		Object before = app.getManager(6);
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("40001"));
		assertEquals("40001", app.getCurrentAccountUin());
		assertNotSame(before, app.getManager(6));
	}

	@Test
	public void dataLineGroupIsGatheredOldestFirst() {
		DataLineMsgProxy proxy = app().getDataLineMsgProxy(0);
		DataLineMsgRecord first = dataLine(7001, 1);
		proxy.addRecord(first);
		// a picture viewer holds a snapshot: the first record stays in it after the window of
		// the newest 15 lets it go
		proxy.getSnapshot(true);
		for (int i = 2; i <= 16; i++) {
			proxy.addRecord(dataLine(7002, i));
		}
		DataLineMsgRecord second = dataLine(7001, 17);
		proxy.addRecord(second);

		DataLineMsgSet set = proxy.findMsgSetByGroupId(7001);
		assertEquals(2, set.getComeCount());
		assertSame(first, set.values().get(0));
		assertSame(second, set.values().get(1));
		assertNull(proxy.findMsgSetByGroupId(7003));
	}

	@Test
	public void deletingANewDataLineMessageKeepsTheOlderStoredOne() {
		DataLineMsgProxy proxy = app().getDataLineMsgProxy(0);
		long[] ids = new long[17];
		for (int i = 1; i <= 16; i++) {
			DataLineMsgRecord r = dataLine(7100, i);
			r.issend = 1;
			ids[i] = proxy.addRecord(r);
		}
		// the first message has left the window of the newest 15; the user deletes the 15 shown
		for (int i = 2; i <= 16; i++) {
			proxy.removeRecord(ids[i]);
		}
		DataLineMsgRecord fresh = dataLine(7101, 17);
		fresh.issend = 1;
		proxy.removeRecord(proxy.addRecord(fresh));

		java.util.List left = proxy.queryUnsentRecords();
		assertNotNull("the older message was deleted with the new one", left);
		assertEquals(1, left.size());
		assertEquals(1L, ((DataLineMsgRecord) left.get(0)).sessionid);
	}

	@Test
	public void phoneContactIsFoundByNumberAndByUin() {
		com.tencent.mobileqq.model.PhoneContactManager pcm = (com.tencent.mobileqq.model.PhoneContactManager) app().getManager(10);
		pcm.saveContact("40001", "13800000001");
		pcm.saveContact(null, "13800000002");
		// a chat with a phone contact names it by its number, a friend's profile by its uin
		assertEquals("40001", pcm.findPhoneContact("13800000001").uin);
		assertEquals("13800000001", pcm.getContactByUin("40001").mobileNo);
		assertEquals("13800000001", pcm.getBindPhone("40001"));
		assertEquals("13800000002", pcm.lookupPhoneContact("13800000002").mobileNo);
		assertEquals(1, pcm.getUnbindContacts().size());
		assertNull(pcm.findPhoneContact("13800000003"));
		pcm.removeContact("40001");
		assertNull(pcm.getContactByUin("40001"));
		assertSame(pcm, app().getManager(11));
	}

	@Test
	public void troopMaskGivesTheChatOptionsFlag() {
		QQAppInterface app = app();
		app.getTroopManager().saveTroopInfo("30001", "30001", "notify", 0, null, null, 2, 200, 0, 0L, 0L);
		app.getTroopManager().saveTroopInfo("30002", "30002", "muted", 0, null, null, 2, 200, 2, 0L, 0L);
		app.getTroopManager().saveTroopInfo("30003", "30003", "blocked", 0, null, null, 2, 200, 3, 0L, 0L);
		assertEquals(1, app.getTroopMsgFlag("30001"));
		assertEquals(2, app.getTroopMsgFlag("30002"));
		assertEquals(3, app.getTroopMsgFlag("30003"));
		assertEquals(1, app.getTroopMsgFlag("39999"));
	}

	@Test
	public void dateNameIsTodayOrYesterdayByResourceNumber() {
		Calendar c = Calendar.getInstance();
		assertEquals(0x7f0c0ac7, TimeFormatterUtils.getDateName(c.getTimeInMillis()));
		c.add(Calendar.DAY_OF_YEAR, -1);
		assertEquals(0x7f0c0ac8, TimeFormatterUtils.getDateName(c.getTimeInMillis()));
		c.add(Calendar.DAY_OF_YEAR, -1);
		assertEquals(0, TimeFormatterUtils.getDateName(c.getTimeInMillis()));
	}

	@Test
	public void emoticonPackageSavedThroughEmoticonManagerIsFoundAgain() {
		com.tencent.mobileqq.model.EmoticonManager em = (com.tencent.mobileqq.model.EmoticonManager) app().getManager("EMOTICON_MANAGER");
		com.tencent.mobileqq.data.EmoticonPackage ep = new com.tencent.mobileqq.data.EmoticonPackage();
		ep.epId = "50001";
		ep.name = "cats";
		em.saveEmoticonPackage(ep);
		com.tencent.mobileqq.data.Emoticon e = new com.tencent.mobileqq.data.Emoticon();
		e.epId = "50001";
		e.eId = "e1";
		em.saveEmoticon(e);
		em.setHasReadUpdatePage("50001", Boolean.TRUE);
		// what the panel finds next is read from the database
		em.reloadEmoticons();
		assertEquals("cats", em.findEmoticonPackage("50001").name);
		assertEquals(true, em.findEmoticonPackage("50001").hasReadUpdatePage);
		assertEquals(1, em.getEmoticonPackages().size());
		assertEquals("e1", em.findEmoticon("50001", "e1").eId);
		em.removePackage("50001");
		assertNull(em.findEmoticonPackage("50001"));
		assertEquals(0, em.getEmoticonsInPackage("50001").size());
		assertSame(em, app().getManager("EMOTICON_MANAGER"));
	}
}

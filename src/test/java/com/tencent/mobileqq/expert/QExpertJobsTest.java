package com.tencent.mobileqq.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mqq.app.MobileQQ;
import tencent.im.oidb.cmd0x59a.oidb_cmd0x59a;
import tencent.im.oidb.oidb_sso;

/** The expert info of a chat: the handler of the app's table (id 100) and its cache and table. */
@RunWith(RobolectricTestRunner.class)
public class QExpertJobsTest {
	private QQAppInterface app;
	private QExpertHandler handler;

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43950");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		handler = (QExpertHandler) app.getBusinessHandler(100);
		QExpertInfoManager.instance = null;
	}

	private static byte[] answer(int result, long tinyId, String name, String face) {
		oidb_cmd0x59a.ExpertInfo info = new oidb_cmd0x59a.ExpertInfo();
		info.uint64_expert_tinyid.set(tinyId);
		info.bytes_name.set(ByteStringMicro.copyFromUtf8(name));
		info.bytes_face_url.set(ByteStringMicro.copyFromUtf8(face));
		oidb_cmd0x59a.RspBody body = new oidb_cmd0x59a.RspBody();
		body.msg_expert_info.set(info);
		oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
		pkg.uint32_command.set(1434);
		pkg.uint32_result.set(result);
		pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body.toByteArray()));
		return pkg.toByteArray();
	}

	private void receive(boolean success, byte[] data) {
		FromServiceMsg res = new FromServiceMsg(app.getCurrentAccountUin(), "OidbSvc.0x59a_1");
		if (success)
			res.setMsgSuccess();
		handler.onReceive(handler.createToServiceMsg("OidbSvc.0x59a_1"), res, data);
	}

	private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++)
			Thread.sleep(20);
		assertTrue(done.call());
	}

	@Test
	public void anAnsweredExpertIsCachedStoredAndReadBackByAFreshManager() throws Exception {
		receive(true, answer(0, 5001L, "Ann", "http://face/5001"));
		assertEquals("Ann", QExpertInfoManager.getInstance().getExpertName(app, "5001"));
		await(() -> {
			EntityManager em = app.getEntityManagerFactory().createEntityManager();
			boolean stored = em.find(QExpertInfo.class, "uin=?", new String[] { "5001" }) != null;
			em.close();
			return stored;
		});

		QExpertInfoManager.instance = null;
		final QExpertInfoManager fresh = QExpertInfoManager.getInstance();
		assertNull(fresh.getExpertInfo(app, "5001"));
		await(() -> fresh.databaseLoaded);
		QExpertInfo info = fresh.getExpertInfo(app, "5001");
		assertEquals("Ann", info.name);
		assertEquals("http://face/5001", info.logoUrl);
	}

	@Test
	public void aFailedOrRefusedAnswerLeavesTheCacheAlone() {
		receive(false, answer(0, 5002L, "Bob", "http://face/5002"));
		receive(true, answer(7, 5003L, "Cy", "http://face/5003"));
		receive(true, null);
		assertTrue(QExpertInfoManager.getInfoCache(QExpertInfoManager.getInstance()).isEmpty());
	}

	@Test
	public void anExpertWhoseNameHoldsAPercentSignIsStillCached() {
		receive(true, answer(0, 5004L, "100%off", "http://face/5004"));
		assertEquals("100%off", QExpertInfoManager.getInstance().getExpertName(app, "5004"));
	}
}

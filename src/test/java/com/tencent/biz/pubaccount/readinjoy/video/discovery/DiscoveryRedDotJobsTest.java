package com.tencent.biz.pubaccount.readinjoy.video.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mqq.app.MobileQQ;
import tencent.im.oidb.cmd0xbcd.oidb_0xbcd$RedBanner;
import tencent.im.oidb.cmd0xbcd.oidb_0xbcd$RspBody;
import tencent.im.oidb.oidb_sso;

/**
 * The discovery tab's red dot: the runtime's handler 132 asks for it, and its observers get a
 * failure when the service does not answer, and the red dot with its banners from an answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryRedDotJobsTest {
	@Test
	public void redDotRequestAndAnswerReachTheObserver() throws Exception {
		SimpleAccount account = new SimpleAccount("43153");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		final List<Bundle> told = new ArrayList<Bundle>();
		final List<Boolean> success = new ArrayList<Boolean>();
		app.registObserver(new DiscoveryRedDotHandler$DiscoveryRedDotObserver() {
			@Override
			public void onRedDotUpdate(boolean isSuccess, Bundle args) {
				success.add(isSuccess);
				told.add(args);
			}
		});
		DiscoveryRedDotHandler handler = (DiscoveryRedDotHandler) app.getBusinessHandler(132);

		handler.requestRedDotState(0);
		for (int i = 0; i < 300 && told.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertFalse(success.get(0));
		assertFalse(told.get(0).containsKey("ARGS_RED_DOT_INFO"));

		oidb_0xbcd$RspBody rsp = new oidb_0xbcd$RspBody();
		rsp.uint32_is_red.set(1);
		rsp.bytes_red_title.set(ByteStringMicro.copyFromUtf8("new topics"));
		oidb_0xbcd$RedBanner banner = new oidb_0xbcd$RedBanner();
		banner.bytes_url.set(ByteStringMicro.copyFromUtf8("http://localhost/b.png"));
		banner.uint64_topic_id.set(7L);
		rsp.rpt_banner_list.add(banner);
		oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
		pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(rsp.toByteArray()));
		FromServiceMsg res = new FromServiceMsg("43153", "OidbSvc.0xbcd");
		res.setMsgSuccess();
		res.putWupBuffer(pkg.toByteArray());
		handler.onReceive(new ToServiceMsg("mobileqq.service", "43153", "OidbSvc.0xbcd"), res, null);
		for (int i = 0; i < 300 && told.size() < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(success.get(1));
		RedDotInfo info = told.get(1).getParcelable("ARGS_RED_DOT_INFO");
		assertTrue(info.redDot);
		assertEquals("new topics", info.title);
		assertEquals("http://localhost/b.png", info.urls[0]);
		assertEquals(7L, info.topicIds[0]);
	}
}

package com.tencent.mobileqq.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tencent.im.msg.im_msg_body$RichText;

/** Pictures sent to a troop and a discussion, and a voice message to a troop, over the protobuf command: a refused send reaches the send's observer. */
@RunWith(RobolectricTestRunner.class)
public class RichMessagePbSendJobsTest {

	@Test
	public void refusedPictureSends_tellTheirObserver_withTheTroopOrDiscussion() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		MessageHandler handler = app.getMsgHandler();
		final List<Object[]> heard = new ArrayList<Object[]>();
		BusinessObserver observer = new BusinessObserver() {
			@Override
			public void onUpdate(int type, boolean isSuccess, Object data) {
				assertEquals(MessageHandler.NOTIFY_TYPE_SEND_MSG_ERROR, type);
				heard.add((Object[]) data);
			}
		};

		handler.sendTroopPicMessageByPB("204001", 77L, 0, 0L, new im_msg_body$RichText(), 9, null, observer);
		handler.sendDiscussionPicMessageByPB("305002", 78L, 0L, new im_msg_body$RichText(), 0, null, observer);
		handler.sendTroopPTTMessageByPB("204001", "204001", 79L, 0, new im_msg_body$RichText(), 10, observer);
		for (int i = 0; i < 100 && heard.size() < 3; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(3, heard.size());
		List<String> peers = new ArrayList<String>();
		for (Object[] args : heard)
			peers.add(args[0] + "/" + args[1]);
		peers.sort(null);
		assertArrayEquals(new String[] { "204001/1", "204001/1", "305002/3000" }, peers.toArray());
	}
}

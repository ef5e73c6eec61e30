package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.utils.MessagePkgUtils;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.data.MarkFaceMessage;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.emoticonview.EmoticonTabs;
import com.tencent.mobileqq.emoticonview.EmoticonViewPager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.MessageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A market face tapped in the chat's emoticon panel is sent as one; a failed message's mark sends it again. */
@RunWith(RobolectricTestRunner.class)
public class ChatMarkFaceAndResendJobsTest {

	private static QQAppInterface signIn(String account) {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount(account));
		return app;
	}

	private static ChatActivity open(String uin) {
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", uin)
				.putExtra("uinname", "Dee").putExtra("uintype", 0);
		return Robolectric.buildActivity(ChatActivity.class, open).setup().get();
	}

	/** The stored message uniseq of uin once its send has ended failed (the stand-in refuses it). */
	private static MessageRecord failed(QQAppInterface app, String uin, long uniseq) throws Exception {
		MessageRecord r = null;
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			r = app.getMessageFacade().getMessageByUniseq(uin, 0, uniseq);
			if (r.extraflag == MessageHandler.EXTRA_FLAG_SEND_FAILED)
				break;
			Thread.sleep(20);
		}
		assertEquals(MessageHandler.EXTRA_FLAG_SEND_FAILED, r.extraflag);
		return r;
	}

	@Test
	public void aMarketFaceTappedInThePanelIsSentAsAMarketFaceMessage() throws Exception {
		QQAppInterface app = signIn("20071");
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		EmoticonPackage ep = new EmoticonPackage();
		ep.epId = "501";
		ep.name = "Cats";
		em.persist(ep);
		Emoticon e = new Emoticon();
		e.epId = "501";
		e.eId = "e7";
		e.name = "meow";
		em.persist(e);
		em.close();
		ChatActivity chat = open("30071");

		chat.findViewById(R.id.chat_emoticon_toggle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup tabStrip = (ViewGroup) ((EmoticonTabs) chat.findViewById(R.id.emoticon_main_tabs)).getChildAt(0);
		tabStrip.getChildAt(2).performClick(); // the package's tab
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup page = (ViewGroup) ((EmoticonViewPager) chat.findViewById(R.id.emoticon_view_pager)).getChildAt(0);
		((ViewGroup) page.getChildAt(0)).getChildAt(0).performClick();

		MessageRecord sent = app.getMessageFacade().getLastMessage("30071", 0);
		assertEquals(-2007, sent.msgtype);
		MessageRecord r = failed(app, "30071", sent.uniseq);
		MarkFaceMessage face = (MarkFaceMessage) MessagePkgUtils.getObjectFromBytes(r.msgData);
		assertEquals("501/e7", face.epId + "/" + face.eId);
	}

	@Test
	public void aFailedMessagesMarkSendsItAgainAndItEndsFailedAgain() throws Exception {
		QQAppInterface app = signIn("20072");
		ChatActivity chat = open("30072");
		final MessageRecord sent = chat.sendText("hello");
		failed(app, "30072", sent.uniseq);

		chat.refreshMessages();
		ListView list = chat.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		ViewHolder row = (ViewHolder) list.getChildAt(list.getChildCount() - 1).getTag();
		assertEquals(sent.uniseq, row.uniseq);
		final java.util.List<Integer> states = java.util.Collections.synchronizedList(new java.util.ArrayList<Integer>());
		app.getMessageFacade().addObserver(new java.util.Observer() {
			@Override
			public void update(java.util.Observable o, Object arg) {
				if (arg instanceof MessageRecord && ((MessageRecord) arg).uniseq == sent.uniseq)
					states.add(((MessageRecord) arg).extraflag);
			}
		});
		row.retryButton.performClick();

		for (int i = 0; i < 200 && (states.isEmpty() || states.get(states.size() - 1) != MessageHandler.EXTRA_FLAG_SEND_FAILED); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		failed(app, "30072", sent.uniseq);
		// sent again: no longer failed till the service's answer marks it failed again
		assertEquals(Integer.valueOf(0), states.get(0));
		assertEquals(Integer.valueOf(MessageHandler.EXTRA_FLAG_SEND_FAILED), states.get(states.size() - 1));
		assertTrue(!MessageCache.getMsgSending().contains(MessageHandler.sendingKey(sent)));
	}

	@Test
	public void aTextMessageStillBeingSentShowsTheSendingMarkOnItsRow() throws Exception {
		QQAppInterface app = signIn("20073");
		MessageRecord r = new MessageRecord();
		r.frienduin = "30073";
		r.senderuin = "20073";
		r.istroop = 0;
		r.msgtype = -1000;
		r.msg = "on my way";
		r.time = System.currentTimeMillis() / 1000L;
		app.getMessageFacade().addMessage(r, "20073");
		String key = MessageHandler.sendingKey(app.getMessageFacade().getLastMessage("30073", 0));
		MessageCache.getMsgSending().add(key);
		try {
			ChatActivity chat = open("30073");
			ListView list = chat.listView;
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 800);
			ViewHolder row = (ViewHolder) list.getChildAt(list.getChildCount() - 1).getTag();
			assertEquals(View.VISIBLE, row.sendingIndicator.getVisibility());
		} finally {
			MessageCache.getMsgSending().remove(key);
		}
	}
}

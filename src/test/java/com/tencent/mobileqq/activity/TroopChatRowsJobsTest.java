package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.MessageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A troop chat with a member's text and a voice message opens and draws both rows. */
@RunWith(RobolectricTestRunner.class)
public class TroopChatRowsJobsTest {

	@Test
	public void aTroopChatDrawsTheMembersCardAndAVoiceRow() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20156"));
		TroopMemberInfo member = new TroopMemberInfo();
		member.troopuin = "40156";
		member.memberuin = "30156";
		member.troopnick = "Dee";
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		em.persist(member);
		em.close();
		MessageRecord text = new MessageRecord();
		text.selfuin = "20156";
		text.frienduin = "40156";
		text.senderuin = "30156";
		text.istroop = 1;
		text.msgtype = -1000;
		text.msg = "hello";
		text.time = MessageCache.getMessageCorrectTime();
		app.getMessageFacade().addMessage(text, "20156");

		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "40156")
				.putExtra("uinname", "Club").putExtra("uintype", 1);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().visible().get();
		chat.createPttMessage("/data/voice.amr", "40156", 0);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = chat.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		assertEquals(2, list.getChildCount());
		ViewHolder textRow = (ViewHolder) list.getChildAt(0).getTag();
		assertEquals("Dee:", textRow.nameView.getText().toString());
		ViewHolder voiceRow = (ViewHolder) list.getChildAt(1).getTag();
		assertNotNull(voiceRow.pttIconView.getDrawable());
		assertTrue(voiceRow.bubbleTextView.getText().toString().endsWith("\""));
	}

	@Test
	public void aFriendsSignatureWithoutAPlaceDrawsItsText() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20157"));
		MessageRecord sign = new MessageRecord();
		sign.selfuin = "20157";
		sign.frienduin = "30157";
		sign.senderuin = "30157";
		sign.istroop = 0;
		sign.msgtype = -1034;
		sign.msg = "{\"ver\":\"1.0\",\"time\":\"1700000000\",\"plaintext\":[\"at the beach\"]}";
		sign.time = MessageCache.getMessageCorrectTime();
		app.getMessageFacade().addMessage(sign, "20157");

		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "30157")
				.putExtra("uinname", "Eve").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = chat.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		assertEquals(1, list.getChildCount());
		ViewHolder row = (ViewHolder) list.getChildAt(0).getTag();
		assertEquals("at the beach", row.signText.getText().toString());
	}
}

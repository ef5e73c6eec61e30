package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.utils.MessagePkgUtils;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.data.MarkFaceMessage;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.model.EmoticonManager;
import com.tencent.mobileqq.transfile.TranDbRecord$PicDbRecord;
import com.tencent.mobileqq.transfile.TransfileUtile;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A sound market face in the chat history plays its sound when its picture is tapped (EmoticonSoundClickListener); a picture row opens the preview (ImageClickListener2); a voice row's button plays and stops its voice (VoiceClickListener); a text row shows its faces as pictures. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistorySoundEmoticonJobsTest {

	@Test
	public void aSoundMarketFaceInTheHistoryPlaysWhenTapped() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		Emoticon sound = new Emoticon();
		sound.epId = "50009";
		sound.eId = "s9";
		sound.isSound = true;
		((EmoticonManager) app.getManager("EMOTICON_MANAGER")).saveEmoticon(sound);
		MarkFaceMessage face = new MarkFaceMessage();
		face.epId = "50009";
		face.eId = "s9";
		MessageRecord r = new MessageRecord();
		r.frienduin = "30079";
		r.senderuin = "30079";
		r.istroop = 0;
		r.msgtype = -2007;
		r.msg = "[face]";
		r.msgData = MessagePkgUtils.getBytesFromObject(face);
		r.time = 1000L;
		app.getMessageFacade().addMessage(r, app.getCurrentAccountUin());

		Intent intent = new Intent(BaseApplicationImpl.getApplication(), ChatHistory.class).putExtra("uin", "30079").putExtra("uintype", 0);
		ChatHistory history = Robolectric.buildActivity(ChatHistory.class, intent).setup().visible().get();
		ListView list = findList(history.getWindow().getDecorView());
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		View picture = row.getChildAt(1);
		assertEquals(View.VISIBLE, picture.getVisibility());

		picture.performClick();
		assertEquals(1, history.playingPttInfo.type);
		assertSame(row, history.playingPttInfo.view);
	}

	@Test
	public void aPictureInTheHistoryShowsAndATapOpensItInThePreview() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		File file = new File(BaseApplicationImpl.getApplication().getCacheDir(), "history_pic.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		MessageRecord r = new MessageRecord();
		r.frienduin = "30080";
		r.senderuin = "30080";
		r.istroop = 0;
		r.msgtype = -2000;
		r.msg = TranDbRecord$PicDbRecord.makeDbRecord(file.getPath(), file.length(), 1, false, null, null, null, null, null, null, 0, 0);
		r.time = 1000L;
		app.getMessageFacade().addMessage(r, app.getCurrentAccountUin());

		Intent intent = new Intent(BaseApplicationImpl.getApplication(), ChatHistory.class).putExtra("uin", "30080").putExtra("uintype", 0);
		ChatHistory history = Robolectric.buildActivity(ChatHistory.class, intent).setup().visible().get();
		ListView list = findList(history.getWindow().getDecorView());
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View picture = ((ViewGroup) list.getChildAt(0)).getChildAt(2);
		assertEquals(View.VISIBLE, picture.getVisibility());

		picture.performClick();
		Intent preview = shadowOf(history).getNextStartedActivity();
		assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(file.getPath(), preview.getStringExtra("url"));
		assertNotNull(preview.getParcelableExtra("KEY_THUMBNAL_BOUND"));
	}

	@Test
	public void aVoiceInTheHistoryPlaysWhenTappedAndStopsWhenTappedAgain() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		File file = new File(BaseApplicationImpl.getApplication().getCacheDir(), "history_voice.amr");
		FileOutputStream out = new FileOutputStream(file);
		out.write("#!AMR\n".getBytes("US-ASCII"));
		out.close();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		MessageRecord r = new MessageRecord();
		r.frienduin = "30081";
		r.senderuin = app.getCurrentAccountUin();
		r.istroop = 0;
		r.issend = 1;
		r.msgtype = -2002;
		r.msg = TransfileUtile.makeTransFileProtocolData(file.getPath(), -1L, 2, true);
		r.time = 1000L;
		app.getMessageFacade().addMessage(r, app.getCurrentAccountUin());

		Intent intent = new Intent(BaseApplicationImpl.getApplication(), ChatHistory.class).putExtra("uin", "30081").putExtra("uintype", 0);
		ChatHistory history = Robolectric.buildActivity(ChatHistory.class, intent).setup().visible().get();
		ListView list = findList(history.getWindow().getDecorView());
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View voice = ((ViewGroup) list.getChildAt(0)).getChildAt(3);
		assertEquals(View.VISIBLE, voice.getVisibility());

		voice.performClick();
		assertTrue(history.playingPttInfo.isPlaying());
		assertSame(voice, history.playingPttInfo.view);
		assertTrue(history.voiceAnimation.isRunning());

		voice.performClick();
		assertFalse(history.playingPttInfo.isPlaying());
		assertFalse(history.voiceAnimation.isRunning());
	}

	@Test
	public void aMessageOfFacesShowsItsFacesInTheHistory() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		MessageRecord r = new MessageRecord();
		r.frienduin = "30082";
		r.senderuin = "30082";
		r.istroop = 0;
		r.msgtype = -1000;
		r.msg = "\u0014\u0000\u0014\u0001";
		r.time = 1000L;
		app.getMessageFacade().addMessage(r, app.getCurrentAccountUin());

		Intent intent = new Intent(BaseApplicationImpl.getApplication(), ChatHistory.class).putExtra("uin", "30082").putExtra("uintype", 0);
		ChatHistory history = Robolectric.buildActivity(ChatHistory.class, intent).setup().visible().get();
		ListView list = findList(history.getWindow().getDecorView());
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		Spanned text = (Spanned) ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText();
		// Each face (its marker and code) is drawn as its picture, as in the chat.
		ImageSpan[] faces = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(2, faces.length);
		assertEquals(text.length() - 4, text.getSpanStart(faces[0]));
		assertEquals(text.length() - 2, text.getSpanStart(faces[1]));
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

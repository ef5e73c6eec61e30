package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The emoticon mall's web page screen (activity.EmojiMallBaseActivity), opened by class name as no built screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class EmojiMallJobsTest {
	@Test
	public void aMallPageLoadsItsUrlAndCloseGoesBackToTheChat() {
		Intent intent = new Intent().putExtra("selfuin", "45000").putExtra("emojimall_src", 1)
				.putExtra("pageUrl", "http://mall.example/detail.html?id=7").putExtra("pageTitle", "Cats");
		EmojiMallBaseActivity screen = Robolectric.buildActivity(EmojiMallBaseActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) screen.findViewById(R.id.emojimall_webview);
		assertEquals("http://mall.example/detail.html?id=7", shadowOf(web).getLastLoadedUrl());

		TextView close = screen.rightViewText;
		assertEquals(screen.getString(R.string.emojimall_close), close.getText().toString());
		close.performClick();
		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(back.getBooleanExtra(EmojiMallBaseActivity.KEY_EMOJIMALL_CLOSE_BACK, false));
		assertTrue(screen.isFinishing());
	}
}

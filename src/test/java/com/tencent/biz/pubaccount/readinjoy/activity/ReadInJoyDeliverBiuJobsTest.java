package com.tencent.biz.pubaccount.readinjoy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.biu.BiuNicknameSpan;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.biz.pubaccount.readinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.SocializeFeedsInfo;
import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The forward ("biu") screen opened with an article its feeds pass ("arg_article_info"). */
@RunWith(RobolectricTestRunner.class)
public class ReadInJoyDeliverBiuJobsTest {
	private static SocializeFeedsInfo.BiuCommentInfo forwarder(long uin, long feedId, String comment) {
		SocializeFeedsInfo.BiuCommentInfo info = new SocializeFeedsInfo.BiuCommentInfo();
		info.uin = uin;
		info.feedId = feedId;
		info.comment = comment;
		return info;
	}

	/** An article forwarded first by 10001 (feed 11), then by 10002 (feed 22). */
	private static ReadInJoyDeliverBiuActivity open() {
		ArticleInfo article = new ArticleInfo();
		article.mArticleID = 777L;
		article.mFeedId = 22L;
		article.mFeedType = 1;
		article.mTitle = "Rain tomorrow";
		article.mSubscribeName = "Weather Daily";
		article.mSocialFeedInfo = new SocializeFeedsInfo();
		article.mSocialFeedInfo.author.uin = 10000L;
		article.mSocialFeedInfo.biuInfo = new SocializeFeedsInfo.BiuInfo(article.mSocialFeedInfo);
		article.mSocialFeedInfo.biuInfo.originFeedId = 5L;
		article.mSocialFeedInfo.biuInfo.commentList.add(forwarder(10002L, 22L, "：second"));
		article.mSocialFeedInfo.biuInfo.commentList.add(forwarder(10001L, 11L, "：first"));
		Intent intent = new Intent(Robolectric.buildActivity(Activity.class).setup().get(), ReadInJoyDeliverBiuActivity.class);
		intent.putExtra("arg_article_info", article);
		intent.putExtra("arg_from_type", 1);
		return Robolectric.buildActivity(ReadInJoyDeliverBiuActivity.class, intent).setup().get();
	}

	private static ReadInJoyLogicEngine.BiuRequest send(ReadInJoyDeliverBiuActivity screen) {
		int before = ReadInJoyLogicEngine.getInstance().getPendingBiu().size();
		screen.rightViewText.performClick();
		List<ReadInJoyLogicEngine.BiuRequest> pending = ReadInJoyLogicEngine.getInstance().getPendingBiu();
		assertEquals(before + 1, pending.size());
		return pending.get(pending.size() - 1);
	}

	@Test
	public void theArticleAndItsForwardersShowAndSendingForwardsItWithTheChainAndCloses() {
		ReadInJoyDeliverBiuActivity screen = open();
		assertEquals("Rain tomorrow", ((TextView) screen.findViewById(R.id.biu_article_title)).getText().toString());
		assertEquals("Weather Daily", ((TextView) screen.findViewById(R.id.biu_subscribe_name)).getText().toString());
		EditText input = (EditText) screen.findViewById(R.id.biu_input);
		assertEquals(" //10001：first10002：second", input.getText().toString());
		assertEquals(0, input.getSelectionStart());
		input.getText().insert(0, "so true");
		ReadInJoyLogicEngine.BiuRequest request = send(screen);
		assertTrue(request.comment, request.comment.startsWith("：so true"));
		assertEquals(22L, request.feedId);
		assertEquals(777L, request.articleId);
		assertEquals(10000L, request.authorUin);
		assertEquals(5L, request.biuInfo.originFeedId);
		assertEquals(2, request.biuInfo.commentList.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void aNicknameIsDeletedWholeAndItsForwarderLeavesTheChain() {
		ReadInJoyDeliverBiuActivity screen = open();
		EditText input = (EditText) screen.findViewById(R.id.biu_input);
		Editable text = input.getText();
		BiuNicknameSpan[] spans = text.getSpans(0, text.length(), BiuNicknameSpan.class);
		assertEquals(2, spans.length);
		BiuNicknameSpan first = text.getSpanStart(spans[0]) < text.getSpanStart(spans[1]) ? spans[0] : spans[1];
		assertEquals("10001", first.uin);
		int end = text.getSpanEnd(first);
		text.delete(end - 1, end);
		assertEquals(" //：first10002：second", input.getText().toString());
		ReadInJoyLogicEngine.BiuRequest request = send(screen);
		assertEquals(1, request.biuInfo.commentList.size());
		assertEquals(22L, request.biuInfo.commentList.get(0).feedId);
		assertEquals("：second", request.biuInfo.commentList.get(0).comment);
	}
}

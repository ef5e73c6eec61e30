package com.tencent.mobileqq.favorites.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.activity.aio.ForwardUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.protofile.favorites.VelneliaCommonMessage$Anchor;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionSummary;
import com.tencent.protofile.favorites.VelneliaCommonMessage$Item;
import com.tencent.protofile.favorites.VelneliaCommonMessage$Paragraph;
import com.tencent.protofile.favorites.VelneliaCommonMessage$RichMedia;
import com.tencent.protofile.favorites.VelneliaCommonMessage$RichMediaContent;
import com.tencent.protofile.favorites.VelneliaCommonMessage$RichMediaSummary;
import com.tencent.protofile.favorites.VelneliaCommonMessage$Section;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The rich-media favorite's detail screen, opened from its list row. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobsTest {

	private static FavoriteData richMediaFavorite(QQAppInterface app) {
		FavoriteData favorite = new FavoriteData();
		favorite.mCollectionSummary = new VelneliaCommonMessage$CollectionSummary();
		favorite.mCollectionSummary.richMediaSummary = new VelneliaCommonMessage$RichMediaSummary();
		favorite.mCollectionSummary.richMediaSummary.title = "Trip notes";
		favorite.mCollectionSummary.richMediaSummary.hasTitle = true;
		favorite.mCollectionSummary.hasRichMediaSummary = true;

		VelneliaCommonMessage$Item text = new VelneliaCommonMessage$Item();
		text.itemType = 1;
		text.hasItemType = true;
		text.paragraph = new VelneliaCommonMessage$Paragraph();
		text.paragraph.content = "Day one";
		text.paragraph.hasContent = true;
		text.hasParag = true;
		VelneliaCommonMessage$Item link = new VelneliaCommonMessage$Item();
		link.itemType = 2;
		link.hasItemType = true;
		link.anchor = new VelneliaCommonMessage$Anchor();
		link.anchor.url = "http://example.org/map";
		link.anchor.hasUrl = true;
		link.anchor.desc = "the map";
		link.anchor.hasDesc = true;
		link.hasAnchor = true;
		VelneliaCommonMessage$Section section = new VelneliaCommonMessage$Section();
		section.items = new ArrayList<VelneliaCommonMessage$Item>();
		section.items.add(text);
		section.items.add(link);
		VelneliaCommonMessage$RichMedia body = new VelneliaCommonMessage$RichMedia();
		body.sections = new ArrayList();
		body.sections.add(section);
		favorite.mCollectionContent = new VelneliaCommonMessage$CollectionContent();
		favorite.mCollectionContent.richMediaContent = new VelneliaCommonMessage$RichMediaContent();
		favorite.mCollectionContent.richMediaContent.richMedia = body;
		favorite.mCollectionContent.richMediaContent.hasRichMedia = true;
		favorite.mCollectionContent.hasRichMediaContent = true;
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		em.persist(favorite);
		em.close();
		return favorite;
	}

	@Test
	public void richMediaRowOpensItsPageAndForwardsItsSections() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("30007"));
		FavoriteData favorite = richMediaFavorite(app);

		// the favorites list's rich-media row shows the summary and opens the detail screen
		AbsFavoriteActivity list = Robolectric.buildActivity(AbsFavoriteActivity.class).setup().get();
		RichMediaViewHolder row = new RichMediaViewHolder(list, new ItemViewFactory(list));
		row.setData(favorite);
		assertEquals("Trip notes", row.textView.getText().toString());
		row.clickView.performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(RichMediaActivity.class.getName(), open.getComponent().getClassName());

		RichMediaActivity a = Robolectric.buildActivity(RichMediaActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.favorite_richmedia_title), a.centerView.getText().toString());
		assertEquals(View.VISIBLE, a.webView.getVisibility());
		String page = shadowOf(a.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<span>Day one</span>"));
		assertTrue(page, page.contains("onLinkClick('http://example.org/map');return false;\">the map</a>"));

		a.rightViewImg.performClick();
		((FavoriteActionSheet) shadowOf(a.rightViewImg).getOnClickListener()).OnClick(null, 0);
		ShadowActivity.IntentForResult forward = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ForwardRecentActivity.class.getName(), forward.intent.getComponent().getClassName());
		assertEquals(10, forward.intent.getIntExtra("forward_type", 0));
		assertEquals("Trip notes", forward.intent.getStringExtra("forward_text"));
		List sections = (List) forward.intent.getSerializableExtra("forward_composite");
		assertEquals(1, sections.size());
		assertEquals("Day onehttp://example.org/map", ((ForwardUtils.Section_Text) sections.get(0)).text);
	}

	/** A paragraph's text is HTML-encoded, its line breaks kept and its web addresses made links. */
	@Test
	public void flingToTheRightClosesTheFavoritesScreen() {
		AbsFavoriteActivity a = Robolectric.buildActivity(AbsFavoriteActivity.class).setup().get();
		long t = android.os.SystemClock.uptimeMillis();
		a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
		a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 250, 310, 0));
		a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 400, 320, 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void pageTextIsEncodedAndItsAddressesBecomeLinks() {
		String html = RichMediaXMLParser.parseParagraph(null, "a<b>\nsee www.example.org now");
		assertTrue(html, html.startsWith("a&lt;b&gt;<br />see "));
		assertTrue(html, html.contains("<a onClick=\"onLinkClick('http://www.example.org');return false;\">www.example.org</a> now"));
	}
}

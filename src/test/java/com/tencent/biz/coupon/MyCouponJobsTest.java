package com.tencent.biz.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.CouponBusiness;
import com.tencent.mobileqq.data.CouponEntity;
import com.tencent.mobileqq.data.FavourBusinessEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.protofile.coupon.CouponProto;
import com.tencent.qphone.base.remote.SimpleAccount;

import mqq.app.MobileQQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AddCouponObserver;
import unnamed.RemoveCouponObserver;

import java.util.concurrent.TimeUnit;

/** The coupon wallet (com.tencent.biz.coupon.MyCoupon) shows the coupons the account keeps. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponJobsTest {

	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	private static CouponEntity coupon(int bid, int cid, String name, int rcvTime) {
		long now = System.currentTimeMillis() / 1000L;
		CouponEntity coupon = new CouponEntity(2, bid, cid, name, rcvTime, null, now - 3600, now + 86400, 1, "", "8折", "", "detail " + cid, 0, "", "", "", "");
		coupon.isNew = false;
		return coupon;
	}

	/** Started as the coupon page's button starts it: the kept coupons show as cards, grouped by business. */
	@Test
	public void showsTheKeptCouponsByBusiness() {
		SimpleAccount account = new SimpleAccount("46100");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persist(coupon(15, 301, "Noodles", 1700000300));
		em.persist(coupon(15, 302, "Dumplings", 1700000200));
		em.persist(coupon(7, 401, "Tea", 1700000100));
		em.persist(new CouponBusiness(2, 15, "Noodle House", null));
		em.persist(new CouponBusiness(2, 7, "Tea Room", null));
		em.close();

		Intent intent = new Intent(BaseApplicationImpl.getApplication(), MyCoupon.class);
		intent.putExtra("from", 1);
		intent.putExtra("source", "2");
		MyCoupon activity = Robolectric.buildActivity(MyCoupon.class, intent).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		assertNotNull(activity.findViewById(R.id.coupon_main));
		assertEquals(activity.getString(R.string.coupon_title), activity.centerView.getText().toString());
		// The server stand-in fails the sync, so the stored coupons are what the wallet shows.
		assertEquals(activity.getString(R.string.coupon_list_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(2, activity.businesses.size());
		assertEquals("Noodle House", activity.businesses.get(0).name);
		View front = activity.cardLayer.findViewById(0);
		assertEquals("Noodles", ((TextView) front.findViewById(R.id.coupon_card_name)).getText().toString());
		assertEquals("Noodle House", ((TextView) front.findViewById(R.id.coupon_card_biz_name)).getText().toString());
		assertEquals("Dumplings", ((TextView) activity.cardLayer.findViewById(1).findViewById(R.id.coupon_card_name)).getText().toString());
		assertEquals("Tea", ((TextView) activity.cardLayer.findViewById(1000).findViewById(R.id.coupon_card_name)).getText().toString());
		assertSame(activity.cardLayer, activity.moreCard.getParent());
		assertEquals(3, activity.cardCount);
		assertTrue(activity.findViewById(R.id.coupon_empty).getVisibility() != View.VISIBLE);

		// A tap on the first business opens it: its front coupon comes up and the pager shows its place.
		long t = SystemClock.uptimeMillis();
		int y = ((android.widget.AbsoluteLayout.LayoutParams) front.getLayoutParams()).y + 5;
		activity.touchListener.onTouch(activity.cardLayer, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, y, 0));
		activity.touchListener.onTouch(activity.cardLayer, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 30, y, 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(activity.expanded);
		assertSame(front, activity.currentCard);
		assertEquals("1/2", activity.pageIndicator.getText().toString());
	}

	/** The wallet's title button opens the favourite businesses, which show what the account keeps. */
	@Test
	public void titleButtonOpensTheFavouriteBusinesses() {
		SimpleAccount account = new SimpleAccount("46101");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		FavourBusinessEntity shop = new FavourBusinessEntity();
		shop.bid = 15;
		shop.source_id = 2;
		shop.name = "Noodle House";
		shop.qlife_url = "http://shop.example/15?a=1";
		shop.add2favour_time = 1700000000L;
		em.persist(shop);
		em.close();
		MyCoupon wallet = Robolectric.buildActivity(MyCoupon.class, new Intent(BaseApplicationImpl.getApplication(), MyCoupon.class)).setup().get();

		wallet.rightViewImg.performClick();
		Intent opened = shadowOf(wallet).getNextStartedActivity();
		assertEquals(FavourBusinessActivity.class.getName(), opened.getComponent().getClassName());
		FavourBusinessActivity favourites = Robolectric.buildActivity(FavourBusinessActivity.class, opened).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		assertEquals(wallet.getString(R.string.coupon_title), favourites.leftView.getText().toString());
		ListView list = (ListView) favourites.findViewById(R.id.favour_business_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Noodle House", ((FavourBusinessActivity.FavourItem) list.getAdapter().getItem(0)).name);
		assertEquals(favourites.getString(R.string.favour_list_failed), ShadowToast.getTextOfLatestToast());
	}

	/** In edit mode a row's remove button asks first; its confirm sends the removal, whose answer the observer reports. */
	@Test
	public void removingAFavouriteAsksAndReportsTheServersAnswer() {
		SimpleAccount account = new SimpleAccount("46102");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		FavourBusinessEntity shop = new FavourBusinessEntity();
		shop.bid = 16;
		shop.source_id = 2;
		shop.name = "Tea Room";
		em.persist(shop);
		em.close();
		FavourBusinessActivity favourites = Robolectric.buildActivity(FavourBusinessActivity.class, new Intent()).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = (ListView) favourites.findViewById(R.id.favour_business_list);

		favourites.rightViewText.performClick();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.favour_business_remove).getVisibility());
		row.findViewById(R.id.favour_business_remove).performClick();
		QQCustomDialog confirm = (QQCustomDialog) ShadowDialog.getLatestDialog();
		assertEquals(favourites.getString(R.string.favour_remove_confirm), confirm.messageView.getText().toString());
		confirm.findViewById(2131297015).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// the service stand-in fails the removal: the observer says so, closes the wheel and keeps the row
		assertEquals(favourites.getString(R.string.favour_remove_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(favourites.progressDialog.isShowing());
		assertEquals(1, list.getAdapter().getCount());
	}

	/** A removal that the server answers without a reply body fails as any other: the wheel closes and a toast says so. */
	@Test
	public void aRemovalAnsweredWithoutABodyClosesTheWheel() {
		SimpleAccount account = new SimpleAccount("46103");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		MyCoupon wallet = Robolectric.buildActivity(MyCoupon.class, new Intent(BaseApplicationImpl.getApplication(), MyCoupon.class)).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		wallet.progressDialog.show();

		new RemoveCouponObserver(wallet, coupon(15, 301, "Noodles", 1700000300), 0, 0).onReceive(0, true, new Bundle());
		assertFalse(wallet.progressDialog.isShowing());
		assertEquals(wallet.getString(R.string.coupon_remove_failed), ShadowToast.getTextOfLatestToast());
	}

	/** The server's yes to an added coupon rebinds the card that shows it with the coupon as the server gives it. */
	@Test
	public void anAddedCouponRebindsItsCard() {
		SimpleAccount account = new SimpleAccount("46104");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persist(coupon(15, 301, "Noodles", 1700000300));
		em.persist(new CouponBusiness(2, 15, "Noodle House", null));
		em.close();
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), MyCoupon.class);
		intent.putExtra("from", 1);
		intent.putExtra("source", "2");
		MyCoupon wallet = Robolectric.buildActivity(MyCoupon.class, intent).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View front = wallet.cardLayer.findViewById(0);
		wallet.progressDialog.show();

		long now = System.currentTimeMillis() / 1000L;
		CouponProto.Coupon added = new CouponProto.Coupon().setSourceId(2).setBid(15).setCid(301).setName("Noodles for two")
				.setStime(now - 3600).setEtime(now + 86400).setIsValid(1);
		Bundle data = new Bundle();
		data.putByteArray("data", new CouponProto.AddCouponFavourResp().setRetcode(0).setCoupon(added).toByteArray());
		new AddCouponObserver(wallet, front).onReceive(0, true, data);
		assertEquals("Noodles for two", ((TextView) front.findViewById(R.id.coupon_card_name)).getText().toString());
		assertFalse(wallet.progressDialog.isShowing());
	}
}

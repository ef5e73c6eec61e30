package com.tencent.biz.qqstory.storyHome.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.network.BasePageLoaderEvent;
import com.tencent.biz.qqstory.network.handler.JoinShareGroupHandler;
import com.tencent.biz.qqstory.network.handler.JoinShareGroupHandler$JoinOrExitShareGroupEvent;
import com.tencent.biz.qqstory.network.request.JoinOrExitShareGroupRequest;
import com.tencent.biz.qqstory.network.response.JoinOrExitShareGroupResponse;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspJoinShareGroup;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupItem;
import com.tencent.biz.qqstory.storyHome.square.model.SquareFeedData;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.Dispatchers;
import com.tribe.async.dispatch.Subscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The story square's presenter and the share-group events it receives. */
@RunWith(RobolectricTestRunner.class)
public class QQStorySquareJobsTest {

	static class View implements SquarePresenter$ISquareView {
		final List<BasePageLoaderEvent> pages = new ArrayList<BasePageLoaderEvent>();
		final List<String> toasts = new ArrayList<String>();

		@Override
		public Context getContext() {
			return RuntimeEnvironment.getApplication();
		}

		@Override
		public void onPageLoaded(BasePageLoaderEvent event) {
			pages.add(event);
		}

		@Override
		public void showToast(String text) {
			toasts.add(text);
		}
	}

	private static void idleUntil(View view, int pages) {
		for (int i = 0; i < 100 && view.pages.size() < pages; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Test
	public void joiningAGroupIsToldToTheSquareThroughItsReceiverUntilItStops() {
		View view = new View();
		SquarePresenter presenter = new SquarePresenter(view);
		presenter.start();
		idleUntil(view, 1);
		// the first page (no location, no known groups) waits for the banner, whose service fails it
		assertEquals(1, view.pages.size());
		SquareFeedData first = (SquareFeedData) view.pages.get(0);
		assertTrue(first.refresh);
		assertEquals(FromServiceMsg.RESULT_FAIL, first.errorMessage.errorCode);
		assertTrue(presenter.getFeedList().isEmpty());
		view.pages.clear();

		final List<JoinShareGroupHandler$JoinOrExitShareGroupEvent> told = new ArrayList<JoinShareGroupHandler$JoinOrExitShareGroupEvent>();
		Subscriber spy = new Subscriber() {
			public void accept(List<Class<? extends Dispatcher.Dispatchable>> classes) {
				classes.add(JoinShareGroupHandler$JoinOrExitShareGroupEvent.class);
			}

			public void handleDispatch(Dispatcher.Dispatchable event) {
				told.add((JoinShareGroupHandler$JoinOrExitShareGroupEvent) event);
			}
		};
		Dispatchers.get().registerSubscriber(spy);
		try {
			ShareGroupItem group = new ShareGroupItem();
			group.shareGroupId = "sg_1";
			presenter.joinShareGroup(group);
			assertEquals(1, group.isSubscribed);
			assertEquals("sg_1", view.toasts.get(0));
			idleUntil(view, 1);
			// the story service failed the join: the square is told the failed page, with no screen given
			assertEquals(1, told.size());
			assertEquals(3, told.get(0).action);
			assertFalse(told.get(0).errorInfo.isSuccess());
			assertEquals(FromServiceMsg.RESULT_FAIL, view.pages.get(0).errorMessage.errorCode);
			assertSame(told.get(0).loaderEvent, view.pages.get(0));
			assertEquals(null, told.get(0).context);

			// a join that succeeded gets the square's screen
			qqstory_service$RspJoinShareGroup rsp = new qqstory_service$RspJoinShareGroup();
			new JoinShareGroupHandler("sg_1", null, 3, 7).onCmdRespond(new JoinOrExitShareGroupRequest(),
					new JoinOrExitShareGroupResponse(rsp), new ErrorMessage());
			assertEquals(2, view.pages.size());
			assertSame(view.getContext(), told.get(1).context);

			presenter.stop();
			new JoinShareGroupHandler("sg_1", null, 3, 7).onCmdRespond(new JoinOrExitShareGroupRequest(),
					new JoinOrExitShareGroupResponse(rsp), new ErrorMessage());
			assertEquals(3, told.size());
			assertEquals(2, view.pages.size());
		} finally {
			Dispatchers.get().unRegisterSubscriber(spy);
		}
	}

	@Test
	public void aFirstPageWaitsForTheBannerAndTakesItsFailure() {
		final List<Object> delivered = new ArrayList<Object>();
		SquareFeedListPageLoader loader = new SquareFeedListPageLoader(new com.tencent.biz.qqstory.storyHome.model.FeedListPageLoaderBase$OnFeedItemPageLoadListener() {
			public void onPageLoaded(Object data) {
				delivered.add(data);
			}
		});
		SquareFeedData page = new SquareFeedData(new ErrorMessage());
		page.needBanner = true;
		loader.onFeedDataLoaded(page);
		assertTrue(delivered.isEmpty());

		com.tencent.biz.qqstory.network.request.square.GetSquareBannerRequest$GetSquareBannerResponse banner =
				new com.tencent.biz.qqstory.network.request.square.GetSquareBannerRequest$GetSquareBannerResponse();
		banner.resultCode = 7;
		banner.errorMsg = "busy";
		SquareFeedListPageLoader.setBannerResponse(loader, banner);
		SquareFeedListPageLoader.notifyResult(loader);
		assertEquals(1, delivered.size());
		assertEquals(7, page.errorMessage.errorCode);

		// a page that needs no banner goes straight on; a page that failed keeps its own error
		SquareFeedData later = new SquareFeedData(new ErrorMessage(5, "no"));
		loader.onFeedDataLoaded(later);
		assertSame(later, delivered.get(1));
		later.needBanner = true;
		loader.onFeedDataLoaded(later);
		assertEquals(5, later.errorMessage.errorCode);
		assertSame(later, delivered.get(2));
	}
}

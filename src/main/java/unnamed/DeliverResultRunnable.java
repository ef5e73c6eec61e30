package unnamed;

import com.tencent.biz.qqstory.storyHome.square.SquarePresenter;
import com.tencent.biz.qqstory.storyHome.square.model.SquareFeedData;

import java.util.ArrayList;
import java.util.List;

/**
 * A square page reaching the UI thread: unless the presenter was stopped, a good page replaces the
 * shown feeds (a refresh) or adds to them, and the view is told the page, a failed one too.
 */
public class DeliverResultRunnable implements Runnable {
	private final SquarePresenter presenter;
	private final SquareFeedData data;

	public DeliverResultRunnable(SquarePresenter presenter, SquareFeedData data) {
		this.presenter = presenter;
		this.data = data;
	}

	@Override
	public void run() {
		if (SquarePresenter.getStopped(presenter).get())
			return;
		if (data.errorMessage.isSuccess()) {
			List feeds = data.refresh ? new ArrayList() : new ArrayList(SquarePresenter.getUiFeeds(presenter));
			feeds.addAll(data.feeds);
			SquarePresenter.setUiFeeds(presenter, feeds);
			SquarePresenter.setWorkFeeds(presenter, new ArrayList(feeds));
		}
		SquarePresenter.getView(presenter).onPageLoaded(data);
	}
}

package unnamed;

import com.tencent.biz.qqstory.storyHome.square.SquarePresenter;
import com.tribe.async.async.Job;
import com.tribe.async.async.JobContext;

/** The square presenter's start, run in the background: the first page is asked for unless it was stopped. */
public class StartJob extends Job {
	private final SquarePresenter presenter;

	public StartJob(SquarePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected void doInBackground(JobContext jobContext) {
		if (presenter.isValidate())
			presenter.loadFirstPage();
	}
}

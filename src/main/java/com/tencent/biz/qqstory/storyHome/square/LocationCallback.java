package com.tencent.biz.qqstory.storyHome.square;

import com.tencent.biz.qqstory.model.lbs.LbsManager;
import com.tencent.map.geolocation.TencentLocation;

/**
 * The square's wait for a location (SquarePresenter.loadFirstPage): the first fix or failure goes
 * to the presenter's loader, which then loads the first page, and the wait ends.
 */
public class LocationCallback implements LbsManager.LbsUpdateListener {
	private final SquarePresenter presenter;
	private final LbsManager lbsManager;

	public LocationCallback(SquarePresenter presenter, LbsManager lbsManager) {
		this.presenter = presenter;
		this.lbsManager = lbsManager;
	}

	@Override
	public void onLbsUpdate(TencentLocation location, int errorCode) {
		lbsManager.removeListener(this);
		SquareFeedListPageLoader loader = SquarePresenter.getLoader(presenter);
		if (loader != null && presenter.isValidate())
			loader.onLocationResult(location, errorCode);
	}
}

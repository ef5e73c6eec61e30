package unnamed;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.model.DiscoverManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.network.request.square.GetSquareBannerRequest$GetSquareBannerResponse;
import com.tencent.biz.qqstory.storyHome.square.SquareFeedListPageLoader;

/**
 * The square banner's answer: kept by the loader (a failed one as a response with its error),
 * saved when it succeeded, and the page that waits for it is delivered.
 */
public class BannerCallback implements CmdTaskManger$CommandCallback {
	private final SquareFeedListPageLoader loader;

	public BannerCallback(SquareFeedListPageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage) {
		GetSquareBannerRequest$GetSquareBannerResponse banner;
		if (response instanceof GetSquareBannerRequest$GetSquareBannerResponse) {
			banner = (GetSquareBannerRequest$GetSquareBannerResponse) response;
			if (banner.resultCode == 0)
				((DiscoverManager) SuperManager.getManager(22)).setBannerList(banner.banner);
		} else {
			banner = new GetSquareBannerRequest$GetSquareBannerResponse();
			banner.resultCode = errorMessage.errorCode == 0 ? -1 : errorMessage.errorCode;
			banner.errorMsg = errorMessage.errorMsg;
		}
		synchronized (loader) {
			SquareFeedListPageLoader.setBannerResponse(loader, banner);
			SquareFeedListPageLoader.notifyResult(loader);
		}
	}
}

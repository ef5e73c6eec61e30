package unnamed;

import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.weishi.WeiShiBaseFragment;

/** A tap on a channel page's loading view hides it, showing the page's content again. */
public class LoadingRetryListener implements View.OnClickListener {
	private final WeiShiBaseFragment fragment;

	public LoadingRetryListener(WeiShiBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideLoading();
	}
}

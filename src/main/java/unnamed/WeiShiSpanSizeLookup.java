package unnamed;

import android.support.v7.widget.GridLayoutManager;

import com.tencent.biz.pubaccount.readinjoy.weishi.WeiShiViewController;

/** The cells a WeiShi item takes in its two-column grid, as its adapter gives them. */
public class WeiShiSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	private final WeiShiViewController controller;

	public WeiShiSpanSizeLookup(WeiShiViewController controller) {
		this.controller = controller;
	}

	@Override
	public int getSpanSize(int position) {
		return this.controller.adapter.getViewType(position);
	}
}

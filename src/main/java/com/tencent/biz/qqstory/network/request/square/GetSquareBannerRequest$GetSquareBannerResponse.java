package com.tencent.biz.qqstory.network.request.square;

import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspGetSquareBanner;
import com.tencent.mobileqq.pb.ByteStringMicro;

import java.util.ArrayList;
import java.util.List;

/** The square's banner: its entries in the answer's order. */
public class GetSquareBannerRequest$GetSquareBannerResponse extends BaseResponse {
	public List banner = new ArrayList();

	public GetSquareBannerRequest$GetSquareBannerResponse() {
	}

	public GetSquareBannerRequest$GetSquareBannerResponse(qqstory_service$RspGetSquareBanner response) {
		super(response.result);
		for (ByteStringMicro entry : response.banner_list.get())
			banner.add(entry.toStringUtf8());
	}
}

package com.tencent.biz.qqstory.network.request.square;

import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspGetSquareBanner;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

/** Asks the story service for the square's banner; the request has no fields. */
public class GetSquareBannerRequest extends NetworkRequest {
	private static final String serviceCommand = StoryApi.getCommand("StorySvc.get_square_banner");

	@Override
	public String getCommandName() {
		return serviceCommand;
	}

	@Override
	protected byte[] encodeRequest() {
		return new byte[0];
	}

	@Override
	public BaseResponse decodeResponse(byte[] data) {
		qqstory_service$RspGetSquareBanner response = new qqstory_service$RspGetSquareBanner();
		try {
			response.mergeFrom(data);
			return new GetSquareBannerRequest$GetSquareBannerResponse(response);
		} catch (InvalidProtocolBufferMicroException e) {
			SLog.error("Q.qqstory.discover:GetSquareBannerRequest", getCommandName(), e);
		}
		return null;
	}
}

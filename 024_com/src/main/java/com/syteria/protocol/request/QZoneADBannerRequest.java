/*
 * Builds a QueryADBannerReq for an account, board ID, strPhoneQua string and app source ID, sent
 * as queryADBanner. The constructor is private, so only code in this class can create instances.
 */
package com.syteria.protocol.request;

import NS_MOBILE_AD_BANNER.QueryADBannerReq;

public class QZoneADBannerRequest  extends QZoneRequest
{
	
	private QZoneADBannerRequest(long iUin,int eBoardID,String strPhoneQua,long iAppSourceID)
	{
		super(AD_BANNER_CMD);
		QueryADBannerReq req = new QueryADBannerReq();
		req.iUin = iUin;
		req.eBoardID = eBoardID;
		req.iAppSourceID = iAppSourceID;
		req.strPhoneQua =  strPhoneQua;
		this.request = req;
	}
	
	@Override
	public final String getCommandName() 
	{		
		return AD_BANNER_CMD;
	}

	private static final String AD_BANNER_CMD = "queryADBanner";

	@Override
	public final String serialize()
	{
		return buildPacket();
	}
}

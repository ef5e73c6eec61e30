/*
 * Builds a ReportBannerOpRpt reporting a list of banner operations for an account, the strPhoneQua
 * string and an app source ID, sent under the reportBannerOp command; serialization goes through
 * the parent's buildPacket.
 */
package com.syteria.protocol.request;

import NS_MOBILE_AD_BANNER.ReportBannerOpRpt;

import java.util.ArrayList;

public class QZoneADBannerOpRptRequest extends QZoneRequest
{
	public QZoneADBannerOpRptRequest(long iUin,String strPhoneQua,long iAppSourceID,ArrayList vecBannerOp)
	{
		super(BANNER_OP_RPT);
		ReportBannerOpRpt req = new ReportBannerOpRpt();
		req.iUin = iUin;
		req.iAppSourceID = iAppSourceID;
		req.strPhoneQua =  strPhoneQua;
		req.vecBannerOp = vecBannerOp;
		this.request = req;
	}

	@Override
	public final String getCommandName() 
	{		
		return BANNER_OP_RPT;
	}

	/**
	 * A compile-time constant, so super(BANNER_OP_RPT) above already sees its value even though it
	 * is declared later.
	 */
	private static final String BANNER_OP_RPT = "reportBannerOp";

	@Override
	public final String serialize()
	{
		return buildPacket();
	}
}

/*
 * Lists the module event names used in reports, each paired with the string that is actually sent.
 */
package com.tencent.mobileqq.wlx.report;

public enum ReportConstant$ModuleEventName
{
	
    CLICK("actQQWlxclick"),
	
    SHOW("actQQWlxshow"),
			
    OPENSERVICE("openservice"),
	
    VERIFY("verify"),
	
    STOP("stopservice"),
	
    TIMESYNC("timesync"),
            
    CARDCERT("cardcert"),
	
    TRANSQUERY("transquery"),
	
    SHOWCODE("showcode"),
	
    PUSH("push"),
            
    PLUGINLUNCH("pluginlunch"),
	
    WLX_COST("wlx_cost"),
	
    ENTERIN("wlx_enterin"),
            
    ENTERSHOWCODEPAGE("wlx_enter_showcode_page"),
            
    GEN_QRCODE("wlx_gen_qrcode"),
            
    GEN_QRCODE_SUCCESS("wlx_gen_qrcode_success"),
            
    LOCATION("actQQWlxLoc"),
	
    WLX_OPEN_FIRST_OPEN("wlx_open_first_open"),
	
    WLX_OPEN_VERIFYPWD_SUCCESS("wlx_open_verfiypwd_success"),
	
    WLX_OPEN_OPEN_SUCCESS("wlx_open_cgi_success"),
	
    OTHER("other");

	private String mEventName;

	private ReportConstant$ModuleEventName(String eventName)
	{
		this.mEventName = eventName;
	}

	@Override
	public String toString()
	{
		return mEventName;
	}
}

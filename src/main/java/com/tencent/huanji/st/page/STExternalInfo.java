package com.tencent.huanji.st.page;

/**
 * What an outside caller (the host app that opened the plug-in) says of itself, to be added to the
 * screen's action records: its uin, how it came, its version, and a trace id.
 */
public class STExternalInfo {
    public String callerUin;
    public String callerVia;
    public String callerVersionCode;
    public String traceId;
}

// Stands in for the maker's file-download SDK (wsdownloader), whose engine is not part of this
// build: the kinds of connection its network helpers tell apart.
package com.tencent.wscl.wsdownloader.core.engine.type;

public enum NetworkType {
	CT_NONE, CT_WIFI, CT_GPRS_WAP, CT_GPRS_NET
}

package com.tencent.belnonor.sdk.utils.net;

/** Network type definition */
public enum NetworkType
{

	WIFI,

	WAP,

	NET,

	/** Unknow type */
	UNKNOW,

	/** Cannot connect to available network */
	UNAVAILABLE,

}

package com.tencent.open.adapter.datamodel;

/**
 * The signed-in account's tickets as the open platform hands them to the apps it starts (a8 and
 * its time, a2, lskey, skey, stkey, stsig, the password sig, vkey) and to the token exchange.
 * They come from sign-in; unset, they are null.
 */
public class OpenWUserSigInfo {
	public byte[] a;
	public byte[] b;
	public byte[] c;
	public byte[] d;
	public byte[] k;
	public byte[] m;
	public byte[] o;
	public byte[] q;
	public byte[] _userSt_Key;
	public byte[] _userStSig;
	public byte[] _sKey;
}

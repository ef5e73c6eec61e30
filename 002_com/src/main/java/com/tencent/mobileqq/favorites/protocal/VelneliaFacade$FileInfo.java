/*
 * Mutable holder for one file's name, md5, sha, url, path and key strings, tied to its owning
 * facade; every string starts as null.
 */
package com.tencent.mobileqq.favorites.protocal;

public class VelneliaFacade$FileInfo {
	final VelneliaFacade facade;
	public String name;
	public String md5;
	public String sha;
	public String url;
	public String path;
	public String key;
	public VelneliaFacade$FileInfo(VelneliaFacade facade) {
		this.facade = facade;
		this.name = null;
		this.md5 = null;
		this.sha = null;
		this.url = null;
		this.path = null;
		this.key = null;
	}
}

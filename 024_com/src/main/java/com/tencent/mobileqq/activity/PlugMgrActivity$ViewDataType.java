package com.tencent.mobileqq.activity;

/**
 * The kinds of row of PlugMgrActivity's list: a section title, the line of an empty section, a
 * plug whose icon comes from the server, a plug built into the app.
 */
public enum PlugMgrActivity$ViewDataType
{
	TITLE, NONE, SERVER_PLUG, LOCAL_PLUG
}

package com.tencent.mobileqq.activity.photo;

/**
 * One image that a preview gallery shows: its path, whether it is still on the server and
 * whether it is being fetched.
 */
public class BaseImageInfo
{
	public String path;
	public boolean remote;
	public boolean inProgress;
}

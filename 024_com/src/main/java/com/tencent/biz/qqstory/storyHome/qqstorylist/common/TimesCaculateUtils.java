package com.tencent.biz.qqstory.storyHome.qqstorylist.common;

/**
 * Declares no members; only the implicit default constructor exists.
 */
public class TimesCaculateUtils
{
}

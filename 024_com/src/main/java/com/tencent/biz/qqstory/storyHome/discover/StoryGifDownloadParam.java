/*
 * Empty class, with no fields, constructors or methods declared.
 */
package com.tencent.biz.qqstory.storyHome.discover;

public class StoryGifDownloadParam
{
}

package com.tencent.biz.qqstory.takevideo.localmedia.baoutils.common;

/**
 * 回调类
 */
public class Callbacks {
}

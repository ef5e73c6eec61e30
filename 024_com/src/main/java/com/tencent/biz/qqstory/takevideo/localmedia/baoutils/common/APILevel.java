package com.tencent.biz.qqstory.takevideo.localmedia.baoutils.common;

/**
 * API等级
 */
public class APILevel {
}

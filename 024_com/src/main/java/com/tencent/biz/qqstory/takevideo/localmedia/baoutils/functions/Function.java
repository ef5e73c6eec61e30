package com.tencent.biz.qqstory.takevideo.localmedia.baoutils.functions;

/**
 * 函数式编程接口基类声明
 *
 */
public interface Function {
}

package com.tencent.biz.qqstory.takevideo.localmedia.baoutils.functions;

import java.util.concurrent.Callable;

/**
 * 函数式编程接口
 *
 * Basic Func.
 *
 * @param <R>
 *            return result type
 */
public interface Func0<R> extends Function, Callable<R> {
}

package com.tencent.biz.qqstory.takevideo.localmedia.baoutils.functions;

/**
 * 函数式编程接口
 *
 * the Func with two parameters.
 *
 * @param <T1>
 *            parameter 1 type
 * @param <T2>
 *            parameter 2 type
 * @param <R>
 *            result type
 */
public interface Func2<T1, T2, R> extends Function {
}

package com.tencent.biz.qqstory.takevideo.localmedia.baoutils.functions;

/**
 * 函数式编程接口
 *
 * the Func with one parameter.
 *
 * @param <T>
 *            parameter type
 * @param <R>
 *            result type
 */
public interface Func1<T, R> extends Function {
}

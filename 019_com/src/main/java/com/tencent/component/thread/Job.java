/*
 * Priority and thread strategy that pool workers use to order and limit tasks.
 */
package com.tencent.component.thread;

/**
 * 封装了Worker的描述信息。供Worker适配用
 *
 */
public interface Job
{
    int getPriority();
    ThreadStrategy getStrategy();
}

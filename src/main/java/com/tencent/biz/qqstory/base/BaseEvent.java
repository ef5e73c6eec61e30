package com.tencent.biz.qqstory.base;

import com.tribe.async.dispatch.Dispatcher;

/** A story event sent through the dispatcher. */
public class BaseEvent implements Dispatcher.Dispatchable {
}

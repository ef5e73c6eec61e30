package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tribe.async.dispatch.Dispatcher;

import java.util.ArrayList;
import java.util.List;

/** Story users' details were fetched (userUIItems), or could not be (response). */
public class GetUserInfoHandler$UpdateUserInfoEvent implements Dispatcher.Dispatchable {
	public ErrorMessage response;
	public List userUIItems = new ArrayList();
}

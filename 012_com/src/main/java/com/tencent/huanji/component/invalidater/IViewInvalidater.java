package com.tencent.huanji.component.invalidater;

/**
 * View刷新控制的接口<br/>
 * 有些情况下，我们需要限制某些view的刷新操作
 */
public interface IViewInvalidater
{
	
}

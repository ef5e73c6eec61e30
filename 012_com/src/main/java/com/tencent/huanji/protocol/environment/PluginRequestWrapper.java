/*
 * Wraps a JCE request with an explicit command id; its JCE read and write methods are empty, so
 * the wrapper itself adds no fields when serialized.
 */
package com.tencent.huanji.protocol.environment;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 插件请求包装器
 */
public class PluginRequestWrapper extends JceStruct {
    public JceStruct jceStruct;
    public int cmdId;

    public PluginRequestWrapper(int cmdId, JceStruct jceStruct) {
        this.cmdId = cmdId;
        this.jceStruct = jceStruct;
    }

	@Override
	public void writeTo(JceOutputStream stream) {
	}

	@Override
	public void readFrom(JceInputStream stream) {
	}
}

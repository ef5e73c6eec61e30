/*
 * Receive processor for an iOS peer: it stores the peer name that getPeerName returns and ignores
 * any session key. Its start draws a fresh randomId and then runs the superclass start.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;

import java.util.Random;

/**
 * 接收ios手机消息处理器。
 */
public class QlinkRecvFromIosProcessor extends QlinkRecvProcessor {


    private String peerName;

    public QlinkRecvFromIosProcessor(QlinkLogicEngine logicEngine) {
        super(logicEngine);
    }

    @Override
    public void start() {
        randomId = Math.abs(new Random().nextInt());
        super.start();
    }

    @Override
    public int getCmdType() {
        return 29;
    }

    @Override
    protected String getPeerName() {
        return peerName;
    }

    @Override
    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    @Override
    public void setSessionKey(String sessionKey) {
        // 不做处理
    }
}

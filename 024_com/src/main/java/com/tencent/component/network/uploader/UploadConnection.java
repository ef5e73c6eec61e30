/*
 * Runs one upload over a TCP SocketChannel: it connects to the server or a proxy, streams the
 * segments of an UploadQueue, and reads back a reply framed either by a 4-byte length or by an
 * HTTP header. run repeats doUpload while the running flag is set, and onBeforeUpload,
 * onConnected, onResponse, onError and onFinish are the points where other code hooks in. Inside
 * doUpload a selector loop alternates between writeToChannel, which sends the current segment and
 * picks the interest ops, and readFromChannel, which fills recvBuffer and passes complete replies
 * on through handleHeader, processHead, processBody and dispatchResponse. The fields expectedSize,
 * receivedSize, recvBuffer and recvState are parse state shared by these methods, and doUpload
 * resets the first three at the start of each attempt. Static helpers hold one process-wide
 * partial wake lock.
 */
package com.tencent.component.network.uploader;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.syteria.component.util.QZLog;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;

import unnamed.WakeLockTimeoutTask;
import unnamed.UploadSegment;
import unnamed.UploadQueue;

/**
 * Each instance owns its channel, selector and queue, and runs its attempts on whatever thread
 * calls run.
 */
public class UploadConnection implements Runnable {

    /**
     * One partial wake lock shared by all instances; null means it is not held, and only the two
     * synchronized static methods below change it.
     */
    private static PowerManager.WakeLock mWakeLock = null;

    public static final String TAG = UploadConnection.class.getName();

    /**
     * Milliseconds, used both as the connect timeout and as the wait of every selector.select
     * call; 40 * 1000 gives 40 seconds.
     */
    private int timeout = 40 * 1000;
    /**
     * run clears this before each attempt, so a further attempt happens only if start() sets it
     * again during the current one.
     */
    private boolean running = true;
    private SocketChannel channel = null;
    private Selector selector = null;
    private InetSocketAddress serverAddress;
    private UploadQueue sendQueue;// 待上传列表

    /**
     * Cleared at the start of each attempt and after every select round that had ready keys, and
     * set by the catch blocks; run passes it to config after every attempt.
     */
    protected boolean needRetry = false;// 是否需要重试
    protected int retryCount = 0;
    public UploadNetConfig config;

    public static final int PACKAGE_FAILED = 1;
    public static final int PACKAGE_WRONG = 2;// 返回包错误
    public static final int CONN_FAILED = 0;// 连接失败

    /**
     * Zero means no length has been decoded yet; once set it counts the whole packet, including
     * its 4-byte length prefix.
     */
    private int expectedSize = 0;// 上传回包总大小（根据回包头中4个字节获得）

    /**
     * Bytes counted toward the current reply; dispatchResponse fires when this equals
     * expectedSize.
     */
    private int receivedSize = 0;// 实际接收的data size

    // 声明接收回包的buffer
    private ByteBuffer recvBuffer = null;
    private int recvState = 1; // 标记数据类型，0表示二进制数据，1表示http回包头数据

    public static boolean mCntDebugServer = false;// 默认连接正式服务器

    /**
     * When true, doUpload connects in blocking mode with a timeout instead of the selector-based
     * connect.
     */
    private boolean coolPadModel = false;

    public UploadConnection() {
        super();
        // Compared case-insensitively against Build.MODEL, once per instance.
        coolPadModel = Build.MODEL.equalsIgnoreCase("CoolPad8013");
    }

    /**
     * If isEnabled is false nothing runs, not even onFinish.
     */
    public void run() {

        if (isEnabled()) {
            while (running) {
                running = false;
                onBeforeUpload();
                doUpload();
                // Reports every attempt's retry decision to config, whether or not another pass
                // follows.
                config.increaseRetryCount(needRetry, retryCount);
            }
            onFinish();
        }
    }

    private void doUpload() {
        boolean isProxy = false;
        try {
            needRetry = false;
            // With no host, no socket is opened and onError gets -18; needRetry stays false.
            if (UploadNetConfig.getHost() != null) {
                // 发送报文，获取回报
                expectedSize = 0;
                receivedSize = 0;
                recvBuffer = null;
                Selector sel = Selector.open();
                selector = sel;
                SocketChannel chan = SocketChannel.open();
                channel = chan;
                chan.socket().setSendBufferSize(65536);
                chan.socket().setReceiveBufferSize(65536);
                // The proxy is used only when the request state is 1, a proxy is enabled and its
                // host is set and is not a loopback name; otherwise the direct host and current
                // port are used.
                if (config.getRequestState() == 1
                        && config.isProxyUsed() && config.getProxyHost() != null
                        && !config.getProxyHost().contains("localhost")
                        && !config.getProxyHost().contains("127.0.0.1")) {
                    isProxy = true;
                    serverAddress = new InetSocketAddress(config.getProxyHost(),
                            config.getProxyPort());
                } else {
                    serverAddress = new InetSocketAddress(
                            UploadNetConfig.getHost(), config.getCurrentPort());

                }
                if (serverAddress != null) {
                    QZLog.i(TAG, "upload ip :" + serverAddress.toString()
                            + "isProxy : " + isProxy + " RequestState : "
                            + config.getRequestState());
                }

                // CoolPad8013 机型使用阻塞方式连接
                if (coolPadModel) {
                    // socket().connect with a timeout only works on a blocking channel; a timeout
                    // there surfaces as an IOException (-15).
                    chan.configureBlocking(true);
                    chan.socket().connect(serverAddress, this.timeout);
                    if (!chan.isConnected()) {
                        QZLog.w(TAG,
                                "ip:" + UploadNetConfig.getHost()
                                        + ",port:"
                                        + config.getCurrentPort()
                                        + "is not connected!!!");
                        throw new UploadException(-9, "Selector.select() timeout : "
                                + timeout
                                + " ip :"
                                + serverAddress.getAddress().getHostAddress()
                                + " port :" + serverAddress.getPort());

                    }
                    QZLog.w(TAG,
                            "ip:" + UploadNetConfig.getHost() + ",port:"
                                    + config.getCurrentPort()
                                    + "is connected!!!");

                    selector = sel;
                    channel = chan;
                    // NIO requires the non-blocking mode before register, or register throws
                    // IllegalBlockingModeException.
                    chan.configureBlocking(false);
                    chan.register(selector, SelectionKey.OP_WRITE
                            | SelectionKey.OP_READ);
                    onConnected();

                } else {
                    // OP_CONNECT is registered before connect so the following select can report
                    // when the connection completes.
                    chan.configureBlocking(false);
                    chan.register(sel, SelectionKey.OP_CONNECT);
                    chan.connect(serverAddress);

                    selector = sel;
                    channel = chan;
                    // A return of 0 means nothing became ready within timeout; the -9 error is
                    // retried, because -9 is not in the catch block's no-retry list.
                    if (selector.select(timeout) == 0) {
                        QZLog.w(TAG,
                                "ip:" + UploadNetConfig.getHost()
                                        + ",port:"
                                        + config.getCurrentPort()
                                        + " is not connected!!!");
                        throw new UploadException(-9, "Selector.select() connect timeout : "
                                + timeout
                                + " ip :"
                                + serverAddress.getAddress().getHostAddress()
                                + " port :" + serverAddress.getPort());
                    }

                    Set<SelectionKey> keys = selector.selectedKeys();
                    // Every selected key must be connectable with a pending connection, and
                    // finishConnect must return true; any other case throws -9.
                    for (SelectionKey key : keys) {
                        if (key.isConnectable()
                                && chan.isConnectionPending()) {
                            if (chan.finishConnect()) {
                                QZLog.w(TAG,
                                        "ip:" + UploadNetConfig.getHost()
                                                + ",port:"
                                                + config.getCurrentPort()
                                                + " is connected!!!");
                                onConnected();
                            } else {
                                QZLog.w(TAG, "ip:" + UploadNetConfig.getHost()
                                        + ",port:"
                                        + config.getCurrentPort()
                                        + " is not connected!!!");
                                throw new UploadException(-9,
                                        "channel.finishConnect() = false "
                                                + " ip :"
                                                + serverAddress.getAddress()
                                                .getHostAddress()
                                                + " port :"
                                                + serverAddress.getPort());
                            }
                        } else {
                            QZLog.w(TAG, "ip:" + UploadNetConfig.getHost()
                                    + ",port:"
                                    + config.getCurrentPort()
                                    + "is not connected!!!");
                            throw new UploadException(-9,
                                    "(key.isConnectable()= false "
                                            + " ip :"
                                            + serverAddress.getAddress()
                                                    .getHostAddress()
                                            + " port :" + serverAddress
                                                .getPort());
                        }
                    }
                    // The selector never removes handled keys itself, so without this clear a
                    // stale key would show up again in the next round.
                    keys.clear();

                    // Registering with the same selector again replaces the interest set with
                    // write plus read.
                    chan.register(selector, SelectionKey.OP_WRITE
                            | SelectionKey.OP_READ);
                }

                int ret = 0;

                // The loop ends only when select returns 0 or a call throws, so reaching the check
                // below leaves ret at 0 and reports -4.
                while (((ret = selector.select(timeout)) != 0)) {
                    // 5 is OP_READ (1) | OP_WRITE (4).
                    ret = 5;// 默认为读写模式
                    Set<SelectionKey> keys = selector.selectedKeys();
                    for (SelectionKey key : keys) {
                        if (key.isWritable()) {
                            ret = writeToChannel(chan);
                            // Once the queue is exhausted this registers only OP_READ, so writable
                            // events stop waking the selector.
                            chan.register(selector, ret);
                        }
                        if (key.isReadable()) {
                            ret = readFromChannel(chan);
                            chan.register(selector, ret);
                        }
                    }
                    keys.clear();
                    needRetry = false;
                }

                if (ret == 0) {
                    QZLog.w(TAG, "socket send&recv elector.select(timeout) = " + timeout);
                    throw new UploadException(-4, "Selector.select() send&recv timeout : "
                            + timeout
                            + " ip :"
                            + serverAddress.getAddress().getHostAddress()
                            + " port :" + serverAddress.getPort());
                }
            } else {
                // 构造host和port失败
                onError(new UploadException(-18, "all ips and ports are failed"));
            }

            // 异常处理
        } catch (UploadException e) {
            QZLog.w(TAG, "UploadException", e);
            // Codes -19, -17 and -7 are not retried; all other UploadExceptions, such as -4, -9,
            // -10 and -20, set needRetry.
            if (e.errorCode != -19 && e.errorCode != -17 && e.errorCode != -7) {
                needRetry = true;
            }
            onError(e);
        } catch (FileNotFoundException e) {
            QZLog.w(TAG, "FileNotFoundException", e);
            onError(new UploadException(-7, e));
        } catch (ConnectException e) {
            QZLog.w(TAG, "ConnectException", e);
            needRetry = true;
            onError(new UploadException(-9, e));
        } catch (SocketException e) {
            QZLog.w(TAG, "SocketException", e);
            needRetry = true;
            onError(new UploadException(-1, e));
        } catch (ClosedChannelException e) {
            QZLog.w(TAG, "ClosedChannelException", e);
            needRetry = false;
            onError(new UploadException(-14, e));
        } catch (UnknownHostException e) {
            QZLog.w(TAG, "UnknownHostException", e);
            needRetry = true;
            onError(new UploadException(-9, e));
        } catch (IOException e) {
            // A generic IOException maps to -15 without setting needRetry, so it keeps the value
            // from the last reset.
            QZLog.w(TAG, "IOException", e);
            onError(new UploadException(-15, e));
        } catch (UnresolvedAddressException e) {
            QZLog.w(TAG, "UnresolvedAddressException", e);
            needRetry = true;
            onError(new UploadException(-9, e));
        } catch (Exception e) {
            QZLog.w(TAG, "Exception", e);
            needRetry = true;
            onError(new UploadException(-16, e));
        } finally {
            // Runs on every outcome, so channel and selector are closed before run decides on
            // another pass.
            closeSocket();
        }

    }

    /**
     * Each step has its own try, so a failing shutdown does not skip the close; nulling the fields
     * makes a second call do nothing.
     */
    private void closeSocket() {
        QZLog.w(TAG, "socket close");
        if (channel != null) {
            try {
                channel.socket().shutdownInput();
                channel.socket().shutdownOutput();
            } catch (Exception ignore) {
            }
            try {
                channel.close();
            } catch (Exception ignore) {
            }
            channel = null;
        }
        if (selector != null) {
            try {
                selector.close();
            } catch (Exception ignore) {

            }
            selector = null;
        }
    }

    /**
     * Clears running so run starts no further pass, then closes the channel and selector of the
     * attempt in progress.
     */
    protected final void stop() {
        running = false;
        closeSocket();
    }

    /**
     * Without a queue, writeToChannel sends nothing and keeps asking for write readiness.
     */
    protected final void setUploadList(ArrayList urlList, long fileSize, long offset) {
        sendQueue = new UploadQueue(this, urlList, fileSize, offset);
    }

    /**
     * 将{@link #sendQueue} 中的数据，放入ByteBuffer中以便从channel发送。<br>
     * 如果下次无数据可发，那么返回{@link SelectionKey.OP_READ}表明不再写入。<br>
     * 否则返回{@link SelectionKey.OP_READ | SelectionKey.OP_WRITE}表明可以继续写入。
     *
     * @param channel Socket
     * @return The {@link SelectionKey ops}.
     * @throws IOException
     */
    private int writeToChannel(final SocketChannel channel) throws IOException {
        // Returned unchanged when there is no queue.
        int ret = SelectionKey.OP_READ | SelectionKey.OP_WRITE;
        if (this.sendQueue != null) {
            final UploadQueue uploadQueue = this.sendQueue;
            boolean sendfinished = false;
            // A null current segment means every segment has been sent.
            if (uploadQueue.currentSegment == null) {
                sendfinished = true;// 如果当前发送片段为空，则发送完毕，不再发送
            } else {
                // 将发送队列中当前片段buffer写入channel
                final UploadSegment uploadSegment = uploadQueue.currentSegment;
                if (uploadSegment.file == null) {
                    // write from buffer
                    long leftSize = uploadSegment.fileSize - uploadSegment.sentBytes;
                    int startIndex = (int) (uploadSegment.buffer.limit() - Math.min(leftSize,
                            uploadSegment.buffer.limit()));
                    uploadSegment.buffer.position(startIndex);
                    // A non-blocking write may take only part of the buffer; sentBytes grows by
                    // the count actually written and the rest goes out on a later writable round.
                    int write = channel.write(uploadSegment.buffer);
                    uploadSegment.sentBytes += write;
                } else {
                    // write from file
                    if (uploadSegment.fileChannel == null) {
                        uploadSegment.fileChannel = new FileInputStream(uploadSegment.file)
                                .getChannel();
                        uploadSegment.fileSize = uploadSegment.fileChannel.size();
                    }
                    long sentSize = uploadSegment.sentBytes;
                    // transferTo starts at sentBytes, stops at end of file even though the count
                    // asks for fileSize, and returns the bytes actually moved.
                    sentSize += uploadSegment.fileChannel.transferTo(sentSize,
                            uploadSegment.fileSize,
                            channel);
                    uploadSegment.sentBytes = sentSize;
                }
                QZLog.i(TAG,
                        "send file : " + (uploadSegment.fileChannel != null) + " sended : "
                        + uploadSegment.sentBytes + " size : "
                        + uploadSegment.fileSize);

                // The segment is done once sentBytes reaches fileSize.
                sendfinished =
                        uploadSegment.sentBytes < uploadSegment.fileSize ? false : true;

                if (sendfinished) {

                    if (uploadSegment.fileChannel != null)
                        uploadSegment.fileChannel.close();
                    // segmentIndex points at the next unsent segment; moving to it keeps OP_WRITE
                    // requested.
                    if (uploadQueue.segmentIndex < uploadQueue.segments.size()) {
                        uploadQueue.currentSegment = (UploadSegment) uploadQueue.segments
                                .get(uploadQueue.segmentIndex);
                        uploadQueue.segmentIndex++;
                        sendfinished = false;
                    } else {

                        // After the last segment the queue is emptied; the null current segment
                        // makes later calls return OP_READ at once.
                        uploadQueue.currentSegment = null;
                        uploadQueue.segments.clear();
                        uploadQueue.segments = null;

                        sendfinished = true;

                    }

                }
            }
            if (sendfinished) {
                ret = SelectionKey.OP_READ;
            } else {
                ret = SelectionKey.OP_READ | SelectionKey.OP_WRITE;
            }
        }
        return ret;
    }

    /**
     * 接受服务器的返回数据
     *
     * @param channel
     * @return The {@link SelectionKey ops}.
     * @throws IOException
     * @throws UploadException
     */
    private int readFromChannel(final SocketChannel channel) throws IOException {
        // Reads into a 4-byte buffer first; read returns -1 at end of stream, which becomes -20
        // and is retried.
        int ret = 0;
        if (recvBuffer == null) {
            recvBuffer = ByteBuffer.allocate(4);// 初始只需要4个字节的空间
        }
        int read = channel.read(recvBuffer);

        if (read < 0) {
            throw new UploadException(-20, "received data = -1");
        }

        receivedSize += read;
        QZLog.i(TAG, "received data (bytes): " + receivedSize);

        // The framing is decided once, when exactly 4 bytes have arrived and no length is known
        // yet; the 4-byte buffer cannot overshoot.
        if ((expectedSize == 0) && (receivedSize == 4)) {
            // 接收到可以判断长度的头了，收到了，则处理
            recvBuffer.flip();
            byte[] head = new byte[recvBuffer.limit()];
            recvBuffer.get(head);
            handleHeader(head);

            ret = SelectionKey.OP_READ | SelectionKey.OP_WRITE;

        } else {
            // recvState 1 sends the bytes to the HTTP header search, and 0 to completion checks on
            // the binary body.
            if (1 == recvState) {
                // 处理http回包头
                ret = processHead();
            } else {
                // 处理二进制回包
                ret = processBody();
            }
        }

        return ret;
    }

    /**
     * 解析消息头部
     *
     * @param head
     */
    private void handleHeader(byte[] head) {
        // An HTTP start switches to a fresh 200-byte buffer for the header text, and the first
        // four bytes are not copied into it.
        boolean isHttpHead = isHttpHead(head);
        if (isHttpHead) {
            QZLog.i(TAG, "isHttpHead");
            recvState = 1;
            recvBuffer = ByteBuffer.allocate(200);
        } else {
            recvState = 0;
            // The prefix is read high byte first, and the decoded length counts the whole packet;
            // a prefix of 100 allocates 100 bytes, puts 4 back and waits for 96 more.
            expectedSize = bytesToInt(head);
            QZLog.i(TAG, "size : " + expectedSize);
            // Replies over 200 * 1024 = 204800 bytes are rejected with -10.
            if (expectedSize > 200 * 1024) {
                throw new UploadException(-10, "recvData error");
            }
            recvBuffer = ByteBuffer.allocate(expectedSize);
            // Writes the length back low byte first, so prefix bytes 00 00 01 00 (256) are stored
            // as 00 01 00 00 at the start of the buffer.
            head[0] = (byte) (expectedSize & 0xff);
            head[1] = (byte) ((expectedSize >> 8) & 0xff);
            head[2] = (byte) ((expectedSize >> 16) & 0xff);
            head[3] = (byte) ((expectedSize >> 24) & 0xff);
            recvBuffer.put(head);
            // receivedSize restarts from what is already in the new buffer: 4 in the binary case,
            // or every byte handed in after an HTTP header.
            receivedSize = recvBuffer.position();
        }
    }

    private int processHead() {
        byte[] bRetHead;
        int iSearchLen = 120;
        // Once a length is known, only completion is checked.
        if (expectedSize > 0) {
            dispatchResponse();
        } else if (receivedSize > 0) {
            bRetHead = recvBuffer.array();
            byte[] bFlag = new byte[4];
            bFlag[2] = '\r';
            bFlag[0] = '\r';
            bFlag[3] = '\n';
            bFlag[1] = '\n';
            int iFlag = -1;
            int index = bFlag.length - 1;
            // Scans the whole backing array for CR LF CR LF; on a match index is moved just past
            // it, and with no match it ends at the array length, so iFlag is never negative.
            for (; index < bRetHead.length; index++) {
                int i1 = 0;
                int fSameFlag = 1;
                for (i1 = 0; i1 < bFlag.length; i1++) {
                    if (bRetHead[index - bFlag.length + i1 + 1] != bFlag[i1]) {
                        fSameFlag = 0;
                    }
                }
                if (fSameFlag == 1) {
                    index++;
                    break;
                }
            }
            iFlag = index;
            if (iFlag < 0) {
                iFlag = -1;
            }
            // At least 4 bytes must follow the blank line to hold the length prefix; otherwise the
            // buffer is doubled (200 to 400) keeping the bytes read so far.
            if (iFlag < 0 || recvBuffer.position() < iFlag + 4) {
                QZLog.e(TAG, "Httphead is longer than " + iSearchLen + ". state : "
                        + recvState);
                ByteBuffer tmp = ByteBuffer.allocate(recvBuffer.limit() * 2);
                recvBuffer.flip();
                tmp.put(recvBuffer);
                recvBuffer = tmp;
            } else {
                QZLog.i(TAG, "bRecvData.position() : " + recvBuffer.position() + " index : "
                        + iFlag);
                // The bytes after the header go through handleHeader as a binary packet, which
                // sets recvState to 0 so later reads go to processBody.
                byte[] utf8Data = new byte[recvBuffer.position() - iFlag];
                System.arraycopy(recvBuffer.array(), iFlag, utf8Data, 0, utf8Data.length);
                handleHeader(utf8Data);
                dispatchResponse();
            }
        }
        return SelectionKey.OP_READ | SelectionKey.OP_WRITE;
    }

    /**
     * Only checks whether the binary reply is complete, and keeps both read and write interest.
     */
    private int processBody() {
        dispatchResponse();
        return SelectionKey.OP_READ | SelectionKey.OP_WRITE;
    }

    /**
     * 处理服务器返回数据
     */
    private void dispatchResponse() {
        // Copies limit bytes, which equals expectedSize in the binary case, then clears the state
        // before onResponse so each reply is handed over once and the next read starts a new
        // 4-byte header.
        if (receivedSize == expectedSize) {
            // recvBuffer 包含完整的返回，进行处理
            byte[] resData = new byte[recvBuffer.limit()];
            System.arraycopy(recvBuffer.array(), 0, resData, 0, resData.length);

            expectedSize = 0;
            receivedSize = 0;
            recvBuffer = null; // 响应后确保设置为空，使处理一次后不再处理。
            onResponse(resData);
        }
    }

    /**
     * Decodes four bytes high byte first: 00 00 01 2C gives 300.
     */
    private static int bytesToInt(byte[] bRef) {
        int iOutcome = 0;
        byte bLoop;
        int index = 0;

        for (; index < 4; index++) {
            bLoop = bRef[index];
            iOutcome += (bLoop & 0xFF) << (8 * (4 - 1 - index));
        }
        return iOutcome;
    }

    /**
     * Returns the index just past the first occurrence of bFlag in bRetHead, or -1; a match at
     * positions 10 to 13 returns 14.
     */
    private static int findFormByte(byte[] bRetHead, byte[] bFlag) {
        int iFlag = -1;
        int index = bFlag.length - 1;
        for (; index < bRetHead.length; index++) {
            int i1 = 0;
            int fSameFlag = 1;
            for (i1 = 0; i1 < bFlag.length; i1++) {
                if (bRetHead[index - bFlag.length + i1 + 1] != bFlag[i1]) {
                    fSameFlag = 0;
                }
            }
            if (fSameFlag == 1) {
                index++;
                iFlag = index;
                break;
            }
        }
        return iFlag;
    }

    // *************************************************************************************
    // **
    // ** 以下处理事件，根据成功和失败对应更改相关的成员值，以决定是否需要重发，例如：needRetry
    // **
    // ***************************************************************************************

    protected void onResponse(byte[] response) {
    }

    /**
     * Empty hooks by default; an override of onError or onResponse can set needRetry, retryCount
     * or call start() to get another pass.
     */
    protected void onConnected() {
    }

    protected void onError(UploadException e) {

    }

    /**
     * Returning false makes run skip all work, onFinish included.
     */
    protected boolean isEnabled() {
        return true;
    }

    protected void onBeforeUpload() {
    }

    protected void onFinish() {
    }

    /**
     * Takes milliseconds and affects the next connect or select.
     */
    protected final void setTimeout(int timeloutInMiliSec) {
        timeout = timeloutInMiliSec;

    }

    /**
     * Sets running so run makes one more pass after the current attempt.
     */
    protected final void start() {
        running = true;
    }

    /**
     * Clears running without closing the socket, unlike stop.
     */
    private void markStopped() {
        running = false;
    }

    /**
     * An interruption just ends the sleep early.
     */
    protected static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException ignore) {
        }
    }

    /**
     * Copies bytes 0 up to the position, so position 10 gives 10 bytes; the buffer must be
     * array-backed for array() to work.
     */
    public static byte[] getByteBufferToArray(ByteBuffer paramByteBuffer) {
        byte[] bResultData = new byte[paramByteBuffer.position()];
        System.arraycopy(paramByteBuffer.array(), 0, bResultData, 0, bResultData.length);
        return bResultData;
    }

    /**
     * Compares the first four bytes with the ASCII codes of "HTTP"; null or shorter input gives
     * false.
     */
    private static boolean isHttpHead(byte[] data) {
        boolean ret = false;
        if (data != null && data.length >= 4) {
            boolean is = data[0] == (byte) 0x48 && data[1] == (byte) 0x54
                    && data[2] == (byte) 0x54 && data[3] == (byte) 0x50;
            if (is) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * The address of the latest attempt, proxy or direct, or null before the first one.
     */
    protected final InetSocketAddress getServerAddress() {
        return serverAddress;
    }

    /**
     * Acquires only when a context exists and no lock is held, then schedules WakeLockTimeoutTask
     * on a new Timer for 15 * 60 * 1000 = 900000 ms.
     */
    public synchronized static void acquireWakeLock() {
        if (BaseApplication.getContext() != null && mWakeLock == null) {
            QZLog.i(TAG, "upload acquire wakelock");
            PowerManager powerManager = (PowerManager) BaseApplication.getContext()
                    .getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "uploadList");
            mWakeLock.acquire();
            Timer timer = new Timer();
            timer.schedule(new WakeLockTimeoutTask(), 15 * 60 * 1000);// force to release
        }
    }

    /**
     * Nulling the field lets the next acquireWakeLock create a new lock.
     */
    public synchronized static void releaseWakeLock() {
        if (mWakeLock != null) {
            QZLog.i(TAG, "upload release wakelock");
            mWakeLock.release();
            mWakeLock = null;
        }
    }
}

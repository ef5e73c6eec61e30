/*
 * Runs one socket connection as two worker threads, both started by the constructor. The read
 * thread splits the incoming stream into length-prefixed packages, decodes each into a
 * ClientWifiSocketData, and, when a package announces a file, writes the raw bytes that follow it
 * to disk before looking for the next package. The write thread sends queued WifiSocketRequest
 * objects in order: each request's bytes, then its optional file, resuming part-way through when
 * the request allows it. sendRequest feeds the queue, which is guarded by the session's own
 * monitor, and wakes the writer through writeLock. close() sets the shared isClosed flag, tears
 * down the channel and socket, and joins both threads.
 */
package com.tencent.huanji.wifihotspot.wifisocket.socketImp;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.qq.taf.jce.JceInputStream;
import com.tencent.huanji.switchphone.ErrorCodeCollection;
import com.tencent.huanji.utils.CommonUtil;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.XLog;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.jce.FileOption;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

import unnamed.WifiSessionTask;
import unnamed.WifiSessionWorker;

public class WifiSocketSession {
    /**
     * Running total of milliseconds spent in read-loop passes; each pass adds its own elapsed
     * time.
     */
    private long readCostTime;
    /**
     * Set by close() and by the read loop's exception handlers; both loops stop once it is set,
     * and error paths skip onSessionClosed when it is already true.
     */
    private boolean isClosed;
    /**
     * Running total of milliseconds spent sending requests, added once per completed request.
     */
    private long writeCostTime;
    public String description = "";
    public byte connType = -1;
    /**
     * Monitor the writer waits on while the queue is empty; sendRequest and close notify it.
     */
    private final Object writeLock = new Object();
    protected Socket socket;
    private IWifiSocketSessionConnListener connListener;
    private IWifiSocketSessionDataListener dataListener;
    /**
     * Null when the socket was not created from a channel; both worker loops then exit at once.
     */
    private SocketChannel socketChannel;
    /**
     * Pending requests in send order, guarded by this. The head stays in the list until it has
     * been fully written; close() clears it and then sets it to null.
     */
    private ArrayList requestList;
    private Thread readThread;
    private Thread writeThread;

    /**
     * Lets code outside the class run the private read loop for a given session.
     */
    public static void runReadThreadWorker(WifiSocketSession session) {
        session.readThreadWorker();
    }

    /**
     * Lets code outside the class run the private write loop for a given session.
     */
    public static void runWriteThreadWorker(WifiSocketSession session) {
        session.writeThreadWorker();
    }

    /**
     * Both threads are running before the constructor returns, so listener callbacks can arrive
     * from the worker threads right away. The buffer-size getters can throw SocketException.
     */
    public WifiSocketSession(Socket socket, IWifiSocketSessionConnListener listener, IWifiSocketSessionDataListener dataListener)
            throws SocketException {
        this.socket = socket;
        this.connListener = listener;
        this.dataListener = dataListener;
        if (socket != null) {
            XLog.d("BussinessEngine-WifiSocketSession", "socketSendBufferSize : " + this.socket.getSendBufferSize() + ", socketReceiveBufferSize : " + this.socket.getReceiveBufferSize());
            // Socket.getChannel returns null unless the socket came from a SocketChannel; every
            // transfer in this class goes through the channel.
            this.socketChannel = this.socket.getChannel();
            if (this.socketChannel == null) {
                XLog.d("BussinessEngine-WifiSocketSession", "mSocketChannel is null");
            } else {
                XLog.d("BussinessEngine-WifiSocketSession", "socketChannel is not null");
            }
        }
        // Assigned under the same lock that the writer uses to read the list.
        synchronized (this) {
            this.requestList = new ArrayList();
        }
        this.readThread = new Thread(new WifiSessionWorker(this), "Thread_WifiSocket_Read");
        this.writeThread = new Thread(new WifiSessionTask(this), "Thread_WifiSocket_Write");
        this.readThread.start();
        this.writeThread.start();
    }

    /**
     * A request is dropped without notice if it is null, the session is closed, or there is no
     * writer thread. It is queued before the writer is woken, so a writer that wakes finds it.
     */
    public void sendRequest(WifiSocketRequest wifiSocketRequest) {
        if (wifiSocketRequest != null) {
            if (!this.isClosed) {
                if (this.writeThread != null) {
                    synchronized (this) {
                        this.requestList.add(wifiSocketRequest);
                    }
                    synchronized (this.writeLock) {
                        this.writeLock.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * Order matters: the flag goes first so that neither loop reports onSessionClosed for this
     * intentional close; the writer is then woken so it can leave its wait; closing the channel
     * unblocks a pending read; only then are the threads joined. The caller blocks until both
     * workers have finished.
     */
    public void close() {
        this.isClosed = true;
        if (this.writeThread != null) {
            synchronized (this) {
                if (this.requestList != null) {
                    this.requestList.clear();
                }
            }
            synchronized (this.writeLock) {
                this.writeLock.notifyAll();
            }
        }
        // A channel that the read loop already closed on end of stream is skipped here.
        if (!(this.socketChannel == null || !this.socketChannel.isOpen())) {
            XLog.i("BussinessEngine-WifiSocketSession", "close() ---> mSocketChannel.close()");
            try {
                this.socketChannel.close();
                this.socketChannel = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An IOException from any of these calls skips the rest of them, but the field is still
        // cleared below.
        if (this.socket != null) {
            try {
                this.socket.shutdownInput();
                this.socket.shutdownOutput();
                this.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.socket = null;
        }
        if (this.readThread != null) {
            try {
                this.readThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.readThread = null;
        }
        if (this.writeThread != null) {
            synchronized (this) {
                this.requestList = null;
            }
            try {
                this.writeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.writeThread = null;
        }
        // Cleared last, after the joins, so worker threads that are still running can reach the
        // listeners until they have finished.
        this.connListener = null;
        this.dataListener = null;
    }

    /**
     * Keeps unparsed bytes at the front of buffer, bufferedLength of them, and appends each
     * channel read after them. Every complete package is decoded and handed to onSessionData. A
     * file that follows a package is consumed by readFileData, and any bytes of the next package
     * that were already buffered are moved to the front.
     */
    private void readThreadWorker() {
        // Grows when a package's declared length is larger than the buffer.
        byte[] buffer = new byte[10240];
        try {
            int retryCount = 0;
            int bufferedLength = 0;
            while (!this.isClosed && this.socketChannel != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // Reads only into the free tail, so bytes already buffered are kept.
                int read = this.socketChannel.read(ByteBuffer.wrap(buffer, bufferedLength, buffer.length - bufferedLength));
                // End of stream. The read is tried three more times; if the fourth consecutive
                // read also returns -1, the session reports itself closed, closes the channel and
                // records error -5. The count resets after every pass with a non-negative read.
                if (read < 0) {
                    if (retryCount < 3) {
                        retryCount++;
                        continue;
                    }
                    if (!this.isClosed) {
                        if (this.connListener != null) {
                            this.connListener.onSessionClosed(this);
                        }
                        if (this.socketChannel.isOpen()) {
                            XLog.i("BussinessEngine-WifiSocketSession", "readThreadWorker ---> read ---> mSocketChannel.close()");
                            this.socketChannel.close();
                        }
                        ErrorCodeCollection.addErrorCode(-5);
                    }
                    return;
                }
                bufferedLength += read;
                // every package starts with its total length in the first 4 bytes
                while (bufferedLength >= 4) {
                    if (this.isClosed) {
                        return;
                    }
                    // The declared length counts the 4 header bytes as well: a value of 20 means
                    // 16 payload bytes.
                    int packageLength = CommonUtil.bytesToInt(buffer, 0);
                    // The buffer grows to exactly the package length and keeps its contents; the
                    // break below then waits for the rest of the package.
                    if (packageLength > buffer.length) {
                        buffer = Arrays.copyOf(buffer, packageLength);
                    }
                    if (bufferedLength < packageLength) {
                        break;
                    }
                    // Example: with 30 bytes buffered and a declared length of 20, payload bytes 4
                    // to 19 are copied out, bytes 20 to 29 move to the front, and bufferedLength
                    // becomes 10.
                    ByteArrayBuffer byteArrayBuffer = packageLength - 4 > 0 ? new ByteArrayBuffer(packageLength - 4) : new ByteArrayBuffer(10240);
                    byteArrayBuffer.append(buffer, 4, packageLength - 4);
                    System.arraycopy(buffer, packageLength, buffer, 0, bufferedLength - packageLength);
                    bufferedLength -= packageLength;
                    ClientWifiSocketData socketData = parseSocketData(byteArrayBuffer.buffer());
                    boolean shouldNotify;
                    // Bytes after this package on the stream are file data, and the first of them
                    // may already be in buffer from position 0.
                    if (socketData.haveAnnex) {
                        long fileStartTime = System.currentTimeMillis();
                        // result.first is a status code, where 0 means success; result.second is
                        // how many file bytes were consumed in this call, whether from buffer or
                        // from the channel.
                        Pair result = readFileData(socketData, this.socketChannel, buffer, bufferedLength);
                        long times = (System.currentTimeMillis() - fileStartTime) / 1000L;
                        // -9 means every file byte was read off the socket but saving it failed.
                        // The stream is still aligned with the next package, so the session goes
                        // on, but onSessionData is not called for this package.
                        if (((Integer) result.first).intValue() < 0) {
                            // -2 leaves the file's bytes unread on the stream, so the session cannot go on.
                            if (((Integer) result.first).intValue() != -9) {
                                if (!this.isClosed) {
                                    if (this.connListener != null) {
                                        this.connListener.onSessionClosed(this);
                                    }
                                    ErrorCodeCollection.addErrorCode(((Integer) result.first).intValue());
                                }
                                return;
                            }
                            // If at least all buffered bytes were file data, nothing buffered
                            // remains; otherwise the file ended inside the buffer and the rest
                            // belongs to the next package. Example: 100 buffered, 40 consumed, so
                            // 60 bytes shift to the front.
                            if ((Long) result.second >= bufferedLength) {
                                shouldNotify = false;
                                bufferedLength = 0;
                            } else {
                                System.arraycopy(buffer, ((Long) result.second).intValue(), buffer, 0, bufferedLength - ((Long) result.second).intValue());
                                bufferedLength -= ((Long) result.second).intValue();
                                shouldNotify = false;
                            }
                        } else if ((Long) result.second >= bufferedLength) {
                            shouldNotify = true;
                            bufferedLength = 0;
                        } else {
                            System.arraycopy(buffer, ((Long) result.second).intValue(), buffer, 0, bufferedLength - ((Long) result.second).intValue());
                            bufferedLength -= ((Long) result.second).intValue();
                            shouldNotify = true;
                        }
                    } else {
                        // A package without a file is delivered at once.
                        shouldNotify = true;
                    }
                    if (this.dataListener != null && shouldNotify) {
                        this.dataListener.onSessionData(this, socketData);
                    }
                }
                this.readCostTime = System.currentTimeMillis() - currentTimeMillis + this.readCostTime;
                retryCount = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (!this.isClosed) {
                this.isClosed = true;
                if (this.connListener != null) {
                    this.connListener.onSessionClosed(this);
                }
                ErrorCodeCollection.addErrorCode(-6);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (!this.isClosed) {
                this.isClosed = true;
                if (this.connListener != null) {
                    this.connListener.onSessionClosed(this);
                }
            }
        }
    }

    /**
     * Returns (status, bytes consumed). Only optionType 3 carries file bytes, and that branch
     * reads exactly fileSize minus any resume offset, so the next package is never consumed.
     * Statuses: -1 means no usable FileOption; -2 means the file could not be opened; -5 means end
     * of stream; -6 means a read failed; -9 means everything was drained but writing or closing
     * the file failed; 0 means success.
     */
    private Pair readFileData(ClientWifiSocketData clientWifiSocketData, SocketChannel socketChannel, byte[] buffer, long bufferedLength) {
        FileOption fileOption = (FileOption) WifiSocketPackageHelp.unpackData(clientWifiSocketData);
        Pair pair;
        if (fileOption != null && fileOption instanceof FileOption) {
            // Any other optionType has no file data on the stream, so nothing is consumed and the
            // package is delivered normally.
            if (fileOption.optionType == 3) {
                String savePath;
                // Types under switchphone/ are saved to fixed directories by category; any other
                // type goes to a directory chosen from the type by FileUtil.getWifiDirByExtension.
                if (fileOption.fileType.startsWith("switchphone/")) {
                    String fileType = fileOption.fileType;
                    String fileName = fileOption.filePath.substring(fileOption.filePath.lastIndexOf("/") + 1);
                    if (fileName.equals("base.apk")) {
                        // an installed apk is saved under the name of its parent directory
                        String[] split = fileOption.filePath.split("/");
                        if (split != null) {
                            int index;
                            // Finds the last base.apk segment and takes the segment before it:
                            // /data/app/pkg-1/base.apk becomes pkg-1.apk. Without such a segment
                            // the name stays base.apk.
                            for (index = split.length - 1; index >= 0 && !split[index].equals("base.apk"); index--) {
                            }
                            index--;
                            if (index >= 0) {
                                fileName = split[index] + ".apk";
                            }
                        }
                    }
                    if (fileType.equals("switchphone/contacts") || fileType.equals("switchphone/calllog")) {
                        savePath = FileUtil.getDataFileDir(fileType) + "/" + fileName;
                    } else if (fileType.equals("switchphone/browserMask") || fileType.equals("switchphone/sms") || fileType.equals("switchphone/music")) {
                        savePath = FileUtil.getSwitchPhoneSubDir(fileType) + "/" + fileName;
                    } else if (fileType.equals("switchphone/video")) {
                        String fileExtension = FileUtil.getFileExtension(fileName);
                        // A missing extension, or one containing wmv, flv or mov, gets .mp4
                        // appended: clip.mov is saved as clip.mov.mp4.
                        String videoName = fileExtension == null || fileExtension.toLowerCase().contains("wmv")
                                || fileExtension.toLowerCase().contains("flv") || fileExtension.toLowerCase().contains("mov")
                                ? fileName + ".mp4" : fileName;
                        savePath = FileUtil.getCameraSubDir("switchphone/video") + "/" + videoName;
                    } else if (fileType.equals("switchphone/picture")) {
                        savePath = FileUtil.getCameraSubDir("switchphone") + "/" + fileName;
                    } else if (fileType.equals("switchphone/apk")) {
                        savePath = FileUtil.getApkDir() + "/" + fileName;
                    } else if (fileType.equals("switchphone/setting")) {
                        savePath = FileUtil.getSwitchPhoneSubDir(fileType) + "/" + fileName;
                        Log.d("kmt", "======KMT DEBUG ====== SAVE_PATH" + savePath);
                    } else {
                        // An unknown switchphone/ type leaves no path, so opening the stream below
                        // throws inside the try and the call returns -2.
                        savePath = null;
                    }
                    // Deleting first means the resume check below finds no file, so the copy
                    // starts from the beginning.
                    if (1 == fileOption.clientDelFile && savePath != null) {
                        FileUtil.deleteFile(savePath);
                    }
                    clientWifiSocketData.annexSavePath = savePath;
                } else {
                    String fileName = fileOption.filePath.substring(fileOption.filePath.lastIndexOf("/") + 1);
                    savePath = FileUtil.getWifiDirByExtension(fileOption.fileType) + "/" + fileName;
                    clientWifiSocketData.annexSavePath = savePath;
                }
                long fileSize = fileOption.fileSize;
                BufferedOutputStream bufferedOutputStream;
                long received;
                // Resume needs an existing file, a non-empty randMD5, and an offset plus count
                // below the size. Example: fileSize 1000, randDataOffset 200 and randDataCount 300
                // give received 500, and only 500 more bytes are expected.
                try {
                    // append to a partly received file when the sender resumes
                    if (FileUtil.fileExists(savePath) && !TextUtils.isEmpty(fileOption.randMD5) && fileOption.randDataOffset + fileOption.randDataCount < fileOption.fileSize) {
                        received = fileOption.randDataOffset + fileOption.randDataCount;
                        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(savePath, true), 1024000);
                    } else {
                        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(savePath));
                        received = 0L;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFileReceiveFailed(this, clientWifiSocketData, fileOption.fileId);
                    return new Pair<>(-2, 0L);
                }
                // Kept so that the returned count covers only the bytes taken from the stream in
                // this call, not the resumed part.
                long resumeOffset = received;
                boolean writeFailed;
                if (bufferedLength > 0L) {
                    // Never more than the file still needs, so buffered bytes of the next package
                    // are left alone.
                    long needWriteSize = Math.min(fileSize - received, bufferedLength);
                    XLog.d("BussinessEngine-WifiSocketSession", "readFileData ---> fileSize : " + fileSize + ", haveReviceLen : " + bufferedLength + ", needWriteSize : " + needWriteSize);
                    int writeSize = (int) needWriteSize;
                    // After a failed write the stream is closed and the failure reported, but
                    // received still advances and the reads below continue, so the file's bytes
                    // are drained from the socket even though they are no longer written.
                    writeFailed = true;
                    try {
                        bufferedOutputStream.write(buffer, 0, writeSize);
                        writeFailed = false;
                    } catch (IOException e) {
                        try {
                            bufferedOutputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        e.printStackTrace();
                        notifyFileReceiveFailed(this, clientWifiSocketData, fileOption.fileId);
                    } catch (Exception e3) {
                        try {
                            bufferedOutputStream.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                        e3.printStackTrace();
                        notifyFileReceiveFailed(this, clientWifiSocketData, fileOption.fileId);
                    }
                    received += needWriteSize;
                } else {
                    writeFailed = false;
                }
                long speedBytes = 0L;
                byte[] readBuffer = new byte[1024000];
                long lastReportTime = 0L;
                // Each read is capped at the remaining file size and at 1024000 bytes.
                while (received < fileSize) {
                    try {
                        Thread.yield();
                        long readSize = fileSize - received;
                        if (readSize > 1024000L) {
                            readSize = 1024000L;
                        }
                        int read = socketChannel.read(ByteBuffer.wrap(readBuffer, 0, (int) readSize));
                        // End of stream before the file is complete.
                        if (read == -1) {
                            try {
                                bufferedOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            notifyFileReceiveFailed(this, clientWifiSocketData, fileOption.fileId);
                            return new Pair<>(-5, received);
                        }
                        received += (long) read;
                        speedBytes = read + speedBytes;
                        if (!writeFailed) {
                            try {
                                bufferedOutputStream.write(readBuffer, 0, read);
                            } catch (IOException e6) {
                                e6.printStackTrace();
                                writeFailed = true;
                                try {
                                    bufferedOutputStream.close();
                                } catch (IOException e7) {
                                    e7.printStackTrace();
                                }
                                e6.printStackTrace();
                                notifyFileReceiveFailed(this, clientWifiSocketData, fileOption.fileId);
                            }
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        // lastReportTime starts at 0, so the first read always reports. After
                        // that, reports come about once a second and on the last read.
                        if (currentTimeMillis - lastReportTime >= 1000L || received >= fileSize) {
                            // Bytes since the last report divided by the elapsed seconds; for
                            // example, 2 MiB in 2000 ms gives about 1 MiB per second.
                            float f = 1.0F * speedBytes / ((currentTimeMillis - lastReportTime) * 1.0F / 1000.0F);
                            if (speedBytes > 1048576L) {
                                XLog.d("BussinessEngine-WifiSocketSession", "readFileData ---> speed : " + f / 1024.0F / 1024.0F + " MB/S");
                            } else {
                                XLog.d("BussinessEngine-WifiSocketSession", "readFileData ---> speed : " + f / 1024.0F + " KB/S");
                            }
                            if (this.dataListener != null) {
                                this.dataListener.onSessionDataProgress(this, clientWifiSocketData, fileOption.fileId, received, fileSize, f);
                            }
                            lastReportTime = currentTimeMillis;
                            speedBytes = 0L;
                        }
                    } catch (IOException e10) {
                        e10.printStackTrace();
                        try {
                            bufferedOutputStream.close();
                        } catch (IOException e11) {
                            e11.printStackTrace();
                        }
                        e10.printStackTrace();
                        notifyFileReceiveFailed(this, clientWifiSocketData, fileOption.fileId);
                        return new Pair<>(-6, received);
                    }
                }
                // Data still held in the 1024000-byte buffer reaches the file only here, so a
                // failure at this point also becomes -9.
                try {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                } catch (IOException e14) {
                    e14.printStackTrace();
                    notifyFileReceiveFailed(this, clientWifiSocketData, fileOption.fileId);
                    writeFailed = true;
                }
                // Example: resuming at 500 of 1000 returns 500 on success, which the caller
                // compares with the bytes it had buffered.
                return writeFailed ? new Pair<>(Integer.valueOf(-9), Long.valueOf(received - resumeOffset))
                        : new Pair<>(Integer.valueOf(0), Long.valueOf(received - resumeOffset));
            }
            pair = new Pair<>(0, 0L);
        } else {
            // The second element here is an Integer rather than a Long; the caller returns on -1
            // before reading it.
            pair = new Pair<>(-1, 0);
        }
        return pair;
    }

    /**
     * Decodes one package payload in the Jce format, with strings read as UTF-8.
     */
    private ClientWifiSocketData parseSocketData(byte[] bytes) {
        JceInputStream jceInputStream = new JceInputStream(bytes);
        jceInputStream.setServerEncoding("utf-8");
        ClientWifiSocketData clientWifiSocketData = new ClientWifiSocketData();
        clientWifiSocketData.readFrom(jceInputStream);
        return clientWifiSocketData;
    }

    /**
     * Sends requests one at a time, oldest first. A request is removed from the queue only after
     * its bytes and any file have been sent, and only then is onSessionRequest called. Any
     * exception ends the thread.
     */
    private void writeThreadWorker() {
        WifiSocketRequest wifiSocketRequest;
        while (true) {
            if (this.isClosed || this.socketChannel == null) {
                return;
            }
            // The head is only looked at here, not removed, so it stays queued while it is being
            // sent.
            synchronized (this) {
                if (!this.requestList.isEmpty()) {
                    wifiSocketRequest = (WifiSocketRequest) this.requestList.get(0);
                } else {
                    wifiSocketRequest = null;
                }
            }
            if (wifiSocketRequest == null) {
                synchronized (this.writeLock) {
                    try {
                        // Checked under writeLock because close() notifies on the same lock; an
                        // interrupt just restarts the loop.
                        if (!this.isClosed) {
                            this.writeLock.wait();
                            continue;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        continue;
                    }
                }
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The request's own bytes go out first, then the file named by annexPath, if that file
            // exists.
            byte[] sendData = wifiSocketRequest.toBytes();
            FileChannel fileChannel = null;
            try {
                if (sendData != null) {
                    this.socketChannel.write(ByteBuffer.wrap(sendData));
                }
                FileOption fileOption = wifiSocketRequest.getFileOption();
                if (!TextUtils.isEmpty(wifiSocketRequest.annexPath)) {
                    File file = new File(wifiSocketRequest.annexPath);
                    if (file.exists() && file.isFile()) {
                        fileChannel = new FileInputStream(file).getChannel();
                        long length = fileChannel.size();
                        long position;
                        // Resume applies only when clientDelFile is 0 and randMD5 is set. A
                        // positive offset and count whose sum is below the file length become the
                        // start position: offset 200 and count 300 in a 1000-byte file send bytes
                        // 500 to 999.
                        if (fileOption != null && fileOption.clientDelFile == 0 && !TextUtils.isEmpty(fileOption.randMD5)) {
                            XLog.d("BussinessEngine-WifiSocketSession", "writeThreadWorker ---> *** 断点续传 ***");
                            // skip the part the receiver already has
                            if (fileOption.randDataOffset > 0L && fileOption.randDataCount > 0L && fileOption.randDataOffset + fileOption.randDataCount < length) {
                                position = fileOption.randDataOffset + fileOption.randDataCount;
                            } else {
                                position = 0L;
                            }
                        } else {
                            XLog.d("BussinessEngine-WifiSocketSession", "writeThreadWorker ---> *** 完整传输 ***");
                            position = 0L;
                        }
                        // Sends in chunks of at most 1024000 bytes and reports progress with a
                        // speed of 0 after each chunk.
                        while (position < length) {
                            long count;
                            if (length - position > 1024000L) {
                                count = 1024000L;
                            } else {
                                count = length - position;
                            }
                            // Checked before each chunk; a closed channel ends the file loop
                            // early.
                            if (!this.socketChannel.isOpen()) {
                                XLog.i("BussinessEngine-WifiSocketSession", "writeThreadWorker ---> transferTo ---> mSocketChannel is close");
                                break;
                            }
                            fileChannel.transferTo(position, count, this.socketChannel);
                            position += count;
                            if (this.dataListener != null) {
                                this.dataListener.onSessionRequestProgress(this, wifiSocketRequest, wifiSocketRequest.getFileId(), position, length, 0.0F);
                            }
                        }
                        try {
                            if (fileChannel != null && fileChannel.isOpen()) {
                                fileChannel.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Removal is by identity, and only the first match is removed, so a request queued
                // twice stays once.
                this.writeCostTime = System.currentTimeMillis() - currentTimeMillis + this.writeCostTime;
                synchronized (this) {
                    Iterator it = this.requestList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        if (((WifiSocketRequest) it.next()) == wifiSocketRequest) {
                            this.requestList.remove(wifiSocketRequest);
                            break;
                        }
                    }
                }
                if (this.dataListener != null) {
                    this.dataListener.onSessionRequest(this, wifiSocketRequest);
                }
            } catch (IOException e4) {
                e4.printStackTrace();
                if (!this.isClosed) {
                    if (this.connListener != null) {
                        this.connListener.onSessionClosed(this);
                    }
                    ErrorCodeCollection.addErrorCode(-7);
                }
                return;
            } catch (Exception e5) {
                e5.printStackTrace();
                if (!this.isClosed) {
                    if (this.connListener != null) {
                        this.connListener.onSessionClosed(this);
                    }
                    ErrorCodeCollection.addErrorCode(-7);
                }
                return;
            } finally {
                try {
                    if (fileChannel != null && fileChannel.isOpen()) {
                        fileChannel.close();
                    }
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes a failed file receive, with its file id, to the data listener's onSessionDataString
     * callback, if a listener is still set.
     */
    private void notifyFileReceiveFailed(WifiSocketSession wifiSocketSession, ClientWifiSocketData clientWifiSocketData, String fileId) {
        if (this.dataListener != null) {
            this.dataListener.onSessionDataString(wifiSocketSession, clientWifiSocketData, fileId);
        }
    }

    /**
     * Null once close() has run.
     */
    public Socket getSocket() {
        return this.socket;
    }
}

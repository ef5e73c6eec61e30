/*
 * Wraps one JCE command struct to be sent and frames it for the socket. Each constructor stores
 * the struct and sets a type byte of 0, 1 or 2; file requests also carry an optional annex path.
 * toBytes wraps the encoded struct in ClientWifiSocketData, with a command ID taken from the
 * struct's class name and a fresh request ID, then prefixes a 4-byte length. cmdId is set only
 * once toBytes has run.
 */
package com.tencent.huanji.wifihotspot.wifisocket.socketImp;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.ProtocolPackage;
import com.tencent.huanji.utils.CommonUtil;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.huanji.wifihotspot.wifisocket.jce.Heartbeat;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SessionIdentity;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchPhoneInfo;
import com.tencent.huanji.wifihotspot.wifisocket.jce.UserInfo;

import org.apache.http.util.ByteArrayBuffer;

public class WifiSocketRequest {
    public String annexPath;
    protected int cmdId;
    private JceStruct cmdStruct;
    protected String fileId;
    protected boolean haveAnnex;
    public byte type;

    public WifiSocketRequest(FileOption fileOption, String annexPath) {
        // A non-null annexPath gives type 1 and sets haveAnnex, which toBytes copies into the
        // packet.
        if (annexPath != null) {
            this.type = 1;
            this.haveAnnex = true;
        } else {
            this.type = 0;
        }
        // fileOption must not be null, since its fileId is read here.
        this.fileId = fileOption.fileId;
        this.cmdStruct = fileOption;
        this.annexPath = annexPath;
    }

    public WifiSocketRequest(SessionIdentity sessionIdentity) {
        this.cmdStruct = sessionIdentity;
        this.type = 2;
    }

    public WifiSocketRequest(Heartbeat heartbeat) {
        this.cmdStruct = heartbeat;
        this.type = 0;
    }

    public WifiSocketRequest(UserInfo userInfo) {
        this.cmdStruct = userInfo;
        this.type = 0;
    }

    public WifiSocketRequest(SwitchPhoneInfo switchPhoneInfo) {
        this.cmdStruct = switchPhoneInfo;
        this.type = 1;
    }

    /**
     * normalType true gives type 0; false gives type 1, the same as the one-argument constructor.
     */
    public WifiSocketRequest(SwitchPhoneInfo switchPhoneInfo, boolean normalType) {
        this.cmdStruct = switchPhoneInfo;
        if (normalType) {
            this.type = 0;
        } else {
            this.type = 1;
        }
    }

    public byte[] toBytes() {
        if (this.cmdStruct == null) {
            return null;
        }
        ClientWifiSocketData clientWifiSocketData = new ClientWifiSocketData();
        // The command ID comes from the struct's simple class name; for example, a UserInfo struct
        // is converted using "UserInfo". WifiSocketPackageHelp reverses this mapping when
        // decoding.
        clientWifiSocketData.cmdId = ClientWifiCmd.convert(this.cmdStruct.getClass().getSimpleName()).value();
        // Each call to toBytes takes a new request ID, so encoding the same request twice gives
        // packets with different IDs.
        clientWifiSocketData.requestId = CommonUtil.nextRequestId();
        clientWifiSocketData.cmdData = ProtocolPackage.encodeStruct(this.cmdStruct);
        clientWifiSocketData.haveAnnex = this.haveAnnex;
        this.cmdId = clientWifiSocketData.cmdId;
        byte[] packageBytes = ProtocolPackage.encodeStruct(clientWifiSocketData);
        if (packageBytes == null) {
            return null;
        }
        // Length header (payload length + 4) followed by the encoded package
        int length = packageBytes.length;
        ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(length + 4);
        // The header value counts its own 4 bytes. For example, a 100-byte package gets a header
        // value of 104 and makes a 104-byte frame.
        byte[] headerBytes = CommonUtil.intToBytes(length + 4);
        byteArrayBuffer.append(headerBytes, 0, headerBytes.length);
        byteArrayBuffer.append(packageBytes, 0, length);
        // The buffer was created with exactly length + 4 capacity and is filled exactly, so the
        // backing array is the complete frame.
        return byteArrayBuffer.buffer();
    }

    public int getCmdId() {
        return this.cmdId;
    }

    public JceStruct getStruct() {
        return this.cmdStruct;
    }

    public String getFileId() {
        return this.fileId;
    }

    /**
     * Returns null for requests built from anything other than a FileOption.
     */
    public FileOption getFileOption() {
        if (this.cmdStruct instanceof FileOption) {
            return (FileOption) this.cmdStruct;
        }
        return null;
    }
}

/*
 * Builds and parses the wire packages for a JCE-based protocol. On the way out, fillRequestHead
 * copies shared header data from ProtocolEnvironment into a Request. buildPkgResult then has
 * CsCommManager encrypt it into a PkgReq, and encodePkgReq serializes that and puts a seven-byte
 * header in front. On the way in, decodePkgRsp parses a PkgRsp and toDecryptedResult decrypts it
 * into a Response. decodeResponse builds the matching XxxResponse for an XxxRequest by class name
 * and reads the bytes into it. The class keeps no state of its own, and most methods return null
 * to signal failure.
 */
package com.tencent.huanji.protocol;

import android.util.Log;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.scu.cscomm.CsCommManager;
import com.tencent.beacon.event.UserAction;
import com.tencent.huanji.protocol.environment.ProtocolEnvironment;
import com.tencent.huanji.protocol.environment.model.ProtocolReqHeadInfo;
import com.tencent.huanji.protocol.jce.JceCmd;
import com.tencent.huanji.protocol.jce.Net;
import com.tencent.huanji.protocol.jce.PkgReq;
import com.tencent.huanji.protocol.jce.PkgReqHead;
import com.tencent.huanji.protocol.jce.PkgRsp;
import com.tencent.huanji.protocol.jce.ReqHead;
import com.tencent.huanji.protocol.jce.Request;
import com.tencent.huanji.protocol.jce.Response;
import com.tencent.huanji.protocol.jce.StatReportItem;
import com.tencent.huanji.protocol.jce.StatReportRequest;
import com.tencent.huanji.protocol.jce.SyncJceCmd;
import com.tencent.huanji.utils.XLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

public class ProtocolPackage {
    
    /**
     * 组装请求头
     * 
     * @param request
     * @param specifiedNet
     * @return
     */
    public static Request fillRequestHead(Request request, Net specifiedNet)
    {
        // A null request or head gives null instead of a half-filled request, so callers must
        // check the result.
        if (null == request)
        {
            return null;
        }
        ReqHead head = request.head;
        if (null == head)
        {
            return null;
        }
        // net is set before the environment check, so it is applied even when no shared head info
        // exists.
        head.net = specifiedNet;
        
        ProtocolReqHeadInfo commonReqHead = ProtocolEnvironment.getInstance().getReqHeadInfo();
        // With no shared head info, only net changes; the timestamps and qImei keep whatever
        // values they had.
        if (null != commonReqHead)
        {
            head.isForeground = commonReqHead.isForeground;
            head.moloDeviceId = commonReqHead.moloDeviceId;
            head.newAreaCode = commonReqHead.newAreaCode;
            head.phoneGuid = commonReqHead.phoneGuid;
            head.qua = commonReqHead.qua;
            head.terminal = commonReqHead.terminal;
            head.ticket = commonReqHead.ticket;
            head.caller = commonReqHead.caller;
            head.via = commonReqHead.via;
            head.souceOrg = commonReqHead.souceOrg;
            head.terminalExtra = commonReqHead.terminalExtra;
            
            // The stored server-minus-local difference is in seconds, and zero means it is
            // unknown, so svrTimestamp is left as it was. Example: a difference of 30 and a local
            // time of 1000 s give svrTimestamp 1030.
            long svrTime = ProtocolEnvironment.getInstance().getSvrTimestampDiff();
            if(svrTime != 0){
                head.svrTimestamp = svrTime + (System.currentTimeMillis() / 1000);
            }
            // Both timestamps are whole seconds, taken from the millisecond clock divided by 1000.
            head.clientTimestamp = System.currentTimeMillis() / 1000;// 本地时间
            head.qImei = UserAction.getQIMEI();
            XLog.d("dev", head.toString());
        }

        return request;
    }
    
    /**
     * 编码PkgReq
     */
    public static byte[] encodePkgReq(PkgReq request){
        byte[] result = null;
        if(request == null){
            return result;
        }
        
        // encodeStruct returns null when serialization fails, and that null is passed on to the
        // caller.
        result = encodeStruct(request);
        if(result == null){
            return null;
        }
        //拼接头
        byte[] headBytes = getPkgHeader();
        // The output is the header from getPkgHeader (3 marker bytes plus 4 version bytes)
        // followed by the JCE body.
        ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(headBytes.length + result.length);
        byteArrayBuffer.append(headBytes, 0, headBytes.length);
        byteArrayBuffer.append(result, 0, result.length);
        result = byteArrayBuffer.toByteArray();
        
        return result;
    }
    
    /**
     * 获得包头
     * @return
     */
    public static byte[] getPkgHeader(){
        //固定标志头
        byte[] pdHead = new byte["YYB".getBytes().length];
        // This replaces the preallocated array. The marker is the bytes of "YYB" in the platform
        // default charset.
        pdHead = "YYB".getBytes();
        //版本字段，固定为2
        byte[] version = new byte[4];
        // The version is a 4-byte big-endian integer, so the value 2 is written as 00 00 00 02.
        version[0] = 0;
        version[1] = 0;
        version[2] = 0;
        version[3] = 2;
        //拼接头
        ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(pdHead.length + version.length);
        byteArrayBuffer.append(pdHead, 0, pdHead.length);
        byteArrayBuffer.append(version, 0, version.length);
        return byteArrayBuffer.toByteArray();
    }
    
    /**
     * 解码PkgRsp
     * @param bytes
     * @return
     */
    public static PkgRsp decodePkgRsp(byte[] bytes){
        PkgRsp result = null;
        // Inputs shorter than 4 bytes are rejected. Otherwise the bytes are read from offset zero
        // with no header skipped, and any parse exception returns null.
        if(bytes == null || bytes.length < 4){
            return null;
        }
        
        result = new PkgRsp();
        try{
            JceInputStream jceInputStream = new JceInputStream(bytes);
            jceInputStream.setServerEncoding("utf-8");
            result.readFrom(jceInputStream);
        } catch(Exception exception){
            exception.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * 获得命令字
     */
    public static int getCmdId(JceStruct request){
        // The command name is the simple class name with the "Request" suffix removed, e.g.
        // "FooRequest" gives "Foo". JceCmd is tried first and SyncJceCmd is the fallback. The
        // suffix length is cut off without checking that the name actually ends in "Request".
        String name = request.getClass().getSimpleName();
        String cmdName = name.substring(0, name.length() - "Request".length());
        if(JceCmd.convert(cmdName) == null){
            return SyncJceCmd.convert(cmdName).value();
        }
        return JceCmd.convert(cmdName).value();
    }
    
    /**
     * 解码response
     */
    public static JceStruct decodeResponse(JceStruct request, byte[] bytes, ClassLoader tempClassLoader){
        JceStruct result = null;
        if(request == null || bytes == null){
            return result;
        }
        // The response type depends only on the request's class, never on the bytes.
        result = createResponseStruct(request, tempClassLoader);
        if(result != null){
            try{
                JceInputStream jceInputStream = new JceInputStream(bytes);
                jceInputStream.setServerEncoding("utf-8");
                result.readFrom(jceInputStream);
            } catch(Exception exception){
                exception.printStackTrace();
                // A parse failure returns null, exactly like a response class that could not be
                // created.
                result = null;
            }
        }
        return result;
    }
    
    /**
     * 编码JceStruct
     */
    public static byte[] encodeStruct(JceStruct jceStruct){
        byte[] result = null;
        if(jceStruct == null){
            return result;
        }
        JceOutputStream jceOutputStream = new JceOutputStream();
        // The utf-8 encoding makes strings in the body match the encoding expected by the server.
        jceOutputStream.setServerEncoding("utf-8");
        // 如果Jce的结构有问题，在这里调用writeTo会抛出异常
        try{
            // Any Throwable from writeTo is caught, logged, and null is returned.
            jceStruct.writeTo(jceOutputStream);
            // result stays null when writeTo throws, and that null is what reaches callers.
            result = jceOutputStream.toByteArray();
        } catch(Throwable tr){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();  
            PrintStream ps = new PrintStream(baos);  
            tr.printStackTrace(ps);  
            Log.e("ProtocolPackage", "encodeStruct failed", tr);
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return result;
    }

    /**
     * 创建响应request，注意：如果classRequest不合法抛出runtimeExcepton
     * 
     * @param request
     * @param classLoader
     * @return
     */
    public static JceStruct createResponseStruct(JceStruct request, ClassLoader classLoader) {
        JceStruct result = null;
        if (request == null) {

        } else {
            // The fully qualified name is used, so the response class must sit in the request's
            // package: com.x.FooRequest maps to com.x.FooResponse.
            String name = request.getClass().getName();
            String responseName = name.substring(0, name.length()
                    - "Request".length())
                    + "Response";
            Class class1 = null;
            try {
                // With no loader, the one-argument Class.forName is used. With a loader, the class
                // is loaded and initialized through that loader.
                if (classLoader == null) {
                    class1 = Class.forName(responseName);
                } else {
                    class1 = Class.forName(responseName, true, classLoader);
                }
                // newInstance needs an accessible no-arg constructor. The three caught reflection
                // exceptions return null, but others, such as a ClassCastException when the class
                // is not a JceStruct, propagate as the doc comment warns.
                result = (JceStruct)class1.newInstance();
            } catch (ClassNotFoundException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InstantiationException exception) {
                exception.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 解密并返回结果
     * 
     * @param pkgRsp
     * @return
     */
    public static SoPackageResult toDecryptedResult(PkgRsp pkgRsp) {
        SoPackageResult result = null;
        if(pkgRsp == null){
            return result;
        }
        result = new SoPackageResult();
        Response response = new Response();
        // errorCode holds the return code of decryptResponse. data is set to the response even
        // when that code reports an error, so callers should check errorCode first.
        int retCode = CsCommManager.getInstance().decryptResponse(pkgRsp, response);
        result.errorCode = retCode;
        result.data = response;
        return result;
    }

    /**
     * 将需要发送的请求转化成pkgReq的形式
     * @param request
     * @return
     */
    public static SoPackageResult buildPkgResult(Request request) {
        SoPackageResult result = new SoPackageResult();
        
        PkgReq pkgReq = new PkgReq();
        PkgReqHead pkgHead = new PkgReqHead();
        // requestId is copied into the outer package head, and request.head must be non-null here.
        pkgHead.requestId = request.head.requestId;
        pkgReq.pkgReqHead = pkgHead;
        
        int code = CsCommManager.getInstance().encryptRequest(request, pkgReq);
        if(pkgReq != null && pkgReq.pkgReqHead != null){
            // cguid is written after encryption, so it replaces anything encryptRequest put in
            // that field.
            pkgReq.pkgReqHead.cguid = ProtocolEnvironment.getInstance().getGuid();
        }
        Log.d("ProtocolPackage", "GUID IS: " + ProtocolEnvironment.getInstance().getGuid());
        result.errorCode = code;
        result.data = pkgReq;
        return result;
    }
    
    /**
     * 判断一个list里面是否有一个statReport请求
     * @param requestList
     * @return
     */
    public static boolean hasStatReportItem(List requestList){
        boolean result = false;
        if(requestList != null && requestList.size() > 0){
            // Every element must be a JceStruct, and each one is classified with getCmdId.
            Iterator iterator = requestList.iterator();
            while(iterator.hasNext()){
                JceStruct request = (JceStruct)iterator.next();
                int cmdId = getCmdId(request);
                //bussinessCmd.statReport
                if(cmdId == 24){
                    // The cast depends on command id 24 belonging to StatReportRequest.
                    StatReportRequest statReportRequest = (StatReportRequest)request;
                    if(statReportRequest != null && statReportRequest.statReport != null){
                        // Empty report lists are skipped, and for other lists only the first item
                        // is examined.
                        if(statReportRequest.statReport.size() == 0){
                            continue;
                        } else{
                            StatReportItem item = (StatReportItem)statReportRequest.statReport.get(0);
                            // The method returns true at the first match. If no element matches,
                            // it returns false after checking them all.
                            if (item != null && item.type == 21) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}

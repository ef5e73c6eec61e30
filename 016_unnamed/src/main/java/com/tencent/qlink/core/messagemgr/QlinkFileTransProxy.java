/*
 * Sits between the file-transfer engine and the application's send and receive callbacks. It turns
 * a numeric file id into an http URL whose query is the Base64 of the encrypted id, with an
 * optional thumbnail marker, and decodes such URLs back. Thumbnail transfers are recorded in two
 * cookie-keyed maps: sendInfos for thumbnails this side serves and thumbInfos for thumbnails it
 * fetches. Engine events check these maps to choose between thumbnail and plain-file callbacks.
 * Callbacks must be set before events arrive, because events are dropped while they are null.
 */
package com.tencent.qlink.core.messagemgr;

import com.tencent.mobileqq.utils.Base64Util;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.Cryptor;

import java.util.HashMap;
import java.util.Map;

import unnamed.FileTransTask;

public class QlinkFileTransProxy {

	/**
	 * The same key encrypts in buildFileUrl and buildThumbUrl and decrypts in decodeUrl, so a URL
	 * decodes only with the key it was built with.
	 */
	private static String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER";
	private static final String TAG = "QlinkFileTransProxy";
		
	private QlinkAppInterface  appInterface = null;
	private QlinkFileTransProxy$ISendCallBack      sendCallBack = null;
	private QlinkFileTransProxy$IReceicveCallBack  receiveCallBack = null;
	
	/**
	 * Maps a freshly generated cookie to the thumbnail being served. Entries are added in
	 * onFileRequest2 and removed in onSendFileDone2.
	 */
	private Map sendInfos   = new HashMap();
	/**
	 * Maps the engine cookie of a thumbnail fetch to a task built from the caller's cookie.
	 * Entries are added in fetchThumb and removed in onRecvFileDone2.
	 */
	private Map thumbInfos  = new HashMap();


	public QlinkFileTransProxy(QlinkAppInterface appInterface){
		this.appInterface = appInterface;
	}
	

	public void setSendCallBack(QlinkFileTransProxy$ISendCallBack sendCallBack){
		this.sendCallBack = sendCallBack;
	}
	
	public void setReceiveCallBack(QlinkFileTransProxy$IReceicveCallBack receiveCallBack){
		 this.receiveCallBack = receiveCallBack;
		
	}

    /**
     * Failures are only logged. The caller gets no result.
     */
    public void cancelFile2(long cookie, String fileMd5){
        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "["+cookie+"] cancelFile fileMd5:"+fileMd5);
        if(!appInterface.getFileTransEngine().cancelFile(fileMd5, cookie)){
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "["+cookie+"] cancelFile failed. fileMd5:"+fileMd5);
        }
    }

    public void cancelAllFiles2(){
        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "cancelAllFiles");
        if(!appInterface.getFileTransEngine().cancelAllFiles()){
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "cancelAllFiles failed.");
        }
    }


    /**
     * 用id 生成urlstring
     */
    public String buildFileUrl(QlinkFileTransProxy$UrlInfo info){

        short port = appInterface.getContactMgr().getFileServerPort();

        StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append("{fromip}");
        sb.append(":");
        sb.append(port);
        sb.append("/?");

        String pre = String.valueOf(info.id);
        byte[] prebuf =pre.getBytes();
        // String.getBytes here and new String in decodeUrl both use the default charset, so the id
        // text comes back unchanged.
        byte[] outbuf = new Cryptor().encrypt(prebuf, ENCRYPT_KEY.getBytes());

        sb.append(Base64Util.encodeToString(outbuf, 0));

        return sb.toString();
    }

    /**
     * 用id生成urlstring
     */
    public String buildThumbUrl(QlinkFileTransProxy$UrlInfo info){

        // Same layout as buildFileUrl, but the encrypted text carries a thumbnail marker: id 42
        // becomes "42#t=thumb".
        short port = appInterface.getContactMgr().getFileServerPort();
        StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append("{fromip}");
        sb.append(":");
        sb.append(port);
        sb.append("/?");

        String pre = String.valueOf(info.id);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(pre);
        sb2.append("#");
        sb2.append("t=");
        sb2.append("thumb");
        String str = sb2.toString();

        byte[] prebuf = str.getBytes();

        byte[] outbuf = new Cryptor().encrypt(prebuf, ENCRYPT_KEY.getBytes());
        sb.append(Base64Util.encodeToString(outbuf, 0));

        return sb.toString();
    }

    /**
     * 替换urlstring的fromip
     */
    public String replaceFromIp(String url, int ip){
        // A null URL or a zero address returns the input as it is, with the placeholder still in
        // it.
        if(url == null || ip == 0){
            return url;
        }
        return url.replace("{fromip}", QlinkNetworkUtil.ipToString(ip));
    }

    /**
     * 从url获取文件id
     */
    public QlinkFileTransProxy$UrlInfo decodeUrl(String url){

        // Returns null at the first step that fails: missing "/?", Base64 decode or decryption.
        // Otherwise it returns a UrlInfo holding the id and a thumbnail flag.
        QlinkFileTransProxy$UrlInfo info = null;

        if(url == null){
            QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "decodeUrl failed. url = null");
            return info;
        }

        int urlLen = url.length();
        int begin = url.indexOf("/?");
        if(begin < 0){
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "decodeUrl failed. format error. not find ?");
            return info;
        }

        // Everything after the first "/?" is taken as the encoded payload.
        begin += 2;
        String urlData = url.substring(begin, urlLen);
        if(urlData == null){
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "decodeUrl failed. no urlData");
            return info;
        }

        //这里进行base64解析
        byte[] sb64 = Base64Util.decode(urlData, 0);
        if(sb64 == null){
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "decodeUrl failed. base64 decode err");
            return  info;
        }

        // decrypt is expected to return null on failure, which the check below turns into a null
        // result.
        byte[] idbuff = new Cryptor().decrypt(sb64, ENCRYPT_KEY.getBytes());

        if(idbuff == null){
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "decodeUrl failed. decrypt err");
            return  info;
        }

        String id = new String(idbuff);

        info = new QlinkFileTransProxy$UrlInfo();
        //将id抽取出来
        int idLen = id.length();  //这里需要考虑原图缩略图的情况,如果有#t=thumb,说明是缩略图,否则为原图
        // With "42#t=thumb", indexOf('#') is 2, so idEnd becomes 3 and substring(0, 2) gives "42".
        // If there is no '#', indexOf returns -1 and idEnd becomes 0, so the method returns null.
        if(id.contains("t=thumb")){
            int idEnd = id.indexOf('#');

            idEnd += 1;
            if(idEnd <= 0){
                QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "decode thrumbUrl failed. format error");
                return null;
            }

             String sid = id.substring(0, idEnd - 1);
            info.id = Long.valueOf(sid);
            info.thumb = true;


        }else{
            // Decrypted text that is not a decimal number makes Long.valueOf throw
            // NumberFormatException, and it is not caught here.
            info.id = Long.valueOf(id.substring(0, idLen));
            info.thumb = false;
        }


        return info;
    }


    /**
     * Forwards to the engine and returns its result. A refusal is also logged.
     */
    public boolean acceptFile2(long cookie, long jobId, String filePath, long cookie2){

        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "["+cookie+"] acceptFile jobId:"+jobId+" path:"+filePath + " C:"+cookie2);
        boolean ret = appInterface.getFileTransEngine().acceptFile(cookie, jobId, filePath, cookie2);
        if(!ret){
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "["+cookie+"] acceptFile failed.");
        }
        return ret;

    }

    public boolean refuseFile2(long cookie, long jobId, String reason){
        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "["+cookie+"] refuseFile jobId:"+jobId+" reason:"+reason);
        boolean ret = appInterface.getFileTransEngine().refuseFile(cookie, jobId, reason);
        if(!ret){
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "["+cookie+"] refuseFile failed.");
        }
        return ret;

    }


    /***发送原图或者缩略图相关///////********************************************************************/

    public void onFileRequest2(int connId, short peerFromIp, String url, long cookie){

        // A thumbnail request gets its own cookie and is registered before the callback, so later
        // send events can be matched. A plain-file request goes straight to the callback without
        // registration. A URL that fails to decode is only logged.
        QlinkFileTransProxy$UrlInfo info = decodeUrl(url);

        if(info == null){
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "onFileRequest. decode url failed url:"+url);
        }else if(info.thumb){   //缩略图  需要记录相应关系

            // Later ack and done events carry this value as cookie2, which getSendInfo looks up.
            long thumbCookie = QlinkUtil.generateCookie();

            synchronized (sendInfos){
                sendInfos.put(thumbCookie, new FileTransTask(this, info.id));
            }

            if(sendCallBack != null){
                sendCallBack.onThumbRequest(info.id, thumbCookie, url, connId, peerFromIp, cookie);
            }

        }else{
            if(sendCallBack != null){
                sendCallBack.onFileRequest(info.id, url, connId, peerFromIp, cookie);
            }
        }

    }


    public void onSendFileAck2(String fileName, long fileLength,  long fileProgress, int connId, long cookie, long cookie2){

        // An ack leaves the entry in place. Only the done event removes it.
        FileTransTask ts = getSendInfo(cookie2);

        if(ts != null){
            if(sendCallBack != null){
                sendCallBack.onThumbSendAck(ts.fileId, cookie2, fileName, fileLength, fileProgress, connId, cookie);
            }

        }else if(sendCallBack != null){  //这里为原图转发
            sendCallBack.onFileSendAck(cookie2, fileName, fileLength, fileProgress, connId, cookie);
        }

    }


    public void onSendFileDone2(boolean isThumb, int errorCode, String errorMsg, int connId, int msgType, long cookie2){

        FileTransTask ts = getSendInfo(cookie2);

        // The entry is removed before the callback, so a repeated done for the same cookie goes to
        // onFileSendDone.
        if(ts != null){

           removeSendInfo(cookie2);

            if(sendCallBack != null){
                sendCallBack.onThumbSendDone(ts.fileId, cookie2, isThumb, errorCode, errorMsg, connId, msgType);
            }

        }else if(sendCallBack != null){
            sendCallBack.onFileSendDone(cookie2, isThumb, errorCode, errorMsg, connId, msgType);

        }

    }

    public boolean recvFile2(String url, String path, String fileMd5, long cookie2){

        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "["+cookie2+"] recvFile.  filePath:"+path+ " fileMd5:"+fileMd5 + " url:"+url);
        // cookie2 is passed in both cookie positions of the engine call.
        boolean ret = appInterface.getFileTransEngine().recvFile(url, path, fileMd5, cookie2, cookie2);
        if(!ret){
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "["+cookie2+"] recvFile failed. filePath:"+path+ " fileMd5:"+fileMd5 +" url:"+url);
        }
        return ret;
    }
    /***获取缩略图相关********************************************************************/
	 
    public void fetchThumb(String url, String path, String md5, long cookie){

        // A null or empty URL returns without calling the engine or any callback.
        if(url == null || url.length() == 0){
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "["+cookie+"] getThumb failed. url=null");
            return;
        }

        // A new cookie identifies this fetch to the engine. The mapping to the caller's cookie is
        // stored only if the engine accepted the request, so a rejected fetch leaves no entry.
        long curCookie = QlinkUtil.generateCookie();
        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "["+cookie+"]<"+curCookie+">.getThumb.  savePath:"+path+ " md5:"+md5 + " url:"+url);

        boolean ret = appInterface.getFileTransEngine().fetchPortrait(url, path, md5, curCookie, curCookie);
        if(ret){
            synchronized (thumbInfos){

                thumbInfos.put(curCookie, new FileTransTask(this, cookie));
            }

        }else{
             QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "["+cookie+"] getThumb failed.");
        }

    }
	
    
    public void onRecvFileAck2(String filePath, long fileSize, long fileProgress, long cookie){


        // Receive events are matched by cookie. A registered fetch reports with the stored caller
        // value. Anything else goes to the plain-file callback.
        FileTransTask ts = getThumbInfo(cookie);
        if(ts != null){
            if(this.receiveCallBack != null){
                receiveCallBack.onThumbRecvAck(ts.fileId, cookie, filePath, fileSize, fileProgress);
            }

        }else if(receiveCallBack != null){
            receiveCallBack.onFileRecvAck(cookie, filePath, fileSize, fileProgress);

        }

    }


    public void onRecvFileRequest2(String fileName, long fileLength, long fileProgress, int connId, long cookie, long cookie2){

        // Here the match uses cookie2, while cookie is passed through to the callback.
        FileTransTask ts = getThumbInfo(cookie2);
        if(ts != null){
           if(receiveCallBack != null){
               receiveCallBack.onThumbRecvRequest(ts.fileId, cookie2, fileName, fileLength, fileProgress, connId, cookie);
           }

        }else if(receiveCallBack != null){
            receiveCallBack.onFileRecvRequest(cookie2, fileName, fileLength, fileProgress, connId, cookie);
        }
    }

    public void onRecvFileDone2(boolean isLbs,int errorCode, String errorMsg, String mSavePath,int rtFileSize, int rtWidth, long cookie){

        FileTransTask ts = getThumbInfo(cookie);

        // Removed before the callback, so the fetch's record ends with its done event.
        if(ts != null){
            removeThumbInfo(cookie);
           if(receiveCallBack != null){
               receiveCallBack.onThumbRecvDone(ts.fileId, cookie, errorMsg, isLbs, errorCode, mSavePath,rtFileSize,rtWidth);

           }

        }else if(receiveCallBack != null){
             receiveCallBack.onFileRecvDone(cookie, errorMsg, isLbs, errorCode, mSavePath, rtFileSize, rtWidth);
        }
     }

    /**
     * Every map access locks the map itself, because engine events and the calls that register
     * entries can run on different threads.
     */
    private FileTransTask getThumbInfo(long cookie){
        synchronized (thumbInfos){
            return (FileTransTask)thumbInfos.get(cookie);
        }
    }

    private void removeThumbInfo(long cookie){
        synchronized (thumbInfos){
            thumbInfos.remove(cookie);
        }
    }

    private FileTransTask getSendInfo(long cookie){
        synchronized (sendInfos){
            return (FileTransTask)sendInfos.get(cookie);
        }
    }

    private void removeSendInfo(long cookie){
        synchronized (sendInfos){
            sendInfos.remove(cookie);
        }
    }
}

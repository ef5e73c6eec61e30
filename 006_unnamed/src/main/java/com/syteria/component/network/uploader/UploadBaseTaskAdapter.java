/*
 * Builds the request packets for a two-step file upload and turns the server's response packets
 * into task result codes. buildControlRequest lazily fills one shared SvcRequestHead with the uin,
 * MD5s, network and login data, and sends it with a control body. The server's control response
 * supplies a resume offset, and buildFileRequest then reuses that head and the description bytes
 * to send the file from that offset, so the control request must be built first. onResponse
 * unpacks each reply, maps the server return code, and dispatches on the command id to record the
 * offset, report progress or report success. Subclasses supply the file and upload types, the
 * description bytes and the parsing of the final response.
 */
package com.syteria.component.network.uploader;

import FileUpload.FileUploadControlReq;
import FileUpload.FileUploadControlRsp;
import FileUpload.FileUploadProgressRsp;
import FileUpload.SvcRequestHead;
import FileUpload.SvcResponsePacket;

import android.os.Environment;
import android.os.StatFs;

import com.syteria.business.datamodel.LoginData;
import com.syteria.component.network.NetworkState;
import com.syteria.component.util.QZLog;
import com.syteria.module.statistics.rdm.PlatformInfor;
import com.syteria.util.QUA;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 实现了Upload请求的基本协议内容封装，以及 response的解析
 */

public abstract class UploadBaseTaskAdapter extends UploadAbstractTaskAdapter{
    protected static final int FILETYPE_PIC = 0;
    protected static final int FILETYPE_VEDIO = 1;
    protected static final int FILETYPE_AUDIO = 2;
    /**
     * Upload type codes sent as iUploadType; onResponse checks the reply's iUploadType against the
     * image, head and group album codes to pick special handling.
     */
    public static final int UPLOADTYPE_IMAGE = 0;
    public static final int UPLOADTYPE_VIDEO = 1; // 视频
    public static final int UPLOADTYPE_SOUND = 2;
    public static final int UPLOADTYPE_QZONE_HEAD = 3; //QZone头像上传
    public static final int UPLOADTYPE_QZONE_UPP = 4;
    public static final int UPLOADTYPE_QZONE_PHOTO_DESK_TYPE = 5;
    public static final int UPLOADTYPE_QQ_QUN_PIC = 12; //群相册
    public static final int UPLOADTYPE_UPS = 13;
    
    /**
     * Zero means unset; prepareRequestHead and updateTaskKey fetch it from LoginData whenever it
     * is below 1.
     */
    private long uin = 0;
    protected String refer = null;
    protected boolean enabled = false;
    private int sync = 0;

    /**
     * 0 after setLoginData and 1 after setLoginDataByKey; copied into the head as iLoginType.
     */
    private int loginType = 0; //登录类型
    private byte[] loginData = null;
    private byte[] loginKey = null;
    /**
     * Built once and then changed per request: the control request sets iCmdID and iOffset to 0,
     * and the file request sets them to 1 and the server offset.
     */
    private SvcRequestHead requestHead = null;
    protected String fileMD5;
    private String taskKey;
    /**
     * Set with fileMD5 inside prepareRequestHead; buildFileRequest reads its length, so it is
     * ready only after a control request was built.
     */
    private byte[] descData = null;

    private File file = null; //本地路径

    /**
     * offset is where the server says to resume; requestLength is the byte size of the most
     * recently built request.
     */
    private long offset = 0, requestLength = 0;

    private UploadException lastError = null;
    
    
    @Override
    public int onResponse(byte[] data) {
        if (data == null) {
            return 0;
        }
        int result = 0;
        SvcResponsePacket pkg = (SvcResponsePacket) unpack(SvcResponsePacket.class.getSimpleName(), data);
        if (pkg == null) {
            lastError = new UploadException(500, "SvcResponsePacket unpack fail");
            return 500;
        }

        // 服务器返回码转换为任务结果码
        switch (pkg.iRetCode) {
        case -1000:
            QZLog.i("ServerCode", "receive server errocode="+pkg.iRetCode);
            lastError = new UploadException(pkg.iRetSubCode, pkg.sResultDes);
            return 201;
        case -2000:
            QZLog.i("ServerCode", "receive server errocode="+pkg.iRetCode);
            lastError = new UploadException(pkg.iRetSubCode, pkg.sResultDes);
            return 202;
        case -3000:
            QZLog.i("ServerCode", "receive server errocode="+pkg.iRetCode);
            lastError = new UploadException(pkg.iRetSubCode, pkg.sResultDes);
            return 100;
        case 1:
            if (pkg.iUploadType == UPLOADTYPE_QQ_QUN_PIC) {
                if (parseExtraData(pkg.vRspData) != 0) {

                }
            }
            break;
        case 0:
            break;
        default:
            lastError = new UploadException(pkg.iRetSubCode, pkg.sResultDes);
            return 500;
        }

        // 0 answers the control request, 1 answers the file body, and 2 is a progress report.
        switch (pkg.iCmdID) {
        case 0: //控制请求
            FileUploadControlRsp rsp = (FileUploadControlRsp) unpack(FileUploadControlRsp.class.getSimpleName(), pkg.vRspData);
            if (rsp == null) {
                lastError = new UploadException(500, "SvcResponsePacket unpack fail");
                result = 500;
            } else {
                result = 1;
                // The resume offset; buildFileRequest uses it as iOffset and subtracts it from the
                // file length it sends.
                offset = rsp.iOffset;
                QZLog.i("UploadTask", "recv offset=" + offset);
                //相册
                if (pkg.iUploadType == UPLOADTYPE_IMAGE) {
                    if (rsp != null && rsp.sAlbumID != null && rsp.sAlbumName != null) {
                        QZLog.d("UploadBaseTask", "album name=" + rsp.sAlbumName + ",album id=" + rsp.sAlbumID);
                    }
                }

                //群相册
                if (pkg.iUploadType == UPLOADTYPE_QQ_QUN_PIC) {
                    if (parseExtraData(rsp.vDescdata) != 0) {

                    }
                }

            }
            break;
        case 1:
            byte[] body = pkg.vRspData;
            switch (pkg.iUploadType) {
            //头像
            case UPLOADTYPE_QZONE_HEAD:
                // Head uploads report success only on return code 0, so a return code of 1 still
                // yields result 3 but calls no notifySuccess.
                if(pkg.iRetCode == 0) {
                    notifySuccess(null);
                }
                break;
            default:
                // parseResponse is generic, so each subclass decides the result type passed to
                // notifySuccess.
                Object res2 = parseResponse(pkg.vRspData);
                QZLog.e("UploadTask", "res="+res2);
                notifySuccess(res2);
            }
            result = 3;
            break;
        case 2: //进度包
            FileUploadProgressRsp progress = (FileUploadProgressRsp) unpack(FileUploadProgressRsp.class.getSimpleName(), pkg.vRspData);
            if (progress == null) {
                lastError = new UploadException(500, "SvcResponsePacket unpack fail");
                result = 500;
            } else {
                result = 2;
                notifyProgress(progress.iTotalLen, progress.iRecvDataLen);
                QZLog.i("UploadTask", "progress totallen=" + progress.iTotalLen + ",recv len=" + progress.iRecvDataLen);
            }
            break;
        default:
            lastError = new UploadException(500, "CmdId invaild");
            result = 500;
            break;
        }
        return result;
    }

/**
 * 解析额外数据，默认返回0
 * @param data
 */
    public int parseExtraData(byte[] data) {
        return 0;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    public ArrayList<Object> buildControlRequest() {
        if (requestHead == null) {
            prepareRequestHead();
        }
        requestHead.iCmdID = 0;
        requestHead.iOffset = 0;

        FileUploadControlReq ctr = new FileUploadControlReq();
        ctr.sData = buildControlData();

        byte[] tmp = pack(FileUploadControlReq.class.getSimpleName(), ctr);
        // Here iDescLen is the packed control body's length, whereas the file request puts
        // descData's length there.
        requestHead.iDescLen = tmp.length;

        byte[] headTmp = pack(SvcRequestHead.class.getSimpleName(), requestHead);
        // The buffer is never flipped, so limit() equals the allocated capacity and requestLength
        // is the head size plus the body size.
        ByteBuffer bb = ByteBuffer.allocate(headTmp.length + tmp.length);
        bb.put(headTmp);
        bb.put(tmp);

        ArrayList<Object> ret = new ArrayList<Object>();
        ret.add(bb);

        requestLength = bb.limit(); //包长

        return ret;
    }

    /**
     * 构造控制请求的自定义数据
     */
    public byte[] buildControlData() {
        return new byte[0];
    }

    @Override
    public ArrayList<Object> buildFileRequest() {
        ArrayList<Object> ret = null;
        File file = getFile();
        if (file != null && file.exists() && file.length() != 0) {
            requestHead.iCmdID = 1;
            requestHead.iOffset = offset;
            requestHead.iFileLen = (file.length() - offset) + descData.length;
            requestHead.iDescLen = descData.length;
            
            byte[] headTmp = pack(SvcRequestHead.class.getSimpleName(), requestHead);
            ByteBuffer headBuf = ByteBuffer.allocate(headTmp.length);
            headBuf.put(headTmp);
            
            ByteBuffer descBuf = ByteBuffer.allocate(descData.length);
            descBuf.put(descData);
            
            ret = new ArrayList<Object>();
            ret.add(headBuf);
            ret.add(descBuf);
            ret.add(file);
            requestLength = requestHead.iFileLen + headTmp.length;
        } else {
            // On the failure path, external storage state and free space are added to the
            // exception text; free space is blocks × block size / 1048576, so 2048 blocks of 4096
            // bytes give 8 MB.
            boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
            long freeMB = 0;
            if (sdcardExist) {  
                File sdcardDir = Environment.getExternalStorageDirectory(); 
                StatFs sf = new StatFs(sdcardDir.getPath()); 
                long blockSize = sf.getBlockSize(); 
                long availCount = sf.getAvailableBlocks(); 
                freeMB = availCount*blockSize/1024/1024; 
            }  
            throw new UploadException(-7, "getSendBody file not exists "+":"+(file == null ? "null" : file.getAbsoluteFile())+" deviceinfo : "+ PlatformInfor.getInstance().getDeviceInfo()+" SD Exist : "+sdcardExist+" sd available : "+freeMB+"MB");
        }
        return ret;
    }

    /**
     * Checks the file, then fills a fresh head; iFileLen counts the whole file plus the
     * description bytes, since the offset here is 0.
     */
    private void prepareRequestHead() {
        File file = getFile();

        if (uin < 1) {
            uin = LoginData.getInstance().getUin();
        }

        if (file == null || !file.exists()) {
            throw new UploadException(-7, "file not exists. filePath :"+(file == null ? "null" : file.getAbsoluteFile()));
        } else if (file.length() == 0) {
            throw new UploadException(-7, "file length is 0. filePath :"+(file == null ? "null" : file.getAbsoluteFile()));
        }
        SvcRequestHead srh = new SvcRequestHead();
        srh.iVersionId = 1;
        srh.iSource = 1;
        if (uin < 1) {
            uin = LoginData.getInstance().getUin();
        }

        // The MD5 and descData are computed before sDescMD5 and iFileLen, which are derived from
        // them.
        fileMD5 = computeFileMd5(file, srh);
        descData = buildDescData();
        srh.iUin = uin;
        srh.sRefer = refer;
        srh.iUploadType = getUploadType();
        srh.sDescMD5 = getMd5(descData);
        srh.sFileMD5 = fileMD5;
        srh.iFileLen = file.length() + descData.length;
        srh.iOffset = 0;
        srh.iFileType = getFileType();
        srh.iSync = sync;
        // The network state is refreshed just before net type and operator are read, so they
        // reflect the connection at head build time.
        NetworkState.getInstance().updateNetworkState();
        srh.iNetType = NetworkState.getInstance().getNetType();
        srh.sOperator = NetworkState.getInstance().getOperator();
        srh.iLoginType = loginType;
        // Falls back to LoginData's Ha3 value; setLoginData also resets loginType to 0, but the
        // head's iLoginType was already copied above.
        if(loginData == null) {
            setLoginData(LoginData.getInstance().getHa3());
        }
        srh.vLoginData = loginData;
        srh.vLoginKey = loginKey;
        srh.sQua = QUA.getQUA3();
        srh.sDeviceInfo = PlatformInfor.getInstance().getDeviceInfo();
        srh.httpRspProcess = 1;
        requestHead = srh;
    }

    protected abstract int getFileType();

    protected abstract <T> T parseResponse(byte[] data);

    @Override
    public long getRequestLength() {
        return requestLength;
    }

    /**
     * A null argument keeps the previous error, but notifyError runs either way and may receive
     * null if no error was ever set.
     */
    public void setError(UploadException e) {
        if (e != null) {
            lastError = e;
        }
        notifyError(lastError);
    }

    /**
     * 由uin和文件路径生成任务标识
     */
    public void updateTaskKey() {
        if (uin < 1) {
            uin = LoginData.getInstance().getUin();
        }
        File file = this.file;
        taskKey = String.valueOf(uin) + (file == null ? "/NULL/" : file.getAbsolutePath());
    }

    /**
     * The key is built only once, so later changes to uin or file don't affect the hash until
     * updateTaskKey is called again.
     */
    public int taskHashCode() {
        if (taskKey == null) {
            updateTaskKey();
        }

        return taskKey == null ? -1 : taskKey.hashCode();
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public long getUin() {
        return uin;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    /**
     * Marks the login data as type 0 in the next head built.
     */
    public void setLoginData(byte[] loginData) {
        this.loginType = 0;
        this.loginData = loginData;
    }

    public byte[] getLoginData() {
        return loginData;
    }

    /**
     * Same storage as setLoginData, but marks the login type as 1.
     */
    public void setLoginDataByKey(byte[] loginData) {
        this.loginType = 1;
        this.loginData = loginData;
    }

    public void setLoginKey(byte[] loginKey) {
        this.loginKey = loginKey;
    }

    public UploadException getError() {
        return lastError;
    }

    protected abstract byte[] buildDescData();

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * Returns the same field as getFile.
     */
    public File getSourceFile() {
        return file;
    }

    public abstract int getUploadType();
}

/*
 * Reports module-update events in two ways: as a key-value event through StatService, and as a
 * binary packet written to a TCP socket. Report is the entry point. It starts a named background
 * thread that may send the StatService event and then always builds the packet with FillReportData
 * and sends it with sendReportData. Both paths read the app version, device ID, GUID, SDK version
 * and app ID from the LocalInfo of one LoadConfig, which is created lazily if setLoadConfig was
 * not called. setContext must be called before reporting, or the StatService event is skipped.
 */
package com.tencent.moduleupdate;

import android.content.Context;

import com.tencent.odk.player.StatService;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.report.MtaReportHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Properties;
import java.util.Random;

/** 模块更新信息上报类 */
public class ReportInfo {
    /**
     * Property keys for the StatService event; the first six are filled by addGeneralPara and the
     * rest by MTAReport from its own arguments.
     */
    private static final String APP_VER         = "app";
    private static final String PROXY_VER       = "proxy_ver";
    private static final String DEVID           = "devid";
    private static final String GUID            = "guid";
    private static final String SDK_VER         = "sdk_ver";
    private static final String APP_ID          = "biz_type";
    private static final String ERR_CODE        = "err_code";
    private static final String REPORT_TYPE     = "report_type";
    private static final String REPORT_STEP     = "step";
    private static final String SERVER_TYPE     = "server_type";
    private static final String PROXY_VER_BEFORE= "proxy_ver_before";
    private static final String PROXY_VER_AFTER = "proxy_ver_after";
    private static final String SO_FILE_NAME    = "so_file_name";
    private static final String DOWN_SPEED      = "down_speed";

    private static final String FILENAME  = "ReportInfo.java";
    /**
     * Event ID passed to StatService.trackCustomKVEvent for every StatService report.
     */
    public static final String BOSS_CMD_MODULEUPDATE   = "boss_cmd_moduleupdate";
    String hostString = "report-server.example";
    int port = 1863;
    /**
     * Holds the socket most recently opened by sendReportData; the socket is closed through a
     * local reference there, not through this field.
     */
    private Socket socket;
    
    /** 是否需要随机化上报概率，大于0时需要 */
    int mRandomMTAReport = 0;
    
    private Context mContext = null;
    /**
     * Any value above 0 turns on sampling in Report, so only about one call in three also sends
     * the StatService event; 0 or less sends it every time.
     */
    public void setRandomMTAReport(int mRandomMTAReport) {
        this.mRandomMTAReport = mRandomMTAReport;
    }
    /**
     * Without a context, MTAReport still builds its properties but sends nothing.
     */
    public void setContext(Context context) {
        mContext = context;
    }
    /**
     * Shared by all report threads to make the sampling decision in Report.
     */
    Random mRandom = new Random();
    
    private LoadConfig mLoadConfig;
    public ReportInfo() {

    }
    public void setLoadConfig(LoadConfig config) {
        mLoadConfig = config;
    }

    /**
     * Creates a default LoadConfig on first use, so later calls and both report paths read the
     * same instance.
     */
    final LoadConfig getLoadConfig() {
        if (mLoadConfig == null) {
        	mLoadConfig = new LoadConfig();
        }
        return mLoadConfig;
    }
    
    /**
     * 通过MTA进行上报
     * 
     * @param errorCode 
     *            错误码
     * @param reportType
     *            上报类型
     * @param step
     *            上报阶段
     * @param serverType
     *            服务器类型
     * @param proxyVerBefore
     * 			  先前代理版本            
     * @param proxyVerAfter
     *            后来的代理版本
     * @param soFileName
     *            文件名
     * @param downSpeed
     *            下载速度
     */
    public void MTAReport(int errorCode, int reportType, int step, int serverType, String proxyVerBefore, String proxyVerAfter, String soFileName, int downSpeed){
        // Builds the property set for one StatService event: the shared device and app fields
        // first, then the per-event values.
        Properties properties = new Properties();
        addGeneralPara(properties);
        properties.put(ERR_CODE, String.valueOf(errorCode));
        properties.put(REPORT_TYPE, String.valueOf(reportType));
        properties.put(REPORT_STEP, String.valueOf(step));
        properties.put(SERVER_TYPE, String.valueOf(serverType));
        properties.put(PROXY_VER_BEFORE, proxyVerBefore);
        properties.put(PROXY_VER_AFTER, proxyVerAfter);
        properties.put(SO_FILE_NAME, soFileName);
        properties.put(DOWN_SPEED, downSpeed);
        // When setContext was never called, the event and its log line are skipped and the
        // properties built above are discarded.
        if(mContext != null){
        	StatService.trackCustomKVEvent(mContext, BOSS_CMD_MODULEUPDATE, properties,MtaReportHelper.getReportedInfo());
        	Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[MTAReport] 上报完成 :" + soFileName);
        }
    }
    /**
     * Fills the fields common to every StatService event; the proxy version is the same fixed
     * string that FillReportData writes into the binary packet.
     */
    private void addGeneralPara( Properties properties){
    	properties.put(APP_VER, getLoadConfig().getLocalInfo().getAppVersionNameString());
        properties.put(PROXY_VER, "1.0.0.19");
        properties.put(DEVID, getLoadConfig().getLocalInfo().getDeviceIDString());
        properties.put(GUID, getLoadConfig().getLocalInfo().getGuidString());
        properties.put(SDK_VER, getLoadConfig().getLocalInfo().getSdkVersionString());
        properties.put(APP_ID, getLoadConfig().getLocalInfo().getAppIDString());
    }
    
    /**
     * 上报接口，在后台线程中打包数据并通过socket上报
     * 
     * @param errorCode 
     *            错误码
     * @param reportType
     *            上报类型
     * @param step
     *            上报阶段
     * @param serverType
     *            服务器类型
     * @param proxyVerBefore
     * 			  先前代理版本            
     * @param proxyVerAfter
     *            后来的代理版本
     * @param soFileName
     *            文件名
     * @param downSpeed
     *            下载速度
     */
    public void Report(final int errorCode, final int reportType, final int step, final int serverType, final String proxyVerBefore, final String proxyVerAfter, final String soFileName, final int downSpeed)
    {
        // The catch only covers creating and starting the thread; anything thrown inside run
        // happens on the new thread and does not reach it.
        try {
        	Thread t = new Thread(new Runnable() {
                public void run() {
                	// nextInt(3) returns 0, 1 or 2, so with mRandomMTAReport above 0 the
                	// StatService event goes out on roughly one call in three; the socket packet
                	// below is sent on every call either way.
                	if(mRandomMTAReport > 0){
                		if(mRandom.nextInt(3) == 1){
                			MTAReport(errorCode, reportType, step, serverType, proxyVerBefore, proxyVerAfter, soFileName, downSpeed);
                		}
                	}else{
                		MTAReport(errorCode, reportType, step, serverType, proxyVerBefore, proxyVerAfter, soFileName, downSpeed);
                	}
                	byte[] strArr = FillReportData(errorCode, reportType, step, serverType, proxyVerBefore, proxyVerAfter, soFileName, downSpeed);
                    sendReportData(strArr, hostString, port);
                }
            });
        	// Each call starts its own thread under this name; calls are neither queued nor
        	// merged.
        	t.setName("TVK_ReportInfo");
            t.start();
        } catch (Throwable e) {
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[Report] 上报发生错误 " + e.toString());
        }
    }
    /**
     * 数据打包
     */
    final byte[] FillReportData( int errCode, int reportType, int step, int serverType, String PROXY_VER_BEFORE, String PROXY_VER_AFTER, String SO_FILE_NAME, int DOWN_SPEED )
    {
        //数据头
        byte[] iMagic  = putInt( 11223344 );
        // The magic, app ID and version go through the big-endian helpers and the command through
        // the little-endian one; the header layout depends on each field keeping its helper.
        byte[] iAppld  = putShort( (short)31 );
        byte[] iCmd    = putShortSmall( (short)2 );
        byte[] iVerno  = putShort( (short)2 );

        //数据包长度
        short iLen = 0;
        //错误码
        byte[] bErrCode = formatData( (short)3101, (short)4, errCode );
        // iLen sums the size of every body entry and becomes both the body length in the header
        // and the size of bodyData, so each entry counted here must also be copied below. An
        // integer entry is 8 bytes: 2 for the type, 2 for the length and 4 for the value.
        iLen += bErrCode.length;
        //app版本号
        byte[] bAppVer = formatData( (short)3102, (short)getLoadConfig().getLocalInfo().getAppVersionNameString().length(), getLoadConfig().getLocalInfo().getAppVersionNameString() );
        iLen += bAppVer.length;
        //代理版本号
        byte[] bProxyVer = formatData( (short)3103, (short)"1.0.0.19".length(), "1.0.0.19" );
        iLen += bProxyVer.length;
        //下载速度
        byte[] bDownSpeed = formatData( (short)3104, (short)4, DOWN_SPEED );
        iLen += bDownSpeed.length;
        //设备ID
        byte[] bDevId = formatData( (short)10, (short)getLoadConfig().getLocalInfo().getDeviceIDString().length(), getLoadConfig().getLocalInfo().getDeviceIDString() );
        iLen += bDevId.length;
        byte[] bGuid = formatData( (short)7, (short)getLoadConfig().getLocalInfo().getGuidString().length(), getLoadConfig().getLocalInfo().getGuidString() );
        iLen += bGuid.length;
        byte[] bReportType = formatData( (short)3105, (short)4, reportType );
        iLen += bReportType.length;
        byte[] bReportStep = formatData( (short)3106, (short)4, step );
        iLen += bReportStep.length;
        byte[] bServerType = formatData( (short)3107, (short)4, serverType );
        
        // Null strings become empty so formatData can encode them; an empty value yields a 4-byte
        // entry whose length field is 0.
        short nProxyVerBeforeLength = 0;
        if(PROXY_VER_BEFORE == null){
        	PROXY_VER_BEFORE = "";
        }else{
        	nProxyVerBeforeLength = (short)PROXY_VER_BEFORE.length();
        }
        iLen += bServerType.length;
        byte[] bProxyVerBefore = formatData( (short)3108, nProxyVerBeforeLength, PROXY_VER_BEFORE );
        iLen += bProxyVerBefore.length;
        
        short nProxyVerAfterLength = 0;
        if(PROXY_VER_AFTER == null){
        	PROXY_VER_AFTER = "";
        }else{
        	nProxyVerAfterLength = (short)PROXY_VER_AFTER.length();
        }
        byte[] bProxyVerAfter = formatData( (short)3109, nProxyVerAfterLength, PROXY_VER_AFTER );
        iLen += bProxyVerAfter.length;
        
        short nSoFileNameLength = 0;
        if(SO_FILE_NAME == null){
        	SO_FILE_NAME = "";
        }else{
        	nSoFileNameLength = (short)SO_FILE_NAME.length();
        }
        byte[] bSoFileName = formatData( (short)3110, nSoFileNameLength, SO_FILE_NAME );
        iLen += bSoFileName.length;
        
        byte[] bSdkVer = formatData( (short)3111, (short)getLoadConfig().getLocalInfo().getSdkVersionString().length(), getLoadConfig().getLocalInfo().getSdkVersionString() );
        iLen += bSdkVer.length;
 
        // The app ID string is parsed as a decimal int and sent as a 4-byte little-endian value; a
        // non-numeric ID makes Integer.valueOf throw NumberFormatException.
        byte[] bAppId = formatData( (short)80, (short)4,  Integer.valueOf(getLoadConfig().getLocalInfo().getAppIDString()).intValue() );
        iLen += bAppId.length;

        //总长度 = 包头22字节 + 数据包长度
        int nTotalLen = 22 + iLen;
        // The total length counts the 22-byte header as well: a 100-byte body gives nTotalLen 122,
        // which is written big-endian.
        byte[] iTotalLen = putInt( nTotalLen );
        // The body length and the field count go through the little-endian helper, while the total
        // length and iMetach go through the big-endian one.
        byte[] iBodyLen  = putShortSmall( iLen );
        byte[] iMetach   = putInt( 331523825 );
        // Must equal the number of entries copied into bodyData, which is 14.
        byte[] iFieldNum = putShortSmall( (short)14 ); //字段个数

        //头包
        byte[] hdrData = new byte[22];
        // Header layout in 22 bytes: total length 4, magic 4, app ID 2, command 2, version 2, body
        // length 2, iMetach 4 and field count 2; each copy advances hdrLen by the size of its
        // piece.
        int hdrLen = 0;
        System.arraycopy(iTotalLen, 0, hdrData, hdrLen, iTotalLen.length);
        hdrLen += iTotalLen.length;
        System.arraycopy(iMagic, 0, hdrData, hdrLen, iMagic.length);
        hdrLen += iMagic.length;
        System.arraycopy(iAppld, 0, hdrData, hdrLen, iAppld.length);
        hdrLen += iAppld.length;
        System.arraycopy(iCmd, 0, hdrData, hdrLen, iCmd.length);
        hdrLen += iCmd.length;
        System.arraycopy(iVerno, 0, hdrData, hdrLen, iVerno.length);
        hdrLen += iVerno.length;
        System.arraycopy(iBodyLen, 0, hdrData, hdrLen, iBodyLen.length);
        hdrLen += iBodyLen.length;
        System.arraycopy(iMetach, 0, hdrData, hdrLen, iMetach.length);
        hdrLen += iMetach.length;
        System.arraycopy(iFieldNum, 0, hdrData, hdrLen, iFieldNum.length);

        //数据包
        byte[] bodyData = new byte[iLen];
        int bodyLen = 0;

        // Body entries are copied in a fixed order, with bodyLen as the write offset; the final
        // offset reaches iLen only if every counted entry is copied.
        System.arraycopy(bErrCode, 0, bodyData, bodyLen, bErrCode.length);
        bodyLen += bErrCode.length;
        System.arraycopy(bAppVer, 0, bodyData, bodyLen, bAppVer.length);
        bodyLen += bAppVer.length;
        System.arraycopy(bProxyVer, 0, bodyData, bodyLen, bProxyVer.length);
        bodyLen += bProxyVer.length;
        System.arraycopy(bDownSpeed, 0, bodyData, bodyLen, bDownSpeed.length);
        bodyLen += bDownSpeed.length;
        System.arraycopy(bDevId, 0, bodyData, bodyLen, bDevId.length);
        bodyLen += bDevId.length;
        System.arraycopy(bGuid, 0, bodyData, bodyLen, bGuid.length);
        bodyLen += bGuid.length;
        System.arraycopy(bReportType, 0, bodyData, bodyLen, bReportType.length);
        bodyLen += bReportType.length;
        System.arraycopy(bReportStep, 0, bodyData, bodyLen, bReportStep.length);
        bodyLen += bReportStep.length;
        System.arraycopy(bServerType, 0, bodyData, bodyLen, bServerType.length);
        bodyLen += bServerType.length;
        System.arraycopy(bProxyVerBefore, 0, bodyData, bodyLen, bProxyVerBefore.length);
        bodyLen += bProxyVerBefore.length;
        System.arraycopy(bProxyVerAfter, 0, bodyData, bodyLen, bProxyVerAfter.length);
        bodyLen += bProxyVerAfter.length;
        System.arraycopy(bSoFileName, 0, bodyData, bodyLen, bSoFileName.length);
        bodyLen += bSoFileName.length;
        System.arraycopy(bSdkVer, 0, bodyData, bodyLen, bSdkVer.length);
        bodyLen += bSdkVer.length;
        System.arraycopy(bAppId, 0, bodyData, bodyLen, bAppId.length);

        // The final packet holds the header at offset 0 and the body at offset 22.
        byte[] sendData = new byte[nTotalLen];

        System.arraycopy( hdrData, 0, sendData, 0, hdrData.length );
        System.arraycopy( bodyData, 0, sendData, hdrData.length, bodyData.length );

        return sendData;
    }

    /**发送上报数据 */
    final int sendReportData( byte[] sendData, String strHost, int strInt )
    {
    	Socket s = null;
    	try
    	{
            // The constructor connects at once; finally closes the local s, so the socket is
            // released even when the write fails.
            socket = s = new Socket( strHost, strInt );
           
            OutputStream out = socket.getOutputStream();
            out.write( sendData );
            // Closing a socket's output stream also closes the socket, so the close in finally is
            // a second close, which Socket permits.
            out.close();
        }
        catch( UnknownHostException e)
        {
        	// Every failure is logged and swallowed; the method returns 0 on every path, so the
        	// return value does not tell success from failure.
        	Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[sendReportData] 错误: " + e.toString());
        	return 0;
        }
        catch( IOException e )
        {
        	Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[sendReportData] 错误: " + e.toString());
        	return 0;
        }
        catch( Throwable e )
        {
        	Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[sendReportData] 错误: " + e.toString());
        	return 0;
        }
        finally
        {
            if( s != null )
            {
                try
                {
                    s.close();
                }
                catch( IOException e )
                {
                }
            }
        }

        return 0;
    }
    /**字符串数据打包 */
    private byte[] formatData( short type, short len, String value )
    {
    	// The buffer and the length field come from the encoded value, so they always match it.
    	// getBytes uses the platform default charset. Non-ASCII text can encode to more bytes than
    	// String.length() counts.
    	byte[] bytes = value.getBytes();
    	// For example, "abc" encodes to 3 bytes and gives a 7-byte entry: the type, a length of 3,
    	// then the bytes, with both shorts little-endian.
    	ByteBuffer buffer = ByteBuffer.allocate( 4 + bytes.length );
        buffer.put( putShortSmall( type ) );
        buffer.put( putShortSmall ( (short)bytes.length ));
        buffer.put( bytes );
        return buffer.array();
    }

    /**整形signed int数据打包 */
    private byte[] formatData( short type, short len, int value )
    {
    	// The buffer size comes from len, so callers pass 4 to fit the 4-byte value; with len 4
    	// the entry is 8 bytes, and a smaller len makes the last put overflow the buffer.
    	ByteBuffer buffer = ByteBuffer.allocate( 4 + len );
        buffer.put( putShortSmall( type ) );
        buffer.put( putShortSmall ( len ));
        buffer.put(putIntSmall( value ) );
        return buffer.array();
    }

    /**short数据打包，大端 */
    public byte[] putShort( short value )
    {
    	// Most significant byte first: 0x1234 gives {0x12, 0x34}, since i=0 shifts by 8 and i=1 by
    	// 0.
    	byte[] b = new byte[2];
        for (int i = 0; i < 2; i++)
        {
            int offset = (b.length - 1 - i) * 8;
            b[i] = (byte) ((value >> offset) & 0xFF);
        }
        return b;
    }

    /**int数据打包，大端 此处short会自动转位int*/
    public byte[] putInt( int value )
    {
    	// Shifts by 24, 16, 8 and 0 for i = 0 to 3, so 0x01020304 becomes {1, 2, 3, 4}.
    	byte[] b = new byte[4];
        for (int i = 0; i < 4; i++)
        {
            int offset = (b.length - 1 - i) * 8;
            b[i] = (byte) ((value >> offset) & 0xFF);
        }
        return b;
    }

    /**short数据打包，小端 */
    public byte[] putShortSmall( short value )
    {    	byte[] result = new byte[2];
        // Least significant byte first: 0x1234 gives {0x34, 0x12}.
        for( int i = 0 ; i < 2 ; ++i )
        {
            int offset = 8 * i;
            result[i] = (byte) ( 0xFF & ( value >> offset ) );
        }
        return result;
    }

    /**int数据打包，小端*/
    public byte[] putIntSmall( int value )
    {
    	// Shifts by 0, 8, 16 and 24, so 0x01020304 becomes {4, 3, 2, 1}; the mask keeps only the
    	// low 8 bits of each shifted value, so sign extension from >> does not leak in.
    	byte[] result = new byte[4];
        for( int i = 0 ; i < 4 ; ++i )
        {
            int offset = 8 * i;
            result[i] = (byte) ( 0xFF & ( value >> offset ) );
        }
        return result;
    }
}

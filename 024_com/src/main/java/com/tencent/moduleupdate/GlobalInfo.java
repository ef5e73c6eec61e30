/*
 * Shared constants for the module-update code: the log tag, buffer and time limits, the config
 * file name, the update-module version that LoadConfig stamps into the saved config and checks
 * against it, the short result codes that LoadConfig's methods return, and report step, report
 * type and service type codes. The result codes are plain numbers grouped by area, and callers
 * compare them against eResult_Success, which is 0.
 */
package com.tencent.moduleupdate;

public class GlobalInfo {
	// tag
	public static final String TAG = "MediaPlayerMgr.ModuleUpdate";
	
	//等待时间
	public static final long WaitTime = 1000;
	
	//缓存大小
	public static final int BUF_SIZE = 10240;

	//访问CGI最大次数
	public static final int CGIRequestTimes = 3;
	
	//最大保存时间
	public static final long MaxSaveTime = 432000000;		//5天
	
	// 配置文件名
	public static final String g_ConfigFileName = "fileDesc.dat";
	// json包前缀
	public static final String g_jsonTag = "QZOutputJson=";
	// 更新模块版本号
	public static final String g_UpdateModuleVersion = "1.0.0.19";
	// Http缺省端口
	public static final int g_HttpDefaultPort = 80;
	// 本地文件最大操作长度，4M
	public static final int g_MaxFileOPSize = 1024 * 1024 * 4;
	// 模块最大大小
	public static final int g_MaxModuleSize = 128;
	// 模块文件最大保存时间
	public static final int g_ModuleMaxSaveTime = 5;
	
	//=======================================处理结果 begin=============================================//
	// 未知错误
	public static final short eResult_UnkownError = 1;
	//参数非法
	public static final short eResult_InvalidParam = 2;
	// 申请空间失败
	public static final short eResult_MallocSpaceFailed = 3;
	// 0:成功
	public static final short eResult_Success = 0;
	// http相关结果
	public static final short eResult_ConnectServerFailed = 4097;
	/**
	 * Each HTTP outcome has its own code in the 4097–4112 range (0x1001–0x1010), so none of these
	 * values is the HTTP status itself; 4101 is not 302.
	 */
	public static final short eResult_HttpReturnCode302 = 4101;
	public static final short eResult_HttpReturnCodeRange300 = 4102;
	public static final short eResult_HttpReturnCode404 = 4103;
	public static final short eResult_HttpReturnCodeRange400 = 4104;
	public static final short eResult_HttpReturnCodeRange500 = 4105;
	public static final short eResult_getInputStreamFailed = 4112;
	public static final short eResult_CreateSocketFailed = 4098;
	/**
	 * HttpClient exception codes continue from 4352 (0x1100) so they stay apart from the
	 * connection and status codes above.
	 */
	public static final short eResult_HttpClientProtocolException = 4352;
	public static final short eResult_HttpClientParseException = 4353;
	public static final short eResult_HttpClientIOException = 4354;
	public static final short eResult_HttpClientUnknowException = 4355;
	// 获取结果相关错误
	public static final short eResult_GetUpdateInfoUnknowError = 512;
	public static final short eResult_SendAndRecvUnknowError = 513;
	// 读配置文件相关错误
	public static final short eResult_InitSystemConfigParamInvalid = 257;
	/**
	 * The config-file codes run from 257 to 291 (0x101–0x123), and a new one must take an unused
	 * value because callers tell failures apart only by number.
	 */
	public static final short eResult_GetLocalModulePathParamInvalid = 258;
	public static final short eResult_ParamInvalid = 259;
	public static final short eResult_ConfigFileNotFound = 265;
	public static final short eResult_DirDeleteFailed = 272;
	public static final short eResult_FileDeleteFailed = 271;
	public static final short eResult_CreateDirFailed = 273;
	public static final short eResult_JSONParseFailed = 275;
	public static final short eResult_ReadFileFailed = 276;
	public static final short eResult_WriteDownloadFileFailed = 277;
	public static final short eResult_ConfigFileIsnotExist = 280;
	public static final short eResult_FileIOCloseFailed = 266;
	public static final short eResult_ReadConfigFileUnknowError = 268;
	public static final short eResult_ConfigFileDataInvalid = 267;
	public static final short eResult_LocalInfoInfoInvalid = 269;
	public static final short eResult_InvalidURLAddress = 270;
	public static final short eResult_ConfigInfoInvalid = 287;
	public static final short eResult_WriteConfigFileFailed = 284;
	public static final short eResult_AppVersionError = 288;
	public static final short eResult_AppBuildError = 289; 
	public static final short eResult_SDKVersionError = 290;
	public static final short eResult_ModuleUpdateVersionError = 291;
	public static final short eResult_ConfigFilePathInvalid = 263;
	public static final short eResult_ReadConfigFileFailed = 262;
	public static final short eResult_ReadStreamFailed = 264;
	public static final short eResult_FileDirNotExist = 274;
	public static final short eResult_CreateFileFailed = 278;
	public static final short eResult_FileCheckFailed = 279;
	public static final short eResult_FileNotExist = 281;
	public static final short eResult_FileNotInModule = 282;
	public static final short eResult_JSONInValid = 286;
	public static final short eResult_ModuleVersionError = 285;
	public static final short eResult_ModuleNotExist = 283;
	/**
	 * Every value here has to fit in a short (at most 32767); 0x7005 = 28677 is the largest in
	 * this class.
	 */
	public static final short eResult_CreateThreadFailed = 0x3000;
	public static final short eResult_CheckConfigFileUnknowError = 0x130; 
	public static final short eResult_HaveNewDownloadTask = 0x4001;
	public static final short eResult_TaskDownloadSuccess = 0x4002;
	//加载so库相关错误
    public static final short eResult_LoadLibraryInvalidParam = 0x125;
    /**
     * The load-library codes 0x124–0x12a (292–298) come straight after the last config-file code,
     * 291, so a new config code above 291 would collide with them.
     */
    public static final short eResult_LoadLibraryFailedNoUpdate = 0x124;
    public static final short eResult_LoadLibraryFailedUpdate = 0x127;
    public static final short eResult_LoadLibraryFailed = 0x126;
	public static final short eResult_LoadLibraryFailedAll = 0x128;
	public static final short eResult_LoadLibraryFailedNotFoundUpdate = 0x129;
	public static final short eResult_LoadLibraryFailedNotFoundUpdateAndAll = 0x12a;
	//释放so库
	public static final short  eResult_UnzipOpenFileFailed =  0x7000;
	/**
	 * The unzip codes share the 0x7000 block, with the offset after 0x7000 telling them apart.
	 */
	public static final short  eResult_UnzipWriteCurFileFailed =  0x7005;
	//统计信息
	public static final short eResult_StatisticModuleVersion = 0x5000;
	//=======================================处理结果 end===============================================//

	// 操作步骤-初始化
	public static final int eReportStep_Init = 1;
	// 操作步骤-读配置文件
	public static final int eReportStep_ReadConfigFile = 2;
	// 操作步骤-加载so库
	public static final int eReportStep_LoadLibrary = 3;
	// 操作步骤-访问cgi
	public static final int eReportStep_GetCGI1 = 4;
	// 操作步骤-下载文件
	public static final int eReportStep_DownloadFile = 5;
	// 操作步骤-校验文件
	public static final int eReportStep_CheckFile = 6;
	// 操作步骤-解压文件
	public static final int eReportStep_UnzipFile = 7;
	// 操作步骤-写配置文件
	public static final int eReportStep_WriteConfigFile = 8;

	// 服务报表类型-cgi请求时延 第一次
	public static final int eReportType_ServerInfo = 1;
	// 服务报表类型-cgi请求结果 第二次
	public static final int eReportType_UpdateModuleInfo = 2;
	
	// 服务类型-成功
	public static final int eServiceType_Success = 1;
	// 服务类型-超时
	public static final int eServiceType_Timeout = 2;
	// 服务类型-数据错误
	public static final int eServiceType_DataError = 3;
	// 服务类型-无访问CGI
	public static final int eServiceType_NoCGI = 0;
}

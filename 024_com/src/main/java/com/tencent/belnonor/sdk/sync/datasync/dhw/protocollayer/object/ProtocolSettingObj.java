/*
 * Collects the settings a sync protocol session needs: login account, sync parameters,
 * authorization keys, map counts, picture size limits, version info and Android device details.
 * Callers fill it through initDeviceInfo, initSyncInfo and initVersionInfo or through the
 * individual setters, then call isParameterLegal to see whether the required fields are present.
 * The constructor only chooses picture dimensions. Everything else is plain mutable state whose
 * getters return the stored values directly.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;

public class ProtocolSettingObj {
   //CS_LOGIN
   private String account = null;
   /**
    * Stores the integer code from Account_Type.toInt rather than the enum; convertAccountType
    * turns it back into the enum.
    */
   private int accountType = 0;
   private String password = null;
   //CS_SYNC_INIT
   private String syncKey = null;
   private int syncType = 0;
   //CS_AUTHORIZE
   private String loginInKey = null;
   private byte eType;                          // 图片压缩格式
   private byte cType;                          // 大尺寸或小尺寸出格
   private String lc = null;
   private byte[] t3 = null;
   private byte[] dynamicKey = null;
   private byte[] permanentKey = null;
   //CS_SYNC_DATA_LIST_END
   private boolean mapExist = true;
   private int contactMapNum = 0;
   private int groupMapNum = 0;
   //CS_IO_INIT
   private short picSpecHeight;
   private short  picSpecWidth;
   /**
    * picSpecSize gets no value in the constructor, so it stays 0 unless setPicSpecSize is called.
    */
   private int picSpecSize;
   
   private short sdkVersion;
   private int productType;  //上报产品标识号

   public ProtocolSettingObj() {
   
		// When the SDK version helper reports 4.0 or later, pictures are limited to 640x640,
		// otherwise to 256x256.
		if (BelnoNorUtils.isSDKVersionLargerOrEquals4_0()) {
			picSpecHeight = 640;
			picSpecWidth = 640;
		} else {
			picSpecHeight = 256;
			picSpecWidth = 256;
		}
	}
   
   public enum Account_Type{
   	
   	/**
   	 * Each constant's code, 1 through 6, is the value that initSyncInfo writes into accountType.
   	 */
   	QQ(1),
	MB(2),
	EMAIL(3),
	FB(4),
	THIRDPARTY(5),
	VKEY(6),
	;
    private int typeCode;    

	Account_Type( int typeCode){    	
		this.typeCode = typeCode;
	}
	public int toInt(){
		return this.typeCode;
	}
   }
   
	/**
	 * Turns a stored integer back into an Account_Type. Any value not listed, including 0,
	 * falls back to QQ.
	 */
	public static Account_Type convertAccountType(int type){
		// A freshly built object still has accountType 0, so convertAccountType(getAccountType())
		// returns QQ until initSyncInfo or setAccountType changes it.
		switch(type){
			case 1:
				return Account_Type.QQ;
			case 2:
				return Account_Type.MB;
			case 3:
				return Account_Type.EMAIL;
			case 4:
				return Account_Type.FB;
			case 5:
				return Account_Type.THIRDPARTY;
			case 6:
				return Account_Type.VKEY;
			default:
				return Account_Type.QQ;
		}
	}
	
	
   //android 手机信息   
   private String imei = null;
   private String imsi = null;
   private String manufactor = null;
   private String model = null;
   private short language;
   private String systemVersion = null;
   private long channelId;
   private int networkType;
   
   /**
    * Raw ArrayList with no element type; it stays null until setTokenId is called.
    */
   private ArrayList tokenId = null;               // 列表类型的数据
   
   /**
    * 初始化手机的基本信息
    */
	public void initDeviceInfo(String imei,String imsi,String manufactor,String model,String systemVersion,int networkType){
		this.setImei(imei);
		this.setImsi(imsi);
		this.setManufactor(manufactor);
		this.setModel(model);
		this.setSystemVersion(systemVersion);
		this.setNetworkType(networkType);
	}
	
	/**
	 * 初始化同步信息
	 * @param account
	 * @param accountType
	 * @param syncKey
	 * @param syncType
	 * @param loginInKey
	 * @param eType
	 * @param cType
	 * @param lc
	 * @param t3
	 * @param dynamicKey
	 * @param permanentKey
	 */
	public void initSyncInfo(String account,Account_Type accountType,String syncKey,int syncType,
			String loginInKey,byte eType,byte cType,String lc,byte[] t3,byte[] dynamicKey,byte[] permanentKey
			){
		this.setAccount(account);
		this.setAccountType(accountType.toInt());
		this.setSyncKey(syncKey);
		this.setSyncType(syncType);
		this.setLoginInKey(loginInKey);
		this.seteType(eType);
		this.setcType(cType);
		this.setLc(lc);
		this.setT3(t3);
		this.setDynamicKey(dynamicKey);
		this.setPermanentKey(permanentKey);
	}
	/**
	 * 初始化版本信息
	 * @param sdkVersion
	 * @param productType
	 */
	public void initVersionInfo(short sdkVersion,int productType){
		this.setSdkVersion(sdkVersion);
		this.setProductType(productType);
	}
   
	/**
	 * Returns 0 when every checked field is present, otherwise the code of the first failing
	 * check, in this order: 1 account, 2 imei, 3 t3, 4 dynamicKey, 5 lc, 6 loginInKey. For
	 * example, account "a" with imei "12345" returns 2 even when all later fields are also
	 * missing. Password, syncKey and permanentKey are not checked.
	 */
	public int isParameterLegal(){
		int result = 0;
		if(this.account == null || this.account.length() == 0){
			result = 1;
		}else if(this.imei == null || this.imei.length() < 6) {
			result = 2; 
		}else if(this.t3 == null || this.t3.length == 0){
			result = 3;
		}else if(this.dynamicKey == null || this.dynamicKey.length == 0){
			result = 4;
		}else if(this.lc == null || this.lc.length() == 0){
			result = 5;
		}else if(this.loginInKey == null || this.loginInKey.length() == 0){
			result = 6;
		}
		return result;
	}

	public String getAccount() {
		return account;
	}

	public int getAccountType() {
		return accountType;
	}

	public long getChannelId() {
		return channelId;
	}

	public int getContactMapNum() {
		return contactMapNum;
	}

	public byte[] getDynamicKey() {
		return dynamicKey;
	}

	public int getGroupMapNum() {
		return groupMapNum;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public short getLanguage() {
		return language;
	}

	public String getLc() {
		return lc;
	}

	public String getLoginInKey() {
		return loginInKey;
	}

	public String getManufactor() {
		return manufactor;
	}

	public String getModel() {
		return model;
	}

	public int getNetworkType() {
		return networkType;
	}

	public String getPassword() {
		return password;
	}

	public byte[] getPermanentKey() {
		return permanentKey;
	}

	public short getPicSpecHeight() {
		return picSpecHeight;
	}

	public int getPicSpecSize() {
		return picSpecSize;
	}

	public short getPicSpecWidth() {
		return picSpecWidth;
	}

	public int getProductType() {
		return productType;
	}

	public short getSdkVersion() {
		return sdkVersion;
	}

	public String getSyncKey() {
		return syncKey;
	}

	public int getSyncType() {
		return syncType;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public byte[] getT3() {
		return t3;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller are seen by this object.
	 */
	public ArrayList getTokenId() {
		return tokenId;
	}

	public byte getcType() {
		return cType;
	}

	public byte geteType() {
		return eType;
	}

	public boolean isMapExist() {
		return mapExist;
	}


	public void setAccount(String account) {
		this.account = account;
	}


	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}


	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}


	public void setContactMapNum(int contactMapNum) {
		this.contactMapNum = contactMapNum;
	}


	/**
	 * The array reference is stored as given, so later writes into the caller's array also show up
	 * here and in isParameterLegal.
	 */
	public void setDynamicKey(byte[] dynamicKey) {
		this.dynamicKey = dynamicKey;
	}


	public void setGroupMapNum(int groupMapNum) {
		this.groupMapNum = groupMapNum;
	}


	public void setImei(String imei) {
		this.imei = imei;
	}


	public void setImsi(String imsi) {
		this.imsi = imsi;
	}


	public void setLanguage(short language) {
		this.language = language;
	}


	public void setLc(String lc) {
		this.lc = lc;
	}


	public void setLoginInKey(String loginInKey) {
		this.loginInKey = loginInKey;
	}


	public void setManufactor(String manufactor) {
		this.manufactor = manufactor;
	}


	/**
	 * Replaces the default of true; nothing else in this class reads mapExist.
	 */
	public void setMapExist(boolean mapExist) {
		this.mapExist = mapExist;
	}


	public void setModel(String model) {
		this.model = model;
	}


	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}


	public void setPassword(String password) {
		this.password = password;
	}


	public void setPermanentKey(byte[] permanentKey) {
		this.permanentKey = permanentKey;
	}


	public void setPicSpecHeight(short picSpecHeight) {
		this.picSpecHeight = picSpecHeight;
	}


	public void setPicSpecSize(int picSpecSize) {
		this.picSpecSize = picSpecSize;
	}


	public void setPicSpecWidth(short picSpecWidth) {
		this.picSpecWidth = picSpecWidth;
	}


	public void setProductType(int productType) {
		this.productType = productType;
	}


	public void setSdkVersion(short sdkVersion) {
		this.sdkVersion = sdkVersion;
	}


	public void setSyncKey(String syncKey) {
		this.syncKey = syncKey;
	}


	public void setSyncType(int syncType) {
		this.syncType = syncType;
	}


	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}


	public void setT3(byte[] t3) {
		this.t3 = t3;
	}


	/**
	 * Keeps the caller's list instance; passing null puts the field back to its initial state.
	 */
	public void setTokenId(ArrayList tokenId) {
		this.tokenId = tokenId;
	}


	public void setcType(byte cType) {
		this.cType = cType;
	}


	public void seteType(byte eType) {
		this.eType = eType;
	}
   
}

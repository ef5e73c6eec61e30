/*
 * Plain holder for the account, device and protocol settings of a sync run, filled by
 * BaseSyncProcessor.initSyncSettings and reset by clear. Fields start with defaults, and each
 * public init form overwrites most of them in one call.
 */
package com.tencent.qqpim.sdk.sync.datasync;

/**
 * sync account's information
 * 
 */
public class SyncSettings {

    /**
     * These two defaults are restored by init() and by the ten-argument init.
     */
    private int max_count = 500; // default value
    private int max_size = 32000;// default value
    private int accountType = -1;
    private String account = "";
    private String loginKey = "";
    /**
     * Stored and returned as the same array reference with no copy; null by default and after
     * clear.
     */
    private byte[] r2;
    // sid
    private String sid = "";
    private String lcString = "";
    private String imeiStr = "";
	
	private String imsiStr= ""; 
    private int productType=0;
	/**
	 * Bit field with 2 for encryption and 1 for compression, as built in
	 * BaseSyncProcessor.initSyncSettings; 3 sets both.
	 */
	private int syncOption=3;//default is encrypt & compress		


    private boolean useDynamicKey = false; //default is not useDynamicKey
    /**
     * Restores the field defaults except productType and useDynamicKey, which keep their current
     * values.
     */
    private void init(){
        setMax_count(500);
        setMax_size(32000);
        setAccountType(-1);
        setAccount("");
        setLoginKey("");
        setR2(null);
        setSid("");
        setLcString("");
        setImeiStr("");
        setImsiStr("");
        setSyncOption(3);
    }
    /**
     * Called by BaseSyncProcessor.initData before a new set of settings is applied.
     */
    public void clear() {
        init();
    }

    public String getAccount() {
        return account;
    }

    public int getAccountType() {
        return accountType;
    }
    

	public String getImeiStr() {
		return imeiStr;
	}
	
	public String getImsiStr() {
		return imsiStr;
	}

    public String getLcString() {
        return lcString;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public int getMax_count() {
        return max_count;
    }

    public int getMax_size() {
        return max_size;
    }

    public int getProductType() {
        return productType;
    }

    public byte[] getR2() {
        return r2;
    }

    public String getSid() {
        return sid;
    }
    
    public int getSyncOption(){
    	return syncOption;
    }

    /**
     * Sets every field except productType and useDynamicKey straight from the arguments, with no
     * checks.
     */
    public void init(int max_count, int max_size, int accountType,
            String account, String loginKey, byte[] r2, String sid,
            String lcString, String imeiStr, String imsiStr,int syncOption) {
        setMax_count(max_count);
        setMax_size(max_size);
        setAccountType(accountType);
        setAccount(account);
        setLoginKey(loginKey);
        setR2(r2);
        setSid(sid);
        setLcString(lcString);
        setImeiStr(imeiStr);
        setImsiStr(imsiStr);
        setSyncOption(syncOption);
    }

    /**
     * Used by BaseSyncProcessor.initSyncSettings: max count, max size and sid return to defaults,
     * deviceCode becomes lcString and productId becomes productType, so every field is assigned
     * here.
     */
    public void init(final int accountType, final String account,
            final String loginKey, final byte[] r2, 
            final String deviceCode, final String imeiStr, final String imsiStr,
            final int syncOption,final boolean useDynamicKey,final int productId ) {
        setMax_count(500);
        setMax_size(32000);
        setSid("");

        setAccountType(accountType);
        setAccount(account);
        setLoginKey(loginKey);
        setR2(r2);
        setLcString(deviceCode);
        setImeiStr(imeiStr);
        setImsiStr(imsiStr);
        setSyncOption(syncOption);
        setUseDynamicKey(useDynamicKey);
        this.setProductType(productId);
    }

    public boolean isUseDynamicKey() {
        return useDynamicKey;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setImeiStr(String imeiStr) {
        this.imeiStr = imeiStr;
    }
    
    public void setImsiStr(String imsiStr) {
        this.imsiStr = imsiStr;
    }

    public void setLcString(String lcString) {
        this.lcString = lcString;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public void setMax_size(int max_size) {
        this.max_size = max_size;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setR2(byte[] r2) {
        this.r2 = r2;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
    
    public void setSyncOption(int syncOption){
    	this.syncOption=syncOption;
    }


    public void setUseDynamicKey(final boolean useDynamicKey) {
        this.useDynamicKey = useDynamicKey;
    }
}

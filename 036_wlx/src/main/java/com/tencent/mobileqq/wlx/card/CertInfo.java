/*
 * Carries a user name, an alias and raw certificate bytes between callers as plain fields with no
 * checks of their own.
 */
package com.tencent.mobileqq.wlx.card;

public class CertInfo {
    
    
    private String userName; 
    private String certAlias;
    private byte[] certData;
    
    /**
     * 构造CertInfo
     */
    public CertInfo() {
        
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCertData(byte[] certData) {
        this.certData = certData;
    }

    public void setCertAlias(String certAlias) {
        this.certAlias = certAlias;
    }

    public byte[] getCertData() {
        return certData;
    }
    
    /**
     * Returns a fixed label, so logging an instance never prints the certificate bytes.
     */
    @Override
    public String toString()
    {
        return "UserCertInfo";
    }
}

/*
 * Holds one chosen server target and renders it as a URL. The first constructor takes what
 * NACEngine.createResult picked. The second parses a URL string into domain parts in domain mode.
 * getUrl prefers the IP address when one is set and otherwise uses the domain, with getProtocol
 * and getPort filling in defaults.
 */
package com.tencent.huanji.module.nac;

import com.tencent.huanji.protocol.jce.IPDataAddress;

import java.net.MalformedURLException;
import java.net.URL;

public class NACResult {
    public long areaCode;
    public IPDataAddress address;
    public String domain;
    public String domainFile;
    public String domainProtocol;
    public NACEngine$NACEMode mode;
    public int domainPort;

    public NACResult(IPDataAddress address, NACEngine$NACEMode mode, String domain, int domainPort, String domainFile, long areaCode) {
        this.address = address;
        this.mode = mode;
        this.domain = domain;
        this.domainPort = domainPort;
        this.domainFile = domainFile;
        this.areaCode = areaCode;
    }

    /**
     * On a malformed URL the stack trace is printed and every field keeps its default: null
     * domain, protocol and mode, and port 0.
     */
    public NACResult(String str) {
        try {
            URL url = new URL(str);
            this.domain = url.getHost();
            this.domainPort = url.getPort();
            this.domainFile = url.getFile();
            this.domainProtocol = url.getProtocol();
            this.address = null;
            this.mode = NACEngine$NACEMode.NACMODE_DOMAIN;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public String getUrl() {
        if (this.address == null) {
            return getProtocol() + "://" + this.domain + ":" + getPort() + getDomainFile();
        }
        // With an address set, its ip and port replace the domain and port, but the protocol and
        // file still come from the domain fields.
        return getProtocol() + "://" + this.address.ip + ":" + ((int) this.address.port) + getDomainFile();
    }

    public String getDomainFile() {
        return this.domainFile == null ? "" : this.domainFile;
    }

    public int getPort() {
        // URL.getPort() returns -1 when the URL names no port, so this falls back to the protocol's default port.
        return this.domainPort < 0 ? ("https".equalsIgnoreCase(getProtocol()) ? 443 : 80) : this.domainPort;
    }

    public String getProtocol() {
        // The first constructor never sets the protocol, so engine results render as http unless
        // the public field is set later.
        return this.domainProtocol == null ? "http" : this.domainProtocol;
    }

    @Override
    public String toString() {
        String str;
        StringBuilder append = new StringBuilder().append("NACResult{mIpDataAddress=");
        if (this.address != null) {
            str = this.address.ip + ":" + ((int) this.address.port);
        } else {
            str = null;
        }
        return append.append(str).append(", mMode=").append(this.mode).append(", mDomain='").append(this.domain).append('\'').append(", mDomainPort=").append(this.domainPort).append(", mDomainFile='").append(this.domainFile).append('\'').append(", mDomainProtocol='").append(this.domainProtocol).append('\'').append(", areaCode=").append(this.areaCode).append('}').toString();
    }
}

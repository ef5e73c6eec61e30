/*
 * Measures how long the phases of an HTTP fetch take, in milliseconds from
 * System.currentTimeMillis. probeDns times DNS lookup, TCP connect, sending a hand-written GET,
 * waiting for the first byte and draining the body over a raw socket. probeProxy times the same
 * fetch through HttpURLConnection, routed through the system proxy or a gateway picked from the
 * APN name. measureConnect times only a TCP connect. The methods are static and share no state;
 * each catches its own errors, logs them through ELog and reports unreached phases as -1.
 */
package com.tencent.feedback.net;

import android.net.Proxy;

import com.tencent.feedback.common.ELog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public final class NetworkProbe
{
    /**
     * Returns null for a null or empty path. Otherwise it always returns a result; if a step
     * throws, the phases already timed keep their values and the later ones stay at -1.
     */
    public static ProbeResult probeDns(String path)
    {
        if ((path == null) || (path.equals(""))) {
            return null;
        }
        ProbeResult ret = new ProbeResult();
        Socket socket = null;
        OutputStream request = null;
        InputStream response = null;
        try
        {
            URL url = new URL(path);
            String host = url.getHost();
            long start = System.currentTimeMillis();
            InetAddress net = InetAddress.getByName(host);
            long dns = System.currentTimeMillis();
            
            ret.dnsTime = (dns-start);
            
            ELog.info("dns: "+ret.dnsTime);
            
            StringBuffer sb = new StringBuffer();
            // Java bytes are signed, so each negative byte gets 256 added to print as 0..255; for
            // example -64 becomes 192. Every byte is preceded by a dot, and substring(1) drops the
            // leading one.
            byte ip_b[] = net.getAddress();
            for (int i = 0; i < ip_b.length; i++)
                sb.append("." + (ip_b[i] < 0 ? ip_b[i] + 256 : (int)ip_b[i]));

            ret.ip = sb.substring(1);
            sb.setLength(0);

            // URL.getPort() returns -1 when the path names no port, and 80 is used in that case.
            int port = url.getPort() < 0 ? 80 : url.getPort();
            InetSocketAddress inetaddr = new InetSocketAddress(net, port);
            start = System.currentTimeMillis();
            socket = new Socket();
            // The connect is bounded to 30 s, and setSoTimeout makes each later read() throw after
            // 30 s without data.
            socket.connect(inetaddr, 30000);
            socket.setSoTimeout(30000);
            long connection = System.currentTimeMillis();
            
            ret.connectTime = (connection-start);
            
            ELog.info("conn: "+ret.connectTime);
                     
            // Hand-written request over the raw socket so each phase can be timed
            String file = "GET "+(url.getPath().length() == 0 ? "/" : url.getPath())+(url.getQuery() == null ? "" : "?"+url.getQuery())+" HTTP/1.1\r\n" +
            		"Host: "+host+"\r\n" +
            		"Connection: close\r\n\r\n";
            request = socket.getOutputStream();
            response = socket.getInputStream();
          
            start = System.currentTimeMillis();
            request.write(file.getBytes("UTF-8"));
            request.flush();
            long we = System.currentTimeMillis();
            
            ret.requestTime = (we-start);
            
            ELog.info("re: "+ret.requestTime);           
            
            start = System.currentTimeMillis();
            // This read blocks until the first response byte arrives, so waitTime is the time to
            // first byte. That byte is consumed here and is not part of readTime.
            response.read();
            long readResponeHeader = System.currentTimeMillis();
            
            ret.waitTime = (readResponeHeader-start);
            
            ELog.info("wait: "+ret.waitTime);
           
            start = System.currentTimeMillis();
            // The rest of the response is drained byte by byte until end of stream. readTime
            // therefore covers the whole body, with a 30 s connect limit and a 30 s read timeout.
            do if (response.read() == -1)
                 break;
            while (true);
            long readResponeBody = System.currentTimeMillis();
            
            ret.readTime = (readResponeBody-start);
            
            ELog.info("readp: "+ (ret.readTime));           
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            ELog.error( t.getMessage());
            
        }
        finally
        {
            // Each stream and the socket are closed in separate try blocks so that a failure
            // closing one still lets the others close.
            try
            {
                if (request != null)
                    request.close();                
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                if (response != null)
                    response.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                if (socket != null) {
                    socket.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                ELog.error(e.getMessage());
            }
        }       
        return ret;
    }
    
    /**
     * Returns the connect time in ms, or -1 when ip is null, port is not positive, or the connect
     * fails or passes its 30 s limit.
     */
    public static long measureConnect(String ip,int port)
    {
        if(ip != null && port > 0)
        {
            Socket socket = null;
            long ret = -1;
            // The clock starts before the InetSocketAddress is built, and that constructor
            // resolves a host name, so name lookup counts toward the result when ip is not a
            // literal address.
            long start = System.currentTimeMillis();            
                InetSocketAddress inetaddr = new InetSocketAddress(ip, port);
                try
                {
                    socket = new Socket();
                    socket.connect(inetaddr, 30000);                    
                    long connection = System.currentTimeMillis();
                    ret = (connection-start);                  
                    ELog.info("s conn:"+ret);                
                }
                catch(Throwable e)
                {
                    e.printStackTrace();
                    ELog.error(e.getMessage());
                    ELog.debug("exception " +ip+":"+ port);
                }
                finally
                {
                    if(socket != null)
                        try
                        {
                            socket.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                            ELog.error(e.getMessage());
                        }
                }
            
                     
            return ret;
        }
        else
            return -1;
    }

    
    /**
     * Returns null for a null or empty path. All timing fields are set only after the body has
     * been fully read, so any exception leaves every time at -1 and ip empty.
     */
    public static ProbeResult probeProxy(String path,String apn)
    {
        if ((path == null) || (path.equals(""))) {
            return null;
        }
        
        OutputStream request = null;
        InputStream response = null;
        HttpURLConnection connection = null;
        ProbeResult pr = new ProbeResult();
        
        try
        {
            URL url = new URL(path);
            
            InetSocketAddress addr = null;
            
            // These are the platform's default proxy settings; a blank host or a non-positive port
            // counts as no proxy.
            String proxyhost = Proxy.getDefaultHost();
            int proxyport = Proxy.getDefaultPort();
            
            if(proxyhost == null || proxyhost.trim().length() == 0 || proxyport <= 0)
            {
                ELog.info("no default proxy!");
                // Without a system proxy, fall back to the carrier WAP gateway named by the APN
                ProxyInfo pi = null;
                if(apn != null && apn.trim().length() > 0 )
                {
                    String lowerApn = apn.toLowerCase();
                    pi = new ProxyInfo();
                    if(lowerApn.contains("ctwap"))
                    {
                        ELog.info("search ctwap");
                        pi.host = "10.0.0.200";
                        pi.port = 80;
                    }
                    else if(lowerApn.contains("cmwap"))
                    {
                        ELog.info("search cmwap");
                        pi.host = "10.0.0.172";
                        pi.port = 80;
                    }
                    else if(lowerApn.contains("uniwap"))
                    {
                        ELog.info("search uniwap");
                        pi.host = "10.0.0.172";
                        pi.port = 80;
                    }
                }
                
                if(pi == null)
                {
                    proxyhost = null;
                }
                else
                {
                    proxyhost = pi.host;
                    proxyport = pi.port;
                }
            }           
            
            if(proxyhost != null && proxyhost.trim().length() > 0)
            {
                addr = new InetSocketAddress(proxyhost, proxyport);                
                ELog.info("apn "+apn+" find proxy ["+proxyhost+":"+proxyport+"]");
            }
            
            // With no usable proxy address the connection goes direct; otherwise it is opened
            // through an HTTP-type java.net.Proxy.
            if(addr == null)
            {
                connection = (HttpURLConnection)url.openConnection();
            }
            else
            {
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, addr);                
                connection = (HttpURLConnection)url.openConnection(proxy);
            }
            
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
           
            // The phases here are not the same as in probeDns. connectTime covers connect(),
            // requestTime covers getOutputStream(), and waitTime runs until getInputStream()
            // returns.
            long connStart = System.currentTimeMillis();
            connection.connect();            
            long reqStart = System.currentTimeMillis();
            request = connection.getOutputStream();
            long reqEnd = System.currentTimeMillis();
            
            response = connection.getInputStream();
            long readStart = System.currentTimeMillis();
            // Drains the body byte by byte to end of stream, each read bounded by the 30 s read
            // timeout.
            do if (response.read() == -1)
                 break;
            while (true);
            long readEnd = System.currentTimeMillis();
            
            // Name lookup happens inside the connection or at the proxy and is not timed
            // separately, so dnsTime is reported as -1 and no IP is recorded.
            pr.ip = "";
            pr.dnsTime = -1;            
            pr.connectTime = (reqStart- connStart);
            pr.requestTime = (reqEnd - reqStart);
            pr.waitTime = (readStart- reqEnd);
            pr.readTime = (readEnd - readStart);          
                
            ELog.info("dns "+pr.dnsTime);
            ELog.info("connetionElapse "+pr.connectTime);
            ELog.info("requestElapse "+pr.requestTime);
            ELog.info("waitElapse "+pr.waitTime);
            ELog.info("readResponeElapse "+pr.readTime);
           
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            ELog.error(t.getMessage());          
            
        }
        finally
        {
            try
            {
                if (request != null)
                    request.close();                
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                if (response != null)
                    response.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
           
            // disconnect() is called after both streams are closed and also runs when the fetch
            // failed part way.
            if (connection != null)
              connection.disconnect();                
           
        }        
       
        return pr;
    }
    
    /**
     * The defaults of "" and -1 are what the blank-host check in probeProxy relies on when an APN
     * matches no known name.
     */
    static final class ProxyInfo{
        public String host = "";
        public int port = -1;        

        public ProxyInfo(){}
    }
    
    /**
     * Holds one probe's results. ip is the resolved address as dotted decimal text, and each time
     * is in milliseconds, with -1 meaning that phase was not measured.
     */
    public static final class ProbeResult{
        public ProbeResult(){}       
        public String ip = "";
        public long dnsTime = -1;
        public long connectTime = -1;
        public long requestTime = -1;
        public long waitTime = -1;
        public long readTime = -1;   
       
    }
   
    
}

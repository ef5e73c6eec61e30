package com.welveno.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;

import com.syteria.component.network.NetworkState;
import com.syteria.component.util.PlatformUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtil
{

    public static final String APN_NAME_WIFI = "wifi";

    /**
     * Timeouts are in milliseconds. TO_WAIT values are socket read timeouts and TO_REGISTRATION
     * values are connect timeouts. The Wi-Fi values are half the others.
     */
    public static final int TO_WAIT = 20000;

    public static final int TO_WAIT_WIFI = 10000;

    /**
     * Not final, so callers can change the connect timeouts at runtime.
     */
    public static int TO_REGISTRATION = 10000;

    public static int TO_REGISTRATION_WIFI = 5000;

    /**
     * Queried only on platform versions below 17.
     */
    private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * When NetworkState.getInstance().isWifi() is true, the client uses 5000 ms connect and 10000 ms read
     * timeouts instead of 10000 ms and 20000 ms.
     */
    public static HttpClient createHttpClient(boolean safeForMultiThreads, boolean useDefaultClient)
    {

        BasicHttpParams params = new BasicHttpParams();

        if (NetworkState.getInstance().isWifi())
        {
            HttpConnectionParams.setConnectionTimeout(params, HttpUtil.TO_REGISTRATION_WIFI);
            HttpConnectionParams.setSoTimeout(params, HttpUtil.TO_WAIT_WIFI);
        }
        else
        {
            HttpConnectionParams.setConnectionTimeout(params, HttpUtil.TO_REGISTRATION);
            HttpConnectionParams.setSoTimeout(params, HttpUtil.TO_WAIT);
        }

        // With useDefaultClient set, safeForMultiThreads is ignored and the library's default
        // connection manager is used.
        if (useDefaultClient)
        {
            return new DefaultHttpClient(params);
        }
        else
        {
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // If https registration throws, the client is still built with only http registered.
            try
            {
                schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(),
                        443));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // SingleClientConnManager holds one connection at a time. The thread-safe pool is
            // needed when one client is shared across threads.
            ClientConnectionManager conman = safeForMultiThreads ? new ThreadSafeClientConnManager(
                    params, schemeRegistry) : new SingleClientConnManager(params, schemeRegistry);
            DefaultHttpClient client = new DefaultHttpClient(conman, params);
            client.setRoutePlanner(new DefaultHttpRoutePlanner(conman.getSchemeRegistry()));
            return client;
        }
    }

    /**
     * True only when the application context exists and the active network is mobile. With no
     * active network it returns false.
     */
    public static boolean isViaMobile()
    {
        boolean useCMWap = false;
        Context appContext = BaseApplication.getContext();
        if (appContext != null)
        {
            NetworkInfo netinfo = ((ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            useCMWap = (netinfo != null && NetworkUtil.isMobileNetworkInfo(netinfo));
        }
        return useCMWap;
    }

    /**
     * On mobile, the proxy is a fixed one chosen by APN name, and other APNs get none. Otherwise
     * the system proxy is used if a host is set. Null means connect directly.
     */
    public static HttpUtil$NetworkProxy getProxy()
    {
        if (HttpUtil.isViaMobile())
        {
            String apnName = HttpUtil.getAPN();
            if (apnName != null)
            {
                if (apnName.equalsIgnoreCase("cmwap"))
                {
                    return new HttpUtil$NetworkProxy("10.0.0.172", 80);
                }
                else if (apnName.equalsIgnoreCase("3gwap"))
                {
                    return new HttpUtil$NetworkProxy("10.0.0.172", 80);
                }
                else if (apnName.equalsIgnoreCase("uniwap"))
                {
                    return new HttpUtil$NetworkProxy("10.0.0.172", 80);
                }
                else if (apnName.equalsIgnoreCase("ctwap"))
                {
                    return new HttpUtil$NetworkProxy("10.0.0.200", 80);
                }
            }
        }
        else
        {
            String host = HttpUtil.getProxyHost();
            int port = HttpUtil.getProxyPort();
            // Rejects the -1 port returned when the port is unset or not a number.
            if (!HttpUtil.isEmpty(host) && port >= 0)
            {
                return new HttpUtil$NetworkProxy(host, port);
            }
        }

        return null;
    }

    private static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    private static String getProxyHost()
    {
        // Below version 11 the proxy comes from android.net.Proxy, and from the JVM system
        // properties otherwise.
        if (PlatformUtil.version() < 11)
            return android.net.Proxy.getDefaultHost();
        else
            return System.getProperty("http.proxyHost");
    }

    private static int getProxyPort()
    {
        if (PlatformUtil.version() < 11)
            return android.net.Proxy.getDefaultPort();
        else
        {
            // Stays -1 when the property is missing or unparsable.
            int port = -1;
            String portString = System.getProperty("http.proxyPort");
            if (!HttpUtil.isEmpty(portString))
            {
                try
                {
                    port = Integer.parseInt(portString);
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
            return port;
        }
    }

    /**
     * Returns "wifi" on Wi-Fi, the lower-cased APN name on mobile, and null with no context, no
     * active network or no name found. Query errors are swallowed.
     */
    public static String getAPN()
    {
        String curAPN = null;
        Context appContext = BaseApplication.getContext();
        if (null != appContext)
        {
            ConnectivityManager mongr = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = mongr.getActiveNetworkInfo();
            if (networkinfo != null)
            {
                if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    curAPN = HttpUtil.APN_NAME_WIFI;
                }
                else if (NetworkUtil.isMobileNetworkInfo(networkinfo))
                {
                    if (PlatformUtil.version() < 17)
                    {
                        Cursor cur = null;
                        try
                        {
                            cur = appContext.getContentResolver().query(PREFERRED_APN_URI, null,
                                    null, null, null);
                            // If the cursor has several rows, the last row's apn wins.
                            while (cur != null && cur.moveToNext())
                            {
                                curAPN = cur.getString(cur.getColumnIndex("apn"));
                            }
                        }
                        catch (Throwable e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            if (null != cur)
                            {
                                cur.close();
                            }
                        }
                    }
                    // Falls back to the network's extra info when the table gave nothing, and
                    // always does so from version 17 on.
                    if (TextUtils.isEmpty(curAPN))
                    {
                        curAPN = networkinfo.getExtraInfo();
                    }
                }

                if (curAPN != null)
                {
                    curAPN = curAPN.toLowerCase();
                }
            }
        }
        return curAPN;
    }
}

/*
 * Two static helpers. One classifies the active connection as Wi-Fi (0), mobile (1), 2G (2) or
 * none (-1). The other reads one field of this process's /proc/<pid>/net/netstat file and returns
 * it as text.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class NetworkUtils {
    private static final int NET_TYPE_WIFI=0;
    private static final int NET_TYPE_MOBILE=1;
    private static final int NET_TYPE_2G=2;

    /**
    * 返回网络的连接类型
    */
    public static final int getNetworkType2(Context context)
    {
        // A missing ConnectivityManager is treated the same as having no network.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
        if(cm==null)
        {
            return -1;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A network that is present but not available also yields -1. A non-Wi-Fi network is
        // classed by radio type: GPRS, EDGE and CDMA count as 2G, and everything else counts as
        // mobile.
        if(networkInfo!=null && networkInfo.isAvailable()){
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                //wifi网络
                return NET_TYPE_WIFI;
            }else{
                //移动网络
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                switch (telephonyManager.getNetworkType())
                {
                    case TelephonyManager.NETWORK_TYPE_GPRS: //2G
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return NET_TYPE_2G;
                    default:
                        return NET_TYPE_MOBILE;
                }
            }
        }
        //如果没有网络,则返回-1
        return -1;
    }


    /**
     * Returns the ninth space-separated token of the file's fourth line. It returns "0" if the
     * file cannot be read or has fewer than four lines, and "-1" if that line has fewer than nine
     * tokens.
     */
    public static String readNetstatValue() {
        String NETWORK_ADD = "/proc/" + Process.myPid()+"/net/netstat";
        String result = "0";
        FileReader fr = null;
        BufferedReader localBufferedReader = null;
        try {
            fr = new FileReader(NETWORK_ADD);
            localBufferedReader = new BufferedReader(fr, 8192);
            // The first three lines are skipped; only when the third exists is the fourth read.
            localBufferedReader.readLine();
            localBufferedReader.readLine();
            String rec_line = localBufferedReader.readLine();
            if (rec_line != null) {
                rec_line = localBufferedReader.readLine();
            }
            if (rec_line != null) {
                // Splitting on a single space means runs of spaces yield empty tokens, and these
                // count toward index 8.
                String[] values = rec_line.split(" ");
                if (values.length >= 9) {
                    result = values[8];
                }
                else {
                    result = "-1";
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
                if (localBufferedReader != null) {
                    localBufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}

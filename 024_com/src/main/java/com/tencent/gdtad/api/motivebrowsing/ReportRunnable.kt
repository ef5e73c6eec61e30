package com.tencent.gdtad.api.motivebrowsing

import com.tencent.qphone.base.util.QLog

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * Fires a GET to the given URL and logs only the response code. The response body is never read.
 */
public class ReportRunnable(private val url: String) : Runnable {
    override fun run() {
        // A malformed URL or a failure to open the connection is thrown out of run(). An I/O failure
        // while connecting or reading is logged, and disconnect still runs.
        val urlConnection: URLConnection = URL(this.url).openConnection()
        // A connection that is not HTTP(S) does nothing.
        if(urlConnection is HttpURLConnection) {
            urlConnection.setRequestMethod("GET")
            // With 10 s for connecting and 10 s for reading, one call can block for about 20 s, so
            // run it off the UI thread.
            urlConnection.setConnectTimeout(10000)
            urlConnection.setReadTimeout(10000)
            urlConnection.setUseCaches(false)
            try {
                urlConnection.connect()
                val responseCode: Int = urlConnection.getResponseCode()
                if(QLog.isColorLevel()) {
                    QLog.d("GdtMotiveBrowsingViewModel", 2, "reportBannerAd rspCode" + responseCode)
                }
            } catch (e: IOException) {
                if(QLog.isColorLevel()) {
                    QLog.d("GdtMotiveBrowsingViewModel", 2, "reportBannerAd failed " + e)
                }
            } finally {
                urlConnection.disconnect()
            }
        }
    }
}

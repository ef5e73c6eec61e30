/*
 * Sends one HTTP GET to a report URL and only logs the response code. run() does blocking network
 * I/O, so it has to execute off the main thread.
 */
package com.tencent.gdtad.api.motivebrowsing

import com.tencent.qphone.base.util.QLog

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

public class ReportRunnable(private val url: String) : Runnable {
    override fun run() {
        val urlConnection: URLConnection = URL(this.url).openConnection()
        // For a non-HTTP URL, no request is made.
        if(urlConnection is HttpURLConnection) {
            urlConnection.setRequestMethod("GET")
            // Connecting and reading are each capped at 10,000 ms.
            urlConnection.setConnectTimeout(10000)
            urlConnection.setReadTimeout(10000)
            urlConnection.setUseCaches(false)
            urlConnection.connect()
            val responseCode: Int = urlConnection.getResponseCode()
            if(QLog.isColorLevel()) {
                QLog.d("GdtMotiveBrowsingViewModel", 2, "reportBannerAd rspCode" + responseCode)
            }
            urlConnection.disconnect()
        }
    }
}

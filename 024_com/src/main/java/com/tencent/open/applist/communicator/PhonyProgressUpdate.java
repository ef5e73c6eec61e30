/*
 * Loops without exit on its own thread, raising a simulated percentage on each downloader in state
 * 2 about every half second until it reaches that downloader's maxPhonyPercent. Each pass reads
 * the active network: Wi-Fi (type 1) gives a step of 1.0, mobile (type 0) gives 0.5, and no
 * network or any other type skips the pass. Every raised value is written through
 * DownloadDBHelper, and the changed downloaders go to WebViewDownloadListener as one batch. The
 * map it walks is the ConcurrentHashMap owned by PieceDownloadManager, whose public add and remove
 * methods can change it during a pass.
 */
package com.tencent.open.applist.communicator;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.open.util.CommonDataAdapter;

import java.util.ArrayList;
import java.util.Iterator;

class PhonyProgressUpdate
    implements Runnable
{

    final PieceDownloadManager manager;
    DownloadDBHelper dbHelper;
    /**
     * Increment applied to each eligible downloader, reset from the network type at the start of
     * every pass.
     */
    double step;


    PhonyProgressUpdate(PieceDownloadManager pieceDownloadManager)
    {
        manager = pieceDownloadManager;
        dbHelper = WebViewDownloadListener.getInstance().getDownloadDBHelper();
        step = 1.0D;
    }

    public void run()
    {
loop:
        do
        {
poll:
            {
                try
                {
                    // -1 marks "no usable network" and stays -1 unless the type is mobile or
                    // Wi-Fi.
                    byte noNetwork = -1;
                    ConnectivityManager connectivitymanager = (ConnectivityManager)CommonDataAdapter.getInstance().getContext().getSystemService("connectivity");
                    NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
                    int i = noNetwork;
                    if(networkinfo != null)
                    {
                        int j = networkinfo.getType();
                        i = noNetwork;
                        // Mobile maps to 3 and Wi-Fi to 1, so 3 matters only by not being 1, which
                        // picks the 0.5 step.
                        if(j == 0)
                            i = 3;
                        else
                        if(j == 1)
                            i = 1;
                    }
                    // 无可用网络时只等待，不推进进度
                    if(i == -1)
                        break poll;
                    // Wi-Fi 下每次加 1，其他网络加 0.5
                    if(i == 1)
                        step = 1.0D;
                    else
                        step = 0.5D;
                    ArrayList arraylist = new ArrayList();
                    Iterator iterator = manager.downloaders.values().iterator();
                    do
                    {
                        if(!iterator.hasNext())
                            break;
                        Downloader downloader = (Downloader)iterator.next();
                        // The cap is checked before adding, so the value can pass it by up to one
                        // step: 89.5 with a cap of 90 on Wi-Fi becomes 90.5 and then stops.
                        if(downloader.getState() != 2 || downloader.phonyPercent >= downloader.maxPhonyPercent)
                            continue;
                        downloader.phonyPercent = downloader.phonyPercent + step;
                        dbHelper.updatePhonyPercent(downloader.appId, String.valueOf(downloader.phonyPercent));
                        arraylist.add(downloader);
                    } while(true);
                    // No callback is sent on a pass where nothing moved.
                    if(arraylist.size() > 0)
                    {
                        WebViewDownloadListener webviewdownloadlistener = WebViewDownloadListener.getInstance();
                        webviewdownloadlistener.onDownloadUpdate(arraylist);
                    }
                    Thread.sleep(500L);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                // Skips the sleep below, which serves only the no-network path; the normal path
                // already slept inside the try.
                continue;
            }
            try
            {
                Thread.sleep(500L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
                // An interrupt is logged and the loop goes on, so interrupting this thread does
                // not end it.
                continue loop;
            }
        } while(true);
    }
}

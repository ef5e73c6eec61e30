/*
 * Worker thread that runs one HTTP request for its HttpTask. When the task's network check returns
 * -1, it sends message 6 to the task's handler and sends no request. Otherwise it builds a GET
 * when postData is null, or a form-urlencoded POST carrying postData. It then hands that request
 * and the check result to the task's execute.
 */
package com.tencent.belnonor.sdk.utils.net;

import android.os.Message;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

class RequestThread extends Thread
{
    final HttpTask owner;

    RequestThread (HttpTask task)
    {
        this.owner = task;
    }

    @Override
    public void run()
    {
        int errCode = this.owner.checkNetwork();
        
        if (errCode == -1)
        {
            Message msg = this.owner.handler.obtainMessage (6, 0, 0, null);
            this.owner.handler.sendMessage (msg);
        }
        else if (this.owner.postData == null)
        {
            HttpGet socket = new HttpGet (this.owner.url);
            this.owner.execute (socket, errCode);
        }
        else
        {
            HttpPost socket = new HttpPost (this.owner.url);
            socket.addHeader ("Content-Type", "application/x-www-form-urlencoded");
            ByteArrayEntity entity = new ByteArrayEntity (this.owner.postData);
            // Turning chunking off makes the byte-array body go out with a Content-Length header.
            entity.setChunked (false);
            socket.setEntity (entity);
            this.owner.execute (socket, errCode);
        }
    }
}

/*
 * Base class for the Android Service that exposes the preview binder. The constructor creates a
 * ServiceBinder around this service, and onBind hands it to clients. The final onCreate calls the
 * platform's onCreate before the subclass hook onCreateService. Subclasses supply request handling
 * for SendMsg and the deletion of a picture frame by position.
 */
package com.tencent.preview.service.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.preview.remote.IServiceHandler;
import com.tencent.preview.remote.SendMsg;

import unnamed.ServiceBinder;

public abstract class AbstractBaseService extends Service
{

    public AbstractBaseService()
    {
        mBinder = new ServiceBinder(this);
    }

    public abstract void handleRequest(SendMsg sendmsg);

    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    /**
     * Final so that subclasses cannot skip super.onCreate; their startup code belongs in
     * onCreateService.
     */
    public final void onCreate()
    {
        super.onCreate();
        onCreateService();
    }

    public abstract void onCreateService();

    /**
     * 删除界面中的图片
     * @param currentAlbumPositoion 界面中的图片当前位置
     */
    public abstract void onDeletePictureFrame(int currentAlbumPositoion);

    /**
     * Created once per instance in the constructor; every onBind call returns this same binder.
     */
    IServiceHandler.Stub mBinder;
}

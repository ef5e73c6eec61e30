/*
 * Keeps a view and an item callback behind weak references, so the pack does not stop either from
 * being garbage collected. Each getter reads its reference once and returns the object, or null
 * once it has been collected, so callers must null-check before use.
 */
package com.tencent.device.file;

import android.view.View;

import com.tencent.mobileqq.data.MessageForDeviceFile$DeviceFileItemCallback;

import java.lang.ref.WeakReference;

public class DeviceFileObserver$CallbackPack
{
    final DeviceFileObserver observer;

    public WeakReference<View> view;

    public WeakReference<MessageForDeviceFile$DeviceFileItemCallback> callback;

    public DeviceFileObserver$CallbackPack(DeviceFileObserver obs, View v, MessageForDeviceFile$DeviceFileItemCallback cb)
    {
        observer = obs;
        view = new WeakReference<>(v);
        callback = new WeakReference<>(cb);
    }

    public View getView()
    {
        View v = view.get();
        return v;
    }

    public MessageForDeviceFile$DeviceFileItemCallback getCallback()
    {
        MessageForDeviceFile$DeviceFileItemCallback cb = callback.get();
        return cb;
    }
}

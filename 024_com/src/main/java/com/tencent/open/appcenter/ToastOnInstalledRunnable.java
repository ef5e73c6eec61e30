/*
 * Shows a long toast saying the app is installed, using the context given at construction. It must
 * run on a thread with a Looper, as Toast requires.
 */
package com.tencent.open.appcenter;

import android.content.Context;
import android.widget.Toast;

final class ToastOnInstalledRunnable
implements Runnable
{
final Context context;

ToastOnInstalledRunnable(Context context)
{
 this.context= context;
}

@Override
public final void run()
{
 Toast.makeText(context, "应用已安装", Toast.LENGTH_LONG).show();
}
}

/*
 * Fetches an identifier by calling a method on a content provider, with the URI and method name
 * taken from StringConstants. On API 17 and later it goes through an acquired
 * ContentProviderClient, freed with close on API 24 and later or release before that. Older
 * versions call ContentResolver.call directly. The returned Bundle becomes a Bullace: -1 when
 * there is no Bundle, -2 when its result code is not 0, otherwise the id string with code 0.
 */
package com.tencent.turingfd.sdk.xq;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public class Cascara implements Blackberry {

    /**
     * No preparation is done, so every getId call queries the provider again.
     */
    @Override
    public void prepare(Context context) {
    }

    @Override
    public Bullace getId(Context context) {
        Uri uri = Uri.parse(StringConstants.get(StringConstants.PROVIDER_URI));
        String method = StringConstants.get(StringConstants.PROVIDER_METHOD);
        Bundle result = null;
        if (Build.VERSION.SDK_INT >= 17) {
            ContentResolver pm = context.getContentResolver();
            ContentProviderClient client = pm.acquireContentProviderClient(uri);
            // Marks a completed call so the client is freed once, either in the catch block or
            // after it.
            boolean called = false;
            try {
                result = client.call(method, null, null);
                called = true;
            } catch (Throwable th) {
                if (client != null) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            }
            if (called) {
                if (Build.VERSION.SDK_INT >= 24) {
                    client.close();
                } else {
                    client.release();
                }
            }
        } else {
            ContentResolver resover = context.getContentResolver();
            result = resover.call(uri, method, null, null);
        }
        if (result == null) {
            return Bullace.fromError(-1);
        }
        int errCode = result.getInt(StringConstants.get(StringConstants.RESULT_CODE_KEY), -1);
        if (errCode != 0) {
            return Bullace.fromError(-2);
        } else {
            return new Bullace(result.getString(StringConstants.get(StringConstants.ID)), 0);
        }
    }
}

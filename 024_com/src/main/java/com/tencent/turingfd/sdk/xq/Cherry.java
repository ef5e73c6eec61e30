/*
 * Concrete Casaba whose readId sends one binder transaction and reads back the identifier string.
 * The transaction carries the host app's package name, the SHA-1 of its first signing certificate
 * as lowercase hex, and a query argument. Failures while looking up the certificate are swallowed,
 * leaving the hash null, and that null is still written into the Parcel.
 */
package com.tencent.turingfd.sdk.xq;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Cherry extends Casaba {

    /**
     * Written first in every request and must match the descriptor the remote service expects.
     */
    public static final String INTERFACE_TOKEN = StringConstants.get(StringConstants.BINDER_DESCRIPTOR);

    @Override
    public String readId(IBinder iBinder) throws RemoteException {
        Context context = AppContext.get();
        String packageName = context.getPackageName();
        String sigHex = null;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Throwable th) {
        }
        if (packageInfo != null) {
            Signature[] signs = packageInfo.signatures;
            if (signs != null && signs.length > 0) {
                byte[] certBytes = signs[0].toByteArray();
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    if (md != null) {
                        byte[] digest = md.digest(certBytes);
                        StringBuilder sb = new StringBuilder();
                        for (byte b : digest) {
                            // OR-ing with 0x100 forces three hex digits so substring(1, 3) keeps
                            // two with a leading zero; byte 0x0a gives "10a", then "0a".
                            String hex = Integer.toHexString(b & 0xff | 0x100).substring(1, 3);
                            sb.append(hex);
                        }
                        sigHex = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }
        String queryArg = StringConstants.get(StringConstants.QUERY_ARG);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(INTERFACE_TOKEN);
            data.writeString(packageName);
            data.writeString(sigHex);
            data.writeString(queryArg);
            // Code 1 with flags 0 is a synchronous call, and readException rethrows any exception
            // the service reported before the string is read.
            iBinder.transact(1, data, reply, 0);
            reply.readException();
            String id = reply.readString();
            return id;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

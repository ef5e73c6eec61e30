/*
 * Forwards live-video preload requests from the calling process to LiveVideoProcessService, which
 * runs in its own process, over a bound AIDL interface. The static methods are a facade that hands
 * each call to one lazily created client and catches every Throwable, so callers never see a
 * failure. initiate must run first: it stores the application context and starts an asynchronous
 * bind. The client holds the binder proxy only between onServiceConnected and
 * onServiceDisconnected. Requests made outside that window are dropped.
 */
package com.syteria.commoncode.module.livevideo.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.process.LiveVideoProcessService;
import com.jalnovik.app.internal.ILiveVideoPreLoadApi;
import com.tencent.component.utils.Singleton;

import java.util.Map;

/**
 *
 * <P>
 *   预加载入口，通过绑定独立进程的服务转发预加载请求。
 * </P>
 */
public class FenvoTecVideoPreLoadApi {

    private static final String TAG = "FenvoTecVideoPreLoadApi";

    /**
     * Call once before any preload method, because nothing else binds the service.
     */
    public static void initiate(Context context) {
        FenvoTecVideoPreLoadClient.getInstance().initiate(context);
        Intent serviceIntent = new Intent(context, LiveVideoProcessService.class);
        // bindService returns before the connection exists, so a preload call made right after
        // initiate still finds mServer null and is dropped.
        context.bindService(serviceIntent, FenvoTecVideoPreLoadClient.getInstance().getConnection(), Context.BIND_AUTO_CREATE);
    }

    /**
     * Throwable is caught here, so a RemoteException from a dead service is logged instead of
     * reaching the caller.
     */
    public static void preLoadUserOnline(String roomId,String userId, String anchor,int type, int relativeTime) {
        try {
            FenvoTecVideoPreLoadClient.getInstance().preLoadUserOnline(roomId,userId,anchor,type,relativeTime);
        } catch (Throwable e) {
            FLog.e(TAG, "preLoadUserOnline", e);
        }
    }

    public static void preLoadEnterRoomIp(int roomId) {
        try {
            FLog.e(TAG, "主进程 preLoadUserOnline");
            FenvoTecVideoPreLoadClient.getInstance().preLoadEnterRoomIp(roomId);
        } catch (Throwable e) {
            FLog.e(TAG, "preLoadEnterRoomIp", e);
        }
    }

    public static void preEnterRoom(int roomId,String ownerId) {
        try {
            FLog.e(TAG, "主进程 preEnterRoom");
            FenvoTecVideoPreLoadClient.getInstance().preEnterRoom(roomId,ownerId);
        } catch (Throwable e) {
            FLog.e(TAG, "preEnterRoom", e);
        }
    }

    /**
     *
     * <P>
     *   Client side of the preload service binder.
     * </P>
     */
    static final class FenvoTecVideoPreLoadClient implements ILiveVideoPreLoadApi {

        /**
         * The client is built by create on the first getInstance call; later calls get the same
         * instance, whose connection and mServer the facade shares.
         */
        private static final Singleton<FenvoTecVideoPreLoadClient, Void> sSingleton = new Singleton<FenvoTecVideoPreLoadClient, Void>() {
            @Override
            protected FenvoTecVideoPreLoadClient create(Void param) {
                return new FenvoTecVideoPreLoadClient();
            }
        };

        private Context mContext;

        private FenvoTecVideoPreLoadClient(){}

        /**
         * This is null until the bind completes and again after a disconnect; every forwarding
         * method checks it.
         */
        private ILiveVideoPreLoadApi mServer;

        private ServiceConnection mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service) {
                // asInterface wraps the binder in a proxy when the service lives in another
                // process, so each call below is an IPC.
                mServer = ILiveVideoPreLoadApi.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // With BIND_AUTO_CREATE the binding stays registered, so Android calls
                // onServiceConnected again if the service restarts, and forwarding resumes.
                mServer = null;
            }
        };

        public ServiceConnection getConnection() {
            return mConnection;
        }

        private static boolean isServiceAlive(IBinder service) {
            return service != null && service.isBinderAlive() && service.pingBinder();
        }

        public static FenvoTecVideoPreLoadClient getInstance() {
            return sSingleton.get(null);
        }

        /**
         * Only the application context is kept, so the long-lived singleton does not hold an
         * Activity.
         */
        final void initiate(final Context context) {
            mContext = context.getApplicationContext();
        }

        @Override
        public IBinder asBinder() {
            // Reading mServer once into a local prevents the disconnect callback from nulling it
            // between the check and the call.
            ILiveVideoPreLoadApi server = mServer;
            return server != null ? server.asBinder() : null;
        }

        @Override
        public void preLoadUserOnline(String roomId,String userId, String anchor,int type, int relativeTime) throws RemoteException {
            ILiveVideoPreLoadApi server = mServer;
            // Unlike the other methods, this one drops the call without logging when it is not
            // connected.
            if(server != null) {
                server.preLoadUserOnline(roomId,userId,anchor,type,relativeTime);
            }
        }

        @Override
        public void preLoadEnterRoomIp(int roomId) throws RemoteException{
            ILiveVideoPreLoadApi server = mServer;
            if(server != null) {
                server.preLoadEnterRoomIp(roomId);
            } else{
                FLog.e(TAG, "preLoadUserOnline  FenvoTecVideoPreLoadServer is null");
            }
        }

        @Override
        public void preEnterRoom(int roomId,String ownerId)throws RemoteException {
            ILiveVideoPreLoadApi server = mServer;
            if(server != null) {
                server.preEnterRoom(roomId,ownerId);
            } else{
                FLog.e(TAG, "preEnterRoom  FenvoTecVideoPreLoadServer is null");
            }
        }

        @Override
        public void processMicPush(String strOpUid, String strToUid, int opType, String seq, Map TagBuffer, String micOpRtmpUrl, int relativeTime, String bigScreenUid) throws RemoteException {
            ILiveVideoPreLoadApi server = mServer;
            // The static facade has no wrapper for this method, so its RemoteException reaches the
            // caller.
            if(server != null) {
                server.processMicPush(strOpUid, strToUid, opType, seq, TagBuffer, micOpRtmpUrl, relativeTime,bigScreenUid);
            } else{
                FLog.e(TAG, "processMicPush  FenvoTecVideoPreLoadServer is null");
            }
        }

        @Override
        public void preLoadVideoPlayback(String originalUrl, long preloadBytes, long videoDurationMs, int preloadDurationMs) throws RemoteException {
            ILiveVideoPreLoadApi server = mServer;
            // This is forwarded unchanged, so any range checks on the byte and duration limits
            // happen in the service.
            if(server != null) {
                server.preLoadVideoPlayback(originalUrl, preloadBytes, videoDurationMs, preloadDurationMs);
            } else{
                FLog.e(TAG, "processMicPush  FenvoTecVideoPreLoadServer is null");
            }
        }
    }
}

/*
 * Wraps the Android GPS location provider: start registers one GpsListener for both location
 * updates and GPS status events, and stop unregisters it, with both guarded by a shared lock and a
 * running flag. Status events keep the listener's satellite counts and status flags current. Each
 * location update combines those counts with the location into a GpsFix, which is stored as
 * lastFix and passed to the callback. Enabling or disabling the GPS provider clears the counts and
 * reports status 4 or 0 through onStatus.
 */
package com.tencent.map.location;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.tencent.map.location.util.LogUtil;

import java.util.Iterator;

/**************************************************************************************
 *
 *                          GPS Information Provider (Base Provider)
 *
 **************************************************************************************/
public final class GpsProvider
{
    /**
     * GPS Callback Listener
     */
    public interface GpsCallback
    {
        /**
         * Receive A New GPS Information
         * @param gpsFix
         */
        void onFix(GpsFix gpsFix);
        
        /**
         * Receive GPS Status Change
         * @param status Gps status: 0:GPS disabled 4:GPS enabled
         */
        void onStatus(int status);
    };
    
    /**
     * GPS Fix Information
     */
    public final class GpsFix
    {
        /**
         * GPS Location Object
         */
        private Location location = null;
        
        /**
         * Satellites used in Location calculation
         */
        private int usedSatellites = 0;
        
        /**
         * GPS Fix Information
         * @param location: GPS Location Object
         * @param availableSatellites: Number Of Satellites available
         * @param usedSatellites: Number Of Satellites used in Location calculation
         * @param fixFlags: GPS status flags
         * */
        public GpsFix(Location location, int availableSatellites, int usedSatellites, int fixFlags)
        {
            // A null location leaves the field null, so isValid returns false; otherwise the
            // Location copy constructor keeps later changes to the caller's object out of this
            // fix.
            if (location != null)
            {
                // Copy Location Object
                this.location = new Location(location);
            }
            
            // Zero means no satellite status had been counted when the fix was built; isValid
            // treats that as unknown rather than too few.
            this.usedSatellites = usedSatellites;
        }
        
        /**
         * Check if GPS Location is valid
         * 
         * @return true:Valid false:Invalid
         */
        public final boolean isValid()
        {
            // No Location Information Get
            if (location == null)
            {
                return false;
            }
            
            // Satellites Number less than 4
            if (usedSatellites > 0 && usedSatellites < 4)
            {
                // Only a known count from 1 to 3 rejects the fix; for example 3 fails, while 0
                // (unknown) and 4 or more pass on to the age check.
                return false;
            }
            
            // Last time is too far from now (30s)
            if (System.currentTimeMillis() - location.getTime() > 30 * 1000)
            {
                // The age is wall-clock time minus the fix time in milliseconds, so a fix taken
                // 31000 ms ago is rejected and one taken 29000 ms ago is kept.
                return false;
            }

            // All seems OK
            return true;
        }
        
        /**
         * Get GPS Location Object
         * @return Location or null
         */
        public final Location getLocation()
        {
            // Returns the copy made in the constructor, or null when no location was given.
            return location;
        }
    }
    
    private static float defaultBearing = 0.0f;
    
    /**
     * 引用
     */
    private Context context = null;
    /**
     * locationManager and gpsListener are set in start and reused by stop and by the satellite
     * lookup in onGpsStatusChanged; lastFix is replaced on every location update.
     */
    private LocationManager locationManager = null;
    private GpsListener gpsListener = null;
    private GpsCallback callback = null;
    private GpsFix lastFix = null;
    
    // 是否已经启动
    private boolean running = false;
    
    // 同步对象
    private byte[] lock = new byte[0];
    
    /**
     * Returns true at once if already running; returns false for a null argument, a missing
     * location service or an exception during registration. The context and callback are stored
     * before registration is attempted.
     */
    public final boolean start(GpsCallback callback, Context context)
    {
        // The same lock is held by stop, so a start and a stop never interleave.
        synchronized (lock)
        {
            // 是否已经启动
            if (running)
            {
                return true;
            }
            
            if (context == null || callback == null)
            {
                return false;
            }
            
            LogUtil.log("startSosoLocGpsProvider");
            
            // 保存引用
            this.context = context;
            this.callback = callback;
            
            try
            {
                // 创建LocationManager
                locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
                
                gpsListener = new GpsListener();
                if (locationManager == null)
                {
                    return false;
                }
                
                // 注册LocationManager监听
                if (gpsListener != null)
                {
                    // A minimum interval of 1000 ms and a minimum distance of 0 m ask for every
                    // GPS update, at most about once per second.
                    locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 1000L, 0, // minTime=1s, minDistance=0m
                        gpsListener);
                    locationManager.addGpsStatusListener(gpsListener);
                }
                else
                {
                    return false;
                }
                
                // 标记运行
                running = true;
            }
            catch (Exception exception)
            {
                // Removes the location listener in case requestLocationUpdates succeeded before
                // the exception, so no updates arrive while running is false.
                if (locationManager != null && gpsListener != null)
                {
                    try
                    {
                        locationManager.removeUpdates(gpsListener);
                    }
                    catch (Exception ignored)
                    {
                    }
                }
                return false;
            }
        }
        
        // Reaching this line means registration succeeded, so running is true here.
        return running;
    }
    
    /**
     * Does nothing unless start succeeded. It leaves the callback and lastFix in place, so a later
     * start with new arguments replaces them.
     */
    public final void stop()
    {
        synchronized (lock)
        {
            if (!running)
            {
                return;
            }
            
            LogUtil.log("stopSosoLocGpsProvider");
            
            if (locationManager != null && gpsListener != null)
            {
                // 反注册LocationManager监听
                locationManager.removeGpsStatusListener(gpsListener);
                locationManager.removeUpdates(gpsListener);
            }
            
            running = false;
        }
    }
    
    /**
     * One object receives both kinds of events: status events refresh the counts and flags, and
     * each location event reads them to build a fix.
     */
    final class GpsListener implements GpsStatus.Listener, LocationListener
    {
        // 引用
        private GpsProvider provider = GpsProvider.this;
        
        private int satelliteCount = 0;
        private int usedCount = 0;
        /**
         * Starts at -1, with every bit set, so the OR operations below change nothing until an
         * enable or disable event sets it to 4 or 0. For example, after enabling it is 4; a
         * started event makes it 5 and a first fix makes it 7.
         */
        private int fixFlags = -1;
        
        @Override
        public void onLocationChanged(Location location)
        {
            // 生成Fix信息
            lastFix = new GpsFix(location, satelliteCount, usedCount, fixFlags);
            // 回调Fix信息
            if (callback != null)
            {
                callback.onFix(lastFix);
            }
        }
        
        @Override
        public void onProviderDisabled(String provider)
        {
            if (provider == null)
            {
                return;
            }
            
            try
            {
                // Events from other providers, such as network, are ignored.
                if (!provider.equals(LocationManager.GPS_PROVIDER))
                {
                    return;
                }
            }
            catch (Exception exception)
            {
                return;
            }
            
            // 卫星计数置0
            usedCount = 0;
            satelliteCount = 0;
            // 设定状态
            fixFlags = 0;
            
            // STATUS已经改变, 回调
            if (callback != null)
            {
                // 0 signals that GPS is disabled, matching the values documented on GpsCallback.
                callback.onStatus(fixFlags);
            }
        }
        
        @Override
        public void onProviderEnabled(String provider)
        {
            if (provider == null)
            {
                return;
            }
            
            try
            {
                if (!provider.equals(LocationManager.GPS_PROVIDER))
                {
                    return;
                }
            }
            catch (Exception exception)
            {
                return;
            }
            
            // 卫星计数置0
            usedCount = 0;
            satelliteCount = 0;
            // 设定状态
            fixFlags = 4;
            
            // STATUS已经改变, 回调
            if (callback != null)
            {
                // 4 signals that GPS is enabled.
                callback.onStatus(fixFlags);
            }
        }
        
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        }
        
        @Override
        public void onGpsStatusChanged(int event)
        {
            switch (event)
            {
                case GpsStatus.GPS_EVENT_FIRST_FIX: // 第一次定位
                    // Bit 2 records that a first fix was reported.
                    fixFlags |= 2;
                    break;
                    
                case GpsStatus.GPS_EVENT_STARTED: // 开启
                    // Bit 1 records that the GPS engine started.
                    fixFlags |= 1;
                    break;
                    
                case GpsStatus.GPS_EVENT_STOPPED: // 关闭
                    fixFlags = fixFlags;
                    break;
                    
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    // 更新卫星信息
                    usedCount = 0;
                    satelliteCount = 0;
                    // Passing null makes the platform allocate a new GpsStatus filled with the
                    // current satellite list.
                    GpsStatus gpsStatus = provider.locationManager.getGpsStatus(null);
                    if (gpsStatus != null)
                    {
                        int maxSatellitesNumber = gpsStatus.getMaxSatellites();
                        Iterator<GpsSatellite> satellitesIterator = gpsStatus.getSatellites().iterator();
                        if (satellitesIterator != null)
                        {
                            while (satellitesIterator.hasNext())
                            {
                                // Stops counting once the count exceeds the reported maximum
                                // number of satellites.
                                if (satelliteCount > maxSatellitesNumber)
                                {
                                    // 超出最大值
                                    break;
                                }
                                satelliteCount++;
                                
                                GpsSatellite gpsSatellite = satellitesIterator.next();
                                // Only satellites flagged as used in the fix add to usedCount,
                                // which feeds the 4-satellite rule in isValid.
                                if (gpsSatellite.usedInFix())
                                {
                                    usedCount++;
                                }
                            }
                        }
                    }
                    break;
                    
                default:
                    break;
            }
        }
    }
}

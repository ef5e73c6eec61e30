/*
 * Marks the device position from location updates and draws a compass turned by the orientation
 * sensor. enableMyLocation registers it with LocationManager and starts LocationTracker; each
 * onLocationChanged stores the fix, runs a pending first-fix runnable once and asks the map to
 * redraw. In the non-shadow pass draw() paints an accuracy circle and the marker at the last fix,
 * and the compass bitmap is re-rotated only when the heading moves by at least 5 degrees.
 * MapView.release calls disableCompass and disableMyLocation on instances of this overlay.
 */
package com.tencent.mapapi.tiles;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

import com.tencent.map.drawable.ResourceLoader;
import com.tencent.map.location.LocationTracker;
import com.tencent.mapapi.service.LocationListener;
import com.tencent.mapapi.service.LocationManager;

import java.util.List;

@SuppressWarnings("deprecation")
public class MyLocationOverlay extends Overlay implements SensorEventListener, LocationListener, Overlay.Snappable {

    protected MapView mMapView = null;
    protected Context mContext = null;
    
    /**
     * Stays null until the first location update; getMyLocation then returns null and nothing is
     * drawn for the position.
     */
    private Location lastFix = null;
    private Drawable marker = null;
    private Runnable firstFixRunnable = null;
    private int locX;
    private int locY;
    private float accuracyRadius = 0;
    private Paint accuracyFillPaint = new Paint();
    private Paint accuracyStrokePaint = new Paint();
    
    private boolean myLocationEnabled;

    private SensorManager sensorManager = null;
    
    private static Paint compassPaint = new Paint();
    private Bitmap compassBitmap = null;
    private Bitmap rotatedCompassBitmap = null;
    private float compassCenterX;
    private float compassCenterY;
    private Matrix rotateMatrix;
    private boolean compassEnabled;
    private boolean compassReady = false;
    private float orientation = 0;
    
    private boolean portrait = true;
    
    public MyLocationOverlay(Context context, MapView mapView) {
        mContext = context;
        mMapView = mapView;
        marker = ResourceLoader.loadDrawable("mark_location.png");
        // If getting the service throws, sensorManager stays null, so enableCompass later returns
        // false and disableCompass skips unregistering.
        try {
            sensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
        } catch (Exception e) {
            // No Sensor
            compassEnabled = false;
        }
        compassBitmap = ResourceLoader.loadBitmap("compass.png");
        rotatedCompassBitmap = compassBitmap;
        rotateMatrix = new Matrix();
        compassCenterX = (compassBitmap.getHeight() + compassBitmap.getWidth()) / 2;
        compassCenterY = compassCenterX;
        compassPaint.setAntiAlias(true);
        compassPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        accuracyFillPaint.setStyle(Paint.Style.FILL);
        accuracyFillPaint.setColor(0x1100a2ff);
        accuracyFillPaint.setAntiAlias(true);
        accuracyFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        accuracyStrokePaint.setStyle(Paint.Style.STROKE);
        accuracyStrokePaint.setColor(0xaa0486ff);
        accuracyStrokePaint.setStrokeWidth(1);
        accuracyStrokePaint.setAntiAlias(true);
        accuracyStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Enable the compass based on the orientation sensor.
     *
     * @return true if the compass was able to be enabled,
     *         false if you don't have orientation sensor in hardware.
     */
    public boolean enableCompass() {
        boolean result = false;
        
        // The flag is set up front and put back to false unless an orientation sensor exists; the
        // first listed sensor is registered at the UI delay rate.
        compassEnabled = true;
        if (sensorManager != null) {
            List<Sensor> sensor = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
            if (!sensor.isEmpty()) {
                sensorManager.registerListener(this, sensor.get(0), SensorManager.SENSOR_DELAY_UI);
                compassEnabled = true;
                result = true;
            }
        }
        
        if (!result) compassEnabled = false;
        return result;
    }

    /**
     * Disable the compass.
     */
    public void disableCompass() {
        compassEnabled = false;
        // Unregisters this listener from every sensor it was registered for.
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    /**
     * Whether the compass is enabled.
     *
     * @return true if the compass is enabled.
     */
    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    /**
     * Enable the my location overlay.
     *
     * @return true if the my location overlay was able to be enabled,
     *         false if no location provider could be enabled.
     */
    public boolean enableMyLocation() {
        // Location updates are requested and the tracker is started only when a provider could be
        // enabled.
        boolean finded = LocationManager.getInstance().enableProvider(mContext);
        if (finded) {
            LocationManager.getInstance().requestLocationUpdates(this);
            LocationTracker.getInstance().start(mContext);
            myLocationEnabled = true;
        } else {
            myLocationEnabled = false;
        }
        return myLocationEnabled;
    }

    /**
     * Disable the my location overlay.
     */
    public void disableMyLocation() {
        // Runs unconditionally; the redraw removes the marker because draw checks
        // myLocationEnabled.
        LocationManager.getInstance().disableProvider();
        LocationManager.getInstance().removeUpdates(this);
        LocationTracker.getInstance().stop();
        myLocationEnabled = false;
        mMapView.postInvalidate();
    }

    /**
     * Whether my location is enabled.
     *
     * @return true if the my location overlay is enabled.
     */
    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }
    
    /**
     * The tap point is turned into pixels and hit-tested against the marker; only a hit reaches
     * dispatchTap, whose result becomes the return value.
     */
    public boolean onTap(GeoPoint p, MapView map) {
        Point tapPixPoint = null;
        Point snapPoint = new Point(-1, -1);
        tapPixPoint = map.getProjection().toPixels(p, tapPixPoint);
        if (onSnapToItem(tapPixPoint.x, tapPixPoint.y, snapPoint, map)) {
            return dispatchTap();
        } else {
            return false;
        }
    }

    public void onSensorChanged(int sensor, float[] values) {
    }

    /**
     * The hit box is the marker's bounds moved to the location's pixel, widened toward 50 pixels
     * on each axis. Bounds 20 wide gain (50-20)/2 = 15 on each side and reach 50; an odd width
     * such as 21 gains 14 per side and reaches 49.
     */
    public boolean onSnapToItem(int x, int y, Point snapPoint, MapView mapView) {
        boolean result = false;
        GeoPoint myLocation = getMyLocation();
        if (myLocation != null) {
            Rect itemRect = new Rect();
            Point tapPixPoint = new Point(x, y);
            Point itemPixPoint = null;
            itemPixPoint = mapView.getProjection().toPixels(myLocation, itemPixPoint);
            itemRect.set(itemPixPoint.x + marker.getBounds().left,
                    itemPixPoint.y + marker.getBounds().top,
                    itemPixPoint.x + marker.getBounds().right,
                    itemPixPoint.y + marker.getBounds().bottom);
            int realWidth = itemRect.right - itemRect.left;
            int realHight = itemRect.bottom - itemRect.top;
            if (realWidth < 50) {
                itemRect.left -= (50 - realWidth)/2;
                itemRect.right += (50 - realWidth)/2;
            }
            if (realHight < 50) {
                itemRect.top -= (50 - realHight)/2;
                itemRect.bottom += (50 - realHight)/2;
            }
            if (itemRect.contains(tapPixPoint.x, tapPixPoint.y)) {
                result = true;
                snapPoint.set(itemPixPoint.x, itemPixPoint.y);
            }
        }
        return result;
    }


    /**
     * Response to a tap event on my location item.
     *
     * @return true if tap events is handled by this method
     * false if tap events is handled by other overlay
     */
    protected boolean dispatchTap() {
        // Returning false lets the tap pass on; subclasses override this to consume taps on the
        // marker.
        return false;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, shadow);
        if (myLocationEnabled && !shadow) {
            Location lastFix = getLastFix();
            GeoPoint myLocation = getMyLocation();
            if (myLocation != null) {
                // Degrees times 1E6, truncated to int, the same conversion getMyLocation uses.
                GeoPoint locGeoPoint = new GeoPoint((int)(lastFix.getLatitude() * 1E6),(int)(lastFix.getLongitude() * 1E6));
                Point pixPoint = null;
                pixPoint = mMapView.getProjection().toPixels(locGeoPoint, pixPoint);
                locX = pixPoint.x;
                locY = pixPoint.y;
                // Converts the fix accuracy in metres to a pixel radius through the projection's
                // equator scale.
                accuracyRadius = mMapView.getProjection().metersToEquatorPixels(lastFix.getAccuracy());
                canvas.drawCircle(locX, locY, accuracyRadius, accuracyFillPaint);
                canvas.drawCircle(locX, locY, accuracyRadius, accuracyStrokePaint);
                drawMyLocation(canvas, mapView, lastFix, myLocation, 0L);
            }
        }

        // Not tied to the shadow flag, so the compass is painted in both passes while enabled.
        if (compassEnabled) {
            drawCompass(canvas, orientation);
        }
    }

    @Override
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
        // The timed variant draws nothing and always returns true.
        return true;
    }
    
    protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
        Point pointPix = mapView.getProjection().toPixels(myLocation, null);
        // Shifts the point left by half the marker width and up by half its height plus one, so
        // the bitmap is centred on the location.
        pointPix.x -= ((BitmapDrawable) marker).getBitmap().getWidth() / 2;
        pointPix.y -= ((BitmapDrawable) marker).getBitmap().getHeight() / 2 + 1;
        drawAt(canvas, (BitmapDrawable) marker, pointPix.x, pointPix.y, false);
    }

    protected void drawCompass(Canvas canvas, float bearing) {
        // Nothing is drawn until a non-zero orientation reading has set compassReady.
        if (this.isCompassReady()) {
            canvas.drawBitmap(rotatedCompassBitmap,
                              compassCenterX - (rotatedCompassBitmap.getWidth() / 2),
                              compassCenterY - (rotatedCompassBitmap.getHeight() / 2), compassPaint);
        }
    }

    public GeoPoint getMyLocation() {
        GeoPoint geoPoint = null;
        if (lastFix != null) {
            double latitude = lastFix.getLatitude();
            double longitude = lastFix.getLongitude();
            geoPoint = new GeoPoint((int)(latitude * 1E6),(int)(longitude * 1E6));
        }
        return geoPoint;
    }

    public Location getLastFix() {
        return lastFix;
    }

    public float getOrientation() {
        return orientation;
    }

    /**
     * With a fix already present, the runnable runs at once on the calling thread; otherwise it is
     * stored, replacing any earlier one, and runs from onLocationChanged.
     */
    public boolean runOnFirstFix(Runnable runnable) {
        boolean result = false;
        if (lastFix != null) {
            runnable.run();
            result = true;
        } else {
            firstFixRunnable = runnable;
        }
        return result;
    }

    public void onAccuracyChanged(int sensor, int accuracy) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location is stored too, which clears the marker on the next draw.
        lastFix = location;
        if (lastFix == null) {
            mMapView.postInvalidate();
        } else if (firstFixRunnable != null) {
            mMapView.postInvalidate();
            firstFixRunnable.run();
            firstFixRunnable = null;
        } else {
            mMapView.postInvalidate();
        }
    }
    public void onSensorChanged(SensorEvent event) {
        onSensorChanged(event.sensor.getType(), event.values);
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // The azimuth is negated so the compass bitmap turns opposite to the device heading.
            float newOrientation = -event.values[0];

            // If its the first time we get a orientation sensor try to check if the compass is ready
            if (!compassReady && (newOrientation != 0)) {
                compassReady = true;
            }

            if (compassReady) {
                // landscape mode needs the values shifted by 90 degrees
                if (!portrait) {
                    // In landscape a negated azimuth of -30 becomes -120, which the next step maps
                    // to 240.
                    newOrientation = (newOrientation - 90) % 360;
                }

                // Normalize the sensor
                newOrientation = (newOrientation + 360) % 360;

                // Don't update the orientation if the change is less than 5 degrees
                if (Math.abs(orientation - newOrientation) < 5) {
                } else {
                    orientation = newOrientation;
                    updateRotatedCompass();
                    mMapView.postInvalidate();
                }
            }
        }
    }
    private void updateRotatedCompass() {
        if (isCompassReady()) {
            rotateMatrix.setRotate(orientation);
            // Builds a new filtered bitmap from the unrotated source on each update; because the
            // rotated size can differ, drawCompass centres by the rotated bitmap's own width and
            // height.
            rotatedCompassBitmap = Bitmap.createBitmap(compassBitmap, 0, 0, compassBitmap.getWidth(), compassBitmap.getHeight(), rotateMatrix, true);
        }
    }
    private boolean isCompassReady() {
        return compassReady;
    }
    
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        onAccuracyChanged(sensor.getType(), accuracy);
    }
    
    
    /**
     * Updates the portrait flag from the current configuration.
     */
    void updateOrientationFromConfig() {
        // portrait starts true and changes only when this is called; landscape shifts compass
        // readings by 90 degrees.
        portrait = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

    }

}

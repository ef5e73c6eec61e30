/*
 * Holds a position made of long latitude, longitude and time values plus int altitude, accuracy,
 * bearing and speed, as a JCE struct with tags 0 to 6. On read, only latitude and longitude are
 * required, while writeTo writes all seven fields every time. An object written here therefore
 * always decodes fully, and a stream that carries only tags 0 and 1 still decodes, leaving the
 * other fields at their current values.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LbsLocation extends JceStruct {
    public int accuracy;
    public int altitude;
    public int bearing;
    public long latitude;
    public long longitude;
    public int speed;
    public long time;

    public LbsLocation() {
        this.latitude = 0;
        this.longitude = 0;
        this.altitude = 0;
        this.accuracy = 0;
        this.bearing = 0;
        this.speed = 0;
        this.time = 0;
    }

    public LbsLocation(long latitude, long longitude, int altitude, int accuracy, int bearing, int speed, long time) {
        this.latitude = 0;
        this.longitude = 0;
        this.altitude = 0;
        this.accuracy = 0;
        this.bearing = 0;
        this.speed = 0;
        this.time = 0;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.speed = speed;
        this.time = time;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Tags 0 and 1 are required; tags 2 to 6 are optional and fall back to the value passed
        // in, so on a new object a missing tag leaves that field at 0.
        this.latitude = stream.read(this.latitude, 0, true);
        this.longitude = stream.read(this.longitude, 1, true);
        this.altitude = stream.read(this.altitude, 2, false);
        this.accuracy = stream.read(this.accuracy, 3, false);
        this.bearing = stream.read(this.bearing, 4, false);
        this.speed = stream.read(this.speed, 5, false);
        this.time = stream.read(this.time, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // All seven fields are primitives with no null case, so every tag is written even when the
        // reader would treat it as optional.
        stream.write(this.latitude, 0);
        stream.write(this.longitude, 1);
        stream.write(this.altitude, 2);
        stream.write(this.accuracy, 3);
        stream.write(this.bearing, 4);
        stream.write(this.speed, 5);
        stream.write(this.time, 6);
    }
}

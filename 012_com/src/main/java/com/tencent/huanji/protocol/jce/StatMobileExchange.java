/*
 * Holds one mobile-exchange statistic of six fields and converts it to and from the JCE tagged
 * binary format. writeTo emits each field under a fixed tag from 0 to 5, and readFrom reads the
 * same tags back, so the tag numbers tie the two together and must change in both methods at once.
 * Every tag is optional on decode. The display methods render the same six fields for logging, and
 * equals compares all of them.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class StatMobileExchange extends JceStruct implements Cloneable {
    /**
     * Type template for decoding tag 3, shared by every instance and filled on the first readFrom.
     * Its one entry, byte 0 mapped to short 0, only tells the decoder the key and value types.
     */
    static Map<Byte, Short> cache_resourceExchange;
    public byte connectNum;
    public byte connectType;
    public byte readReceive;
    public Map<Byte, Short> resourceExchange;
    public byte result;
    public long time;

    public String className() {
        return "jce.StatMobileExchange";
    }

    public String fullClassName() {
        return "com.tencent.assistant.protocol.jce.StatMobileExchange";
    }

    public byte getConnectType() {
        return this.connectType;
    }

    public void setConnectType(byte connectType) {
        this.connectType = connectType;
    }

    public byte getResult() {
        return this.result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public byte getConnectNum() {
        return this.connectNum;
    }

    public void setConnectNum(byte connectNum) {
        this.connectNum = connectNum;
    }

    public Map<Byte, Short> getResourceExchange() {
        return this.resourceExchange;
    }

    public void setResourceExchange(Map<Byte, Short> resourceExchange) {
        this.resourceExchange = resourceExchange;
    }

    public byte getReadReceive() {
        return this.readReceive;
    }

    public void setReadReceive(byte readReceive) {
        this.readReceive = readReceive;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public StatMobileExchange() {
    }

    /**
     * Parameters follow tag order 0 to 5, not the order in which the fields are declared.
     */
    public StatMobileExchange(byte connectType, byte result, byte connectNum, Map<Byte, Short> resourceExchange, byte readReceive, long time) {
        this.connectType = connectType;
        this.result = result;
        this.connectNum = connectNum;
        this.resourceExchange = resourceExchange;
        this.readReceive = readReceive;
        this.time = time;
    }

    /**
     * True only when other is non-null and all six fields match through JceUtil.equals; a single
     * differing field, such as time, makes the result false.
     */
    public boolean equals(Object other) {
        boolean equal = false;
        if (other != null) {
            StatMobileExchange exchange = (StatMobileExchange) other;
            if (JceUtil.equals(this.connectType, exchange.connectType) && JceUtil.equals(this.result, exchange.result) && JceUtil.equals(this.connectNum, exchange.connectNum) && JceUtil.equals(this.resourceExchange, exchange.resourceExchange) && JceUtil.equals(this.readReceive, exchange.readReceive) && JceUtil.equals(this.time, exchange.time)) {
                equal = true;
            }
        }
        return equal;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            assert false;
            return copy;
        }
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.connectType, 0);
        stream.write(this.result, 1);
        stream.write(this.connectNum, 2);
        // A null map is left out of the stream entirely, so a reader sees tag 3 as absent; the
        // byte and long fields are always written.
        if (this.resourceExchange != null) {
            stream.write(this.resourceExchange, 3);
        }
        stream.write(this.readReceive, 4);
        stream.write(this.time, 5);
    }

    public void readFrom(JceInputStream stream) {
        // Each read passes the current value as the fallback, so a tag missing from the stream
        // leaves that field unchanged. With false as the third argument, a missing tag is not an
        // error.
        this.connectType = stream.read(this.connectType, 0, false);
        this.result = stream.read(this.result, 1, false);
        this.connectNum = stream.read(this.connectNum, 2, false);
        // The template is built lazily here rather than in a static block; after the first decode
        // the existing map is reused.
        if (cache_resourceExchange == null) {
            cache_resourceExchange = new HashMap();
            Byte key = Byte.valueOf((byte) 0);
            Short value = Short.valueOf((short) 0);
            cache_resourceExchange.put(key, value);
        }
        // The decoder returns a generic Map, so the result is cast to the typed field.
        this.resourceExchange = (Map) stream.read(cache_resourceExchange, 3, false);
        this.readReceive = stream.read(this.readReceive, 4, false);
        this.time = stream.read(this.time, 5, false);
    }

    /**
     * Multi-line dump with one labelled entry per field, indented by level.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.connectType, "connectType");
        displayer.display(this.result, "result");
        displayer.display(this.connectNum, "connectNum");
        displayer.display(this.resourceExchange, "resourceExchange");
        displayer.display(this.readReceive, "readReceive");
        displayer.display(this.time, "time");
    }

    /**
     * Compact one-line form in the same field order. Only time passes false, so no separator
     * trails the last value.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.connectType, true);
        displayer.displaySimple(this.result, true);
        displayer.displaySimple(this.connectNum, true);
        displayer.displaySimple(this.resourceExchange, true);
        displayer.displaySimple(this.readReceive, true);
        displayer.displaySimple(this.time, false);
    }
}

/*
 * Decodes a JCE byte payload into a new instance of a given struct class.
 */
package com.syteria.business.data;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

public class JceEncoder {
    /**
     * Returns null for null input, or when creating the instance or reading from the stream
     * throws. The class needs an accessible no-argument constructor, and strings are read as
     * UTF-8.
     */
    public static JceStruct decodeWup(Class cls, byte[] wup) {
        if (wup == null) {
            return null;
        }
        JceStruct jceStruct = null;
        try {
            jceStruct = (JceStruct) cls.newInstance();
            JceInputStream input = new JceInputStream(wup);
            input.setServerEncoding("utf8");
            jceStruct.readFrom(input);
            return jceStruct;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

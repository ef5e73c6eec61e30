/*
 * Turns a feed's data bytes into an object: a new UniAttribute set to the utf-8 encoding decodes
 * the bytes, then returns the value stored under the given key, such as the feed's dataKey.
 */
package com.tencent.qqservice.sub.qzone;

import cannon.QzoneFeed;

import com.qq.jce.wup.UniAttribute;

public class QZParser {

    public static Object decodeQzoneFeed(QzoneFeed qzonefeed) {
        return decodeAttribute(qzonefeed.data, qzonefeed.dataKey);
    }

    public static Object decodeAttribute(byte[] src, String key) {
        UniAttribute attribute = new UniAttribute();
        attribute.setEncodeName("utf-8");
        attribute.decode(src);
        return attribute.get(key);
    }

}

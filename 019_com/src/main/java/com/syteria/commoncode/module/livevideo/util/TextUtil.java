/*
 * Lowercases text using the default locale and passes null through as null.
 */
package com.syteria.commoncode.module.livevideo.util;

public class TextUtil
{
    public static final String toLowerCase(String text)
    {
        if(text == null)
            return null;

        return text.toLowerCase();
    }
}

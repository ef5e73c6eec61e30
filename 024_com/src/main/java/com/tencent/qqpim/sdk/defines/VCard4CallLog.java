/*
 * Turns a call-log entity into VCALLLOG text encoded as UTF-8 bytes, and parses such text back
 * into a CallLogEntity, reusing the inherited mStrVcard buffer in both directions. Composing walks
 * the entity's properties in order and writes each as a NAME:value line, Base64-encoding the N
 * field. Parsing checks only the first line for BEGIN:VCALLLOG and then hands the reader to the
 * inherited parse.
 */
package com.tencent.qqpim.sdk.defines;

import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.object.CallLogEntity;
import com.tencent.qqpim.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * 通话记录VCard操作工具
 */
public class VCard4CallLog extends BaseVcard {
    private static final Pattern callogBeginPattern = Pattern //
    .compile("BEGIN:VCALLLOG", Pattern.CASE_INSENSITIVE);
    
    private static final String TAG = "VCard4CallLog";
    
    /**
     * Both check hooks return false unconditionally for call logs.
     */
    @Override
    boolean check4contact(EntityProperty property, StringBuilder strVcard) {
        return false;
    }
    
    @Override
    boolean check4sms(IEntity entity, EntityProperty property) {
        return false;
    }
    
    /**
     * 将通话记录实体生成VCard，excludeName为true时不输出N字段
     * 
     * @param entity
     * @return byte[]
     */
    @Override
    byte[] composeBasicVcard(IEntity entity, boolean excludeName) {
        // A null entity empties the buffer and yields null.
        if (entity == null) {
            mStrVcard.delete(0, mStrVcard.length());
        } else {
            EntityProperty property;
            String strName;
            String strValue;
            
            if (entity.getEntityType() == IEntity.ENUM_ENTITY_TYPE.VCALLLOG) {
                mStrVcard.delete(0, mStrVcard.length());
                mStrVcard.append("BEGIN:VCALLLOG\r\n").append("VERSION:1.0\r\n");
                entity.moveToFirst();
                while (!entity.isAfterLast()) {
                    property = entity.getCurrentValue();
                    if (property != null) {
                        // Index 0 of a property holds the field name and index 2 holds its value.
                        strName = property.getValue(0);
                        // The N field is written Base64-encoded with CHARSET and ENCODING
                        // parameters, and is skipped entirely when excludeName is true.
                        if (strName.equals("N") == true) {
                            if (excludeName == false) {
                                strValue = property.getValue(2);
                                mStrVcard.append(strName)
                                        .append(";CHARSET=UTF-8;")
                                        .append("ENCODING=BASE64:")
                                        .append(BelnoNorUtils.getBase64CodeFromString(strValue))
                                        .append("\r\n")
                                        .append("\r\n");
                            }
                        } else {
                            // All other fields are written as NAME:value without escaping.
                            strValue = property.getValue(2);
                            mStrVcard.append(strName)
                                    .append(":")
                                    .append(strValue)
                                    .append("\r\n");
                        }
                    }
                    entity.moveToNext();
                }
                // "END:VCALLLOG" is as the end sign
                mStrVcard.append("END:VCALLLOG\r\n");
            }
            
            try {
                return mStrVcard.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Plog.e(TAG, "composeBasicVcard():" + e.toString());
            }
        }
        return null;
    }
    
    /**
     * 将通话记录VCard字符串解析为实体，首行不是BEGIN:VCALLLOG时返回null
     * 
     * @param vcardStr
     * @return 返回含有一组属性对象的对象
     * @throws IOException
     */
    @Override
    IEntity parseVcard2Entity(String vcardStr)
            throws IOException {
        CallLogEntity entity = null;
        // The buffer size is the string length, and BufferedReader rejects a size of zero, so an
        // empty vcardStr throws IllegalArgumentException before any line is read; a null one
        // throws NullPointerException.
        BufferedReader rd = new BufferedReader(new StringReader(vcardStr),
                vcardStr.length());
        String strLine = rd.readLine();
        
        // The unconditional break means only the first line is examined: if that line is empty,
        // missing or not a BEGIN line, null is returned.
        while (strLine != null && strLine.length() != 0) {
            // Matching is case-insensitive and covers the whole line, so begin:vcalllog is
            // accepted but a line with trailing spaces is not.
            if (callogBeginPattern.matcher(strLine).matches() == true) {
                entity = new CallLogEntity();
                mStrVcard.delete(0, mStrVcard.length());
                // The buffer is cleared first, then parse receives the BEGIN line and the reader
                // positioned after it to fill the entity.
                parse(strLine, rd, entity);
                rd.close();
            }
            
            break;
        }
        return entity;
    }
}

/*
 * Wraps one optional map from String keys to MappingRecord values as JCE tag 0, adding display,
 * equality and cloning support that the other structs lack. equals compares only the map, through
 * JceUtil.equals. hashCode always returns 0, so equal objects still hash alike. display and
 * displaySimple render the map through JceDisplayer at the given indent level.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class MappingTable extends JceStruct
    implements Cloneable
{

    static Map cache_mpMappingRecord;
    public Map mpMappingRecord;

    public String className()
    {
        return "jce.MappingTable";
    }

    public String fullClassName()
    {
        return "com.tencent.huanji.protocol.jce.MappingTable";
    }

    public Map getMpMappingRecord()
    {
        return mpMappingRecord;
    }

    public void setMpMappingRecord(Map mpMappingRecord)
    {
        this.mpMappingRecord = mpMappingRecord;
    }

    public MappingTable()
    {
    }

    public MappingTable(Map mpMappingRecord)
    {
        this.mpMappingRecord = mpMappingRecord;
    }

    public boolean equals(Object other)
    {
        // A null argument returns false; any other argument is cast to MappingTable before the
        // maps are compared.
        if(other == null)
            return false;
        else
            return JceUtil.equals(mpMappingRecord, ((MappingTable)other).mpMappingRecord);
    }

    public int hashCode()
    {
        // Throws and catches its own exception only to print a stack trace, then returns 0 for
        // every instance.
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        // Relies on super.clone. If that throws CloneNotSupportedException, the assert fires only
        // when assertions are enabled; otherwise null is returned.
        Object copy = null;
        try
        {
            copy = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return copy;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        if(mpMappingRecord != null)
            outputStream.write(mpMappingRecord, 0);
    }

    public void readFrom(JceInputStream inputStream)
    {
        mpMappingRecord = (Map)inputStream.read(cache_mpMappingRecord, 0, false);
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(mpMappingRecord, "mpMappingRecord");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(mpMappingRecord, false);
    }

    static 
    {
        cache_mpMappingRecord = new HashMap();
        MappingRecord mappingRecord = new MappingRecord();
        cache_mpMappingRecord.put("", mappingRecord);
    }
}

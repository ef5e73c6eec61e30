/*
 * Bundles a location with lists of cell and Wi-Fi entries as JCE tags 0 to 2, all required on
 * read. Unlike the other structs here, it has no static block. Instead, readFrom builds each
 * decoding template the first time it is needed and stores it in the shared static field for later
 * reads.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LbsData extends JceStruct
{

    static LbsLocation cache_location;
    static ArrayList cache_cells;
    static ArrayList cache_wifis;
    public LbsLocation location;
    public ArrayList cells;
    public ArrayList wifis;

    public LbsData()
    {
    }

    public LbsData(LbsLocation location, ArrayList cells, ArrayList wifis)
    {
        this.location = location;
        this.cells = cells;
        this.wifis = wifis;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(location, 0);
        outputStream.write(cells, 1);
        outputStream.write(wifis, 2);
    }

    public void readFrom(JceInputStream inputStream)
    {
        // Each template is checked for null before use, so the first readFrom call pays for the
        // allocation and later calls reuse the same objects.
        if(cache_location == null)
            cache_location = new LbsLocation();
        location = (LbsLocation)inputStream.read(cache_location, 0, true);
        if(cache_cells == null)
        {
            cache_cells = new ArrayList();
            LbsCell cell = new LbsCell();
            cache_cells.add(cell);
        }
        cells = (ArrayList)inputStream.read(cache_cells, 1, true);
        if(cache_wifis == null)
        {
            cache_wifis = new ArrayList();
            LbsWifiMac wifiMac = new LbsWifiMac();
            cache_wifis.add(wifiMac);
        }
        wifis = (ArrayList)inputStream.read(cache_wifis, 2, true);
    }
}

/*
 * Holds a fixed list of server addresses written as "host:port", filled in the constructor;
 * NACManager splits each entry at its colon.
 */
package com.tencent.huanji.net;

import java.util.ArrayList;

public class ConfigIPList
{
    public static boolean enabled = true;
    public ArrayList ipList;

    public ConfigIPList()
    {
        ipList = new ArrayList();
        ipList.add("203.0.113.1:8080");
        ipList.add("203.0.113.2:8080");
        ipList.add("203.0.113.3:8080");
        ipList.add("203.0.113.4:8080");
        ipList.add("203.0.113.5:8080");
    }
}

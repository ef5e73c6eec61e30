/*
 * Turns a received ClientWifiSocketData back into the JCE struct its command ID names. The ID is
 * converted to a ClientWifiCmd, and that name is used as a class name in the jce package. The
 * class is instantiated by reflection and filled from cmdData using UTF-8.
 */
package com.tencent.huanji.wifihotspot.wifisocket.socketImp;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;

public class WifiSocketPackageHelp {
    public static JceStruct unpackData(ClientWifiSocketData clientWifiSocketData) {
        JceStruct jceStruct = null;
        // Returns null when there is no packet or no payload to decode.
        if (clientWifiSocketData == null || clientWifiSocketData.cmdData == null) {
            return null;
        }
        try {
            jceStruct = (JceStruct) Class.forName("com.tencent.huanji.wifihotspot.wifisocket.jce." + ClientWifiCmd.convert(clientWifiSocketData.getCmdId()).toString()).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // If the class lookup or instantiation failed, the error has already been printed and null
        // is returned without reading.
        if (jceStruct != null) {
            JceInputStream jceInputStream = new JceInputStream(clientWifiSocketData.cmdData);
            jceInputStream.setServerEncoding("utf-8");
            jceStruct.readFrom(jceInputStream);
        }
        return jceStruct;
    }
}

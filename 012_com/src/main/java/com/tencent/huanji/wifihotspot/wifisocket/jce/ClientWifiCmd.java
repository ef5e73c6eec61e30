/*
 * Defines a fixed set of five command constants, each pairing an int code with a name, as a
 * hand-built serializable enum. Each constructor call registers its instance in a shared static
 * array, and the two convert methods search that array by code or by name.
 */
package com.tencent.huanji.wifihotspot.wifisocket.jce;

import java.io.Serializable;

public final class ClientWifiCmd implements Serializable {
    public static final int _FileOption = 1;
    public static final int _Heartbeat = 2;
    public static final int _SessionIdentity = 0;
    public static final int _SwitchPhoneInfo = 4;
    public static final int _UserInfo = 3;
    /**
     * Must be declared before the constant fields so the array exists when their initializers call
     * the constructor. Each constant's index equals its code, so slots 0 to 4 are each filled
     * exactly once.
     */
    private static ClientWifiCmd[] __values = new ClientWifiCmd[5];
    public static final ClientWifiCmd FileOption = new ClientWifiCmd(1, 1, "FileOption");
    public static final ClientWifiCmd Heartbeat = new ClientWifiCmd(2, 2, "Heartbeat");
    public static final ClientWifiCmd SessionIdentity = new ClientWifiCmd(0, 0, "SessionIdentity");
    public static final ClientWifiCmd SwitchPhoneInfo = new ClientWifiCmd(4, 4, "SwitchPhoneInfo");
    public static final ClientWifiCmd UserInfo = new ClientWifiCmd(3, 3, "UserInfo");
    private String __ClientWifiCmd__T = new String();
    private int __ClientWifiCmd__value;

    private ClientWifiCmd(int index, int p_value, String p_name) {
        this.__ClientWifiCmd__T = p_name;
        this.__ClientWifiCmd__value = p_value;
        __values[index] = this;
    }

    /**
     * Scans the registry by code; for example, convert(3) returns UserInfo. An unknown code
     * returns null, or fails the assert if assertions are enabled.
     */
    public static ClientWifiCmd convert(int p_value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == p_value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Scans the registry by exact, case-sensitive name, so "Heartbeat" matches but "heartbeat"
     * does not.
     */
    public static ClientWifiCmd convert(String p_name) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(p_name)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return this.__ClientWifiCmd__value;
    }

    public String toString() {
        return this.__ClientWifiCmd__T;
    }
}

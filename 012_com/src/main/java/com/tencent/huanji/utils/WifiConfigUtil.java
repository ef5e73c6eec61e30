/*
 * Writes static or DHCP IP settings into a WifiConfiguration by reflecting on framework members
 * that are not public API. Before Lollipop, configureIp sets the ipAssignment enum field and then
 * rewrites the private address, route and DNS lists inside the linkProperties object through the
 * setter helpers. From Lollipop on, it calls getIpAssignment and setIpAssignment and fills a
 * StaticIpConfiguration. The generic field helpers at the bottom serve the pre-Lollipop setters.
 * Every failure is printed and swallowed, so steps that ran before an exception stay applied.
 */
package com.tencent.huanji.utils;

import android.net.wifi.WifiConfiguration;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class WifiConfigUtil {
    public static void configureIp(WifiConfiguration conf, boolean isDhcp, String ip, int prefix, String gateway, String dns) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (isDhcp) {
                try {
                    setIpAssignment("DHCP", conf);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // The order is assignment, then address, gateway and DNS. If a host lookup throws,
            // STATIC is already set and the remaining lists are left as they were.
            try {
                setIpAssignment("STATIC", conf);
                setLinkAddress(InetAddress.getByName(ip), prefix, conf);
                setRoute(InetAddress.getByName(gateway), conf);
                setDnsServer(InetAddress.getByName(dns), conf);
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        try {
            // The enum type is taken from the runtime class of the current value. A null return
            // therefore throws, and the catch below handles it.
            Class<?> ipAssignment = conf.getClass().getMethod("getIpAssignment").invoke(conf).getClass();
            Object ipConf = conf.getClass().getMethod("getStaticIpConfiguration").invoke(conf);
            if (!isDhcp) {
                conf.getClass().getMethod("setIpAssignment", ipAssignment).invoke(conf, Enum.valueOf((Class<Enum>) ipAssignment, "STATIC"));
                if (ipConf == null) {
                    // A new StaticIpConfiguration is created when the configuration has none yet.
                    ipConf = Class.forName("android.net.StaticIpConfiguration").newInstance();
                }
                Object la = Class.forName("android.net.LinkAddress").getConstructor(InetAddress.class, Integer.TYPE).newInstance(InetAddress.getByName(ip), Integer.valueOf(prefix));
                ipConf.getClass().getField("ipAddress").set(ipConf, la);
                ipConf.getClass().getField("gateway").set(ipConf, InetAddress.getByName(gateway));
                List<Object> dnsServer = (List) ipConf.getClass().getField("dnsServers").get(ipConf);
                // Clearing first leaves exactly one DNS server, the given one.
                dnsServer.clear();
                dnsServer.add(InetAddress.getByName(dns));
                // The setter is looked up by the runtime class of ipConf. The object is then
                // stored back, which matters when it was newly created.
                conf.getClass().getMethod("setStaticIpConfiguration", ipConf.getClass()).invoke(conf, ipConf);
                return;
            }
            // For DHCP, clear empties any static values left over from an earlier configuration.
            conf.getClass().getMethod("setIpAssignment", ipAssignment).invoke(conf, Enum.valueOf((Class<Enum>) ipAssignment, "DHCP"));
            if (ipConf != null) {
                ipConf.getClass().getMethod("clear", new Class[0]).invoke(ipConf, new Object[0]);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public static void setIpAssignment(String assign, WifiConfiguration wifiConf) throws IllegalAccessException, NoSuchFieldException {
        setEnumField(wifiConf, assign, "ipAssignment");
    }

    /**
     * This does nothing when linkProperties is null. Otherwise it replaces every link address with
     * the single given address and prefix.
     */
    public static void setLinkAddress(InetAddress address, int prefixLength, WifiConfiguration wifiConf) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Object linkProperties = getFieldValue(wifiConf, "linkProperties");
        if (linkProperties != null) {
            Object linkAddress = Class.forName("android.net.LinkAddress").getConstructor(InetAddress.class, Integer.TYPE).newInstance(address, Integer.valueOf(prefixLength));
            ArrayList<Object> mLinkAddresses = (ArrayList) getDeclaredFieldValue(linkProperties, "mLinkAddresses");
            mLinkAddresses.clear();
            mLinkAddresses.add(linkAddress);
        }
    }

    /**
     * The route is built from the gateway address alone, and it replaces all existing routes.
     */
    public static void setRoute(InetAddress gateway, WifiConfiguration wifiConf) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Object linkProperties = getFieldValue(wifiConf, "linkProperties");
        if (linkProperties != null) {
            Object routeInfo = Class.forName("android.net.RouteInfo").getConstructor(InetAddress.class).newInstance(gateway);
            ArrayList<Object> mRoutes = (ArrayList) getDeclaredFieldValue(linkProperties, "mRoutes");
            mRoutes.clear();
            mRoutes.add(routeInfo);
        }
    }

    /**
     * The given server replaces the whole DNS list.
     */
    public static void setDnsServer(InetAddress dns, WifiConfiguration wifiConf) throws IllegalAccessException, NoSuchFieldException {
        Object linkProperties = getFieldValue(wifiConf, "linkProperties");
        if (linkProperties != null) {
            ArrayList<InetAddress> mDnses = (ArrayList) getDeclaredFieldValue(linkProperties, "mDnses");
            mDnses.clear();
            mDnses.add(dns);
        }
    }

    /**
     * getField sees only public fields, including inherited ones. A non-public field throws
     * NoSuchFieldException.
     */
    public static Object getFieldValue(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field field = object.getClass().getField(fieldName);
        return field.get(object);
    }

    /**
     * getDeclaredField finds a field of any access level, but only one declared directly on the
     * runtime class and not on its superclasses. setAccessible lifts the access check.
     */
    public static Object getDeclaredFieldValue(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field field = object.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * The field must be public and of enum type. The value must exactly match a constant name, or
     * Enum.valueOf throws IllegalArgumentException.
     */
    public static void setEnumField(Object object, String value, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field field = object.getClass().getField(fieldName);
        field.setAccessible(true);
        field.set(object, Enum.valueOf((Class<Enum>) field.getType(), value));
    }
}

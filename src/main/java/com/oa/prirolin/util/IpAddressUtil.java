/*
 * Gives the device's local IP as text. When Wi-Fi is enabled it formats the integer address from
 * WifiManager; otherwise it returns the first address that is neither loopback nor link-local in
 * interface enumeration order, or null if none is found or enumeration throws.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class IpAddressUtil {
    public static String getLocalIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled() ? intToIpString(wifiManager.getConnectionInfo().getIpAddress()) : getIpFromInterfaces();
    }

    private static String intToIpString(int ip) {
        int part1 = ip & 255;
        int part2 = ip >> 8 & 255;
        int part3 = ip >> 16 & 255;
        int part4 = ip >> 24 & 255;
        return part1 + "." + part2 + "." + part3 + "." + part4;
    }

    private static String getIpFromInterfaces() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while(interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

                while(addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Whichever address comes first wins, so an IPv6 global address may be
                    // returned before an IPv4 one.
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}

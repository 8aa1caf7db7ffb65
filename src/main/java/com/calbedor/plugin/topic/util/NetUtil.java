/*
 * Answers two network questions with static methods that share no state: whether the active
 * network is connected, and a local IP address read from the device's network interfaces. Neither
 * method throws. The first returns false and the second returns "" when it has no answer.
 */
package com.calbedor.plugin.topic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * 网络工具类
 */
public class NetUtil {

    /**
     * 网络是否可用：true when there is a connected active network.
     */
    public static boolean CheckNetState(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A non-null active network can still be connecting, so isConnected decides the result.
        return info != null && info.isConnected();
    }

    /**
     * 本机IP地址：the first non-loopback address of an interface that is up, IPv4 or IPv6 as
     * asked (IPv6 without its zone, upper case). "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            if (all == null) {
                return "";
            }
            // Collections.list turns the enumeration into a list for the for-each loop. Interfaces
            // are visited in the order the platform reports them, and the first match wins.
            List<NetworkInterface> interfaces = Collections.list(all);
            for (NetworkInterface networkInterface : interfaces) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                List<InetAddress> addresses = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress address : addresses) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String hostAddress = address.getHostAddress();
                    boolean isIPv4 = hostAddress.indexOf(':') < 0;
                    if (useIPv4) {
                        if (isIPv4) {
                            return hostAddress;
                        }
                    } else if (!isIPv4) {
                        int index = hostAddress.indexOf('%');
                        // This drops the scope suffix after '%' and upper-cases with a fixed
                        // locale, so the hex digits don't depend on the device language. For
                        // example, "fe80::a1b%wlan0" gives "FE80::A1B".
                        return (index < 0 ? hostAddress : hostAddress.substring(0, index)).toUpperCase(Locale.US);
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no up, non-loopback interface has an address of the asked family, or when
        // the interface query threw.
        return "";
    }
}

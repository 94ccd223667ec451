/*
 * Reports the device's connection state by reading network info for each transport type from
 * ConnectivityManager, reached through the BaseApplication instance. getConnectState sorts the
 * state into Wi-Fi, mobile or none, and hasNetwork reports whether any of Wi-Fi, mobile or
 * Ethernet is connected.
 */
package com.prilevex.library.basic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {


    public static enum NetWorkState {
        WIFI, MOBILE, NONE
    }

    /**
     * 获取网络状态
     *
     * @return NetWorkState
     */
    public static NetWorkState getConnectState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getInstance().
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // A device with no Wi-Fi network info counts as Wi-Fi disconnected.
        NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                ? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : NetworkInfo.State.DISCONNECTED;
        // Stays null on devices without mobile network info, and then only Wi-Fi decides the
        // result.
        NetworkInfo.State mobile;
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        } else {
            mobile = null;
        }
        // Checked in order: Wi-Fi not connected but mobile connected gives MOBILE; neither
        // connected gives NONE; Wi-Fi connected gives WIFI even when mobile is also connected. For
        // example, wifi DISCONNECTED and mobile CONNECTED returns MOBILE, while wifi CONNECTED
        // with no mobile info returns WIFI.
        if (wifi != null && mobile != null
                && NetworkInfo.State.CONNECTED != wifi
                && NetworkInfo.State.CONNECTED == mobile) {
            return NetWorkState.MOBILE;
        } else if (wifi != null && mobile != null
                && NetworkInfo.State.CONNECTED != wifi
                && NetworkInfo.State.CONNECTED != mobile) {
            return NetWorkState.NONE;
        } else if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            return NetWorkState.WIFI;
        } else {
            return NetWorkState.NONE;
        }


    }

    /**
     * 检测网络是否可用
     *
     * @return true-可用     false-不可用
     */
    public static boolean hasNetwork() {
        // Any exception, including a missing ConnectivityManager, makes the method report no
        // network.
        try {
            ConnectivityManager conn = (ConnectivityManager) BaseApplication.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                    ? conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : null;
            NetworkInfo.State mobile;

            if (conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            } else {
                mobile = null;
            }

            NetworkInfo.State ethernet;
            if (conn.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET) != null) {
                ethernet = conn.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET).getState();
            } else {
                ethernet = null;
            }

            // A null state counts as not connected, so the result is true as soon as any one of
            // Wi-Fi, mobile or Ethernet is CONNECTED.
            if (NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED != mobile
                    && NetworkInfo.State.CONNECTED != ethernet) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        return true;
    }
}

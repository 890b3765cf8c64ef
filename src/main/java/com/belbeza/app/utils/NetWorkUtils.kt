/*
 * Answers three questions about the device's current default network: whether it uses wifi,
 * cellular or ethernet; whether it uses wifi; and whether it uses cellular. Each method gets the
 * ConnectivityManager and returns false if it is missing. On API 23 and up it checks the
 * transports in the active network's NetworkCapabilities. Below that it checks the connection
 * state and type of the active NetworkInfo.
 */
package com.belbeza.app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import kotlin.jvm.JvmStatic

object NetWorkUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // The == true turns missing capabilities, as when there is no active network, into
                // false; only these three transports count, so a Bluetooth-only link gives false
                // here, while the pre-23 branch accepts any connected type.
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                        || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                        || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
            } else {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            }
        } else {
            false
        }
    }

    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            } else {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
            }
        } else {
            false
        }
    }

    fun isMobileData(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            } else {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // The pre-23 path also requires isConnected, while the newer path checks only the
                // transport.
                activeNetworkInfo != null && activeNetworkInfo.isConnected && activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
            }
        } else {
            false
        }
    }
}

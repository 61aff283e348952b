/*
 * Reports whether the device has a connected Wi-Fi or mobile network, using ConnectivityManager's
 * per-type NetworkInfo lookups. isOnline checks Wi-Fi first and falls back to the mobile check.
 * Each private state method returns its enum value for a network that exists, has the expected
 * type name, and is both available and connected; any other case gives NONE.
 */
package com.welvalio.quran.tajweed_en.amma_en.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {
    /**
     * Result of the private state checks; NONE covers both a missing network and a disconnected
     * one.
     */
    public enum ConnectionType {
        WIFI,
        MOBILE,
        NONE
    }

    /**
     * Used to reach the connectivity service on every check; no result is cached.
     */
    Context context ;
    public ConnectivityChecker(Context context)
    {
        this.context = context;
    }

    private  boolean isOnMobile()
    {
        if ((getMobileState() == ConnectionType.MOBILE))
            return true ;
        else return false ;
    }

    private  ConnectionType getMobileState ()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean  state = false ;
        // getNetworkInfo returns null on devices without that network type, so the null check
        // comes first.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // The type name is compared case-insensitively in addition to asking for the type
        // constant.
        if (networkInfo !=null && networkInfo.getTypeName().equalsIgnoreCase("MOBILE")
                && networkInfo.isAvailable() && networkInfo.isConnected())
        {
           state = true ;
        }

        if (state)
        {
            return ConnectionType.MOBILE ;
        }
        else
        {
            return ConnectionType.NONE ;
        }

    }

    private ConnectionType getWifiState()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean  state = false ;
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null &&networkInfo.getTypeName().equalsIgnoreCase("WIFI") &&
                networkInfo.isAvailable() && networkInfo.isConnected())
                state = true ;
        if (state)
        {
            return ConnectionType.WIFI ;
        }
        else
        {
            return ConnectionType.NONE ;
        }

    }
    public boolean isOnline()
    {
        // Wi-Fi is tried first, so the mobile lookup is skipped when Wi-Fi is connected.
        if (getWifiState()== ConnectionType.WIFI)
            return true ;
        return isOnMobile() ;
    }
}

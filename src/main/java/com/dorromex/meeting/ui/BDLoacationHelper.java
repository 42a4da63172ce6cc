package com.dorromex.meeting.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.dorromex.meeting.MyApplication;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The device location for the requests that send lat/lng: start() stores the newest last known
 * fix of the enabled providers in MMKV "lat" and "lng" (Strings) and keeps them up to date while
 * the app runs. Without a location permission it leaves them as they are.
 */
public class BDLoacationHelper {

    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 100;

    private static BDLoacationHelper instance;

    /**
     * The manager the updates are requested from, so that start() asks only once.
     */
    private LocationManager listeningOn;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            save(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private BDLoacationHelper() {
    }

    public static synchronized BDLoacationHelper getInstance() {
        if (instance == null) {
            instance = new BDLoacationHelper();
        }
        return instance;
    }

    public void start() {
        Context context = MyApplication.getInstance();
        if (context == null || !hasPermission(context)) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            List<String> providers = manager.getProviders(true);
            Location best = null;
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                save(best);
            }
            if (listeningOn != manager && !providers.isEmpty()) {
                for (String provider : providers) {
                    manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper());
                }
                listeningOn = manager;
            }
        } catch (SecurityException e) {
            // Permission withdrawn meanwhile: keep what is stored.
        }
    }

    private static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static void save(Location location) {
        MMKV kv = MMKV.defaultMMKV();
        kv.encode("lat", String.valueOf(location.getLatitude()));
        kv.encode("lng", String.valueOf(location.getLongitude()));
    }
}

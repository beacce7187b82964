/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a plain
 * stand-in for the phone's location. The phone is where setDeviceLocation put it (nowhere by default: no
 * location is found then). start hands that location to the registered listeners once, on the
 * main thread; without the address or the nearby places asked for, those parts are left out.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    private static volatile BDLocation deviceLocation;

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Puts the phone at this location; null: no location is found. */
    public static void setDeviceLocation(BDLocation location) {
        deviceLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation found = deviceLocation;
        if (found == null) {
            return;
        }
        final BDLocation location = new BDLocation(
                option.isNeedAddress ? found.getCountry() : null,
                option.isNeedAddress ? found.getProvince() : null,
                option.isNeedAddress ? found.getCity() : null,
                option.isNeedAddress ? found.getDistrict() : null,
                option.isNeedAddress ? found.getStreet() : null,
                option.isNeedAddress ? found.getAddrStr() : null,
                option.isNeedLocationPoiList ? found.getPoiList() : null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}

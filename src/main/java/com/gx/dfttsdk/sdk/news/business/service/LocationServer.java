/*
 * Runs location requests on a fixed delay for as long as the service is started or bound.
 * startLocationScan lazily resolves the SDK, its context, its config and the location helper. It
 * then creates a single-thread scheduler whose ticks post onto the OkHttpUtils handler, where
 * startLocation is called. The scheduler field doubles as the "already running" flag. Repeated
 * start or bind calls return early, and stopScheduler, run from onUnbind and onDestroy, shuts it
 * down and nulls it so that a later start schedules again.
 */
package com.gx.dfttsdk.sdk.news.business.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.OkHttpUtils;
import com.gx.dfttsdk.sdk.news.business.location.helper.LocationHelper;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LocationServer extends Service {
    private DFTTSdkNews        sdkNews;
    private DFTTSdkNewsConfig sdkConfig;
    private ScheduledExecutorService scheduler;
    private ExecutorService executor;
    LocationHelper locationHelper;
    private Context context;

    /**
     * Synchronized together with stopScheduler, so a start and a stop on one service instance
     * cannot interleave. If the SDK has no context yet, nothing is scheduled and the scheduler
     * stays null, so the next call tries again.
     */
    private synchronized void startLocationScan() {
        try {
            if (sdkNews==null){
                sdkNews = DFTTSdkNews.getInstance();
            }
            if (context==null){
                context = sdkNews.getContext();
            }
            if (null!=context){
                if (sdkConfig==null){
                    sdkConfig = DFTTSdkNewsConfig.getInstance();
                }
                if (null == scheduler) {
                    scheduler = Executors.newSingleThreadScheduledExecutor();
                } else {
                    // Already scheduled; stopScheduler clears the scheduler, so the next start schedules again.
                    return;
                }
                if (null == locationHelper){
                    locationHelper = LocationHelper.getInstance();
                }
                // The configured span is copied into the helper and read back as the period in
                // milliseconds, with an initial delay of 0 so the first request is made at once. A
                // span of zero or less makes scheduleWithFixedDelay throw
                // IllegalArgumentException, which the catch below absorbs.
                locationHelper.setScanSpan(sdkConfig.getLocationScanSpan());
                // 定时切到主线程发起一次定位
                scheduler.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpUtils.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.info(" tencentLocationHelp.getScanSpan()>>"+ locationHelper.getScanSpan());

                                locationHelper.startLocation();
                            }
                        });
                    }
                }, 0, locationHelper.getScanSpan(), TimeUnit.MILLISECONDS);
            }

        } catch (Exception e) {

        }
    }


    private synchronized void finishScan() {
    }

    /**
     * shutdownNow interrupts any running tick and drops queued ones. Nulling each field is what
     * lets the next startLocationScan build a fresh scheduler.
     */
    private synchronized void stopScheduler() {
        if (null != executor && !executor.isShutdown()) {
            executor.shutdownNow();
            executor = null;
        }
        if (null != scheduler && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * Gives a client in the same process direct access to this service instance.
     */
    public class LocationBinder extends Binder {
        public LocationServer getService() {
            return LocationServer.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        startLocationScan();
        // A new binder is returned on each bind, and each one resolves to this same service.
        return new LocationBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        startLocationScan();
        Logger.info("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        try{

            stopScheduler();
            finishScan();

        }catch (Exception e){

        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        try{

            stopScheduler();
            finishScan();

        }catch (Exception e){

        }
        super.onDestroy();
    }
}

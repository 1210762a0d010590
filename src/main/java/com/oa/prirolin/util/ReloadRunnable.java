/*
 * Wraps a repeat call to WeatherFetcher.fetchCityFromNet, using the fetcher's own context, as a
 * Runnable.
 */
package com.oa.prirolin.util;

class ReloadRunnable implements Runnable {
    final WeatherFetcher owner;

    ReloadRunnable(WeatherFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fetchCityFromNet(owner.context);
    }
}

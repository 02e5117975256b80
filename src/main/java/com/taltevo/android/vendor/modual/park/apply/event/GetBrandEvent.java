/*
 * Bundles the picked car's brand name, series name and series id; seriesId may be null because it
 * is a boxed Long.
 */
package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * Posted when a car series has been picked: the brand, the series and the series id.
 */
public class GetBrandEvent {
    public String brand;
    public String series;
    public Long seriesId;

    public GetBrandEvent(String brand, String series, Long seriesId) {
        this.brand = brand;
        this.series = series;
        this.seriesId = seriesId;
    }
}

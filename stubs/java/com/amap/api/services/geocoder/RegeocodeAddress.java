// Stand-in for AMap's reverse-geocoded address: formatted address and the places within the query radius.
package com.amap.api.services.geocoder;

import com.amap.api.services.help.Tip;

import java.util.List;

public class RegeocodeAddress {

    private final String formatAddress;
    private final List<Tip> pois;

    RegeocodeAddress(String formatAddress, List<Tip> pois) {
        this.formatAddress = formatAddress;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public List<Tip> getPois() {
        return pois;
    }
}

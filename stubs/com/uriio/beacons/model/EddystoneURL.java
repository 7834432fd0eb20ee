// Stand-in for the uriio beacons library's EddystoneURL beacon: a Beacon stand-in that advertises
// one URL.
package com.uriio.beacons.model;

public class EddystoneURL extends Beacon {

    private final String url;

    public EddystoneURL(String url) {
        this.url = url;
    }

    @Override
    String describe() {
        return "Eddystone-URL " + url;
    }
}

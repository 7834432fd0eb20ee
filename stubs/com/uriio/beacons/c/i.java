// Stand-in for the uriio beacons library's EddystoneURL beacon (shrunk name i): a Beacon stand-in
// that advertises one URL.
package com.uriio.beacons.c;

public class i extends a_2 {

    private final String url;

    public i(String url) {
        this.url = url;
    }

    @Override
    String describe() {
        return "Eddystone-URL " + url;
    }
}

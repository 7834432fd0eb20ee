/*
 * Collects a client's identity, network login, location and device details through setters. toMap
 * flattens them into string request parameters and adds an id derived from the network name,
 * network id and token.
 */
package com.green.dog.AppLogic.params.clientinfo;

import com.green.dog.utils.HashUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request Parameters for Client Info
 */
public class ClientInfo {

    protected String email;

    protected String network;
    protected String networkApp;
    protected String networkId;
    protected String networkName;
    protected String networkToken;
    protected String networkSecretToken;
    protected long networkExpiration;

    protected double latitude;
    protected double longitude;

    protected String country;
    protected String language;
    protected String osVersion;
    protected String appVersion;
    protected int year;
    protected String genre;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setNetworkApp(String networkApp) {
        this.networkApp = networkApp;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkToken(String networkToken) {
        this.networkToken = networkToken;
    }

    public void setNetworkSecretToken(String networkSecretToken) {
        this.networkSecretToken = networkSecretToken;
    }

    public void setNetworkExpiration(long networkExpiration) {
        this.networkExpiration = networkExpiration;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    public void setYear(int year) {
        this.year = year;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public Map<String, String> toMap() {
        // The id input joins fields with fixed words, e.g. network "x", id "42" and token "t" give
        // "xgive42metmore"; an unset field contributes the text "null".
        String id = HashUtils.sha256(network + "give" + networkId + "me" + networkToken + "more");
        // Keys are lowercase except osVersion and appVersion, which keep camel case.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // String fields that were never set go in as null values.
        params.put("email", email);
        params.put("network", network);
        params.put("networkapp", networkApp);
        params.put("networkid", networkId);
        params.put("networkname", networkName);
        params.put("networktoken", networkToken);
        params.put("networksecrettoken", networkSecretToken);
        // Numeric fields are always present: unset ones are sent as "0" or "0.0", so a missing
        // location reads as 0.0, 0.0.
        params.put("networkexpiration", String.valueOf(networkExpiration));
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("country", country);
        params.put("language", language);
        params.put("osVersion", osVersion);
        params.put("appVersion", appVersion);
        params.put("year", String.valueOf(year));
        // The genre value is sent under the key "genere".
        params.put("genere", genre);
        return params;
    }
}

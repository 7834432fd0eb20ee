package com.green.dinamads;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed ad slot: one network choice plus weighted fallback branches, each holding a nested config
 * of the same shape.
 */
public class AdConfig {

  /**
   * Identification tag for the ad. Used in the tracking events
   */
  private String tag;
  
  /**
   * Ad network to load the add
   */
  private AdProvider network;
  
  /**
   * Account id for this network
   */
  private String accountId;
  
  /**
   * Ad id for this network
   */
  private String adId;
  
  /**
   * CPM of this ad
   */
  private double cpm;
  
  /**
   * Timeout to load this ad
   */
  private int timeout;
  
  /**
   * URL for the ad content
   */
  private String url;
  
  /**
   * Package url of the ad
   */
  private String urlPackage;
  
  /**
   * List of weighted branches
   */
  private ArrayList<AdBranch> branches;
  
  
  /**
   * Fields are read in order. A missing required key stops parsing there, leaving later fields at
   * their defaults and branches empty.
   */
  public AdConfig (JSONObject jsonObject) {
    
    branches = new ArrayList<AdBranch> ();
    
    try {
      network = AdProvider.fromCode(jsonObject.getInt("network"));
      accountId =  jsonObject.getString("accountId");
      adId =  jsonObject.getString("adId");
      tag =  jsonObject.getString("tag");
      cpm =  jsonObject.getDouble("cpm");
      timeout =  jsonObject.getInt("timeout");
      // optString yields an empty string rather than null when the key is absent.
      url = jsonObject.optString("url");
      urlPackage = jsonObject.optString("urlPackage");
      
      // The JSON key is spelled "branchs". Only branches that carry a node are kept.
      if (jsonObject.has("branchs")) {
        JSONArray jsonBranches = jsonObject.getJSONArray("branchs");
        for (int i = 0 ; i < jsonBranches.length() ; i++) {
          AdBranch branch = new AdBranch(jsonBranches.getJSONObject(i));
          if (null != branch.getNode()) {
            branches.add(branch);
          }
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
    
  }

  public AdProvider getNetwork() {
    return network;
  }

  public String getAccountId() {
    return accountId;
  }

  public String getAdId() {
    return adId;
  }

  public String getTag() {
    return tag;
  }

  public String getUrl () {
    return url;
  }
  
  public String getUrlPackage () {
    return urlPackage;
  }
  
  public ArrayList<AdBranch> getBranches() {
    return branches;
  }
  
}

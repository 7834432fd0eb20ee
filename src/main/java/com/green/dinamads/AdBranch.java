package com.green.dinamads;

import org.json.JSONException;
import org.json.JSONObject;

public class AdBranch {

  /**
   * Percentage of utilization of this node on the totality of calls
   */
  private int percentage;
  
  /**
   * JSON containing the node configuration
   */
  private JSONObject node;
  
  /**
   * Missing keys are swallowed. If "node" is absent, getNode() returns null and AdConfig drops
   * this branch.
   */
  public AdBranch (JSONObject jsonBranch) {
    try {
      percentage = jsonBranch.getInt("percentage");
      node = jsonBranch.getJSONObject("node");
    } catch (JSONException e) {
      
    }
  }

  public int getPercentage() {
    return percentage;
  }

  public JSONObject getNode() {
    return node;
  }
  
}

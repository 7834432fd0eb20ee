package com.green.dinamads;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class AdConfigTest {

  private static final String NODE = "{network:%d,accountId:'a',adId:'id%d',tag:'t%d',cpm:1.5,timeout:5,url:'u',urlPackage:'p'%s}";

  @Test
  public void configTreeReadsNetworksAndWeightedBranches() throws Exception {
    String child = String.format(NODE, 9, 2, 2, "");
    String root = String.format(NODE, 1, 1, 1,
        ",branchs:[{percentage:70,node:" + child + "},{percentage:30,node:" + String.format(NODE, 2, 3, 3, "") + "}]");
    AdConfig config = new AdConfig(new JSONObject(root));

    assertEquals(AdProvider.redAdmob, config.getNetwork());
    assertEquals(2, config.getBranches().size());
    AdBranch first = config.getBranches().get(0);
    assertEquals(70, first.getPercentage());
    AdConfig node = new AdConfig(first.getNode());
    assertEquals(AdProvider.redTappx, node.getNetwork());
    assertEquals("id2", node.getAdId());
    assertEquals(0, node.getBranches().size());
    // a code between the known ones is no provider
    assertEquals(AdProvider.redUnknow, new AdConfig(config.getBranches().get(1).getNode()).getNetwork());

    // an AdMob node needs no url: its branches are still read; a branch with no node is left out
    AdConfig noUrl = new AdConfig(new JSONObject("{network:1,accountId:'a',adId:'x',tag:'t',cpm:1,timeout:5,"
        + "branchs:[{percentage:50},{percentage:50,node:" + child + "}]}"));
    assertEquals(1, noUrl.getBranches().size());
    assertEquals(50, noUrl.getBranches().get(0).getPercentage());
  }
}

/*
 * An ad component that also accepts a listener for its load results.
 */
package com.tappx.ads.loader;

public interface AdLoader extends AdComponent {

    void setListener(AdLoadListener listener);

}

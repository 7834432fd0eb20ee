// Stand-in for AdMob's AdSize (shrunk to f): a is BANNER, 320x50 dp.
package com.google.android.gms.ads;

public class f {

    public static final f a = new f(320, 50);

    final int width;
    final int height;

    private f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

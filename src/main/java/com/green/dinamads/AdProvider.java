/*
 * Enumerates ad providers with integer codes; fromCode returns the first constant whose code
 * matches, or redUnknow when none does, as for code 3.
 */
package com.green.dinamads;

public enum AdProvider{
    redUnknow(-1),
    redOwner(0),
    redAdmob(1),
    redOgury(5),
    redTappx(9);

    private int code;
	AdProvider(int code) {
		this.code = code;
	}

    public static AdProvider fromCode(int code)
    {
        for (AdProvider adProvider : AdProvider.values()) {
            if(adProvider.code == code)
                return adProvider;
        }
        return AdProvider.redUnknow;
    }

}

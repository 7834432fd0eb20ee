package com.green.dog.utils;

/**
 * Translation section and key of the push-registration message.
 */
public class Constants {

    public static final String KEYWORD_PROVIDER = "gcm";
    public static final String KEYWORD_GTWO_TOKEN_SUCCESS = "tokenSuccess";
}

package com.green.dog.config;

import com.green.dog.translation.Environment2;

/**
 * The only environment switch; interface fields are implicitly public static final.
 */
public interface AppConstants {
    // Environment configuration
    Environment2 environment = Environment2.PROD;
}

/*
 * Holds the app-wide environment setting, fixed to production; interface fields are implicitly
 * public, static and final.
 */
package com.green.dog.config;

import com.green.dog.translation.Environment;

public interface AppConstants {
    // Environment configuration
    Environment environment = Environment.PROD;
}

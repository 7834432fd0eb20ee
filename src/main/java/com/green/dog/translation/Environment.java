/*
 * Chooses the file-name prefix and server path the translation manager uses.
 */
package com.green.dog.translation;

public enum Environment {
    DEV,
    PROD
}

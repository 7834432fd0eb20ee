package com.green.dog.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests of UTF-8 text through MessageDigest (lower-case hex).
 */
public class HashUtils {

    public static String sha1(String text) {
        return hash("SHA-1", text);
    }

    public static String sha256(String text) {
        return hash("SHA-256", text);
    }

    private static String hash(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff keeps each byte in 0-255, so it always gives two hex digits,
                // e.g. -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The Java platform must provide SHA-1 and SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}

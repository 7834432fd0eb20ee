package com.green.dog.utils;

import java.util.regex.Pattern;

/**
 * Checks the form of an e-mail address: local part, "@", and a domain with a dot-separated
 * top-level part of at least two letters.
 */
public class EmailValidator {

    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isValid(String email) {
        return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
    }
}

package com.green.dog.translation;

public enum Environment2 {
    DEV,
    PROD
}

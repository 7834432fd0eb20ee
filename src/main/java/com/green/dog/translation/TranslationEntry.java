package com.green.dog.translation;

/**
 * The outcome of saving or downloading one document, handed to a TranslationListener:
 * code 200 saved, 401 save error, 400 download error.
 */
public class TranslationEntry {

    public final int code;
    public final String message;
    public final String name;

    /**
     * The fields are final, so an entry never changes after it is made.
     */
    public TranslationEntry(int code, String message, String name){
        this.code = code;
        this.message = message;
        this.name = name;
    }
}

/*
 * Holds one available locale: a language code, an optional country code, and its translation
 * document. The manager builds these from version-file names and loads text only into the selected
 * one.
 */
package com.green.dog.translation;

import org.json.JSONObject;

public class LocaleInfo {

    private static final String TAG = LocaleInfo.class.getName();

    private String country = null;
    private String language = null;
    private String extra = null;
    /**
     * Stays an empty document until setTranslation replaces it.
     */
    private TranslationDocument translation = new TranslationDocument();

    public LocaleInfo( String language, String country, JSONObject data ){
        this.country = country;
        this.language = language;
    }

    public void setTranslation(TranslationDocument translation){
        this.translation = translation;
    }

    public TranslationDocument getTranslation(){
        return translation;
    }

    public String getCountry(){
        return country;
    }

    public String getLanguage(){
        return language;
    }
}

package com.green.dog.translation;

import org.json.JSONObject;

public class Translator {

    /**
     * Looks up a translated string by walking the nested key path in the
     * current language's translation document.
     */
    public static String translate(String... keys){
        // This requires TranslationManager.initialize to have run and a current language to be
        // selected.
        JSONObject jsonObject = TranslationManager.getInstance().getCurrentLanguage().getTranslation().getData();

        if (jsonObject == null) {
            throw new IllegalStateException("App translation is not loaded");
        }
        String value = null;

        // Example: translate("home", "title") reads data.home.title. Every part but the last must
        // be a nested object, and the last must be present. With zero keys the result is null.
        for (int index = 0; index < keys.length; index++) {
            String key = keys[index];

            if (index != (keys.length - 1)) {

                jsonObject = jsonObject.optJSONObject(key);
                if (jsonObject == null) {
                    throw new IllegalArgumentException("Error in translation key \"" + buildKeyPath(keys) + "\": missing key part: " +
                            "\"" + key + "\"");
                }

            } else {
                value = jsonObject.optString(key, null);
                if (value == null) {
                    throw new IllegalArgumentException("Error in translation key \"" + buildKeyPath(keys) + "\": missing key part: " +
                            "\"" + key + "\"");
                }
                break;
            }
        }
        return value;
    }

    // Joins the key parts with dots for error messages
    private static String buildKeyPath(String... keys){
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < keys.length; i++) {
            if (i != 0) {
                builder.append('.');
            }
            builder.append(keys[i]);
        }

        return builder.toString();
    }

    public static TranslationDocument getDocument( String name ){
        // Under the manager's lock, so an update's reload does not empty the map while it is read
        synchronized (TranslationManager.getInstance()) {
            return TranslationManager.getInstance().getActiveDocuments().get(name);
        }
    }
}

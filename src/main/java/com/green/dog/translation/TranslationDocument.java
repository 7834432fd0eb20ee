package com.green.dog.translation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One loaded JSON document (a translation or a config document such as "config" or
 * "webservices"). Every getter walks the given key path through nested objects; a missing
 * document or key gives null (false or 0 for the primitive getters).
 */
public class TranslationDocument {

    private JSONObject data;

    /**
     * With no data, every getter answers null, false or 0.
     */
    public TranslationDocument(){
    }

    public TranslationDocument(JSONObject data){
        this.data = data;
    }

    public JSONObject getData(){
        return data;
    }

    // The object holding the last key of the path, or null
    private JSONObject parentOf(String... path){
        JSONObject object = data;

        // Walks every key but the last, e.g. ("gcm", "senderId") steps into "gcm". A missing or
        // non-object step gives null.
        for (int i = 0; object != null && i < path.length - 1; i++) {
            object = object.optJSONObject(path[i]);
        }

        return object;
    }

    private Object opt(String... path){
        JSONObject parent = parentOf(path);
        // The path needs at least one key; an empty path throws ArrayIndexOutOfBoundsException.
        return parent == null ? null : parent.opt(path[path.length - 1]);
    }

    public String getValue(String... path){
        Object value = opt(path);
        // JSON null counts as missing. Numbers and booleans come back as text, e.g. 5 as "5".
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    public String getString(String... path){
        return getValue(path);
    }

    public String getNestedString(String section, String key){
        return getValue(section, key);
    }

    public boolean getBoolean(String... path){
        JSONObject parent = parentOf(path);
        // optBoolean also accepts the strings "true" and "false"; anything else gives false.
        return parent != null && parent.optBoolean(path[path.length - 1]);
    }

    public boolean getNestedBoolean(String section, String key){
        return getBoolean(section, key);
    }

    public int getInt(String... path){
        JSONObject parent = parentOf(path);
        // optInt parses numeric strings and truncates doubles, e.g. 2.9 gives 2. Anything else
        // gives 0.
        return parent == null ? 0 : parent.optInt(path[path.length - 1]);
    }

    public JSONObject getSection(String... path){
        Object value = opt(path);
        // Any other value, JSON null included, gives null.
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONArray getArray(String... path){
        Object value = opt(path);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }
}

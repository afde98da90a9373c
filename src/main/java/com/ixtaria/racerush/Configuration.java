/*
 * Holds settings of mixed types under string keys. get casts with Class.cast, so asking for the
 * wrong type throws ClassCastException, while a missing key returns null. The three-argument get
 * returns the default when the value is absent or null.
 */
package com.ixtaria.racerush;

import java.util.HashMap;

public class Configuration {
    public static final String LEVEL = "level";
    public static final String MUSIC_VOLUME = "music";
    public static final String SOUND_VOLUME = "sound";

    private static Configuration instance;

    private HashMap<String, Object> config;

    public Configuration() {
        config = new HashMap<String, Object>();
    }

    public void set(String key, Object val) {
        config.put(key, val);
    }

    public <T> T get(String key, Class<T> c) {
        return c.cast(config.get(key));
    }

    public <T> T get(String key, Class<T> c, T def) {
        T val = get(key, c);

        if (val != null)
            return val;

        return def;
    }
}

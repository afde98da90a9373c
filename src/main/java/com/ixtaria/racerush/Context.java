/*
 * Immutable chain of key/value nodes. Each contextWith call returns a new child that links back to
 * this node. get searches from the newest node toward the root, so a later value hides an earlier
 * one with the same key. The background root has a null key and no parent, so it returns null.
 */
package com.ixtaria.racerush;

public class Context<T> {
    private String key;
    private T value;
    private Context parent;

    private Context() { }

    private Context(String key, T value, Context<?> parent) {
        this.key = key;
        this.value = value;
        this.parent = parent;
    }

    public <S> Context contextWithValue(String key, S val) {
        return new Context<S>(key, val, this);
    }

    public Context contextWithConfiguration(Configuration config) {
        return new Context<Configuration>("config", config, this);
    }

    public Context contextWithAssetsManager(Assets assets) {
        return new Context<Assets>("assetsManager", assets, this);
    }

    public static Context background() {
        return new Context<Void>();
    }

    public Configuration getConfiguration() {
        return (Configuration) get("config");
    }

    public Assets getAssetsManager() {
        return (Assets) get("assetsManager");
    }

    public Object get(String key) {
        return key.equals(this.key) ? value : parent != null ? parent.get(key) : null;
    }
}

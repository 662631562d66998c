package com.valmerex.swagbag.SQLite.model;

/**
 * One key/value row of the userprefs table.
 */
public class UserPrefs {
    /**
     * key names one preference, such as "city"; the table keeps one row per key.
     */
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

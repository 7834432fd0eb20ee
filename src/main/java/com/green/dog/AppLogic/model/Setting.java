/*
 * Describes one settings entry with a title, key and enabled flag, whose kind is fixed by the
 * constructor used. There are no setters, so an entry cannot change after it is built. The
 * no-argument constructor leaves every field at its default, including a null type.
 */
package com.green.dog.AppLogic.model;

public class Setting {
    protected String title;
    protected String key;
    protected String color;
    protected boolean enabled;
    protected SettingType type;
    protected boolean checked;

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getColor() {
        return color;
    }

    public boolean getChecked() {
        return checked;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public SettingType getType() {
        return type;
    }

    public Setting() {
    }

    /**
     * Three arguments give a SINGLE entry with no color and checked false.
     */
    public Setting(String title, String key, boolean enabled) {
        this.title = title;
        this.key = key;
        this.enabled = enabled;
        this.type = SettingType.SINGLE;
    }

    /**
     * Giving a color makes the entry a COLOR entry; checked stays false.
     */
    public Setting(String title, String key, String color, boolean enabled) {
        this.title = title;
        this.key = key;
        this.color = color;
        this.enabled = enabled;
        this.type = SettingType.COLOR;
    }

    /**
     * Differs from the SINGLE constructor only by the extra boolean, which is checked and comes
     * before enabled; the type is CHECKBOX and color stays null.
     */
    public Setting(String title, String key, boolean checked, boolean enabled) {
        this.title = title;
        this.key = key;
        this.checked = checked;
        this.enabled = enabled;
        this.type = SettingType.CHECKBOX;
    }
}

/*
 * Creates a SettingsScreen carrying the builder's argument bundle and returns it typed as
 * SettingsFragment, the type its callers work with.
 */
package com.green.dog.UI.edit;

public class SettingsScreenBuilder extends org.androidannotations.api.builder.FragmentBuilder<SettingsScreenBuilder, SettingsFragment>
{
    @Override
    public SettingsFragment build() {
        SettingsScreen settingsScreen = new SettingsScreen();
        settingsScreen.setArguments(this.args);
        return settingsScreen;
    }
}

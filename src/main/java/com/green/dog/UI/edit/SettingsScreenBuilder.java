package com.green.dog.UI.edit;

public class SettingsScreenBuilder extends org.a.a.a.b_2<SettingsScreenBuilder, SettingsFragment>
{
    @Override
    public SettingsFragment a() {
        // Creates the binding subclass; callers only see SettingsFragment.
        SettingsScreen settingsScreen = new SettingsScreen();
        settingsScreen.setArguments(this.a);
        return settingsScreen;
    }
}

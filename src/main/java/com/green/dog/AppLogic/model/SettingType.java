/*
 * Kinds of Setting, each set by one of Setting's three field-taking constructors.
 */
package com.green.dog.AppLogic.model;

public enum SettingType {
    SINGLE,
    COLOR,
    CHECKBOX
}

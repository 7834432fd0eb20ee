/*
 * Creates an EditNameFragment carrying the builder's argument bundle and returns it typed as its
 * base class, EditNameDialog.
 */
package com.green.dog.UI.edit;

public class EditNameFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<EditNameFragmentBuilder, EditNameDialog> {

    @Override
    public EditNameDialog build() {
        EditNameFragment fragment = new EditNameFragment();
        fragment.setArguments(this.args);
        return fragment;
    }
}

/*
 * Builds an EditColorFragment carrying the builder's collected arguments, returned typed as
 * EditColorDialog.
 */
package com.green.dog.UI.edit;

@SuppressWarnings("unused")
public class EditColorFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<EditColorFragmentBuilder, EditColorDialog> {
	public EditColorDialog build() {
		EditColorDialog fragment = new EditColorFragment();
		fragment.setArguments(args);
		return fragment;
	}
}

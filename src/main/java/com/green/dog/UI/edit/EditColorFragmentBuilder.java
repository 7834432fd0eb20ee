package com.green.dog.UI.edit;

@SuppressWarnings("unused")
public class EditColorFragmentBuilder extends org.a.a.a.b_2<EditColorFragmentBuilder, EditColorDialog> {
	/**
	 * EditColorFragment is created because it inflates the layout and binds the fields and click
	 * handlers.
	 */
	public EditColorDialog a() {
		EditColorDialog fragment = new EditColorFragment();
		fragment.setArguments(a);
		return fragment;
	}
}

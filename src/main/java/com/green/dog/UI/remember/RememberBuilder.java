/*
 * Collects the dialog's arguments and creates a RememberScreen. The email stored under "email" is
 * read back by that screen when it is created.
 */
package com.green.dog.UI.remember;

import org.androidannotations.api.builder.FragmentBuilder;

public class RememberBuilder extends FragmentBuilder<RememberBuilder, RememberDialog>  {

	public RememberBuilder setEmail(String email) {
		super.args.putString("email", email);
		return this;
	}

	@Override
	public RememberDialog build() {
		RememberScreen screen = new RememberScreen();
		screen.setArguments(super.args);
		return screen;
	}
}

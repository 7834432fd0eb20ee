/*
 * Creates a TermsScreen and hands it the builder's argument bundle, adding no arguments of its
 * own.
 */
package com.green.dog.UI.terms;

import org.androidannotations.api.builder.FragmentBuilder;

public class TermsBuilder extends FragmentBuilder<TermsBuilder, TermsFragment>  {

	@Override
	public TermsFragment build() {
		TermsScreen screen = new TermsScreen();
		screen.setArguments(super.args);
		return screen;
	}
}

/*
 * Builds a term detail page, storing its index under "page", which TermDetailScreen reads back in
 * onCreate.
 */
package com.green.dog.UI.terms.detail;

import org.androidannotations.api.builder.FragmentBuilder;

public class TermDetailBuilder extends FragmentBuilder<TermDetailBuilder, TermDetailFragment>  {

	public TermDetailBuilder setPage(int page) {
		super.args.putInt("page", page);
		return this;
	}

	@Override
	public TermDetailFragment build() {
		TermDetailScreen screen = new TermDetailScreen();
		screen.setArguments(super.args);
		return screen;
	}
}

/*
 * Builds the fragment as a LoginRrssFragmentImpl, the subclass that inflates and binds its views,
 * and hands it the arguments collected in this builder.
 */
package com.green.dog.UI.loginrrss;

/**
 * Builder-creator for the {@link LoginRrssFragment} class.
 */
public class LoginRrssFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<LoginRrssFragmentBuilder ,LoginRrssFragment> {

	/* (non-Javadoc)
	 * @see org.androidannotations.api.builder.FragmentBuilder#build()
	 */
	@Override
	public LoginRrssFragment build() {
		final LoginRrssFragmentImpl fragment = new LoginRrssFragmentImpl();
		fragment.setArguments(this.args);
		return fragment;
	}

}

package com.green.dog.UI.payment;

/**
 * Builder-creator for the {@link PaymentDialog} class.
 */
public class PaymentDialogBuilder extends org.androidannotations.api.builder.FragmentBuilder<PaymentDialogBuilder ,PaymentDialog> {

	/* (non-Javadoc)
	 * @see org.androidannotations.api.builder.FragmentBuilder#build()
	 */
	@Override
	public PaymentDialog build() {
		// Always returns the view-binding subclass. The builder's arguments become the dialog's
		// arguments.
		final PaymentDialogImpl fragment = new PaymentDialogImpl();
		fragment.setArguments(this.args);
		return fragment;
	}

}

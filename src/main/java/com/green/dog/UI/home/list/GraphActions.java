package com.green.dog.UI.home.list;

/**
 * What the rows of the contacts list ask of their screen.
 */
public interface GraphActions {

    void onAddContact();

    /**
     * This is the header row's action; onAddContact belongs to the footer button.
     */
    void onAddContactWithoutBack();

    /**
     * @param position index in the records list, not the adapter position
     */
    void onRecordClicked(int position);

    void onPaymentRequested();
}

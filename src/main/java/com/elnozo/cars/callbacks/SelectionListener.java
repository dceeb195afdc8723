package com.elnozo.cars.callbacks;

/**
 * Callbacks for a selection control: a submit, a chosen value with its int tag, or an error text.
 */
public interface SelectionListener {

    void onSubmit();

    void onItemSelected(String selection, int tag);

    void onItemError(String error);

}

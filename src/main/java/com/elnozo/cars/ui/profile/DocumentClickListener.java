/*
 * Declares the callback a document row click reports its list position to.
 */
package com.elnozo.cars.ui.profile;

public interface DocumentClickListener {
    void onDocumentClick(int position);
}

/*
 * Describes one payment choice: its name, whether it is selected, and an int mode. selected has no
 * getter, so callers read and change the public field directly.
 */
package com.elnozo.cars.model;

public class PaymentOptionModel {

    public String name;
    public boolean selected;
    public int typeOfPayamentMode;

    public PaymentOptionModel(String name, boolean selected, int typeOfPayamentMode) {
        this.name = name;
        this.selected = selected;
        this.typeOfPayamentMode = typeOfPayamentMode;
    }

    public String getName() {
        return name;
    }

    public int getTypeOfPayamentMode() {
        return typeOfPayamentMode;
    }
}

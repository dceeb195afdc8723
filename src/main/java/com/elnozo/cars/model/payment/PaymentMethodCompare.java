/*
 * Orders payment methods by description using String.compareTo, which compares case-sensitively; a
 * null description on either side throws NullPointerException.
 */
package com.elnozo.cars.model.payment;

import java.util.Comparator;

public class PaymentMethodCompare implements Comparator<PaymentMethodModel> {
    @Override
    public int compare(PaymentMethodModel o1, PaymentMethodModel o2) {
        return  o1.getDescription().compareTo(o2.getDescription());
    }
}

package com.elnozo.cars.common;

import java.util.UUID;

/**
 * A fresh id for each request handed to the payment SDK.
 */
public class IdGenerator {

    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}

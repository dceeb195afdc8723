package com.elnozo.cars.util;

/**
 * Another name of ListUtils: its isEmpty checks are reached through this class too.
 */
public class CollectionUtils extends ListUtils {
}

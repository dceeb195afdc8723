/*
 * Rating result: either a success message or an error message, both as text.
 */
package com.elnozo.cars.rating;

public interface RatingCallback {
    void onRatingSuccess(String message);
    void onRatingError(String error);
}

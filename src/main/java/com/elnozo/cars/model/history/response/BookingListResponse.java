/*
 * Wraps a booking-history reply: an error flag and message, plus the list of BookingListModel
 * records under the BookingListModel key; unknown keys are ignored.
 */
package com.elnozo.cars.model.history.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BookingListResponse {
	@JsonProperty("ErrorFlag")
	public String errorFlag;
	@JsonProperty("ErrorMessage")
	public String errorMessage;
	/**
	 * Stays null, not empty, when the key is absent, so callers must null-check before iterating.
	 */
	@JsonProperty("BookingListModel")
	public List<BookingListModel> bookingListModel = null;

	public List<BookingListModel> getBookingListModel() {
		return bookingListModel;
	}

	public String getErrorFlag() {
		return errorFlag;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}

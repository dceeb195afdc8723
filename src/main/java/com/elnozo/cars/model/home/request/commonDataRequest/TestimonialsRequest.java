/*
 * Outer testimonials request body that puts a TestimonialsRequestData under the single JSON key
 * data.
 */
package com.elnozo.cars.model.home.request.commonDataRequest;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TestimonialsRequest {

    @JsonProperty("data")
    private TestimonialsRequestData data;

    public TestimonialsRequestData getData() {
        return data;
    }

    public void setData(TestimonialsRequestData data) {
        this.data = data;
    }
}

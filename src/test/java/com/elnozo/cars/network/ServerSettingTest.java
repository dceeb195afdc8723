/*
 * Checks that the elnozo.server property redirects the app's base URLs. With the property unset,
 * forServer returns a URL unchanged. When it is set, forServer swaps in the property's scheme,
 * host and port and keeps the path. The second test sends a real call through RetrofitClient.
 */
package com.elnozo.cars.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.localApiResponse.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {

    @Test
    public void theSettingMovesEveryHostAndKeepsThePath() {
        // Cleared first, because AppRun.server() in other tests leaves the property set.
        System.clearProperty("elnozo.server");
        assertEquals("https://www.carhire.example/apis/", UrlConstant.forServer("https://www.carhire.example/apis/"));
        System.setProperty("elnozo.server", "http://127.0.0.1:8089/");
        // The property's trailing slash and the path's leading one become a single slash.
        assertEquals("http://127.0.0.1:8089/apis/", UrlConstant.forServer("https://www.carhire.example/apis/"));
        assertEquals("http://127.0.0.1:8089/MobileBookingLive/", UrlConstant.forServer("https://app.carhire.example/MobileBookingLive/"));
        assertEquals("http://127.0.0.1:8089/bowling_app/apis/", UrlConstant.forServer("http://203.0.113.10/bowling_app/apis/"));
    }

    @Test
    public void theAppsClientReachesTheStandIn() throws Exception {
        AppRun.server();
        long before = System.currentTimeMillis();
        Response<BaseResponse<Long>> response = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/")
                .getTime(before).execute();
        assertEquals(Integer.valueOf(0), response.body().getError());
        assertTrue(response.body().getData() >= before);
    }
}

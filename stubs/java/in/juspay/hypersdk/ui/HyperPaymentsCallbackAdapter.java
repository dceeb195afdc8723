// Stand-in for Juspay HyperSDK's in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter (the SDK is not served by any registry): receives the SDK's events.
package in.juspay.hypersdk.ui;

import in.juspay.hypersdk.data.JuspayResponseHandler;

import org.json.JSONObject;

public abstract class HyperPaymentsCallbackAdapter {

    public abstract void onEvent(JSONObject event, JuspayResponseHandler handler);
}

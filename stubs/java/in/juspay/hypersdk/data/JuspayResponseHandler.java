// Stand-in for Juspay HyperSDK's in.juspay.hypersdk.data.JuspayResponseHandler (the SDK is not served by any registry): the handle passed with each event.
package in.juspay.hypersdk.data;

public interface JuspayResponseHandler {
}

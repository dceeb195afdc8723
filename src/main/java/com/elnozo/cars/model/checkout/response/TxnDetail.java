/*
 * Maps one transaction record from a JSON response onto private fields that Jackson sets directly
 * through their annotations. Keys with no matching field are skipped.
 */
package com.elnozo.cars.model.checkout.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties ( ignoreUnknown = true )
public class TxnDetail {
	@JsonProperty ( "txn_id" )
	private String txnId;
	// Declared as Object, so Jackson picks the Java type from the JSON value: a String, a number
	// type, a Map for an object or a List for an array. sourceObject below is bound the same way.
	@JsonProperty ( "source_object_id" )
	private Object sourceObjectId;
	@JsonProperty ( "txn_object_type" )
	private String txnObjectType;
	@JsonProperty ( "source_object" )
	private Object sourceObject;
	@JsonProperty ( "status" )
	private String status;
	@JsonProperty ( "error_message" )
	private String errorMessage;
	@JsonProperty ( "txn_amount" )
	private double txnAmount;
	// Primitive fields stay at zero when their key is absent. The Boolean fields below stay null
	// instead, so only for those can a missing value be told apart from false.
	@JsonProperty ( "surcharge_amount" )
	private int surchargeAmount;
	@JsonProperty ( "tax_amount" )
	private int taxAmount;
	@JsonProperty ( "net_amount" )
	private double netAmount;
	@JsonProperty ( "currency" )
	private String currency;
	@JsonProperty ( "redirect" )
	private Boolean redirect;
	@JsonProperty ( "express_checkout" )
	private Boolean expressCheckout;
	@JsonProperty ( "gateway" )
	private String gateway;
	@JsonProperty ( "txn_uuid" )
	private String txnUuid;
	@JsonProperty ( "gateway_id" )
	private int gatewayId;
}

/*
 * Holds one payment record as a mutable bean. Jackson fills it from, and writes it to, the
 * snake_case JSON keys named by each @JsonProperty, and Lombok @Data supplies getters, setters,
 * equals, hashCode and toString.
 */
package com.rk.nowpayments.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class PaymentInfo {

    @JsonProperty("payment_id")
    private String paymentId;

    @JsonProperty("payment_status")
    private String paymentStatus;

    @JsonProperty("pay_address")
    private String payAddress;

    /**
     * Amounts use the Double wrapper, so a key missing from the JSON leaves null rather than 0.0,
     * and unboxing it would throw.
     */
    @JsonProperty("price_amount")
    private Double priceAmount;

    @JsonProperty("price_currency")
    private String priceCurrency;

    @JsonProperty("pay_amount")
    private Double payAmount;

    @JsonProperty("amount_received")
    private Double amountReceived;

    @JsonProperty("pay_currency")
    private String payCurrency;

    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("order_description")
    private String orderDescription;

    @JsonProperty("payin_extra_id")
    private String payinExtraId;

    @JsonProperty("ipn_callback_url")
    private String ipnCallbackUrl;

    @JsonProperty("customer_email")
    private String customerEmail;

    /**
     * Timestamps stay raw strings, and nothing here parses them.
     */
    @JsonProperty("created_at")
    private String createdAt;

    @JsonProperty("updated_at")
    private String updatedAt;

    @JsonProperty("purchase_id")
    private String purchaseId;

    @JsonProperty("smart_contract")
    private String smartContract;

    @JsonProperty("network")
    private String network;

    @JsonProperty("network_precision")
    private String networkPrecision;

    @JsonProperty("time_limit")
    private String timeLimit;

    @JsonProperty("burning_percent")
    private String burningPercent;

    @JsonProperty("expiration_estimate_date")
    private String expirationEstimateDate;

    @JsonProperty("is_fixed_rate")
    private boolean isFixedRate;

    @JsonProperty("is_fee_paid_by_user")
    private boolean isFeePaidByUser;

    @JsonProperty("valid_until")
    private String validUntil;

    @JsonProperty("type")
    private String type;

    @JsonProperty("product")
    private String product;

    @JsonProperty("origin_ip")
    private String originIp;

    @JsonProperty("payin_hash")
    private String payinHash;

    @JsonProperty("payout_hash")
    private String payoutHash;

    @JsonProperty("outcome_currency")
    private String outcomeCurrency;

    /**
     * Read as a String, unlike the Double amounts, so any arithmetic needs parsing first.
     */
    @JsonProperty("outcome_amount")
    private String outcomeAmount;

    @JsonProperty("actually_paid")
    private Double actuallyPaid;

    @JsonProperty("invoice_id")
    private Double invoiceId;

}

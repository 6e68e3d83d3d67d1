/*
 * Shared request paths and the header name for the payment API key.
 */
package com.rk.nowpayments.constants;

public class NowPaymentsConstansts {

    public static final String PAYMENT_URL = "/payment";
    public static final String PAYMENT_STATUS_URL = "/payment/%s";

    public static final String X_API_KEY = "x-api-key";
}

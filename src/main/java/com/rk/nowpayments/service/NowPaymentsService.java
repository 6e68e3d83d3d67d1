/*
 * Contract for creating payments and looking up their status by id; the five-argument
 * createPayment leaves the price currency to the implementation.
 */
package com.rk.nowpayments.service;

import com.rk.nowpayments.model.PaymentInfo;

public interface NowPaymentsService {


    PaymentInfo createPayment(String amount, String orderId, String orderDescription, boolean isFeePaidByUser, boolean isFixedRate, String priceCurrency);

    PaymentInfo createPayment(String amount, String orderId, String orderDescription, boolean isFeePaidByUser, boolean isFixedRate);
    PaymentInfo getPaymentStatus(String paymentId);

}

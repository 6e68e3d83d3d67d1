/*
 * Sends requests to the payment API over HTTP. Creating a payment posts a JSON body with
 * RestTemplate, and status lookup sends a blocking GET through WebClient. Both requests carry the
 * configured key in the x-api-key header and build their paths on apiUrl, which falls back to the
 * public v1 endpoint when the property is unset. Each method returns the parsed PaymentInfo on a
 * 2xx response and null otherwise.
 */
package com.rk.nowpayments.service.impl;

import com.rk.nowpayments.constants.NowPaymentsConstansts;
import com.rk.nowpayments.model.PaymentInfo;
import com.rk.nowpayments.service.NowPaymentsService;

import jakarta.annotation.Nonnull;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.reactive.function.client.WebClient;

@Service
public class NowPaymentsServiceImpl implements NowPaymentsService {

    /**
     * Has no default, so Spring fails at startup if nowpayments.api.key cannot be resolved.
     */
    @Value("${nowpayments.api.key}")
    private String apiKey;

    @Value("${nowpayments.api.url:https://api.nowpayments.io/v1}")
    private String apiUrl;


    private final RestTemplate restTemplate;

    private final WebClient webClient;


    public NowPaymentsServiceImpl(WebClient webClient,RestTemplate restTemplate){
        this.restTemplate=restTemplate;
        this.webClient = webClient;
    }

    @Override
    public PaymentInfo createPayment(@Nonnull String amount, @Nonnull String orderId, String orderDescription, boolean isFeePaidByUser,
                                     boolean isFixedRate) {

        // Passes "trx" as the price currency, so the price is stated in the same currency the
        // payer sends.
        return createPayment(amount,orderId,orderDescription,isFeePaidByUser,isFixedRate,"trx");
    }

    @Override
    public PaymentInfo createPayment(@Nonnull String amount, @Nonnull String orderId, String orderDescription, boolean isFeePaidByUser, boolean isFixedRate, String priceCurrency) {

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.add(NowPaymentsConstansts.X_API_KEY,apiKey);

        JSONObject jsonObject = new JSONObject();
        // Throws NumberFormatException for non-numeric text; "10.50" is sent as the JSON number
        // 10.5, not as a string.
        jsonObject.put("price_amount", Double.parseDouble(amount));
        jsonObject.put("price_currency", priceCurrency);
        // The pay currency stays "trx" whatever priceCurrency is.
        jsonObject.put("pay_currency", "trx");
        jsonObject.put("ipn_callback_url", "https://nowpayments.io");
        jsonObject.put("order_id", orderId);
        jsonObject.put("order_description", orderDescription);
        jsonObject.put("is_fixed_rate",isFixedRate);
        jsonObject.put("is_fee_paid_by_user", isFeePaidByUser);

        HttpEntity<String> request = new HttpEntity<String>(jsonObject.toString(), headers);

        // Posts to apiUrl + "/payment" and maps the JSON response directly onto PaymentInfo.
        ResponseEntity<PaymentInfo> responseEntity = restTemplate.postForEntity(apiUrl + NowPaymentsConstansts.PAYMENT_URL, request,
                PaymentInfo.class);

        if(responseEntity.getStatusCode().is2xxSuccessful()){
            return responseEntity.getBody();
        }

        // Reached for a non-2xx status that the template's error handler lets through without
        // throwing.
        return null;
    }

    @Override
    public PaymentInfo getPaymentStatus(@Nonnull String paymentId) {
        // retrieve() signals an error for 4xx and 5xx responses, and block() waits on the calling
        // thread; a paymentId of "123" targets apiUrl + "/payment/123".
        ResponseEntity<PaymentInfo> response = webClient.get()
                .uri(apiUrl + String.format(NowPaymentsConstansts.PAYMENT_STATUS_URL, paymentId))
                .header(NowPaymentsConstansts.X_API_KEY, apiKey)
                .retrieve()
                .toEntity(PaymentInfo.class)
                .block();

        // block() can return null when no entity is emitted, so both checks must pass before the
        // body is read.
        if (response != null && response.getStatusCode().is2xxSuccessful()) {
            return response.getBody();
        }

        return null;
    }

}

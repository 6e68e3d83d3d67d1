package com.rk.nowpayments.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import com.rk.nowpayments.model.PaymentInfo;
import com.rk.nowpayments.service.NowPaymentsService;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.web.reactive.function.client.WebClientResponseException;

import paymentapi.PaymentApiStub;

@SpringBootTest(classes = ExampleApplication.class, webEnvironment = SpringBootTest.WebEnvironment.NONE,
        properties = "nowpayments.api.key=test-key")
class NowPaymentsServiceTest {

    private static HttpServer paymentApi;

    @Autowired
    private NowPaymentsService service;

    @DynamicPropertySource
    static void paymentApiUrl(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 lets the system choose a free port. This runs before the service bean is built,
        // so the URL registered below carries the real port.
        paymentApi = PaymentApiStub.start(0);
        registry.add("nowpayments.api.url", () -> "http://localhost:" + paymentApi.getAddress().getPort() + "/v1");
    }

    @AfterAll
    static void stopPaymentApi() {
        // The one server is shared by all tests and stopped once at the end, without waiting for
        // open exchanges.
        paymentApi.stop(0);
    }

    @Test
    void createsPaymentPricedInChosenCurrency() {
        PaymentInfo payment = service.createPayment("12.5", "order-1", "Two books", true, true, "usd");

        assertNotNull(payment.getPaymentId());
        assertEquals("waiting", payment.getPaymentStatus());
        assertEquals(12.5, payment.getPriceAmount());
        assertEquals("usd", payment.getPriceCurrency());
        assertEquals("trx", payment.getPayCurrency());
        assertEquals("order-1", payment.getOrderId());
        assertTrue(payment.isFeePaidByUser());
        assertTrue(payment.isFixedRate());
    }

    @Test
    void createsPaymentPricedInTrx() {
        PaymentInfo payment = service.createPayment("40", "order-2", "A lamp", false, false);

        // With no currency argument, the price is set in trx.
        assertEquals("trx", payment.getPriceCurrency());
        assertEquals(40.0, payment.getPriceAmount());
    }

    @Test
    void readsStatusOfCreatedPayment() {
        PaymentInfo created = service.createPayment("7", "order-3", "A pen", false, true, "eur");

        assertEquals(created, service.getPaymentStatus(created.getPaymentId()));
    }

    @Test
    void failsOnAmountThatIsNotANumberAndOnUnknownPayment() {
        assertThrows(NumberFormatException.class, () -> service.createPayment("ten", "order-4", "A cup", false, false));
        assertThrows(WebClientResponseException.NotFound.class, () -> service.getPaymentStatus("404"));
    }
}

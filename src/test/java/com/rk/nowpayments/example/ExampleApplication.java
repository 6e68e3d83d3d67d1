/*
 * Starts a Spring context with no web server that scans com.rk.nowpayments for NowPaymentsService
 * and supplies RestTemplate and WebClient beans for injection. The main method then creates one
 * payment from the command-line arguments and prints it, followed by its status read back by id.
 */
package com.rk.nowpayments.example;

import java.util.List;

import com.rk.nowpayments.model.PaymentInfo;
import com.rk.nowpayments.service.NowPaymentsService;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.reactive.function.client.WebClient;

/**
 * A caller of the library. Arguments: amount, order id, description and, optionally, a price
 * currency; the settings nowpayments.api.key and nowpayments.api.url come as --name=value.
 */
@SpringBootApplication(scanBasePackages = "com.rk.nowpayments")
public class ExampleApplication {

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    @Bean
    public WebClient webClient() {
        return WebClient.create();
    }

    public static void main(String[] args) {
        // Try-with-resources closes the context once both lines are printed, so the program ends
        // instead of lingering.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(ExampleApplication.class)
                .web(WebApplicationType.NONE).run(args)) {
            // Non-option arguments leave out the --name=value settings, so index 0 is the amount,
            // 1 the order id and 2 the description.
            List<String> order = context.getBean(ApplicationArguments.class).getNonOptionArgs();
            NowPaymentsService service = context.getBean(NowPaymentsService.class);
            // A fourth argument picks the price currency, and with exactly three the overload
            // without it is used. Both flags are passed as false, and fewer than three arguments
            // make order.get throw IndexOutOfBoundsException.
            PaymentInfo payment = order.size() > 3
                    ? service.createPayment(order.get(0), order.get(1), order.get(2), false, false, order.get(3))
                    : service.createPayment(order.get(0), order.get(1), order.get(2), false, false);
            System.out.println(payment);
            System.out.println(service.getPaymentStatus(payment.getPaymentId()));
        }
    }
}

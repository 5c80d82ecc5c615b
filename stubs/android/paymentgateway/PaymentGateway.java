package paymentgateway;

/**
 * Stand-in for the payment gateway, a billing service that is not rebuilt here: it takes an
 * order and answers that it was not paid. A test may set {@code paid} from its own code.
 */
public class PaymentGateway {

    private static boolean paid = false;

    private PaymentGateway() {
    }

    /**
     * Hands on an order for a course at a price, paid by the user with this email, and answers
     * whether it was paid.
     */
    public static boolean pay(String courseid, String price, String email) {
        return paid;
    }
}

package unnamed;

/**
 * Whether a payment is running: set when startPayStep creates the order, cleared when its
 * PayCallBack chain ends in success, failure or cancel.
 */
public class OrderStateManager {
    public static volatile boolean orderProcessing;

    public static boolean isOrderProcessing() {
        return orderProcessing;
    }

    public static void setOrderProcessing(boolean processing) {
        orderProcessing = processing;
    }
}

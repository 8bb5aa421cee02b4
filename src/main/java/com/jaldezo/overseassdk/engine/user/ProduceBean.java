/*
 * Pairs an order number with a product id, both strings, in plain fields with getters and setters.
 * Neither value is checked or defaulted, so unset values read as null.
 */
package com.jaldezo.overseassdk.engine.user;

public class ProduceBean {
    public String order_number;
    public String product_id;

    public String getOrder_number() {
        return order_number;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}

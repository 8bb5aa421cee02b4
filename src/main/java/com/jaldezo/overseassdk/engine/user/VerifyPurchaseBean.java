/*
 * Data holder pairing an order number with a purchase token, with public fields plus matching
 * getters and setters.
 */
package com.jaldezo.overseassdk.engine.user;

public class VerifyPurchaseBean {
    public String order_number;
    public String purchase_token;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getPurchase_token() {
        return purchase_token;
    }

    public void setPurchase_token(String purchase_token) {
        this.purchase_token = purchase_token;
    }
}

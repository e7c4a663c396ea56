/*
 * Holds one purchase: the product id, name, description and price that the game sets, plus an
 * order id that stays null until something sets it. The example game polls getOrderID for a
 * non-null value to learn that an order came back.
 */
package com.obnetia.framework.bean;

/**
 * What the game sells; orderID is set when the SDK server has placed the order.
 */
public class DcPayParam {

    private String orderID;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * This is sent to the server as String.valueOf(price), so 6.5f goes out as "6.5" and 6f goes
     * out as "6.0".
     */
    private float price;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}

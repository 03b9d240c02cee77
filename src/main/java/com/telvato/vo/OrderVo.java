/*
 * Mutable holder for one order, with plain getters and setters and no checks. PayTest expects
 * pay() to fill it: three items at 6 each give an orderAmount of 18.0, and the reported role's 60
 * diamonds become diamondBeforePay.
 */
package com.telvato.vo;

/**
 * The order that a pay() call builds and hands back to the game's callback.
 */
public class OrderVo {
    private String orderId;
    private String itemId;
    private float orderAmount;
    private int diamondBeforePay;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getDiamondBeforePay() {
        return diamondBeforePay;
    }

    public void setDiamondBeforePay(int diamondBeforePay) {
        this.diamondBeforePay = diamondBeforePay;
    }
}

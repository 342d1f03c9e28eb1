/*
 * Mutable holder for one purchase: quantity, price, product, role and server fields set by the
 * game, plus the order id and extension. There is no logic and no checking. Getters return exactly
 * what was set, ints default to 0 and strings to null, so an unset field cannot be told apart from
 * a real zero or an empty value.
 */
package com.game.sdk.entity;

/**
 * One purchase as the game hands it to pay(); orderID and extension are filled from the server's order.
 */
public class LiulianPayInfo {

    private int buyNum;
    private int rate;
    private String extension;
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    /**
     * Stored as an int here, while LiulianRoleInfo keeps roleLevel as a String, so a value copied
     * between the two needs converting.
     */
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Null until setOrderID is called, so any code reading it must handle a purchase that has no
     * order yet.
     */
    private String orderID;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Returned as stored. Nothing here rejects zero or negative prices.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}

/*
 * Groups the client page URLs a response supplies, one String per JSON key, covering customer,
 * gift, login, silent login, new game, payment, personal and box entries. Each getter returns the
 * value as parsed, and a key absent from the JSON leaves its field null.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class ClientUrlGroup {
    @SerializedName("customer_url")
    private String customerUrl;
    @SerializedName("gift_url")
    private String giftUrl;
    @SerializedName("login_url")
    private String loginUrl;
    @SerializedName("silent_login_url")
    private String silentLoginUrl;
    @SerializedName("new_game_url")
    private String newGameUrl;
    @SerializedName("payment_url")
    private String paymentUrl;
    @SerializedName("personal_url")
    private String personalUrl;
    /**
     * The JSON key box_url is read into the field named boxLoginUrl, so the Java name and the wire
     * name differ here.
     */
    @SerializedName("box_url")
    private String boxLoginUrl;

    public String getCustomerUrl() {
        return customerUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getSilentLoginUrl() {
        return silentLoginUrl;
    }

    /**
     * Only this setter returns the object for chaining; the others return void, so a chain can't
     * continue past them.
     */
    public ClientUrlGroup setSilentLoginUrl(String silentLoginUrl) {
        this.silentLoginUrl = silentLoginUrl;
        return this;
    }

    public String getNewGameUrl() {
        return newGameUrl;
    }

    public void setNewGameUrl(String newGameUrl) {
        this.newGameUrl = newGameUrl;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public String getPersonalUrl() {
        return personalUrl;
    }

    public void setPersonalUrl(String personalUrl) {
        this.personalUrl = personalUrl;
    }

    public String getBoxLoginUrl() {
        return boxLoginUrl;
    }

    public void setBoxLoginUrl(String boxLoginUrl) {
        this.boxLoginUrl = boxLoginUrl;
    }
}

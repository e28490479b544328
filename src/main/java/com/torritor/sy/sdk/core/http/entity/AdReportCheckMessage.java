package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Answer of AdApi.sdkReportCheck: canReport 1 lets the media report go out, with the price to
 * report.
 */
public class AdReportCheckMessage {

    /**
     * can_report is an Integer, so a missing value stays null rather than 0.
     */
    @SerializedName("can_report")
    private Integer canReport;
    /**
     * Using BigDecimal keeps the price's decimal digits exact.
     */
    @SerializedName("price")
    private BigDecimal price;

    public Integer getCanReport() {
        return canReport;
    }

    public AdReportCheckMessage setCanReport(Integer canReport) {
        this.canReport = canReport;
        return this;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public AdReportCheckMessage setPrice(BigDecimal price) {
        this.price = price;
        return this;
    }
}

/*
 * Holds platform-wide settings in a mutable bean: a third-party switch, the self-operated shop's
 * id and name, merchant entry visibility, an operating mode and a list of module identifiers to
 * hide.
 */
package com.tormedor.xinfenuser.bean;

import java.util.List;

/**
 * 平台配置。
 */
public class PlatformConfigBean {

    /** 第三方是否开放（1=开放） */
    private int thirdPartyOpen;
    /** 自营店铺ID */
    private long vendingShopId;
    /** 自营店铺名 */
    private String vendingShopName;
    /** 商家入口是否显示（1=显示） */
    private int merchantEntry;
    /** 经营模式 */
    private int selfOperatedMode;
    /** 隐藏的模块标识列表 */
    private List<String> hideModules;

    /**
     * Only the exact value 1 counts as open; 0, 2 and -1 all give false.
     */
    public boolean isThirdPartyOpen() {
        return thirdPartyOpen == 1;
    }

    public int getThirdPartyOpen() {
        return thirdPartyOpen;
    }

    public long getVendingShopId() {
        return vendingShopId;
    }

    public String getVendingShopName() {
        return vendingShopName;
    }

    /**
     * Uses the same rule: only 1 shows the entry, so a value of 2 hides it.
     */
    public boolean isMerchantEntryVisible() {
        return merchantEntry == 1;
    }

    public int getMerchantEntry() {
        return merchantEntry;
    }

    /**
     * Returned raw; nothing in this class interprets its values.
     */
    public int getSelfOperatedMode() {
        return selfOperatedMode;
    }

    /**
     * Returns the stored list itself, or null when it was never set.
     */
    public List<String> getHideModules() {
        return hideModules;
    }

    public void setThirdPartyOpen(int thirdPartyOpen) {
        this.thirdPartyOpen = thirdPartyOpen;
    }

    public void setVendingShopId(long vendingShopId) {
        this.vendingShopId = vendingShopId;
    }

    public void setVendingShopName(String vendingShopName) {
        this.vendingShopName = vendingShopName;
    }

    public void setMerchantEntry(int merchantEntry) {
        this.merchantEntry = merchantEntry;
    }

    public void setSelfOperatedMode(int selfOperatedMode) {
        this.selfOperatedMode = selfOperatedMode;
    }

    public void setHideModules(List<String> hideModules) {
        this.hideModules = hideModules;
    }
}

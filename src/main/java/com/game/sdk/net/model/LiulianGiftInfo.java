/*
 * Mutable holder for one gift-center entry with plain accessors and no logic. Unset ints read 0
 * and unset strings read null.
 */
package com.game.sdk.net.model;

/**
 * A gift in the gift center: type 0 is claimed for a code, type 1 already holds its code.
 */
public class LiulianGiftInfo {

    private int giftId;
    /**
     * The class doc gives meaning only to 0 and 1. Any other value is stored without complaint.
     */
    private int gifttype;
    /**
     * An int count defaulting to 0. Nothing in this class changes it when a code is claimed.
     */
    private int giftNum;
    private String title;
    private String content;
    /**
     * Kept as text. No date parsing or expiry check happens here.
     */
    private String endTime;
    /**
     * Null until a code is set, which for a type-0 gift means until it has been claimed.
     */
    private String getCode;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGifttype() {
        return gifttype;
    }

    public void setGifttype(int gifttype) {
        this.gifttype = gifttype;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGetCode() {
        return getCode;
    }

    public void setGetCode(String getCode) {
        this.getCode = getCode;
    }
}

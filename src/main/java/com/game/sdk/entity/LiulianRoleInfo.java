/*
 * Mutable bag of role, guild, profession and VIP fields with plain accessors and no validation.
 * Unset ints and the long read 0 and unset strings read null. The field types are mixed: some
 * numbers-like values are Strings and others are ints, so callers must convert to each declared
 * type before setting.
 */
package com.game.sdk.entity;

/**
 * The role data a game reports through submitRoleInfo.
 */
public class LiulianRoleInfo {

    /**
     * An int tag whose meaning this class does not define. Any value is accepted without a range
     * check.
     */
    private int dataType;
    private String serverID;
    private String serverName;
    private String roleName;
    /**
     * Kept as a String, unlike the int roleLevel in LiulianPayInfo.
     */
    private String roleLevel;
    private String roleID;
    /**
     * A String, so the amount is kept as text exactly as given. No numeric parsing or range check
     * happens here.
     */
    private String moneyNum;
    /**
     * The only long field. Its default is 0, so an unset creation time cannot be told apart from a
     * real value of 0.
     */
    private long roleCreateTime;
    private String gender;
    /**
     * guildId, guildLevel and the other int guild fields read 0 when no guild data was set, and
     * callers cannot distinguish that from a real id or level of 0.
     */
    private int guildId;
    private String guildName;
    private int guildLevel;
    private String guildLeader;
    /**
     * An int, so a power above 2147483647 cannot be stored. The caller has to cap or convert
     * larger values.
     */
    private int power;
    /**
     * The profession id and its name are set independently, and nothing keeps the two consistent.
     */
    private int professionid;
    private String profession;
    /**
     * The same applies to this id and professionrolename: either can be set without the other.
     */
    private int professionroleid;
    private String professionrolename;
    /**
     * Defaults to 0 when never set.
     */
    private int vip;
    /**
     * This guild-role id and guildrolename are likewise independent, and either may be left unset.
     */
    private int guildroleid;
    private String guildrolename;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getGuildId() {
        return guildId;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public int getGuildLevel() {
        return guildLevel;
    }

    public void setGuildLevel(int guildLevel) {
        this.guildLevel = guildLevel;
    }

    public String getGuildLeader() {
        return guildLeader;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getProfessionid() {
        return professionid;
    }

    public void setProfessionid(int professionid) {
        this.professionid = professionid;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getProfessionroleid() {
        return professionroleid;
    }

    public void setProfessionroleid(int professionroleid) {
        this.professionroleid = professionroleid;
    }

    public String getProfessionrolename() {
        return professionrolename;
    }

    public void setProfessionrolename(String professionrolename) {
        this.professionrolename = professionrolename;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getGuildroleid() {
        return guildroleid;
    }

    public void setGuildroleid(int guildroleid) {
        this.guildroleid = guildroleid;
    }

    public String getGuildrolename() {
        return guildrolename;
    }

    public void setGuildrolename(String guildrolename) {
        this.guildrolename = guildrolename;
    }
}

/*
 * Plain data holder for a device's identifiers, hardware, network and OS details, filled through
 * setters and read through getters with no checks or derived values. Every String field starts as
 * null except os, which starts as "android"; cpuCores starts at 0 and isEmulator at false until a
 * setter runs. toString prints every field, with nulls shown as the text null.
 */
package com.game.sdk.entity;

public class DeviceParameter {

    /**
     * OAID
     */
    private String oaid;

    /**
     * imei
     * 安卓imei码
     */
    private String imei;
    /**
     * 伪id, 关联
     */
    private String uuid;
    /*
     * 手机型号
     */
    private String model;
    /*
     * 手机品牌
     */
    private String brand;
    /*
     * 手机制造商
     */
    private String manufacturer;
    /**
     * display 构建的显示ID。
     */
    private String display;
    /*
     * 网络类型 例如2G/3G 4G/WIFI/5G
     */
    private String network;

    /**
     * 手机联网类型的字符串
     */
    private String netWorkName;

    /*
     * 手机ip
     */
    private String ip;
    /*
     * 操作系统版本
     * 系统版本号
     */
    private String systemversion;
    /*
     * 是否为模拟器
     * 是否为模拟器 true是  false否
     */
    private boolean isEmulator;
    /**
     * 手机号码
     */
    private String phonenum;
    /**
     * SDK版本号
     */
    private String systemsdkversion;

    // 系统
    private String os = "android";

    // 设备信息
    // cpu 频率GHz
    private String cpuHz;

    // cpu 核心数
    private int cpuCores;

    // 总内存 GB
    private String totalMemory;

    // useragent

    private String ua;

    /**
     * Like the other fields, uid is only stored, returned and printed here; nothing in this class
     * fills it.
     */
    private String uid;

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getNetWorkName() {
        return netWorkName;
    }

    public void setNetWorkName(String netWorkName) {
        this.netWorkName = netWorkName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSystemversion() {
        return systemversion;
    }

    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }

    /**
     * Under the JavaBeans naming rules this boolean getter exposes a property called emulator
     * rather than isEmulator. It reads the isEmulator field, which is false until setEmulator is
     * called.
     */
    public boolean isEmulator() {
        return isEmulator;
    }

    /**
     * The parameter name drops the is prefix, so the assignment to the isEmulator field needs no
     * this qualifier.
     */
    public void setEmulator(boolean emulator) {
        isEmulator = emulator;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getSystemsdkversion() {
        return systemsdkversion;
    }

    public void setSystemsdkversion(String systemsdkversion) {
        this.systemsdkversion = systemsdkversion;
    }

    /**
     * Returns "android" unless setOs has replaced it, because the field is initialised at its
     * declaration rather than in a constructor.
     */
    public String getOs() {
        return os;
    }

    /**
     * Overwrites the default; passing null makes both getOs and toString report null.
     */
    public void setOs(String os) {
        this.os = os;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getCpuHz() {
        return cpuHz;
    }

    public void setCpuHz(String cpuHz) {
        this.cpuHz = cpuHz;
    }

    /**
     * This is a primitive int, so an unset value reads as 0 rather than null, unlike cpuHz and
     * totalMemory.
     */
    public int getCpuCores() {
        return cpuCores;
    }

    public void setCpuCores(int cpuCores) {
        this.cpuCores = cpuCores;
    }

    public String getTotalMemory() {
        return totalMemory;
    }

    /**
     * The value is kept as a String, so its unit and format are whatever the caller supplies;
     * nothing here parses or checks it.
     */
    public void setTotalMemory(String totalMemory) {
        this.totalMemory = totalMemory;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Builds the text by concatenation: String fields are wrapped in single quotes, while
     * isEmulator and cpuCores are printed bare, e.g. cpuCores=0 when never set. Identifiers, phone
     * number and IP appear in full in the output.
     */
    @Override
    public String toString() {
        return "DeviceParameter{" +
                "oaid='" + oaid + '\'' +
                ", imei='" + imei + '\'' +
                ", uuid='" + uuid + '\'' +
                ", model='" + model + '\'' +
                ", brand='" + brand + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", display='" + display + '\'' +
                ", network='" + network + '\'' +
                ", netWorkName='" + netWorkName + '\'' +
                ", ip='" + ip + '\'' +
                ", systemversion='" + systemversion + '\'' +
                ", isEmulator=" + isEmulator +
                ", phonenum='" + phonenum + '\'' +
                ", systemsdkversion='" + systemsdkversion + '\'' +
                ", os='" + os + '\'' +
                ", cpuHz='" + cpuHz + '\'' +
                ", cpuCores=" + cpuCores +
                ", totalMemory='" + totalMemory + '\'' +
                ", ua='" + ua + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}

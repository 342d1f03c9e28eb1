/*
 * Gathers device, app and network facts for the SDK, and probes which of its server domains
 * answers. The device lookups read system services, Build fields or files under /sys; those
 * wrapped in try return "", 0 or false on failure instead of throwing. getNetWorkName uses the
 * result of getNetwordType as an index into NETWORK_NAMES, so the two must stay aligned.
 * checkDomain is the only asynchronous method: it probes on a new thread and reports back on the
 * main looper.
 */
package com.game.sdk.util.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.game.sdk.interfaces.CheckDomainCallBack;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.util.Logs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * 系统与设备信息。设备信息读取失败（无权限、无系统服务、文件不可读）时返回空值（"" / 0 / false）。
 */
public class SystemUtil {

    /**
     * Sets the probe order for checkDomain. The callback receives the position plus one, so
     * reordering this array changes the numbers callers see.
     */
    private static final String[] DOMAINS = {
            "https://www.sdk-one.example",
            "https://sdk.sdk-two.example",
            "https://pay.sdk-three.example"
    };

    /** getNetwordType 的返回值即此数组下标 */
    private static final String[] NETWORK_NAMES = {"", "WIFI", "2G", "3G", "4G", "5G"};

    /**
     * 在子线程依次探测SDK域名，在主线程回调第一个有响应的域名序号（1..3）；都无响应时只打日志
     */
    public static void checkDomain(final CheckDomainCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < DOMAINS.length; i++) {
                    try {
                        // Any reply counts as an answer, whatever its HTTP status; only an
                        // IOException, such as a failed connection or a timeout, moves on to the
                        // next domain. The response is closed at once because only reachability
                        // matters.
                        OKHttpUtils.getInstance().doSyncGet(DOMAINS[i]).close();
                    } catch (IOException e) {
                        Logs.log("checkDomain " + DOMAINS[i] + " no answer: " + e);
                        continue;
                    }
                    // Domain index 0 is reported as 1. The value is final so the posted Runnable
                    // can capture it.
                    final int result = i + 1;
                    // Posting to the main looper lets the callback touch views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onCheckResult(result);
                        }
                    });
                    // Stops at the first domain that answers, so the later ones are never probed.
                    return;
                }
                // Reached only when every domain failed; the callback is then never called.
                Logs.log("checkDomain: no domain answered");
            }
        }).start();
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Returns the manifest versionName. UpdateUtil.checkIsUpdate compares it part by part as
     * integers.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 返回ActivityInfo.SCREEN_ORIENTATION_*：Activity声明的方向，未指定时按当前横竖屏
     */
    public static int getScreenOrivation(Activity activity) {
        int requested = activity.getRequestedOrientation();
        // A declared orientation such as SCREEN_ORIENTATION_SENSOR_LANDSCAPE is returned as is.
        // Only an unspecified one falls back to the current configuration, mapped to plain
        // landscape or portrait.
        if (requested != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return requested;
        }
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static String getImei(Context context) {
        try {
            // getDeviceId needs the phone-state permission. A SecurityException, or a missing
            // service, lands in the catch and gives "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 伪唯一id：由ANDROID_ID与设备构建信息生成的UUID，同一设备上保持不变
     */
    public static String getDeviceParams(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID is concatenated as the text "null", so the seed still contains the
            // build fields.
            String seed = androidId + Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
            // nameUUIDFromBytes builds a name-based UUID, so the same seed always yields the same
            // id. The id changes only if ANDROID_ID or one of the build fields changes.
            return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemProductor() {
        return Build.MANUFACTURER;
    }

    public static String getDisplay(Context context) {
        // The context is not used.
        return Build.DISPLAY;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSystemSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 0 无网络/未知，1 WIFI，2 2G，3 3G，4 4G，5 5G
     */
    public static int getNetwordType(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // No active network, or one that is not yet connected, counts as 0.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // Connected types other than Wi-Fi and mobile, such as Ethernet, also give 0.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return 0;
            }
            // Maps the mobile radio technology to a generation. For example, NETWORK_TYPE_LTE
            // returns 4, which getNetWorkName turns into "4G"; subtypes not listed fall to the
            // default of 0.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return 3;
                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN is grouped with LTE as 4.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return 5;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getNetWorkName(Context context) {
        // Indexes NETWORK_NAMES directly, so every value getNetwordType can return (0 to 5) needs
        // an entry there. A value of 0 gives "".
        return NETWORK_NAMES[getNetwordType(context)];
    }

    /**
     * 本机第一个非回环的IPv4地址
     */
    public static String getIPAddress(Context context) {
        try {
            // Returns the first match in the order the interfaces and their addresses are
            // enumerated; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logs.log("getIPAddress: " + e);
        }
        return "";
    }

    /**
     * 没有光线传感器时视为模拟器
     */
    public static boolean notHasLightSensorManager(Context context) {
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Returns true when there is no light sensor. A failure returns false, so an
            // unreadable sensor service is not taken as an emulator.
            return sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getNumCores() {
        try {
            int count = 0;
            for (String name : new File("/sys/devices/system/cpu/").list()) {
                // Counts only entries named cpu followed by digits, so cpu0 to cpu7 give 8 while
                // cpufreq and cpuidle are skipped. If the directory cannot be listed, list()
                // returns null and the exception lands in the catch, giving 0.
                if (name.matches("cpu[0-9]+")) {
                    count++;
                }
            }
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * CPU最大频率，单位GHz
     */
    public static String getMaxCpuFreq() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            // The file holds kHz. On an empty file readLine returns null, and the resulting
            // exception gives "".
            long khz = Long.parseLong(reader.readLine().trim());
            // Example: 2841600 kHz / 1000000 = 2.8416, formatted as "2.84". Locale.US keeps a dot
            // as the decimal separator whatever the device language.
            return String.format(Locale.US, "%.2f", khz / 1000000.0);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 总内存，单位GB
     */
    public static String getTotalMemory(Context context) {
        try {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
            // totalMem is in bytes, so 8589934592 / 1024^3 gives "8.00".
            return String.format(Locale.US, "%.2f", info.totalMem / (1024.0 * 1024 * 1024));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneNum(Context context) {
        try {
            // getLine1Number needs phone permissions and may return null. A missing permission or
            // a null number both give "".
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

}

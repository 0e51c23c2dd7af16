package cn.com.sysarex.boss.bean;

/**
 * A Wi-Fi set for a store (/Store/getWifis row).
 */
public class WifiDetails {
    private String wifi_name;

    public String getWifi_name() {
        return wifi_name;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }
}

/*
 * A serializable pair of a WiFi network name, which starts as an empty string rather than null,
 * and a selected flag that defaults to false.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;

public class WifiInfo implements Serializable{
    public String wifiName = "";
    public boolean isSelect;
}

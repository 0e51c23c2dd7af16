/*
 * Declares an empty EmployeeDetail class with no fields or methods.
 */
package cn.com.sysarex.boss.bean;

public class EmployeeDetail {
}

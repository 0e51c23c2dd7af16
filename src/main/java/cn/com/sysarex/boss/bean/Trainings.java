package cn.com.sysarex.boss.bean;

import java.io.Serializable;

/**
 * A training entry of a résumé (EmployeeInfo.training). No member of it is shown yet.
 */
public class Trainings implements Serializable {
}

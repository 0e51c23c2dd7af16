/*
 * Serializable contract record linking a join id to a JobInfo position. It holds base and job
 * salaries, start and end dates and a file name, all as strings. Constructors give an empty
 * object, one with only an id, or a fully filled one, and the accessors do no parsing or
 * validation.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;

public class Contract implements Serializable {
    private String contract_id;

    private String join_id;

    /**
     * Serializing a contract also writes this JobInfo, which implements Serializable.
     */
    private JobInfo position;

    /**
     * Salaries are strings, so any arithmetic needs parsing by the caller.
     */
    private String base_salary;

    private String job_salary;

    private String start_date;

    private String end_date;

    private String file_name;

    public Contract() {
    }

    public Contract(String contract_id) {
        this.contract_id = contract_id;
    }

    /**
     * Sets every field; baseSalary and jobSalary can be assigned without this because their names
     * differ from the fields.
     */
    public Contract(String contract_id, String join_id, JobInfo position, String baseSalary, String jobSalary, String start_date, String end_date, String file_name) {
        this.contract_id = contract_id;
        this.join_id = join_id;
        this.position = position;
        base_salary = baseSalary;
        job_salary = jobSalary;
        this.start_date = start_date;
        this.end_date = end_date;
        this.file_name = file_name;
    }

    public String getContract_id() {
        return contract_id;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public String getJoin_id() {
        return join_id;
    }

    public void setJoin_id(String join_id) {
        this.join_id = join_id;
    }

    public JobInfo getPosition() {
        return position;
    }

    public void setPosition(JobInfo position) {
        this.position = position;
    }

    /**
     * Accessor names use camel case while the fields base_salary and job_salary use underscores.
     */
    public String getBaseSalary() {
        return base_salary;
    }

    public void setBaseSalary(String salary) {
        base_salary = salary;
    }

    public String getJobSalary() {
        return job_salary;
    }

    public void setJobSalary(String salary) {
        job_salary = salary;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}

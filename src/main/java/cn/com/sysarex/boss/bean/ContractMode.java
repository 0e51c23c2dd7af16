/*
 * Serializable pair of a contract template id and a display name, with plain getters and setters
 * and no checks; both start null.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;

public class ContractMode implements Serializable {

    private String contract_template_id;
    private String mode_name;

    public String getContract_template_id() {
        return contract_template_id;
    }
    public void setContract_template_id(String contract_template_id) {
        this.contract_template_id = contract_template_id;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }
}

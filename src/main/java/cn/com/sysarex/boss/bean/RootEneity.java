package cn.com.sysarex.boss.bean;

import java.io.Serializable;

/**
 * A permission node (/Node/getInfos, JobInfo.nodes). Equality stays identity: RootActivity keeps
 * the same instances in its selections.
 */
public class RootEneity implements Serializable {
    private String node_id;
    private String node_name;

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }
}

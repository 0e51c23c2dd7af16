/*
 * Serializable job position with an id, a name, a parent position id and a list of RootEneity
 * nodes. The parent id lets positions form a hierarchy and nodes holds child entries, but this
 * class neither walks nor checks either.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;
import java.util.List;

public class JobInfo implements Serializable {
    private String job_position_id;
    private String position_name;
    /**
     * Any string or null; nothing here checks that it names an existing position.
     */
    private String parent_position_id;
    private List<RootEneity> nodes;

    public List<RootEneity> getNodes() {
        return nodes;
    }

    public void setNodes(List<RootEneity> nodes) {
        this.nodes = nodes;
    }

    public String getJob_position_id() {
        return job_position_id;
    }

    public void setJob_position_id(String job_position_id) {
        this.job_position_id = job_position_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getParent_position_id() {
        return parent_position_id;
    }

    public void setParent_position_id(String parent_position_id) {
        this.parent_position_id = parent_position_id;
    }
}

package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * One saved ("collected") society, kept as a JSON list under KEY_Society_LIST_DATA in the
 * SP_Society_List preferences.
 */
public class SocietyCollectedBean implements Serializable {

    private int id;

    public SocietyCollectedBean() {
    }

    public SocietyCollectedBean(int id) {
        this.id = id;
    }

    /**
     * There is no equals here, so find a saved society by comparing getId(), not with contains().
     */
    public int getId() {
        return id;
    }
}

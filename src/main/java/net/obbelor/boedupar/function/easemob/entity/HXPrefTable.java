/*
 * Entity for the preferences table, which holds the do-not-disturb group and id lists. HXDBManager
 * writes each list into its own column as one string, with "$" after every entry, and reads back
 * only the first row.
 */
package net.obbelor.boedupar.function.easemob.entity;

import com.miky.db.annotations.Id;
import com.miky.db.annotations.Table;

@Table(name = "HXPrefTable")
public class HXPrefTable {
    @Id(autoIncrement = true)
    int id;
    /**
     * Column names are used as attribute strings by HXDBManager, so renaming a field breaks its
     * reads and writes.
     */
    String disabled_groups;
    String disabled_ids;

    public HXPrefTable(int id, String disabled_groups, String disabled_ids) {
        this.id = id;
        this.disabled_groups = disabled_groups;
        this.disabled_ids = disabled_ids;
    }

    public String getDisabled_groups() {
        return disabled_groups;
    }

    public String getDisabled_ids() {
        return disabled_ids;
    }

    public int getId() {
        return id;
    }

    public void setDisabled_groups(String disabled_groups) {
        this.disabled_groups = disabled_groups;
    }

    public void setDisabled_ids(String disabled_ids) {
        this.disabled_ids = disabled_ids;
    }

    public void setId(int id) {
        this.id = id;
    }
}

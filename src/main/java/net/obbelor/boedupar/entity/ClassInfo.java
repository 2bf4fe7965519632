/*
 * Two mutable name strings with getters and setters, both null until set. The class is
 * Serializable with serialVersionUID fixed at 1, so removing or retyping a field breaks reading
 * data serialized in the old form.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * The class a schedule belongs to: its grade and class names.
 */
public class ClassInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String gradeName;
    private String className;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}

package net.obbelor.boedupar.entity.testphoto;

import java.io.Serializable;

/**
 * A marked block's place on an answer-sheet image. PaperControl keeps a map of these by block but
 * reads no value from it, so the class holds none yet.
 */
public class Coordinate implements Serializable {
    /**
     * This class has no fields and no equals override, so each instance equals only itself.
     */
    private static final long serialVersionUID = 1L;
}

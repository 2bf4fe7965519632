package net.obbelor.boedupar.stjc;

/**
 * 客观题
 */
public class ObjectiveQueBean {
}

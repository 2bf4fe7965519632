/*
 * Declares a class with no fields or methods, so instances hold no data.
 */
package net.obbelor.boedupar.stjc;

public class SubjectiveQueBean {
}

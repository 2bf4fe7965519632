/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package net.obbelor.boedupar.network;

public class EvaluationStartBean {
}

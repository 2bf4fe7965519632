/*
 * An empty class with no fields or methods; nothing here runs.
 */
package net.obbelor.boedupar.receiver;

public class PushService {
}

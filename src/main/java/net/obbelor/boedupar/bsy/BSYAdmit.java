package net.obbelor.boedupar.bsy;

/**
 * Answer of data/batch: the admission batches, {data:[{label, value}]} like {@link BSYProvice}.
 */
public class BSYAdmit extends BSYProvice {
}

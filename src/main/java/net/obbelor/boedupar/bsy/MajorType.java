package net.obbelor.boedupar.bsy;

/**
 * Answer of data/majorType: the major types, {data:[{label, value}]} like {@link BSYProvice}.
 */
public class MajorType extends BSYProvice {
}

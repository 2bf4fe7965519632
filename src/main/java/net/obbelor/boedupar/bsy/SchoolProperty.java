package net.obbelor.boedupar.bsy;

/**
 * Answer of data/schoolProperty: the school properties, {data:[{label, value}]} like {@link BSYProvice}.
 */
public class SchoolProperty extends BSYProvice {
}

package net.obbelor.boedupar.bsy;

/**
 * Answer of data/majorLevel: the major levels, {data:[{label, value}]} like {@link BSYProvice}.
 */
public class MajorLevel extends BSYProvice {
}

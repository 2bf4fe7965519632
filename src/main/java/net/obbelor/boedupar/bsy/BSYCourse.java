package net.obbelor.boedupar.bsy;

/**
 * Answer of data/type: the subject types (文理科), {data:[{label, value}]} like {@link BSYProvice}.
 */
public class BSYCourse extends BSYProvice {
}

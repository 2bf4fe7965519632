package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;

/**
 * One entry of a score distribution (总成绩分布). Nothing in the app reads its values yet, so it
 * keeps none; the JSON converter skips the keys it does not know.
 */
public class ScoreDistribute implements Serializable {
	/**
	 * No fields, so every entry reads into an empty object.
	 */
	private static final long serialVersionUID = 1L;
}

package miky.android.common.util;

import java.util.Random;

/**
 * Random numbers.
 */
public class RandomUtils {

	private static final Random RANDOM = new Random();

	private RandomUtils() {
	}

	/**
	 * @return a number from 0 up to, not including, max (0 when max is 0 or less)
	 */
	public static int getRandom(int max) {
		// nextInt rejects a bound of 0 or less; getRandom(3) gives 0, 1 or 2.
		return max <= 0 ? 0 : RANDOM.nextInt(max);
	}
}

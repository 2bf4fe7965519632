/*
 * Hands out colors from a fixed set of eleven ARGB values, spreading use evenly by counting in
 * LightColor how many times each one was returned. The counts belong to each instance and grow
 * without reset.
 */
package net.obnebex.q.radarview.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class RandomColor {
    private HashMap<Integer, Integer> BrightColor = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> LightColor = new HashMap<Integer, Integer>();

    public RandomColor() {

        LightColor.put(0xffe84e40, 0);
        LightColor.put(0xffab47bc, 0);
        LightColor.put(0xff7e57c2, 0);
        LightColor.put(0xff738ffe, 0);
        LightColor.put(0xff29b6f6, 0);
        LightColor.put(0xff26c6da, 0);
        LightColor.put(0xff9ccc65, 0);
        LightColor.put(0xffd4e157, 0);
        LightColor.put(0xffffca28, 0);
        LightColor.put(0xffff7043, 0);
        LightColor.put(0xff8d6e63, 0);
    }

    public int randomColor() {
        Random random1 = new Random();
        int cycle = 0;
        int baseLine = cycle;
        int count = 0;
        int result = 0;
        // prefer the least used colors; relax the usage limit after enough misses
        do {
            ArrayList<Integer> list =new ArrayList<Integer>(LightColor.keySet());
            int index = random1.nextInt(list.size());
            result = list.get(index);
            count++;
            // After more misses than there are colors, each further miss raises the usage limit by
            // one. For example, with all 11 colors used once and baseLine at 0, the first 11 draws
            // are rejected, and the 12th raises baseLine to 1 and is accepted.
            if (count > list.size()) {
                baseLine++;
            }
        } while (LightColor.get(result) > baseLine);
        LightColor.put(result, LightColor.get(result) + 1);
        return result;
    }
}

/*
 * Turns a millisecond duration into an H:M:S or M:S string without zero padding.
 */
package net.obbelor.boedupar.utils;

/**
 * 格式化时间
 */
public class MTimeUtils {
    /**
     * 以毫秒为单位进行传入
     * @param duration
     * @return
     */
    public static String formatTime(int duration){
        StringBuffer timeBuffer = new StringBuffer();
        int second = duration / 1000;
        int hour = second / 60 / 60;
        int minute = (second - hour * 60 * 60) / 60;
        // Each unit is what remains after the larger units are removed. For example, 3723000 ms
        // gives 3723 s, which is hour 1, minute 2, second 3, and is written as 1:2:3.
        second = second - hour * 60 * 60 - minute * 60;
        if (hour >= 1) {
            if (minute >= 1) {
                timeBuffer.append(hour + ":");
                timeBuffer.append(minute + ":");
                timeBuffer.append(second);
            } else {
                timeBuffer.append(hour + ":");
                timeBuffer.append(0 + ":");
                timeBuffer.append(second);
            }
        } else {
            if (minute >= 1) {
                timeBuffer.append(minute + ":");
                timeBuffer.append(second);
            } else {
                // Under a minute the minute field is written as 0, so 5000 ms gives 0:5.
                timeBuffer.append(0 + ":");
                timeBuffer.append(second);
            }
        }
        return timeBuffer.toString();
    }

}

/*
 * Holds a response made of a String code, a message and megMap, a two-level map from an outer
 * String key to inner String keys with Integer counts. Every field stays null until its setter is
 * called.
 */
package net.obbelor.boedupar.stjc;

import java.util.Map;

public class KeMuAndCountBean {
    /**
     * megCode : 0
     * megMap : {"D_校区_年级7_班级7":{"D_班级0":54,"D_班级1":17,"D_班级2":71,"D_班级3":51,"D_班级4":57,"D_班级5":42,"D_班级6":53,"D_班级7":63,"D_所有班级":408},"D_校区_年级8_班级8":{"D_班级0":63,"D_班级1":57,"D_班级2":49,"D_班级3":55,"D_班级4":38,"D_班级5":54,"D_班级6":39,"D_所有班级":355},"D_校区_年级9_班级9":{"D_班级0":53,"D_班级1":48,"D_班级2":62,"D_班级3":69,"D_班级4":59,"D_班级5":44,"D_所有班级":335},"D_校区_年级10_班级10":{"D_班级0":29,"D_班级1":24,"D_班级2":58,"D_班级3":25,"D_班级4":49,"D_所有班级":185}}
     * message : 数据加载成功
     */

    private String megCode;
    /**
     * Outer key picks a group and inner key picks an entry. In the sample, the inner 所有班级 entry of
     * the first group, 408, equals the sum of its eight other entries: 54+17+71+51+57+42+53+63.
     */
    private Map<String, Map<String, Integer>> megMap;
    private String message;

    public String getMegCode() {
        return megCode;
    }

    public Map<String, Map<String, Integer>> getMegMap() {
        return megMap;
    }

    public String getMessage() {
        return message;
    }

    public void setMegCode(String megCode) {
        this.megCode = megCode;
    }

    public void setMegMap(Map<String, Map<String, Integer>> megMap) {
        this.megMap = megMap;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Holds one version record: an id, a version name and number, a type and a shop type as int codes,
 * a shop name, a remark and a creation time, all filled through setters.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;

public class VisionBean implements Serializable{

        /**
         * The creation time is kept as raw text with no parsing.
         */
        private String createTime;
        private int id;
        private String remark;
        private String shopName;
        private int shopType;
        private int type;
        /**
         * versionName and versionNo are separate fields that nothing keeps consistent; versionNo,
         * as an int, orders numerically, e.g. 9 before 12, while String comparison of "12" and "9"
         * puts "12" first.
         */
        private String versionName;
        private int versionNo;

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        public String getShopName() {
            return shopName;
        }

        public int getShopType() {
            return shopType;
        }

        public int getType() {
            return type;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionNo() {
            return versionNo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setVersionNo(int versionNo) {
            this.versionNo = versionNo;
        }
}

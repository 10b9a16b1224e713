/*
 * Models a three-level tree: a ServiceGroup has an id, a name and a list of ButtonGroup entries,
 * and each ButtonGroup has display and jump fields plus a list of PermissionGroup value and
 * description pairs. String getters return "" for null and String setters store "" for null, but
 * both list properties are stored and returned as given, so getButtonlist and getJurisdictionlist
 * can return null. ButtonGroup and PermissionGroup are non-static inner classes, so each instance
 * holds a hidden reference to the object that encloses it.
 */
package com.aldatra.jilinmamatong.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceGroup implements Serializable{
    //组ID
    private String groupid;
    //组名称
    private String groupname;
    //按钮列表
    private List<ButtonGroup> buttonlist;

    public String getGroupid() {
        return groupid == null ? "" : groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid == null ? "" : groupid;
    }

    public String getGroupname() {
        return groupname == null ? "" : groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname == null ? "" : groupname;
    }

    /**
     * Returns the held list reference itself, with no copy and no null check, so callers must
     * handle null, and any change made through the returned list changes this group.
     */
    public List<ButtonGroup> getButtonlist() {
        return buttonlist;
    }

    public void setButtonlist(List<ButtonGroup> buttonlist) {
        this.buttonlist = buttonlist;
    }

    /**
     * As an inner class, a ButtonGroup can only be constructed from a ServiceGroup instance, as in
     * group.new ButtonGroup(), and Java serialization of a ButtonGroup also writes that enclosing
     * group.
     */
    public class ButtonGroup implements Serializable {
        //按钮ID
        private String buttonid;
        //按钮排序
        private String buttonsort;
        //按钮图片
        private String buttonpic;
        //按钮标题
        private String buttontitle;
        //跳转类型
        private String skiptype;
        //跳转地址
        private String skipaddress;
        //按钮权限
        private List<PermissionGroup> jurisdictionlist;

        public String getButtonid() {
            return buttonid == null ? "" : buttonid;
        }

        public void setButtonid(String buttonid) {
            this.buttonid = buttonid == null ? "" : buttonid;
        }

        /**
         * The sort key is a String, so sorting it as text puts "10" before "9"; parse it to order
         * buttons numerically.
         */
        public String getButtonsort() {
            return buttonsort == null ? "" : buttonsort;
        }

        public void setButtonsort(String buttonsort) {
            this.buttonsort = buttonsort == null ? "" : buttonsort;
        }

        public String getButtonpic() {
            return buttonpic == null ? "" : buttonpic;
        }

        public void setButtonpic(String buttonpic) {
            this.buttonpic = buttonpic == null ? "" : buttonpic;
        }

        public String getButtontitle() {
            return buttontitle == null ? "" : buttontitle;
        }

        public void setButtontitle(String buttontitle) {
            this.buttontitle = buttontitle == null ? "" : buttontitle;
        }

        public String getSkiptype() {
            return skiptype == null ? "" : skiptype;
        }

        public void setSkiptype(String skiptype) {
            this.skiptype = skiptype == null ? "" : skiptype;
        }

        public String getSkipaddress() {
            return skipaddress == null ? "" : skipaddress;
        }

        public void setSkipaddress(String skipaddress) {
            this.skipaddress = skipaddress == null ? "" : skipaddress;
        }

        public List<PermissionGroup> getJurisdictionlist() {
            return jurisdictionlist;
        }

        public void setJurisdictionlist(List<PermissionGroup> jurisdictionlist) {
            this.jurisdictionlist = jurisdictionlist;
        }

        /**
         * Inner class of ButtonGroup, so it needs a ButtonGroup instance to construct, and
         * serializing one also writes its ButtonGroup and, through that, the ServiceGroup.
         */
        public class PermissionGroup implements Serializable{
            private String nvalue;
            private String ndesc;

            public String getNvalue() {
                return nvalue == null ? "" : nvalue;
            }

            public void setNvalue(String nvalue) {
                this.nvalue = nvalue == null ? "" : nvalue;
            }

            public String getNdesc() {
                return ndesc == null ? "" : ndesc;
            }

            public void setNdesc(String ndesc) {
                this.ndesc = ndesc == null ? "" : ndesc;
            }

            public PermissionGroup() {
            }
        }

        public ButtonGroup() {
        }
    }

    public ServiceGroup() {
    }
}

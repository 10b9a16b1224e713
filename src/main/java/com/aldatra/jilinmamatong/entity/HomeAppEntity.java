/*
 * Describes one home-screen entry as strings plus an int sortIndex. String getters and setters
 * turn null into an empty string, while sortIndex defaults to 0 when never set.
 */
package com.aldatra.jilinmamatong.entity;

import java.io.Serializable;

public class HomeAppEntity implements Serializable {

    private String index;
    private String type;
    private String uri;
    private String imghttpheader;
    /**
     * Kept separate from the string index field; the int default of 0 means unset entries share
     * the same sort position.
     */
    private int sortIndex;
    private String updateflag;

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getIndex() {
        return index == null ? "" : index;
    }

    public void setIndex(String index) {
        this.index = index == null ? "" : index;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type == null ? "" : type;
    }

    public String getUri() {
        return uri == null ? "" : uri;
    }

    public void setUri(String uri) {
        this.uri = uri == null ? "" : uri;
    }

    public String getImghttpheader() {
        return imghttpheader == null ? "" : imghttpheader;
    }

    public void setImghttpheader(String imghttpheader) {
        this.imghttpheader = imghttpheader == null ? "" : imghttpheader;
    }

    public String getUpdateflag() {
        return updateflag == null ? "" : updateflag;
    }

    public void setUpdateflag(String updateflag) {
        this.updateflag = updateflag == null ? "" : updateflag;
    }
}

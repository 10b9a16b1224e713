/*
 * Read-only certification reply. ifcertified is a string flag tested as text against "1"; the
 * name, idno and description are plain strings from the reply.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * UserCertification 返回：是否已实名（"1" 已绑定）、姓名、证件号和返回说明
 */
public class UserCertificationResponseBean {
    private String ifcertified;
    private String name;
    private String idno;
    private String responsedesc;

    public String getIfcertified() {
        return ifcertified;
    }

    public String getName() {
        return name;
    }

    public String getIdno() {
        return idno;
    }

    public String getResponsedesc() {
        return responsedesc;
    }
}

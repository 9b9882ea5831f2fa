/*
 * Holds seven company registration strings whose field names start with capital letters, each with
 * a getter and setter that store and return the value unchanged.
 */
package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class QccCompany extends TBaseObject {

    /**
     * Fields keep their capitalised names as they stand, and the accessors put get or set in front
     * of them, so KeyNo maps to getKeyNo and setKeyNo.
     */
    private String KeyNo;
    private String Name;
    private String OperName;
    private String StartDate;
    private String Status;
    private String No;
    private String CreditCode;

    public String getKeyNo() {
        return KeyNo;
    }

    /**
     * Setters assign without this. because the lower-case parameter names do not shadow the
     * capitalised fields.
     */
    public void setKeyNo(String keyNo) {
        KeyNo = keyNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOperName() {
        return OperName;
    }

    public void setOperName(String operName) {
        OperName = operName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String no) {
        No = no;
    }

    public String getCreditCode() {
        return CreditCode;
    }

    public void setCreditCode(String creditCode) {
        CreditCode = creditCode;
    }
}

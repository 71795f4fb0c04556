package com.example.kamil.cms_frontend.domain;

/**
 * An online order taken at a meeting.
 */
public class EmployeeMeetingOnline {
    private Integer id;
    private String info;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

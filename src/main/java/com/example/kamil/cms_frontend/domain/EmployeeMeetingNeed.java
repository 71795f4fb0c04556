package com.example.kamil.cms_frontend.domain;

/**
 * A need noted at a meeting, with its count.
 */
public class EmployeeMeetingNeed {
    private Integer id;
    private String info;
    private Need need;
    private Integer say;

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

    public Need getNeed() {
        return need;
    }

    public void setNeed(Need need) {
        this.need = need;
    }

    public Integer getSay() {
        return say;
    }

    public void setSay(Integer say) {
        this.say = say;
    }
}

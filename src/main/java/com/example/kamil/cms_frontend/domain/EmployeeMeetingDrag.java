package com.example.kamil.cms_frontend.domain;

/**
 * A drug given at a meeting, with its count.
 */
public class EmployeeMeetingDrag {
    private Integer id;
    private String info;
    private Drag drag;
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

    public Drag getDrag() {
        return drag;
    }

    public void setDrag(Drag drag) {
        this.drag = drag;
    }

    public Integer getSay() {
        return say;
    }

    public void setSay(Integer say) {
        this.say = say;
    }
}

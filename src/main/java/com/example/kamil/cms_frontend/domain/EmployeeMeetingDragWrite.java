package com.example.kamil.cms_frontend.domain;

/**
 * A drug the doctor prescribes.
 */
public class EmployeeMeetingDragWrite {
    private Integer id;
    private String info;
    private Drag drag;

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
}

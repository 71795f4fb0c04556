package com.example.kamil.cms_frontend.domain;

/**
 * A course offered at a meeting.
 */
public class EmployeeMeetingKurs {
    private Integer id;
    private Kurs kurs;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Kurs getKurs() {
        return kurs;
    }

    public void setKurs(Kurs kurs) {
        this.kurs = kurs;
    }
}

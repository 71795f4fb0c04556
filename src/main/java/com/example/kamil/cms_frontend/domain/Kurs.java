package com.example.kamil.cms_frontend.domain;

import java.util.Date;

/**
 * A course, with its date.
 */
public class Kurs {
    private Integer id;
    private String info;
    private Date tarix;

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

    public Date getTarix() {
        return tarix;
    }

    public void setTarix(Date tarix) {
        this.tarix = tarix;
    }
}

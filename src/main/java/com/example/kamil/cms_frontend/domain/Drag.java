package com.example.kamil.cms_frontend.domain;

/**
 * A drug in the catalogue.
 */
public class Drag {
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

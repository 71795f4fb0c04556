package com.example.kamil.cms_frontend.domain;

/**
 * A need that a doctor can ask for.
 */
public class Need {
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

package com.example.kamil.cms_frontend.domain;

/**
 * A field employee.
 */
public class Employee {
    private Integer id;
    private String fullName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}

package com.example.kamil.cms_frontend.domain;

/**
 * A role of the signed-in user, e.g. ROLE_MANAGER.
 */
public class Role {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

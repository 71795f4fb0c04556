package com.example.kamil.cms_frontend.domain;

import java.util.List;

/**
 * The signed-in user: the employee and the roles.
 */
public class User {
    private Employee employee;
    private List<Role> roles;

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }
}

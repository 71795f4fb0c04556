package com.example.kamil.cms_frontend.domain.list;

import com.example.kamil.cms_frontend.domain.Doctor;

import java.util.List;

/**
 * A server reply holding a list of Doctor in events.
 */
public class DoctorList {
    private List<Doctor> events;

    public List<Doctor> getEvents() {
        return events;
    }

    public void setEvents(List<Doctor> events) {
        this.events = events;
    }
}

package com.example.kamil.cms_frontend.domain.list;

import com.example.kamil.cms_frontend.domain.EmployeeMeeting;

import java.util.List;

/**
 * A server reply holding a list of EmployeeMeeting in events.
 */
public class EmployeeMeetingList {
    private List<EmployeeMeeting> events;

    public List<EmployeeMeeting> getEvents() {
        return events;
    }

    public void setEvents(List<EmployeeMeeting> events) {
        this.events = events;
    }
}

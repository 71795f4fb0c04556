package com.example.kamil.cms_frontend.domain.list;

import com.example.kamil.cms_frontend.domain.Kurs;

import java.util.List;

/**
 * A server reply holding a list of Kurs in events.
 */
public class KursList {
    private List<Kurs> events;

    public List<Kurs> getEvents() {
        return events;
    }

    public void setEvents(List<Kurs> events) {
        this.events = events;
    }
}

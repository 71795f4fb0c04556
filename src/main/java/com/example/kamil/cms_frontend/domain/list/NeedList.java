package com.example.kamil.cms_frontend.domain.list;

import com.example.kamil.cms_frontend.domain.Need;

import java.util.List;

/**
 * A server reply holding a list of Need in events.
 */
public class NeedList {
    private List<Need> events;

    public List<Need> getEvents() {
        return events;
    }

    public void setEvents(List<Need> events) {
        this.events = events;
    }
}

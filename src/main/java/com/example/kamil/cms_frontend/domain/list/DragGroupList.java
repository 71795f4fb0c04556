package com.example.kamil.cms_frontend.domain.list;

import com.example.kamil.cms_frontend.domain.DragGroup;

import java.util.List;

/**
 * A server reply holding a list of DragGroup in events.
 */
public class DragGroupList {
    private List<DragGroup> events;

    public List<DragGroup> getEvents() {
        return events;
    }

    public void setEvents(List<DragGroup> events) {
        this.events = events;
    }
}

package com.example.kamil.cms_frontend.domain.list;

import com.example.kamil.cms_frontend.domain.Drag;

import java.util.List;

/**
 * A server reply holding a list of Drag in events.
 */
public class DragList {
    private List<Drag> events;

    public List<Drag> getEvents() {
        return events;
    }

    public void setEvents(List<Drag> events) {
        this.events = events;
    }
}

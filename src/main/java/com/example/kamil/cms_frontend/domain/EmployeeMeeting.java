package com.example.kamil.cms_frontend.domain;

import java.util.Date;
import java.util.List;

/**
 * A visit to a doctor. flag is 1 while it runs and 0 once finished; meetngLength is in seconds.
 */
public class EmployeeMeeting {
    private Integer id;
    private Doctor doctor;
    private Employee employee;
    private String lat;
    private String lng;
    private EmployeeCoordinat coordinat;
    private String qeyd;
    private long meetngLength;
    private int flag;
    private Date insertTime;
    private List<EmployeeMeetingDrag> employeeMeetingDragList;
    private List<EmployeeMeetingDragInfo> employeeMeetingDragInfoList;
    private List<EmployeeMeetingDragWrite> employeeMeetingDraWritegList;
    private List<EmployeeMeetingNeed> employeeMeetingNeedList;
    private List<EmployeeMeetingKurs> employeeMeetingKursList;
    private List<EmployeeMeetingOnline> employeeMeetingOnlineList;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public EmployeeCoordinat getCoordinat() {
        return coordinat;
    }

    public void setCoordinat(EmployeeCoordinat coordinat) {
        this.coordinat = coordinat;
    }

    public String getQeyd() {
        return qeyd;
    }

    public void setQeyd(String qeyd) {
        this.qeyd = qeyd;
    }

    public long getMeetngLength() {
        return meetngLength;
    }

    public void setMeetngLength(long meetngLength) {
        this.meetngLength = meetngLength;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Date getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Date insertTime) {
        this.insertTime = insertTime;
    }

    public List<EmployeeMeetingDrag> getEmployeeMeetingDragList() {
        return employeeMeetingDragList;
    }

    public void setEmployeeMeetingDragList(List<EmployeeMeetingDrag> employeeMeetingDragList) {
        this.employeeMeetingDragList = employeeMeetingDragList;
    }

    public List<EmployeeMeetingDragInfo> getEmployeeMeetingDragInfoList() {
        return employeeMeetingDragInfoList;
    }

    public void setEmployeeMeetingDragInfoList(List<EmployeeMeetingDragInfo> employeeMeetingDragInfoList) {
        this.employeeMeetingDragInfoList = employeeMeetingDragInfoList;
    }

    public List<EmployeeMeetingDragWrite> getEmployeeMeetingDraWritegList() {
        return employeeMeetingDraWritegList;
    }

    public void setEmployeeMeetingDraWritegList(List<EmployeeMeetingDragWrite> employeeMeetingDraWritegList) {
        this.employeeMeetingDraWritegList = employeeMeetingDraWritegList;
    }

    public List<EmployeeMeetingNeed> getEmployeeMeetingNeedList() {
        return employeeMeetingNeedList;
    }

    public void setEmployeeMeetingNeedList(List<EmployeeMeetingNeed> employeeMeetingNeedList) {
        this.employeeMeetingNeedList = employeeMeetingNeedList;
    }

    public List<EmployeeMeetingKurs> getEmployeeMeetingKursList() {
        return employeeMeetingKursList;
    }

    public void setEmployeeMeetingKursList(List<EmployeeMeetingKurs> employeeMeetingKursList) {
        this.employeeMeetingKursList = employeeMeetingKursList;
    }

    public List<EmployeeMeetingOnline> getEmployeeMeetingOnlineList() {
        return employeeMeetingOnlineList;
    }

    public void setEmployeeMeetingOnlineList(List<EmployeeMeetingOnline> employeeMeetingOnlineList) {
        this.employeeMeetingOnlineList = employeeMeetingOnlineList;
    }
}

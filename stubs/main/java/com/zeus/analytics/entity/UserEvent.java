package com.zeus.analytics.entity;

/** Stand-in for the analytics SDK's user event. */
public class UserEvent {
    public enum UserEventType { LOGIN_SUCCESS, LOGIN_FAILED }

    private String userId;
    private UserEventType eventType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEventType(UserEventType eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "UserEvent{eventType=" + eventType + ", userId=" + userId + "}";
    }
}

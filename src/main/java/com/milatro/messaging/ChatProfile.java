/*
 * Serializable data holder for one chat setup: its portal and project ids, language, logo and
 * background, agent count, popup answer URL, ticket and business-hour settings, and its list of
 * chat queues. It only stores and returns values, with no checks.
 */
package com.milatro.messaging;

import app.task.ChatQueue;

import java.io.Serializable;
import java.util.List;

public class ChatProfile implements Serializable {

    public String id;
    public String portalId;
    /**
     * Plain int, so it reads 0 until setProjectId is called.
     */
    public int projectId;
    public String language;
    public String logoUrl;
    public String background;
    public int numberOfAgents;
    public String popupAnswerUrl;
    public boolean isAutoCreateTicket;
    /**
     * Nothing here ties this flag to businessHour or businessHourId; each of the three is set on
     * its own.
     */
    public boolean enabledBusinessHour;
    public String businessHour;
    public String businessHourId;
    /**
     * Kept by reference: setQueues stores the caller's list and getQueues returns the same list,
     * so a change made through either is seen by both. For Java serialization to succeed, every
     * element must itself be serializable.
     */
    public List<ChatQueue> queues;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortalId() {
        return portalId;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getNumberOfAgents() {
        return numberOfAgents;
    }

    public void setNumberOfAgents(int numberOfAgents) {
        this.numberOfAgents = numberOfAgents;
    }

    public String getPopupAnswerUrl() {
        return popupAnswerUrl;
    }

    public void setPopupAnswerUrl(String popupAnswerUrl) {
        this.popupAnswerUrl = popupAnswerUrl;
    }

    public boolean isAutoCreateTicket() {
        return isAutoCreateTicket;
    }

    public void setAutoCreateTicket(boolean autoCreateTicket) {
        // No this. prefix is needed because the parameter name differs from the field name.
        isAutoCreateTicket = autoCreateTicket;
    }

    public boolean isEnabledBusinessHour() {
        return enabledBusinessHour;
    }

    public void setEnabledBusinessHour(boolean enabledBusinessHour) {
        this.enabledBusinessHour = enabledBusinessHour;
    }

    public String getBusinessHour() {
        return businessHour;
    }

    public void setBusinessHour(String businessHour) {
        this.businessHour = businessHour;
    }

    public String getBusinessHourId() {
        return businessHourId;
    }

    public void setBusinessHourId(String businessHourId) {
        this.businessHourId = businessHourId;
    }

    public List<ChatQueue> getQueues() {
        return queues;
    }

    public void setQueues(List<ChatQueue> queues) {
        this.queues = queues;
    }
}

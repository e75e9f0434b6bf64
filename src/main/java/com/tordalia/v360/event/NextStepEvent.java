/*
 * Plain holder for a phone string and a verCode string as public fields.
 */
package com.tordalia.v360.event;

public class NextStepEvent {
    public String phone;
    public String verCode;
}

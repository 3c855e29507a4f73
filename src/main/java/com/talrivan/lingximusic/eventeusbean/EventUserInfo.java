/*
 * Event class with no fields, so only its type carries meaning.
 */
package com.talrivan.lingximusic.eventeusbean;

public class EventUserInfo {
}

/*
 * An event stored with its transport context. Event kinds extend it with their own values and
 * equality.
 */
package model;

public abstract class EventData {
}

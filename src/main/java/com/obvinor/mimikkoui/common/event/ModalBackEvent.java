/*
 * Carries no data; only its type distinguishes it from other events.
 */
package com.obvinor.mimikkoui.common.event;

public class ModalBackEvent {
}

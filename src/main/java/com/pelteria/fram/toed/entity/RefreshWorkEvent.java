package com.pelteria.fram.toed.entity;

/**
 * EventBus event: a new work was made, lists of works may reload.
 */
public class RefreshWorkEvent {
}

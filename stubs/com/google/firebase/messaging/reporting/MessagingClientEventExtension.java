/*
 * Stand-in for com.google.firebase.messaging.reporting.MessagingClientEventExtension
 * (firebase-messaging), which no registry here serves: the delivery-metrics event wrapper that is
 * logged through datatransport. The stand-in messaging logs none, so it holds no event.
 */
package com.google.firebase.messaging.reporting;

public final class MessagingClientEventExtension {
}

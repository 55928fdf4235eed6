/*
 * Declares an empty messaging service that keeps its inherited default behaviour.
 */
package com.live.cricline;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessaginService extends FirebaseMessagingService {
}

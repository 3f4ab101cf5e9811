/* Stand-in for Firestore's MetadataChanges (see FirebaseFirestore); the local store has no metadata. */
package com.google.firebase.firestore;

/**
 * Only EXCLUDE is defined; Firestore also has INCLUDE.
 */
public enum MetadataChanges { EXCLUDE }

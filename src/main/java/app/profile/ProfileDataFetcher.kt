/*
 * Turns the signed-in user's Firestore document under users/<uid> into a Flow of ProfileData. flow
 * wraps fetch in callbackFlow; fetch attaches a snapshot listener whose callback converts each
 * existing document and sends it, then waits for the channel to close and removes the listener
 * through ProfileListenerRemover. With no signed-in user the channel is closed at once, so the
 * flow completes without emitting.
 */
package app.profile

import com.zenbetix.pokedialer.features.profile.ProfileData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ProfileDataFetcher {
    /** The profile document of the signed-in user, each time it changes. */
    fun flow(): Flow<ProfileData> = callbackFlow { fetch(this) }

    suspend fun fetch(scope: ProducerScope<ProfileData>) {
        val auth = FirebaseAuth.getInstance()
        val currentUser = auth.currentUser
        val db = FirebaseFirestore.getInstance()
        val listener =
                ProfileSnapshotCallback(scope)
        if (currentUser != null) {
            val listenerRegistration =
                    db.collection("users")
                            .document(currentUser.uid)
                            .addSnapshotListener(MetadataChanges.EXCLUDE, listener)

            scope.awaitClose { ProfileListenerRemover(listenerRegistration).invoke() }
        } else {
            /*
             * If the user doesn't currently have an ID, then there is no authentication and a ProfileData
             * object CANNOT be retrieved
             */
            scope.close()
            return
        }
    }

    /**
     * Wraps remove() so awaitClose can detach the listener when collection stops.
     */
    class ProfileListenerRemover(private val remover: ListenerRegistration) {
        operator fun invoke() {
            remover.remove()
        }
    }

    class ProfileSnapshotCallback(private val scope: ProducerScope<ProfileData>) : EventListener<DocumentSnapshot> {
        override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
            if (error != null) {
                // Closing with the error makes the collector's flow throw that exception.
                scope.close(error)
            }
            // A missing document or one that toObject cannot map yields no emission.
            if ((value != null) && value.exists()) {
                val data = value.toObject(ProfileData::class.java)
                if (data != null) {
                    scope.trySend(data)
                }
            }
        }
    }
}

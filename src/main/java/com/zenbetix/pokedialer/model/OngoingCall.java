/*
 * Wraps one telecom call with its game state. The constructor finds the caller among the phone's
 * contacts and the saved customized contacts. It then registers a callback whose state and detail
 * changes re-post CallManager.calls so that its observers see the change. gameStatus moves once
 * from ROUTE to BATTLE through onActivityStart, and tearDown removes the callback when the call is
 * done.
 */
package com.zenbetix.pokedialer.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.VideoProfile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import com.zenbetix.pokedialer.features.trainer.Trainer;

import app.incall.CallManager;
import app.incall.ContactStore;
import app.incall.PermissionUtils;

/**
 * One telecom call and its game: who calls, the caller's customized trainer and Pokémon, the
 * shiny found during the call and the game's status. State changes of the call are republished
 * through CallManager.calls.
 */
public class OngoingCall {
    /** Stands for "no call" in CallManager's primary and secondary call. */
    public static final OngoingCall ONGOING_CALL_NULL = new OngoingCall(null, null);

    /** ROUTE until the in-call screen starts; then BATTLE. */
    public enum GameStatus {
        ROUTE,
        BATTLE
    }

    private final Call call;
    private final Context context;
    private final MutableLiveData<GameStatus> gameStatus = new MutableLiveData<>(GameStatus.ROUTE);
    private final CustomizedContact callerContact;
    private Pokemon foundShiny;
    /**
     * Set in the constructor only when the caller's contact has no Pokémon; otherwise it stays
     * null.
     */
    private Pokemon opponentPokemon;
    private Trainer opponentTrainer;
    /**
     * Latches true once the call has been active, either at construction or in a later state
     * change; nothing resets it.
     */
    private boolean seenActive;
    private String contactName;
    /** Set once a shiny was won in this call, so a call finds at most one. */
    public boolean attemptedFindShiny;
    /** Id of the call's game document, when it has one. */
    public String docId;

    /**
     * Both handlers post the unchanged map back into CallManager.calls. postValue works from any
     * thread, and re-posting the same map is what makes the observers fire.
     */
    private final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            if (state == Call.STATE_ACTIVE) seenActive = true;
            CallManager.calls.postValue(CallManager.calls.getValue());
        }

        @Override
        public void onDetailsChanged(Call call, Call.Details details) {
            CallManager.calls.postValue(CallManager.calls.getValue());
        }
    };

    public OngoingCall(Call call, Context context) {
        this.call = call;
        this.context = context;
        this.callerContact = call == null ? null : findContact();
        if (call != null) {
            seenActive = call.getState() == Call.STATE_ACTIVE;
            call.registerCallback(callback);
            // a caller without a customized Pokémon sends out a random one
            if (callerContact.getPokemon() == null) {
                // nextInt(n), with n from pokemons_size, gives an index from 0 to n-1, so
                // pokemons_size must be positive.
                opponentPokemon = new Pokemon(new java.util.Random().nextInt(context.getResources().getInteger(R.integer.pokemons_size)));
            }
        }
    }

    /** The caller's customized contact, or a random enemy trainer when the caller has none. */
    private CustomizedContact findContact() {
        // Looks the number up in PhoneLookup and keeps only the first matching row. It compares
        // that row's lookup key (column 0) with each saved customized contact, and the first equal
        // key wins. Without a number, without contacts permission, or with no match, it falls back
        // to a contact with id 0, no key, a new EnemyTrainer and no Pokémon.
        String number = getCallerNumber();
        if (number != null && !number.isEmpty() && PermissionUtils.hasContactsPermission(context)) {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{
                    ContactsContract.PhoneLookup.LOOKUP_KEY, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Stored before the saved-contact search, so the name is kept even when no
                    // saved contact matches.
                    contactName = cursor.getString(1);
                    for (CustomizedContactShared saved : ContactStore.getSavedContacts(context)) {
                        if (cursor.getString(0) != null && cursor.getString(0).equals(saved.getLookupKey())) {
                            return new CustomizedContact(saved.getId(), saved.getLookupKey(), saved.getTrainer(), saved.getPokemon());
                        }
                    }
                }
            }
        }
        return new CustomizedContact(0, null, new EnemyTrainer(context), null);
    }

    public Call getCall() {
        return call;
    }

    public Integer getState() {
        // Boxed so that ONGOING_CALL_NULL can report null instead of a state.
        return call == null ? null : call.getState();
    }

    public LiveData<GameStatus> getGameStatus() {
        return gameStatus;
    }

    public boolean hasSeenActive() {
        return seenActive;
    }

    public boolean isConferenced() {
        return call != null && call.getParent() != null;
    }

    public String getCallerNumber() {
        Uri handle = call == null ? null : call.getDetails().getHandle();
        return handle == null ? null : handle.getSchemeSpecificPart();
    }

    public boolean isAnonymous() {
        String number = getCallerNumber();
        return number == null || number.isEmpty();
    }

    /** The contact's name, else the number, else "anonymous". */
    public String getCallerName() {
        // Tries the contacts-provider name first, then the caller display name from the call
        // details, and only then the anonymous label or the raw number; ONGOING_CALL_NULL gives
        // null.
        if (call == null) return null;
        String name = contactName;
        if (name == null || name.isEmpty()) name = call.getDetails().getCallerDisplayName();
        if (name == null || name.isEmpty()) name = isAnonymous() ? context.getString(R.string.anonymous) : getCallerNumber();
        return name;
    }

    public CustomizedContact getCallerContact() {
        return callerContact;
    }

    public Pokemon getOpponentPokemon() {
        return opponentPokemon;
    }

    public Trainer getOpponentTrainer() {
        return opponentTrainer;
    }

    public Pokemon getFoundShiny() {
        return foundShiny;
    }

    public void setFoundShiny(Pokemon foundShiny) {
        this.foundShiny = foundShiny;
    }

    public void answer() {
        call.answer(VideoProfile.STATE_AUDIO_ONLY);
    }

    /** Declines a ringing call, ends any other. */
    public void hangup() {
        // reject(false, null) declines without sending a text message.
        if (call.getState() == Call.STATE_RINGING) {
            call.reject(false, null);
        } else {
            call.disconnect();
        }
    }

    /** The in-call screen has started: the game leaves the route for the battle. */
    public void onActivityStart() {
        // Only a ROUTE value moves to BATTLE, so repeated starts keep BATTLE. postValue applies
        // the change later on the main thread, so getValue may still read ROUTE right after this
        // call.
        if (gameStatus.getValue() == GameStatus.ROUTE) gameStatus.postValue(GameStatus.BATTLE);
    }

    public void tearDown() {
        // Unregisters the same callback instance registered in the constructor, so state changes
        // of this Call stop re-posting CallManager.calls.
        if (call != null) call.unregisterCallback(callback);
    }
}

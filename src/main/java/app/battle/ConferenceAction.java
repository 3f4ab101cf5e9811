/*
 * Actions a conference row can request, sent together with the call to ConferenceCallsView's
 * listener.
 */
package app.battle;

public enum ConferenceAction {
    HANGUP,
    SPLIT
}

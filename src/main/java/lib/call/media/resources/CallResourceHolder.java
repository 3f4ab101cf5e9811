/*
 * A one-way flag for a call screen's media: release sets released to true, and nothing in this
 * class ever sets it back.
 */
package lib.call.media.resources;

/**
 * The media resources of a call screen (tones, vibration); released once when the screen closes.
 */
public class CallResourceHolder {
    public boolean released;

    public void release() {
        released = true;
    }
}

/*
 * Plain mutable holder pairing a Message with a Profile; both fields stay null until their setters
 * are called.
 */
package com.teltarel.rxpharmacy.d;

/**
 * The latest message of a conversation and the profile it belongs to.
 */
public class Conversation {
    private Message message;
    private Profile profile;

    public Message getMessage()
    {
        return message;
    }

    public void setMessage(Message message)
    {
        this.message = message;
    }

    public Profile getProfile()
    {
        return profile;
    }

    public void setProfile(Profile profile)
    {
        this.profile = profile;
    }
}

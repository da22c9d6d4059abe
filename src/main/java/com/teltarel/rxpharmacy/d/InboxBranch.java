/*
 * Profile id and list of latest messages, set once in the constructor and exposed only through
 * getters, as built by ConversationQueries.getInboxBranch.
 */
package com.teltarel.rxpharmacy.d;

import java.util.ArrayList;

/**
 * The conversations of one profile, or of all profiles when the profile id is null.
 */
public class InboxBranch {
    private String profileId;
    private ArrayList<Message> conversations;

    public InboxBranch(String profileId, ArrayList<Message> conversations) {
        this.profileId = profileId;
        // May be null: getInboxBranch passes null through when the profile id is empty.
        this.conversations = conversations;
    }

    public String getProfileId()
    {
        return profileId;
    }

    public ArrayList<Message> getConversations()
    {
        return conversations;
    }
}

/*
 * Read-only message built only from a cursor row. The cursor must select ConversationId, ProfileId
 * and Body. The table's MessageId and Sent columns are not kept.
 */
package com.teltarel.rxpharmacy.d;

import android.database.Cursor;

/**
 * One message; a conversation is the messages sharing a conversation id.
 */
public class Message {
    private String conversationId;
    private String profileId;
    private String body;

    public Message(Cursor c) {
        this.conversationId = c.getString(c.getColumnIndexOrThrow("ConversationId"));
        this.profileId = c.getString(c.getColumnIndexOrThrow("ProfileId"));
        this.body = c.getString(c.getColumnIndexOrThrow("Body"));
    }

    public String getConversationId()
    {
        return conversationId;
    }

    public String getProfileId()
    {
        return profileId;
    }

    public String getBody()
    {
        return body;
    }
}

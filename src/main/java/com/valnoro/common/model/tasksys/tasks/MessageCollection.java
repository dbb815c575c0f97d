/*
 * Keeps a list of AMessage objects ordered by their createdAt value, built from a JSON array or
 * grown one message at a time. Every path that adds messages ends with sortMessages, so the list
 * stays ascending by createdAt. A message whose id matches an existing one replaces it instead of
 * being appended.
 */
package com.valnoro.common.model.tasksys.tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;

public class MessageCollection {
    private ArrayList<AMessage> messages = new ArrayList<>();

    /**
     * Returns the live internal list, so changes made through it skip both the id check and the
     * re-sort.
     */
    public ArrayList<AMessage> getMessages() {
        return messages;
    }

    public MessageCollection() {

    }

    public MessageCollection(JSONArray messageArray){
        for (int i = 0; i < messageArray.length(); i++) {
            messages.add(new AMessage(messageArray.optJSONObject(i)));
        }
        sortMessages();
    }

    public boolean isEmpty() {
        return messages.isEmpty();
    }

    /**
     * sorts messages depending on createdAt
     */
    public void sortMessages(){
        Collections.sort(messages, new Comparator<AMessage>() {
            @Override
            public int compare(AMessage lhs, AMessage rhs) {
                return lhs.createdAt.compareTo(rhs.createdAt);
            }
        });
    }

    private boolean addUpdateMessage(AMessage message){
        // Updates a message if it already exists or add a new one to the list of messages
        int messageIndex = -1;
        // Linear scan by id equality; the first match wins.
        for (int i = 0; i < messages.size(); i++) {
            if(messages.get(i).id.equals(message.id)){
                messageIndex = i;
                break;
            }
        }

        if(messageIndex == -1){
            return messages.add(message);
        }else{
            // The replacement takes the old slot, and the sort that addMessage runs next moves it
            // if its createdAt differs.
            messages.set(messageIndex, message);
        }
        return true;
    }

    public boolean addMessage(AMessage aMessage){
        boolean added = false;
        // A null message leaves the list untouched and yields false.
        if(aMessage != null){
            added = addUpdateMessage(aMessage);
            sortMessages();
        }
        return added;
    }
}

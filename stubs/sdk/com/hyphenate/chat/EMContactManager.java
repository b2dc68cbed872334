// Stand-in for the IM SDK's contact manager: friend requests, contacts and blacklists kept by the in-memory server.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private interface ContactEvent {
        void tell(EMContactListener listener);
    }

    private volatile EMContactListener contactListener;

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    private static void tell(String user, ContactEvent event) {
        EMServer.tell(user, () -> {
            EMContactListener listener = EMClient.getInstance().contactManager().contactListener;
            if (listener != null) {
                event.tell(listener);
            }
        });
    }

    private static String me() throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new HyphenateException(201, "not logged in");
        }
        return me;
    }

    /** Sends a friend request; a client that accepts invitations always takes it at once. */
    public void addContact(String username, String reason) throws HyphenateException {
        String me = me();
        String user = username.toLowerCase();
        synchronized (EMServer.class) {
            if (user.equals(me) || EMServer.account(me).contacts.contains(user)) {
                throw new HyphenateException(203, user + " is already a contact");
            }
            EMServer.account(user).invitations.put(me, reason);
        }
        EMServer.tell(user, () -> {
            EMClient client = EMClient.getInstance();
            if (client.getOptions().acceptInvitationAlways) {
                try {
                    client.contactManager().acceptInvitation(me);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            } else if (client.contactManager().contactListener != null) {
                client.contactManager().contactListener.onContactInvited(me, reason);
            }
        });
    }

    public void acceptInvitation(String username) throws HyphenateException {
        String me = me();
        String user = username.toLowerCase();
        synchronized (EMServer.class) {
            if (!EMServer.account(me).invitations.containsKey(user)) {
                throw new HyphenateException(203, "no request from " + user);
            }
            EMServer.account(me).invitations.remove(user);
            EMServer.account(me).contacts.add(user);
            EMServer.account(user).contacts.add(me);
        }
        tell(user, listener -> {
            listener.onContactAgreed(me);
            listener.onContactAdded(me);
        });
        tell(me, listener -> listener.onContactAdded(user));
    }

    public void declineInvitation(String username) throws HyphenateException {
        String me = me();
        String user = username.toLowerCase();
        synchronized (EMServer.class) {
            if (EMServer.account(me).invitations.remove(user) == null) {
                throw new HyphenateException(203, "no request from " + user);
            }
        }
        tell(user, listener -> listener.onContactRefused(me));
    }

    public void deleteContact(String username) throws HyphenateException {
        String me = me();
        String user = username.toLowerCase();
        synchronized (EMServer.class) {
            if (!EMServer.account(me).contacts.remove(user)) {
                throw new HyphenateException(203, user + " is not a contact");
            }
            EMServer.account(user).contacts.remove(me);
        }
        tell(user, listener -> listener.onContactDeleted(me));
        tell(me, listener -> listener.onContactDeleted(user));
    }

    public List<String> getBlackListUsernames() {
        String me = EMClient.getInstance().getCurrentUser();
        synchronized (EMServer.class) {
            return me == null ? new ArrayList<String>() : new ArrayList<>(EMServer.account(me).blackList);
        }
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        me();
        return getBlackListUsernames();
    }

    /** Messages from a blacklisted user no longer reach the logged-in user. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        String me = me();
        String user = username.toLowerCase();
        // Unlike the IM SDK, where passing true for both stops messages in both directions, this
        // stub ignores the both argument. It only adds the user to the logged-in user's own
        // blacklist, so that user's messages stop reaching the logged-in user.
        synchronized (EMServer.class) {
            if (!EMServer.account(me).blackList.contains(user)) {
                EMServer.account(me).blackList.add(user);
            }
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            EMServer.account(me).blackList.remove(username.toLowerCase());
        }
    }
}

/*
 * Stand-in for the host modelling tool's animation framework: an item that takes the next ID
 * (1, 2, ...) and registers itself with the dispatcher, which hands it every incoming message.
 * A real deployment puts the tool's own classes on the class path instead.
 */
package com.ibm.rational.rhapsody.animation;

import com.ibm.rational.rhapsody.animcom.animMessages.AnimMessage;

public abstract class AnimItem
{
    protected AnimItem ()
    {
        synchronized (AnimItem.class)
        {
            id = ++lastID;
        }
        AnimSchedDispatcher.instance().register(this);
    }

    public int
    getID ()
    {
        return id;
    }

    /*
    * called for every incoming message; the item checks the destination ID itself
    */
    public abstract void handleMessage (AnimMessage message);

    private static int lastID = 0;
    private final int id;
}

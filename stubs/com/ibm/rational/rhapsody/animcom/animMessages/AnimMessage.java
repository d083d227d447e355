/*
 * Stand-in for the host modelling tool's animation framework: a message addressed to one item.
 * A real deployment puts the tool's own classes on the class path instead.
 */
package com.ibm.rational.rhapsody.animcom.animMessages;

public class AnimMessage
{
    public AnimMessage (int destinationID)
    {
        this.destinationID = destinationID;
    }

    public int
    getDestinationID ()
    {
        return destinationID;
    }

    private final int destinationID;
}

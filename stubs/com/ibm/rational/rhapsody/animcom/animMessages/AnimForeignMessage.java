/*
 * Stand-in for the host modelling tool's animation framework: a message with a text payload.
 * A real deployment puts the tool's own classes on the class path instead.
 */
package com.ibm.rational.rhapsody.animcom.animMessages;

public class AnimForeignMessage extends AnimMessage
{
    public AnimForeignMessage (int destinationID, String payload)
    {
        super (destinationID);
        this.payload = payload;
    }

    public String
    getPayload ()
    {
        return payload;
    }

    private final String payload;
}

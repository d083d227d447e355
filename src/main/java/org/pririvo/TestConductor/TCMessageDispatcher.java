/*
 * Keeps one lazily created animation item that sends text through the scheduler's foreign-message
 * channel. syncSendMessage waits on the instance lock until handleMessage stores a payload
 * addressed to this item's id and calls notify, or until 2000 ms pass.
 */
package org.pririvo.TestConductor;

import com.ibm.rational.rhapsody.animation.AnimItem;
import com.ibm.rational.rhapsody.animation.AnimSchedDispatcher;
import com.ibm.rational.rhapsody.animcom.animMessages.AnimForeignMessage;
import com.ibm.rational.rhapsody.animcom.animMessages.AnimMessage;

class TCMessageDispatcher extends AnimItem
{
    static TCMessageDispatcher theDispatcher = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized TCMessageDispatcher
    getInstance ()
    {
        if (theDispatcher == null)
            theDispatcher = new TCMessageDispatcher ();

        return theDispatcher;
    }

    public void
    asyncSendMessage (String message)
    {
        AnimSchedDispatcher.instance().sendForeignMessage(message, null);
    }

    public synchronized String
    syncSendMessage (String message)
    {
        AnimSchedDispatcher.instance().sendForeignMessage(message, null);

        /*
        * wait for answer to come
        */
        try
        {
            // wait releases the lock so handleMessage can run. On timeout, the method returns
            // whatever ret already holds: a previous reply, or "".
            this.wait (2000);
        }
        catch (Exception e)
        {
            System.out.println (e.toString ());
        }

        return ret;
    }

    public synchronized void
    handleMessage (AnimMessage message)
    {
        try
        {
            // Messages for other ids are ignored, and a failed cast is swallowed silently.
            if (message.getDestinationID() == this.getID())
            {
                AnimForeignMessage myMessage = (AnimForeignMessage) message;
                ret = myMessage.getPayload();
                this.notify();
            }
        }
        catch (Exception e)
        {

        }
    }

    public void sendMyself(int delay)
    {
    }

    /**
     * Holds the latest reply payload and starts empty; it is read and written only under the
     * instance lock.
     */
    String ret = "";
}

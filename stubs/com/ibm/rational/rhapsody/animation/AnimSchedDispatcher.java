/*
 * Stand-in for the host modelling tool's animation framework: messages to the tool go to standard
 * output, one line each; lines "<destinationID>|<payload>" read from standard input come back as
 * AnimForeignMessages to every registered item, as the tool would deliver its user's answers.
 * A real deployment puts the tool's own classes on the class path instead.
 */
package com.ibm.rational.rhapsody.animation;

import com.ibm.rational.rhapsody.animcom.animMessages.AnimForeignMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnimSchedDispatcher
{
    public static AnimSchedDispatcher
    instance ()
    {
        return theInstance;
    }

    void
    register (AnimItem item)
    {
        items.add(item);
    }

    public synchronized void
    sendForeignMessage (String message, Object unused)
    {
        // flushed at once, so a line sent just before System.exit is still seen
        System.out.println(message);
        System.out.flush();

        // the input is read from the first message on, when the sending item is fully built
        if (reader == null)
        {
            reader = new Thread(this::readInput, "AnimSchedDispatcher input");
            reader.setDaemon(true);
            reader.start();
        }
    }

    private void
    readInput ()
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try
        {
            String line;
            while ((line = in.readLine()) != null)
                deliver(line);
        }
        catch (IOException e)
        {
            System.err.println("Error: " + e.getMessage());
        }
    }

    private void
    deliver (String line)
    {
        int separator = line.indexOf('|');
        int destinationID;
        try
        {
            destinationID = Integer.parseInt(line.substring(0, separator));
        }
        catch (RuntimeException e)
        {
            System.err.println("Skipped input line, not <destinationID>|<payload>: " + line);
            return;
        }
        AnimForeignMessage message = new AnimForeignMessage(destinationID, line.substring(separator + 1));
        for (AnimItem item : items)
            item.handleMessage(message);
    }

    private static final AnimSchedDispatcher theInstance = new AnimSchedDispatcher();
    private final List<AnimItem> items = new CopyOnWriteArrayList<>();
    private Thread reader = null;
}

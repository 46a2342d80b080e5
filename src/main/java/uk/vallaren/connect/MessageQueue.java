/*
 * A first-in, first-out queue of SatelliteMessage objects, guarded by a lock on the backing list.
 * poll takes the head and records it as current, addAll appends in order, and removeByType drops
 * every message of one command type. hasPending is cleared whenever the queue is found empty.
 */
package uk.vallaren.connect;

import java.util.ArrayList;

import uk.vallaren.connect.activation.CommandType;

public class MessageQueue {

    private ArrayList<SatelliteMessage> queue;
    /**
     * Nothing in this class sets hasPending to true; it only clears it.
     */
    public Boolean hasPending;
    /**
     * Only a successful poll updates current, so an empty poll leaves it pointing at the last
     * message taken.
     */
    public SatelliteMessage current;

    public MessageQueue(){
        current = null;
        queue = new ArrayList<>();
        hasPending = false;
    }

    public SatelliteMessage poll(){
        synchronized (queue){
            if(queue.size() > 0){
                SatelliteMessage m = queue.get(0);

                // remove(0) shifts every remaining element, so each poll takes time linear in the
                // queue length.
                queue.remove(0);
                current = m;

                return m;
            }else{
                // Only an empty poll or an emptying removeByType clears hasPending.
                hasPending = false;
                return null;
            }


        }
    }

    public void addAll(ArrayList<SatelliteMessage> messages){
        // A null list is ignored rather than added.
        if(messages != null){
            synchronized (queue){
                queue.addAll(messages);
            }
        }
    }

    public void removeByType(CommandType type){
        synchronized (queue){
            ArrayList<SatelliteMessage> toRemove = new ArrayList<>();

            for(SatelliteMessage m : queue){
                if(m.getType().equals(type)){
                    toRemove.add(m);
                }
            }


            // Matches are collected first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            queue.removeAll(toRemove);

            if(queue.size() == 0){
                hasPending = false;
            }
        }
    }

    public int size(){
        synchronized (queue){
            return queue.size();
        }
    }
}

/*
 * Shares one service binding among several ServiceConnection callers for a single ClientIdentity.
 * bind() asks ServiceBinder to bind and, on success, posts message 1 carrying the key on the
 * owner's handler after delayMs. The connect and disconnect callbacks cancel that message, record
 * the binder and component, and forward the event to every registered connection while holding the
 * owner's lock. state is 3 while binding, 1 once connected, and 2 when unbound or disconnected.
 */
package com.m2c.studio.game;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;

final class ServiceConnectionTracker implements ServiceConnection {
    IBinder binder;
    boolean bound;
    ComponentName componentName;
    final ClientKey.ClientIdentity key;
    final ConnectionManager owner;
    /**
     * A set, so adding the same connection twice registers it once.
     */
    final Set<ServiceConnection> connections = new HashSet();
    /**
     * Starts at 2, the not-connected value, until bind runs.
     */
    int state = 2;

    public ServiceConnectionTracker(ConnectionManager connectionManager, ClientKey.ClientIdentity identity) {
        this.owner = connectionManager;
        this.key = identity;
    }

    public final void bind() {
        this.state = 3;
        this.bound = ServiceBinder.bindService(this.owner.context, this.key.getIntent(), this, this.key.bindFlags);
        if (this.bound) {
            // The message carries the key as its object, so removeMessages(1, key) cancels only
            // this tracker's pending message.
            Message message = this.owner.handler.obtainMessage(1, this.key);
            this.owner.handler.sendMessageDelayed(message, this.owner.delayMs);
            return;
        }
        // On a failed bind the state goes back to 2 and the connection is unbound; the
        // IllegalArgumentException thrown when nothing was registered is ignored.
        this.state = 2;
        try {
            ServiceBinder.unbindService(this.owner.context, this);
        } catch (IllegalArgumentException e) {
        }
    }

    public final void addConnection(ServiceConnection serviceConnection) {
        this.key.getIntent();
        this.connections.add(serviceConnection);
    }

    public final boolean hasNoConnections() {
        return this.connections.isEmpty();
    }

    public final boolean containsConnection(ServiceConnection serviceConnection) {
        return this.connections.contains(serviceConnection);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (this.owner.lock) {
            // Connecting in time cancels the delayed message posted by bind.
            this.owner.handler.removeMessages(1, this.key);
            this.binder = iBinder;
            this.componentName = componentName;
            for (ServiceConnection connection : this.connections) {
                connection.onServiceConnected(componentName, iBinder);
            }
            // The state changes only after every connection has been told, all under the owner's
            // lock.
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.owner.lock) {
            this.owner.handler.removeMessages(1, this.key);
            this.binder = null;
            this.componentName = componentName;
            for (ServiceConnection connection : this.connections) {
                connection.onServiceDisconnected(componentName);
            }
            // The component name is kept after disconnection, while binder is cleared to null.
            this.state = 2;
        }
    }
}

/*
 * Shares two untyped fields among three uses: broadcast registration on a DelegateHost's context,
 * membership in a ListenerGroup, and caching of menu item wrappers. Which constructor was used
 * decides which methods fit, because each method casts receiver and host to the types it expects.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import java.util.HashSet;

public abstract class ReceiverRegistration {
    public Object receiver;
    public Object host;

    public ReceiverRegistration(ListenerGroup group, GroupMember member) {
        this.receiver = group;
        this.host = member;
    }

    public ReceiverRegistration(Context context) {
        super();
        this.receiver = context;
    }

    public ReceiverRegistration(DelegateHost delegateHost) {
        super();
        this.host = delegateHost;
    }

    public abstract IntentFilter createIntentFilter();

    public abstract int getEventType();

    public abstract void refresh();

    public void unregister() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is ignored; receiver is null afterwards either way.
        ReceiverProxy receiverProxy = (ReceiverProxy) this.receiver;
        if (receiverProxy != null) {
            try {
                ((DelegateHost) this.host).context.unregisterReceiver(receiverProxy);
            }
            catch (IllegalArgumentException ignored) {
            }
            this.receiver = null;
        }
    }
    
    public void register() {
        // Unregistering first leaves receiver null, so a new ReceiverProxy is made on every
        // registration. A filter with no actions registers nothing.
        this.unregister();
        IntentFilter intentFilter = this.createIntentFilter();
        if (intentFilter.countActions() == 0) {
            return;
        }
        ReceiverProxy existing = (ReceiverProxy) this.receiver;
        if (existing == null) {
            this.receiver = new ReceiverProxy(0, this);
        }
        ((DelegateHost) this.host).context.registerReceiver((ReceiverProxy) this.receiver, intentFilter);
    }

    public void release() {
        ListenerGroup group = (ListenerGroup) this.receiver;
        GroupMember member = (GroupMember) this.host;
        HashSet hashSet = group.members;
        // The group shuts down only when this call actually removed the member and left the set
        // empty, so repeated releases cannot shut it down twice.
        if (hashSet.remove(member) && hashSet.isEmpty()) {
            group.shutdown();
        }
    }

    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (!(menuItem instanceof CompatMenuItem)) {
            return menuItem;
        }
        CompatMenuItem compatItem = (CompatMenuItem) menuItem;
        // Wrappers are cached per CompatMenuItem in a map created on first use, so the same item
        // always gets the same wrapper.
        if ((SimpleMap) this.host == null) {
            this.host = new SimpleMap();
        }
        MenuItem wrappedItem = (MenuItem) ((SimpleMap) this.host).getOrDefault(compatItem, null);
        if (wrappedItem == null) {
            wrappedItem = new MenuItemWrapper((Context) this.receiver, compatItem);
            ((SimpleMap) this.host).put(compatItem, wrappedItem);
        }
        return wrappedItem;
    }
}

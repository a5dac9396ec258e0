package stubs.band;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;
import com.xiaomi.xms.wearable.WearableClient;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.Node;
import com.xiaomi.xms.wearable.notify.NotificationData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the band and the vendor's phone service that the wearable SDK binds
 * (com.xiaomi.xms.wearable, transactions 1 to 15 listed on IWearableInterface). A plain Binder:
 * the SDK reaches it through its proxy WearableInterfaceProxy, and it answers through the callback
 * binders with the parcel layout of their Stubs.
 *
 * Use under Robolectric (tests, the start command):
 *   BandStandIn band = BandStandIn.install();  // registers it for the SDK's bind intent
 *   band.nodes.clear();                        // no band (default: one node "Band 7")
 *   band.appInstalled = false;                 // the band app is missing (default: installed)
 *   band.userGrants = false;                   // the user refuses permission requests
 *   band.granted / band.requests               // granted permission names / names asked for
 *   band.received                              // messages the band got, in order
 *   band.launched                              // pages launched on the band
 *   band.notifications                         // "title: message" shown on the band
 *   band.setData(DataItem.ITEM_BATTERY, 80);   // a band state changes (subscribers are told)
 *   band.sendToPhone(bytes);                   // the band sends the phone a message
 * Messages and the listener need DEVICE_MANAGER granted; the band holds one listener at a time.
 */
public class BandStandIn extends Binder {
    private static final String[] KEYS = {null, "connection_status", "charging_status", "sleep_status",
            "wearing_status", "battery_status"};

    public final List<Node> nodes = new ArrayList<>(List.of(new Node("band-7", "Band 7")));
    public boolean appInstalled = true;
    public boolean userGrants = true;
    public int apiLevel = 1;
    public final Set<String> granted = new HashSet<>();
    public final List<String> requests = new ArrayList<>();
    public final List<byte[]> received = new ArrayList<>();
    public final List<String> launched = new ArrayList<>();
    public final List<String> notifications = new ArrayList<>();
    private final Map<Integer, Integer> values = new HashMap<>(Map.of(1, 1, 5, 100)); // connected, battery full
    private final Map<Integer, IBinder> subscribers = new HashMap<>();
    private IBinder listener;
    private String listenerNode;

    /** Creates a band and makes the SDK's bind intent reach it in the current Robolectric app. */
    public static BandStandIn install() {
        BandStandIn band = new BandStandIn();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                WearableClient.bindIntent(), new ComponentName("com.xiaomi.xms.wearable", "BandService"), band);
        return band;
    }

    /** The band sends the phone a message; false when the phone has no listener registered. */
    public boolean sendToPhone(byte[] message) {
        if (listener == null) {
            return false;
        }
        call(listener, 1, listenerNode, message);
        return true;
    }

    /** A band state changes to value; a subscriber of the item is told. */
    public void setData(DataItem item, int value) {
        values.put(item.getType(), value);
        IBinder subscriber = subscribers.get(item.getType());
        if (subscriber != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEYS[item.getType()], value);
            call(subscriber, 1, nodes.get(0).id, item, bundle);
        }
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 15) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.xiaomi.xms.wearable.IWearableInterface");
        reply.writeNoException();
        if (code == 1) {
            reply.writeInt(apiLevel);
        } else if (code == 5) {
            call(data.readStrongBinder(), 1, nodes);
        } else if (code == 14) {
            data.readStrongBinder(); // the phone's IServiceConnectedListener; this band never calls it
        } else {
            answer(code, data.readString(), data);
        }
        return true;
    }

    /** Reads the rest of call code for node id and answers it; failures go to the callback. */
    private void answer(int code, String id, Parcel data) {
        switch (code) {
            case 2:
                Permission permission = read(data, Permission.CREATOR);
                IBinder checkCallback = data.readStrongBinder();
                if (known(id, checkCallback, 2)) {
                    call(checkCallback, 1, granted.contains(permission.getName()));
                }
                break;
            case 3:
                Permission[] checked = data.createTypedArray(Permission.CREATOR);
                IBinder checksCallback = data.readStrongBinder();
                boolean[] flags = new boolean[checked.length];
                for (int i = 0; i < checked.length; i++) {
                    flags[i] = granted.contains(checked[i].getName());
                }
                if (known(id, checksCallback, 2)) {
                    call(checksCallback, 1, flags);
                }
                break;
            case 4:
                Permission[] asked = data.createTypedArray(Permission.CREATOR);
                IBinder requestCallback = data.readStrongBinder();
                if (known(id, requestCallback, 2)) {
                    for (Permission p : asked) {
                        requests.add(p.getName());
                        if (userGrants) {
                            granted.add(p.getName());
                        }
                    }
                    call(requestCallback, 1, (Object) (userGrants ? asked : new Permission[0]));
                }
                break;
            case 6:
                IBinder installedCallback = data.readStrongBinder();
                if (known(id, installedCallback, 2)) {
                    call(installedCallback, 1, appInstalled);
                }
                break;
            case 7:
                String page = data.readString();
                IBinder launchCallback = data.readStrongBinder();
                if (known(id, launchCallback, 1)) {
                    if (appInstalled) {
                        launched.add(page);
                    }
                    call(launchCallback, 1, appInstalled ? ok() : new Status(3, "wear app not installed"));
                }
                break;
            case 8:
                DataItem item = read(data, DataItem.CREATOR);
                IBinder queryCallback = data.readStrongBinder();
                if (!known(id, queryCallback, 2)) {
                    break;
                }
                int type = item.getType();
                if (type < 1 || type >= KEYS.length) {
                    call(queryCallback, 2, new Status(5, "unknown data item " + type));
                    break;
                }
                int value = values.getOrDefault(type, 0);
                Bundle bundle = new Bundle();
                if (type == 1 || type == 5) {
                    bundle.putInt(KEYS[type], value);
                } else {
                    bundle.putBoolean(KEYS[type], value != 0);
                }
                call(queryCallback, 1, item, bundle);
                break;
            case 9:
                DataItem subscribed = read(data, DataItem.CREATOR);
                IBinder dataListener = data.readStrongBinder();
                if (known(id, null, 0)) {
                    subscribers.put(subscribed.getType(), dataListener);
                }
                break;
            case 10:
                DataItem unsubscribed = read(data, DataItem.CREATOR);
                subscribers.remove(unsubscribed.getType());
                break;
            case 11:
                byte[] message = data.createByteArray();
                IBinder sendCallback = data.readStrongBinder();
                if (known(id, sendCallback, 1) && permitted(sendCallback)) {
                    received.add(message);
                    call(sendCallback, 1, ok());
                }
                break;
            case 12:
                IBinder phoneListener = data.readStrongBinder();
                IBinder addCallback = data.readStrongBinder();
                if (known(id, addCallback, 1) && permitted(addCallback)) {
                    if (listener == null) {
                        listener = phoneListener;
                        listenerNode = id;
                    }
                    call(addCallback, 1,
                            listener == phoneListener ? ok() : new Status(4, "listener already registered"));
                }
                break;
            case 13:
                IBinder removeCallback = data.readStrongBinder();
                if (known(id, removeCallback, 1)) {
                    call(removeCallback, 1, listener != null ? ok() : new Status(4, "no listener registered"));
                    listener = null;
                }
                break;
            default:
                NotificationData notification = read(data, NotificationData.CREATOR);
                IBinder notifyCallback = data.readStrongBinder();
                if (known(id, notifyCallback, 1)) {
                    notifications.add(notification.getTitle() + ": " + notification.getMessage());
                    call(notifyCallback, 1, ok());
                }
                break;
        }
    }

    /** Whether node id is connected; if not, its callback's method failure gets the status. */
    private boolean known(String id, IBinder callback, int failure) {
        if (nodes.stream().anyMatch(node -> node.id.equals(id))) {
            return true;
        }
        if (callback != null) {
            call(callback, failure, new Status(1, "node not connected: " + id));
        }
        return false;
    }

    /** Messages need DEVICE_MANAGER; otherwise the callback gets a denial. */
    private boolean permitted(IBinder callback) {
        if (granted.contains(Permission.DEVICE_MANAGER.getName())) {
            return true;
        }
        call(callback, 1, new Status(2, "permission denied: device_manager"));
        return false;
    }

    private static Status ok() {
        return new Status(0, null);
    }

    private static <T> T read(Parcel data, Parcelable.Creator<T> creator) {
        return data.readInt() != 0 ? creator.createFromParcel(data) : null;
    }

    /** Calls method n (1-based) of a callback binder with its arguments, AIDL-style. */
    private static void call(IBinder callback, int n, Object... args) {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken(callback.getInterfaceDescriptor());
            for (Object arg : args) {
                if (arg instanceof String || arg == null) {
                    p.writeString((String) arg);
                } else if (arg instanceof Boolean) {
                    p.writeInt((Boolean) arg ? 1 : 0);
                } else if (arg instanceof byte[]) {
                    p.writeByteArray((byte[]) arg);
                } else if (arg instanceof boolean[]) {
                    p.writeBooleanArray((boolean[]) arg);
                } else if (arg instanceof Parcelable[]) {
                    p.writeTypedArray((Parcelable[]) arg, 0);
                } else if (arg instanceof List) {
                    p.writeTypedList((List<Node>) arg);
                } else {
                    p.writeInt(1);
                    ((Parcelable) arg).writeToParcel(p, 0);
                }
            }
            callback.transact(IBinder.FIRST_CALL_TRANSACTION + n - 1, p, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e); // the phone's callbacks live in this process
        } finally {
            p.recycle();
        }
    }
}

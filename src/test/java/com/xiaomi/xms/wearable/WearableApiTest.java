/*
 * Checks that the SDK's NodeApi, AuthApi, MessageApi, NotifyApi and ServiceApi calls reach
 * BandStandIn through the bound service and return its answers as Task results. await adds both
 * listeners and idles the main looper, so binding, replay and callbacks all finish before it reads
 * the outcome. Calls made before the bind is done wait in apiClient.pendingCalls and run once it
 * connects; the API level comes only from the bound service. The tests also cover the permission
 * check on messages, one listener per node, data queries and subscriptions, and notifications.
 */
package com.xiaomi.xms.wearable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.xiaomi.xms.wearable.auth.AuthApi;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.message.MessageApi;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.DataQueryResult;
import com.xiaomi.xms.wearable.node.DataSubscribeResult;
import com.xiaomi.xms.wearable.node.Node;
import com.xiaomi.xms.wearable.node.NodeApi;
import com.xiaomi.xms.wearable.notify.NotifyApi;
import com.xiaomi.xms.wearable.service.OnServiceConnectionListener;
import com.xiaomi.xms.wearable.service.ServiceApi;
import com.xiaomi.xms.wearable.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.band.BandStandIn;

/** The SDK's public calls reach the band stand-in through the bound service. */
@RunWith(RobolectricTestRunner.class)
public class WearableApiTest {
    /**
     * JUnit creates a new instance for each test method, so each test installs a fresh
     * BandStandIn.
     */
    private final BandStandIn band = BandStandIn.install();
    private final Context context = RuntimeEnvironment.getApplication();
    private final NodeApi nodeApi = Wearable.getNodeApi(context);
    /**
     * Collects connection events and message callbacks in the order they fire.
     */
    private final List<Object> events = new ArrayList<>();

    /** The task's result ("done" for null) or its failure's message, once the main thread ran. */
    private static Object await(Task<?> task) {
        // A one-element array lets the lambdas write the result; it stays null if neither listener
        // has run once the looper is idle.
        Object[] out = new Object[1];
        task.addOnSuccessListener(r -> out[0] = r == null ? "done" : r)
                .addOnFailureListener(e -> out[0] = e.getMessage());
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    @Test
    public void callsQueueWhileBindingAndReplayOnConnect() {
        ServiceApi serviceApi = new ServiceApi(context);
        serviceApi.registerServiceConnectionListener(new OnServiceConnectionListener() {
            @Override
            public void onServiceConnected() {
                events.add("connected");
            }

            @Override
            public void onServiceDisconnected() {
                events.add("disconnected");
            }
        });
        // Both calls are queued because the service is not bound yet.
        Task<List<Node>> nodes = nodeApi.getConnectedNodes();
        Task<Boolean> installed = nodeApi.isWearAppInstalled("band-7");
        assertEquals(2, nodeApi.apiClient.pendingCalls.size());
        // The level is read from the bound service only, so before the bind it fails.
        assertEquals("not bond", await(serviceApi.getServiceApiLevel()));

        // Waiting idles the looper, which completes the bind, replays the queued calls and fires
        // onServiceConnected.
        assertEquals("Band 7", ((Node) ((List<?>) await(nodes)).get(0)).name);
        assertEquals(true, await(installed));
        assertEquals(List.of("connected"), events);
        assertTrue(nodeApi.apiClient.pendingCalls.isEmpty());
        // Once bound, the service reports level 1.
        assertEquals(1, await(serviceApi.getServiceApiLevel()));
    }

    @Test
    public void launchAndFailuresCarryTheServiceMessage() {
        // A successful launch records the page path on the band.
        assertEquals("done", await(nodeApi.launchWearApp("band-7", "pages/lock")));
        assertEquals(List.of("pages/lock"), band.launched);
        // With the app marked not installed, the check returns false and launching fails with the
        // service's message.
        band.appInstalled = false;
        assertEquals(false, await(nodeApi.isWearAppInstalled("band-7")));
        assertEquals("wear app not installed", await(nodeApi.launchWearApp("band-7", "pages/lock")));
        // An unknown node fails with a message naming it.
        assertEquals("node not connected: gone", await(nodeApi.isWearAppInstalled("gone")));
        band.nodes.clear();
        // With no nodes, the result is an empty list rather than a failure.
        assertEquals(List.of(), await(nodeApi.getConnectedNodes()));
    }

    @Test
    public void messagesNeedPermissionAndOneListener() {
        AuthApi authApi = Wearable.getAuthApi(context);
        MessageApi messageApi = Wearable.getMessageApi(context);
        // Connecting first means the calls that follow go straight to the bound service.
        await(nodeApi.getConnectedNodes());
        assertEquals(false, await(authApi.checkPermission("band-7", Permission.DEVICE_MANAGER)));
        // Sending fails until device_manager is granted.
        assertEquals("permission denied: device_manager", await(messageApi.sendMessage("band-7", new byte[] {1})));

        Permission[] granted = (Permission[]) await(authApi.requestPermission("band-7", Permission.DEVICE_MANAGER));
        assertEquals("device_manager", granted[0].getName());
        assertArrayEquals(new boolean[] {true},
                (boolean[]) await(authApi.checkPermissions("band-7", new Permission[] {Permission.DEVICE_MANAGER})));

        assertEquals("done",
                await(messageApi.addListener("band-7", (id, bytes) -> events.add(id + ":" + new String(bytes)))));
        // A second listener on the same node is refused, and only the first one keeps receiving,
        // as the single event shows.
        assertEquals("you have registered", await(messageApi.addListener("band-7", (id, bytes) -> events.add(id))));
        // A delivered message reaches the listener prefixed with the node id, and sendToPhone
        // returns true only while a listener is registered.
        assertTrue(band.sendToPhone("{\"id\":7}".getBytes()));
        assertEquals(List.of("band-7:{\"id\":7}"), events);

        assertEquals("done", await(messageApi.sendMessage("band-7", "level".getBytes())));
        assertEquals("level", new String(band.received.get(0)));
        assertEquals("done", await(messageApi.removeListener("band-7")));
        // Removing a listener a second time fails.
        assertEquals("you have not registered", await(messageApi.removeListener("band-7")));
        assertTrue(!band.sendToPhone(new byte[] {2}));
    }

    @Test
    public void refusedPermissionRequestFails() {
        // The user refuses, yet the request is still recorded on the band.
        band.userGrants = false;
        await(nodeApi.getConnectedNodes());
        AuthApi authApi = Wearable.getAuthApi(context);
        assertEquals("permission denied", await(authApi.requestPermission("band-7", Permission.DEVICE_MANAGER)));
        assertEquals(List.of("device_manager"), band.requests);
        assertEquals(false, await(authApi.checkPermission("band-7", Permission.DEVICE_MANAGER)));
    }

    @Test
    public void dataItemsAndNotifications() throws Exception {
        // The band reports a battery of 100 and a live connection.
        assertEquals(100, ((DataQueryResult) await(nodeApi.query("band-7", DataItem.ITEM_BATTERY))).battery);
        assertTrue(((DataQueryResult) await(nodeApi.query("band-7", DataItem.ITEM_CONNECTION))).isConnected);
        List<DataSubscribeResult> changes = new ArrayList<>();
        assertEquals("done",
                await(nodeApi.subscribe("band-7", DataItem.ITEM_CONNECTION, (id, item, r) -> changes.add(r))));
        // setData pushes the change to the subscriber, and a status of 0 makes the query report
        // the node as disconnected.
        band.setData(DataItem.ITEM_CONNECTION, 0);
        assertEquals(0, changes.get(0).getConnectedStatus());
        assertEquals(false, ((DataQueryResult) await(nodeApi.query("band-7", DataItem.ITEM_CONNECTION))).isConnected);
        assertEquals("done", await(nodeApi.unsubscribe("band-7", DataItem.ITEM_CONNECTION)));
        band.setData(DataItem.ITEM_CONNECTION, 1);
        // After unsubscribing, the next change is not delivered.
        assertEquals(1, changes.size());

        // The band records each notification as its title, a colon and its text.
        Status status = (Status) await(new NotifyApi(context).sendNotify("band-7", "Level", "ready"));
        assertTrue(status.isSuccess());
        assertEquals(List.of("Level: ready"), band.notifications);
    }
}

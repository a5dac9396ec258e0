/*
 * Dynamic-proxy handler that routes each interface call to the client's bound service. It starts a
 * connection on first use, and while binding is in progress it queues calls as PendingCall
 * entries. Queued calls, and calls made when there is neither a service nor a bind, return null.
 */
package com.xiaomi.xms.wearable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ConnectionHandler implements InvocationHandler {
  public final WearableClient connection;

  public ConnectionHandler(WearableClient connection) {
    this.connection = connection;
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args)
      throws IllegalAccessException, InvocationTargetException {
    // Starts binding only when there is neither a service nor a bind in progress, so repeated
    // calls don't reconnect.
    if (connection.service == null && !connection.binding) {
      connection.connect();
    }
    // While the service is still binding, the call is queued instead of invoked.
    if (connection.service == null && connection.binding) {
      synchronized (connection.pendingCalls) {
        connection.pendingCalls.addLast(new PendingCall(method, args));
      }
      return null;
    } else if (connection.service != null) {
      // Exceptions thrown by the service arrive wrapped in InvocationTargetException.
      return method.invoke(connection.service, args);
    }
    return null;
  }
}

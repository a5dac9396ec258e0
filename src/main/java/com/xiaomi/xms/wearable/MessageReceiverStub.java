/*
 * Forwards each incoming message's path and bytes to the OnMessageReceivedListener stored as the
 * value of the MessageTask that registered this stub.
 */
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.message.IMessageListener;
import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;

public final class MessageReceiverStub extends IMessageListener.Stub {
  public final MessageTask task;

  public MessageReceiverStub(MessageTask task) {
    this.task = task;
  }

  @Override
  public final void onMessageReceived(String path, byte[] msg) {
    ((OnMessageReceivedListener) task.value).onMessageReceived(path, msg);
  }
}

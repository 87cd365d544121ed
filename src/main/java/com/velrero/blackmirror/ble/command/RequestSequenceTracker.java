/*
 * Tracks one reply being awaited; no method here sets pendingId or pendingKey, and acknowledge
 * clears both on a matching reply.
 */
package com.velrero.blackmirror.ble.command;

public final class RequestSequenceTracker {

    // 待确认的命令ID。-1 表示空闲，不等待任何回复。
    public int pendingId = -1;

    // 待确认命令对应的键值
    public long pendingKey = 0;

    public long baseline = 0;

    public boolean hasPending() {
        return pendingId != -1;
    }


    // 收到回复：与待确认命令一致时清除 Pending 状态
    public boolean acknowledge(int receivedCmd) {
        if (!hasPending()) {
            // 当前没在等任何命令时，收到的回复视作安全。
            return true;
        }
        // Example: with pendingId 7, reply 7 clears the state and returns true, while reply 8
        // returns false and keeps it.
        if (receivedCmd == pendingId) {
            pendingId = -1; // 确认安全，回到 IDLE 状态
            pendingKey = 0;
            return true;
        }
        return false; // 回复的命令和期望的不一致（串台了）
    }



    // 判断是否正在等待指定键值的回复
    public boolean isPendingAt(long key) {
        return hasPending() && pendingKey == key;
    }
}

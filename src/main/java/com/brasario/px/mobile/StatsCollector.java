/*
 * Gathers usage statistics on its own background HandlerThread. postCount and postTimed only
 * enqueue messages, and StatsHandler applies them through tally and accumulate on that thread, so
 * the totals are updated one message at a time. Once stop has ended the thread, new posts are
 * dropped.
 */
package com.brasario.px.mobile;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

class StatsCollector {
    /**
     * Per-key sums of timed values, written only by accumulate.
     */
    Map<String, Long> counters = new HashMap<>();
    /**
     * countTotal and valueTotal are fed by tally, eventCount and eventValueTotal by accumulate.
     */
    long countTotal, valueTotal, eventValueTotal, eventCount;

    final HandlerThread thread;
    final StatsHandler handler;

    static final int MSG_COUNT = 1, MSG_TIME = 2;

    StatsCollector() {
        thread = new HandlerThread("Brasario-Stats", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new StatsHandler(thread.getLooper(), this);
    }

    void stop() {
        // Ends the looper without running queued messages, so pending counts are lost.
        thread.quit();
    }

    void postCount(int value) {
        if (thread.isAlive()) {
            // The value travels in arg1; arg2 is unused.
            handler.sendMessage(handler.obtainMessage(MSG_COUNT, value, 0));
        }
    }

    void accumulate(Pair<String, Long> value) {
        eventCount++;
        eventValueTotal += value.second;
        // Example: postTimed("load", 5) then postTimed("load", 7) leave counters "load" at 12,
        // eventCount at 2 and eventValueTotal at 12.
        Long curValue = counters.get(value.first);
        if (curValue == null) {
            counters.put(value.first, value.second);
        } else {
            counters.put(value.first, curValue + value.second);
        }
    }

    void postTimed(String key, long value) {
        if (thread.isAlive()) {
            handler.sendMessage(handler.obtainMessage(MSG_TIME, new Pair<>(key, value)));
        }
    }

    void tally(int value) {
        countTotal++;
        valueTotal += value;
    }

    private static class StatsHandler extends Handler {
        private final StatsCollector owner;

        StatsHandler(Looper looper, StatsCollector owner) {
            super(looper);
            this.owner = owner;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT:
                    owner.tally(msg.arg1);
                    break;
                case MSG_TIME:
                    owner.accumulate((Pair<String, Long>) msg.obj);
                    break;
                default:
                    // Any other message code fails loudly on the stats thread.
                    throw new AssertionError("Unknown Stats handler message: " + msg);
            }
        }
    }
}

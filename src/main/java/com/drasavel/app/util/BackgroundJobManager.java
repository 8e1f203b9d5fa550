/*
 * Groups AsyncTasks under a string tag so a screen can cancel them all at once. Both methods lock
 * the manager, so the map and its lists change only under that lock.
 */
package com.drasavel.app.util;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a screen's background tasks by tag, so that they can be cancelled together.
 */
public class BackgroundJobManager {

    private final Map<String, List<AsyncTask<?, ?, ?>>> jobs = new HashMap<>();

    public synchronized <P, Q, R> AsyncTask<P, Q, R> addJob(String tag, AsyncTask<P, Q, R> task) {
        List<AsyncTask<?, ?, ?>> tasks = jobs.get(tag);
        if (tasks == null) {
            tasks = new ArrayList<>();
            jobs.put(tag, tasks);
        }
        // Finished tasks are pruned on each add, so a tag whose task is restarted over and over
        // keeps a short list.
        tasks.removeIf(t -> t.getStatus() == AsyncTask.Status.FINISHED);
        tasks.add(task);
        return task;
    }

    public synchronized void cancelJobs(String tag) {
        List<AsyncTask<?, ?, ?>> tasks = jobs.remove(tag);
        if (tasks != null) {
            for (AsyncTask<?, ?, ?> task : tasks) {
                task.cancel(true);
            }
        }
    }
}

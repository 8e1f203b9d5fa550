package com.brasario.px.mobile;

/**
 * A task the SDK posts to a handler or executor: it takes its input from getInput(), runs execute(input), and logs
 * whatever it throws instead of crashing the app. Its name, for the log, is taskName() (or getTitle()).
 */
abstract class LoggedTask<T> implements Runnable {

    protected final Logger logger;

    LoggedTask(Logger logger) {
        this.logger = logger;
    }

    /**
     * Each hook only calls the next one, so a subclass may override whichever is convenient. The
     * default input is null.
     */
    protected String taskName() {
        return getTaskName();
    }

    protected String getTaskName() {
        return getTitle();
    }

    protected String getTitle() {
        return getClass().getName();
    }

    protected T getInput() {
        return obtain();
    }

    protected T obtain() {
        return compute();
    }

    protected T compute() {
        return null;
    }

    public void execute(T input) {
        process(input);
    }

    protected void process(T input) {
        onResult(input);
    }

    protected void onResult(T input) {
    }

    /**
     * Without a logger, the failure is dropped silently.
     */
    protected void onError(T input, Throwable e) {
        if (logger != null) {
            logger.error(e, "Task failed: %s", taskName());
        }
    }

    @Override
    public void run() {
        // input is declared outside the try so onError receives it; it is null if getInput()
        // itself threw.
        T input = null;
        try {
            input = getInput();
            execute(input);
        } catch (Throwable e) {
            onError(input, e);
        }
    }

    /** A task without input: its work is perform(). */
    abstract static class EditorTaskBase extends LoggedTask<Void> {

        EditorTaskBase(Logger logger) {
            super(logger);
        }

        protected void perform() {
            execute();
        }

        /**
         * The hook for subclasses; the Void input is never passed on.
         */
        public void execute() {
        }

        @Override
        public void execute(Void input) {
            perform();
        }
    }
}

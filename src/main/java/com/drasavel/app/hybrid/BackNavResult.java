/*
 * Immutable value holding the result of a back-navigation decision: whether to pop the screen,
 * whether to destroy the web session, and a navigation depth. Equality, hashing and the text form
 * all cover exactly these three fields.
 */
package com.drasavel.app.hybrid;

public final class BackNavResult {
    private final boolean popScreen;
    private final boolean destroyWebSession;
    private final int navigationDepth;

    public BackNavResult(boolean popScreen, boolean destroyWebSession, int navigationDepth) {
        this.popScreen = popScreen;
        this.destroyWebSession = destroyWebSession;
        this.navigationDepth = navigationDepth;
    }

    /**
     * Whether the web session should be destroyed.
     *
     * @return condition for destroyWebSession
     */
    public final boolean getDestroyWebSession() {
        return this.destroyWebSession;
    }

    public final int getNavigationDepth() {
        return this.navigationDepth;
    }

    public final boolean getPopScreen() {
        return this.popScreen;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so this check admits only BackNavResult itself, and a null argument
        // also fails here.
        if (!(o instanceof BackNavResult)) return false;

        BackNavResult result = (BackNavResult) o;

        if (popScreen != result.popScreen) return false;
        if (destroyWebSession != result.destroyWebSession) return false;
        return navigationDepth == result.navigationDepth;

    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier. For popScreen true, destroyWebSession
        // false and depth 2, the result goes 1, then 31, then 963.
        int result = (popScreen ? 1 : 0);
        result = 31 * result + (destroyWebSession ? 1 : 0);
        result = 31 * result + navigationDepth;
        return result;
    }

    @Override
    public String toString() {
        return "BackNavResult(popScreen=" + popScreen + ", " +
                "destroyWebSession=" + destroyWebSession + ", " +
                "navigationDepth=" + navigationDepth + ")";
    }

}

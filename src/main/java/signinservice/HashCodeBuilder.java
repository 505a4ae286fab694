/*
 * Combines values into one int hash: it starts at 1, then each value does hash = hash * 31 +
 * valueHash, and overflow wraps around.
 */
package signinservice;

public final class HashCodeBuilder {
    private int hash = 1;

    public final HashCodeBuilder append(Object obj) {
        this.hash = (this.hash * 31) + (obj == null ? 0 : obj.hashCode());
        return this;
    }

    public final int toHashCode() {
        return this.hash;
    }

    public final HashCodeBuilder append(boolean z) {
        // Example: append(true) on a new builder gives 1*31+1 = 32.
        this.hash = (this.hash * 31) + (z ? 1 : 0);
        return this;
    }
}

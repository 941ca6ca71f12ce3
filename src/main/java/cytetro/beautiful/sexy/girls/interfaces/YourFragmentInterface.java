/*
 * Single callback a fragment implements to hear it became visible.
 */
package cytetro.beautiful.sexy.girls.interfaces;

public interface YourFragmentInterface {
    public void fragmentBecameVisible();
}

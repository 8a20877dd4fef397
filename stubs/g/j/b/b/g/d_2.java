// Stand-in for the Play services Tasks OnCompleteListener (obfuscated name).
package g.j.b.b.g;

/** Told when a task completes. */
public interface d_2<T> {
    void a(i_2<T> task);
}

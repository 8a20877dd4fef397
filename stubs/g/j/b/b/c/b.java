// Stand-in for the Play services ObjectWrapper (obfuscated name).
package g.j.b.b.c;

/** Wraps one object. */
public class b<T> implements a {
    public final T object;

    public b(T object) {
        this.object = object;
    }
}

package l.a.k1

/**
 * A named marker compared by identity; toString prints its name.
 */
public class p_2(@JvmField public val a: String) {
    override fun toString(): String = a
}

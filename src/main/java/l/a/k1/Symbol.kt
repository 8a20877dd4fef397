/*
 * Wraps a name to serve as a sentinel value, printed as that name.
 */
package l.a.k1

/**
 * A named marker compared by identity; toString prints its name.
 */
public class Symbol(@JvmField public val symbol: String) {
    override fun toString(): String = symbol
}
